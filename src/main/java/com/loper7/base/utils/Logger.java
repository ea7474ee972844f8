/*
 * Writes error and info logs under a single fixed tag.
 */
package com.loper7.base.utils;

import android.util.Log;

/**
 * 日志，统一的 tag
 */
public class Logger {
    private static final String TAG = "loper7";

    public static void e(String msg) {
        // A null message is logged as the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
