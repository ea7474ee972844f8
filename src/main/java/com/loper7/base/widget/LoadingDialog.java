/*
 * Modal dialog showing the loading layout in the alert_dialog style; taps outside do not close it,
 * while the back key still can.
 */
package com.loper7.base.widget;

import android.app.Dialog;
import android.content.Context;

import com.loper7.base.R;

/**
 * 网络请求时的加载框（BaseActivity/BaseFragment 的 showLoading）
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.base_dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
