/*
 * Drives a verification-code button from a CountDownTimer: each tick disables the TextView, greys
 * it and shows the seconds left, and onFinish enables it again in the accent colour. Call start()
 * to begin; the context is used only to resolve colours.
 */
package com.loper7.base.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.loper7.base.R;

/**
 * 获取验证码的倒计时：计时中按钮不可点、灰色并显示剩余秒数，结束后恢复为“重新获取”
 */
public class VerifyCodeTimerUtils extends CountDownTimer {
    private final Context context;
    private final TextView textView;

    public VerifyCodeTimerUtils(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on every tick so the button cannot be tapped while counting; with 60000 ms and
        // a 1000 ms interval, a first tick near 59990 ms rounds to 60.
        textView.setEnabled(false);
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray));
        // 四舍五入到整秒：第一次回调时显示 60s 而不是 59s
        textView.setText(Math.round(millisUntilFinished / 1000.0) + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        textView.setText("重新获取");
    }
}
