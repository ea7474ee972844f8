/*
 * Starts activities on behalf of either an Activity or a Fragment, and closes the current page.
 * The instance holds exactly one of the two, and each method picks its path from that. Builder
 * collects typed extras into an Intent, and Forward then starts it with or without a request code
 * through start().
 */
package com.loper7.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * 页面跳转：从一个 Activity（或 Fragment）打开另一个页面，带参数、带请求码，或关闭当前页面。
 * 从 Fragment 打开时结果回到该 Fragment 的 onActivityResult。
 */
public class BackHelper {
    /**
     * Exactly one of activity and fragment is non-null, depending on the constructor used.
     */
    private final Activity activity;
    private final Fragment fragment;

    public BackHelper(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public BackHelper(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Context getContext() {
        // A fragment's context is null while it is detached, and Intents built from it then have
        // no context.
        return fragment != null ? fragment.getContext() : activity;
    }

    private Activity activity() {
        // A detached fragment yields null here, which backward() handles by doing nothing.
        return fragment != null ? fragment.getActivity() : activity;
    }

    public void forward(Class<?> cls) {
        start(new Intent(getContext(), cls), -1);
    }

    public void forward(Class<?> cls, int requestCode) {
        start(new Intent(getContext(), cls), requestCode);
    }

    /**
     * The new page is started before this one finishes.
     */
    public void forwardAndFinish(Class<?> cls) {
        forward(cls);
        backward();
    }

    /** 关闭当前页面 */
    public void backward() {
        Activity a = activity();
        if (a != null) a.finish();
    }

    /** requestCode < 0: 不要结果 */
    void start(Intent intent, int requestCode) {
        // Starting through the fragment routes results to the fragment's onActivityResult instead
        // of the host activity's.
        if (fragment != null) {
            if (requestCode < 0) fragment.startActivity(intent);
            else fragment.startActivityForResult(intent, requestCode);
        } else if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public Builder builder() {
        return new Builder(this);
    }

    public static class Builder {
        private final BackHelper helper;
        /**
         * The Bundle is copied into the Intent by build().
         */
        private final Bundle params = new Bundle();
        private Class<?> cls;

        Builder(BackHelper helper) {
            this.helper = helper;
        }

        public Builder setCls(Class<?> cls) {
            this.cls = cls;
            return this;
        }

        /** 按值的类型放入 Intent 的 extras */
        public Builder addParams(String key, Object value) {
            // A null value is stored as a null String, so reading it back with any getter gives
            // the default.
            if (value == null || value instanceof String) params.putString(key, (String) value);
            else if (value instanceof Integer) params.putInt(key, (Integer) value);
            else if (value instanceof Long) params.putLong(key, (Long) value);
            else if (value instanceof Boolean) params.putBoolean(key, (Boolean) value);
            else if (value instanceof Double) params.putDouble(key, (Double) value);
            else if (value instanceof Float) params.putFloat(key, (Float) value);
            else if (value instanceof Parcelable) params.putParcelable(key, (Parcelable) value);
            else if (value instanceof Serializable) params.putSerializable(key, (Serializable) value);
            else params.putString(key, value.toString());
            return this;
        }

        public Forward build() {
            Intent intent = new Intent(helper.getContext(), cls);
            intent.putExtras(params);
            // Each build() creates a new Intent, so one Builder can launch the same page more than
            // once.
            return new Forward(helper, intent);
        }
    }

    public static class Forward {
        private final BackHelper helper;
        private final Intent intent;

        Forward(BackHelper helper, Intent intent) {
            this.helper = helper;
            this.intent = intent;
        }

        public void forward() {
            helper.start(intent, -1);
        }

        public void forward(int requestCode) {
            helper.start(intent, requestCode);
        }
    }
}
