/*
 * LoadSir full-page loading state: it supplies its layout and swallows taps.
 */
package com.loper7.base.utils.loadsir;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.loper7.base.R;

/**
 * 整页加载中
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_loading;
    }

    /** 加载中点击不重新加载 */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning true marks the tap as handled, so LoadSir fires no reload while loading.
        return true;
    }
}
