/*
 * Stores and reads single values in one private preferences file, picking the typed put or get
 * call from the runtime class of the value (setParam) or of the default (getParam). init must run
 * before any setParam or getParam, because sp() uses the stored application context; once set,
 * later init calls are ignored. A type not matched here, such as Double, is written as its
 * toString() and read back as a String.
 */
package com.loper7.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的键值存储。init 由 App 调用，之后 getParam/setParam 可在任何地方使用。
 * 值的类型由默认值（getParam）或值本身（setParam）决定：String、Integer、Boolean、Float、Long。
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";
    private static Context appContext;

    public static void init(Context context) {
        if (appContext == null) appContext = context.getApplicationContext();
    }

    private static SharedPreferences sp() {
        return appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object instanceof Integer) editor.putInt(key, (Integer) object);
        else if (object instanceof Boolean) editor.putBoolean(key, (Boolean) object);
        else if (object instanceof Float) editor.putFloat(key, (Float) object);
        else if (object instanceof Long) editor.putLong(key, (Long) object);
        else editor.putString(key, object == null ? null : object.toString());
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getParam right after already sees the new value.
        editor.apply();
    }

    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Integer) return sp.getInt(key, (Integer) defaultObject);
        if (defaultObject instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultObject);
        if (defaultObject instanceof Float) return sp.getFloat(key, (Float) defaultObject);
        if (defaultObject instanceof Long) return sp.getLong(key, (Long) defaultObject);
        // A null default also lands here and reads as a String; reading a key that was stored
        // under another type throws ClassCastException.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
