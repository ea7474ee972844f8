/*
 * Centered popup that asks for a mobile number and hands it to the caller's onSure callback once
 * it passes a length check. Both buttons act only when a callback was passed to the constructor.
 */
package com.mideren.lahuom.client.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.loper7.base.R;
import com.loper7.base.utils.HUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class InputMobileDialog extends CenterPopupView {
    MyClick click;

    public InputMobileDialog(Context context, MyClick click) {
        super(context);
        this.click = click;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Ids come from two R classes: the app's R for the input field and confirm button, and the
        // base library's R, imported here, for cancel.
        EditText edtMobile = findViewById(com.mideren.lahuom.client.R.id.edt_mobile);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (click != null) dismiss();
        });
        findViewById(com.mideren.lahuom.client.R.id.tv_sure).setOnClickListener(v -> {
            if (click != null) {
                String mobile = HUtil.ValueOf(edtMobile);
                // Only the length is checked, so any 11-character text passes. Empty or
                // 10-character input shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
                    Toast.makeText(getContext(), "请输入正确格式的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The number goes to the callback before the dialog closes.
                    click.onSure(mobile);
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return com.mideren.lahuom.client.R.layout.dialog_input_mobile;
    }

    public interface MyClick {
        void onSure(String mobile);
    }
}
