/*
 * LoadSir error page that supplies only its layout, leaving tap handling to the Callback defaults.
 */
package com.loper7.base.utils.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.loper7.base.R;

/**
 * 加载出错，点击重新加载
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_error;
    }
}
