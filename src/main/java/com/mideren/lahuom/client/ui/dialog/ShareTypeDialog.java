/*
 * Bottom sheet of four share targets. A tap on a target reports its code, 1 to 4 in the order the
 * interface comment lists, to onType and closes the sheet. Cancel closes the sheet without any
 * callback, and target taps do nothing when no callback was given.
 */
package com.mideren.lahuom.client.ui.dialog;

import android.content.Context;

import com.loper7.base.R;
import com.lxj.xpopup.core.BottomPopupView;

public class ShareTypeDialog extends BottomPopupView {
    MyClick click;

    public ShareTypeDialog(Context context, MyClick click) {
        super(context);
        this.click = click;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Cancel dismisses whether or not a callback exists. Its id comes from the base library's
        // R, while the four target ids and the layout come from the app's R.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(com.mideren.lahuom.client.R.id.tv_qq).setOnClickListener(v -> {
            if (click != null) {
                click.onType(1);
                dismiss();
            }
        });
        findViewById(com.mideren.lahuom.client.R.id.tv_zone).setOnClickListener(v -> {
            if (click != null) {
                click.onType(2);
                dismiss();
            }
        });
        findViewById(com.mideren.lahuom.client.R.id.tv_wx).setOnClickListener(v -> {
            if (click != null) {
                click.onType(3);
                dismiss();
            }
        });
        findViewById(com.mideren.lahuom.client.R.id.tv_circle).setOnClickListener(v -> {
            if (click != null) {
                click.onType(4);
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return com.mideren.lahuom.client.R.layout.dialog_share;
    }

    public interface MyClick {
        //1:QQ好友；2：QQ空间；3：微信好友；4：微信朋友圈
        void onType(int type);
    }
}
