/*
 * Helpers for reading text fields, placing a phone call and setting a TextView's compound
 * drawable.
 */
package com.loper7.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 杂项工具
 */
public class HUtil {

    /** 输入框的文字，去掉首尾空格 */
    public static String ValueOf(TextView textView) {
        // For example, the text "  abc " returns "abc".
        return textView.getText().toString().trim();
    }

    /**
     * 打电话：有拨号权限时直接拨出，否则打开拨号盘
     */
    public static void call(Context context, String phone) {
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        // ACTION_CALL dials directly and needs CALL_PHONE; ACTION_DIAL only opens the dialer with
        // the number filled in.
        Intent intent = new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context, such as the application context, start the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 给 TextView 设置一侧的图标
     *
     * @param direction 0 左、1 上、2 右、3 下
     * @param padding   图标与文字的间距（dp）
     */
    public static void setTextViewDrawable(Context context, TextView textView, int resId, int direction, int padding) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // setCompoundDrawables() draws using the drawable's bounds, so the intrinsic size must be
        // set first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] d = new Drawable[4];
        // direction must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException. The
        // other three sides are cleared to null.
        d[direction] = drawable;
        textView.setCompoundDrawables(d[0], d[1], d[2], d[3]);
        // Converts the dp padding to pixels; for example, 4 dp at density 2 gives 8 px.
        textView.setCompoundDrawablePadding(DisplayUtil.dip2px(context, padding));
    }
}
