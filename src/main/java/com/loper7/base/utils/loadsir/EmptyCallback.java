/*
 * LoadSir empty-state page: onCreateView names the layout and onAttach fills its icon and text
 * from two static fields. Because the fields are static, initRes changes every EmptyCallback
 * attached afterwards, not one page.
 */
package com.loper7.base.utils.loadsir;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.loper7.base.R;

/**
 * 空布局：图标 + 文字，由 initRes 在显示前设定
 */
public class EmptyCallback extends Callback {
    private static int icon = R.drawable.ic_base_no_data;
    private static String text = "这里什么也没有";

    /**
     * Call before the empty page is attached; the values stay until the next call.
     */
    public static void initRes(int iconRes, String message) {
        icon = iconRes;
        text = message;
    }

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_empty;
    }

    @Override
    protected void onAttach(Context context, View view) {
        ((ImageView) view.findViewById(R.id.base_empty_icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.base_empty_text)).setText(text);
    }
}
