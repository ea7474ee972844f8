/*
 * Shows a short Toast at once and hands it back, so callers can cancel or reuse it.
 */
package com.loper7.base.utils;

import android.content.Context;
import android.widget.Toast;

public class UIHelper {

    /** 显示短提示；返回它（有的调用方会再 show() 一次，对已显示的提示无妨） */
    public static Toast makeToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
