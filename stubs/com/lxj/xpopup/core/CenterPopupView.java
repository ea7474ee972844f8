// Stands in for the XPopup library (com.lxj.xpopup): a popup whose content sits in the middle of
// the window, at most 86% of the window's width.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    int maxContentWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.86f);
    }

    @Override
    void placeContent(LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }
}
