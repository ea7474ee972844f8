/*
 * A centred popup for the user agreement with three actions, each passed to the MyClick given at
 * construction. Reading leaves the popup open, agreeing calls onSure and then closes it, and
 * declining closes it and finishes the host activity.
 */
package com.mideren.lahuom.client.widget.dialog;

import android.app.Activity;
import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.mideren.lahuom.client.R;

/**
 * 首次启动的用户协议弹窗：“同意”回调 onSure 并关闭，“《隐私政策》”回调 onRead（弹窗保留），
 * “不同意”关闭弹窗并退出所在页面。
 */
public class XieyiDialog extends CenterPopupView {
    private final MyClick click;

    public XieyiDialog(Context context, MyClick click) {
        super(context);
        this.click = click;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_xieyi;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The popup stays open, so the user can read the policy and then still choose.
        findViewById(R.id.tv_read).setOnClickListener(v -> click.onRead());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // onSure runs before dismiss, so the callback sees the popup still showing.
            click.onSure();
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            // Only an Activity context is finished. With any other context, declining only closes
            // the popup.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public interface MyClick {
        void onSure();

        void onRead();
    }
}
