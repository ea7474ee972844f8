package com.loper7.base.utils;

import android.content.Context;
import android.widget.Toast;

public class UIHelper {

    /** 短提示，调用方 show() */
    public static Toast makeToast(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
