// Stands in for the XPopup library (com.lxj.xpopup): a popup whose content opens just below the
// view given to XPopup.Builder.atView (above it when there is no room below), with no dimming.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    int backdropColor() {
        return Color.TRANSPARENT;
    }

    @Override
    void placeContent(LayoutParams params) {
        params.gravity = Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        View content = contentView();
        if (anchor == null || content.getParent() != this) return;
        int[] at = new int[2];
        int[] me = new int[2];
        anchor.getLocationOnScreen(at);
        getLocationOnScreen(me);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int x = Math.max(0, Math.min(at[0] - me[0], getWidth() - w));
        int y = at[1] - me[1] + anchor.getHeight();
        if (y + h > getHeight() && at[1] - me[1] >= h) y = at[1] - me[1] - h;
        content.layout(x, y, x + w, y + h);
    }
}
