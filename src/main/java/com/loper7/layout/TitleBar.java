/*
 * Title bar view that inflates its back, title and menu TextViews into itself and sets them up
 * from the tb_title, tb_menu and tb_back attributes. The click handlers read the listener fields
 * only when a click happens, so listeners can be set or replaced at any time. Menu visibility
 * follows its text through setMenuText, used both in the constructor and by callers.
 */
package com.loper7.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loper7.base.R;

/**
 * 标题栏：左边返回，中间标题，右边菜单文字（没有文字时隐藏）。
 * 布局属性 tb_title、tb_menu、tb_back（是否显示返回，默认显示）。
 * 没有设置返回监听时，返回按所在 Activity 的返回键处理。
 */
public class TitleBar extends RelativeLayout {
    private final TextView tvBack;
    private final TextView tvTitle;
    private final TextView tvMenu;
    private OnBackListener onBackListener;
    private OnMenuListener onMenuListener;

    public TitleBar(Context context) {
        // Passes null attributes, so title and menu start empty, the menu is hidden and back is
        // shown.
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this layout makes the inflated views its children, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.base_title_bar, this, true);
        tvBack = findViewById(R.id.base_title_back);
        tvTitle = findViewById(R.id.base_title_text);
        tvMenu = findViewById(R.id.base_title_menu);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        tvTitle.setText(a.getString(R.styleable.TitleBar_tb_title));
        setMenuText(a.getString(R.styleable.TitleBar_tb_menu));
        tvBack.setVisibility(a.getBoolean(R.styleable.TitleBar_tb_back, true) ? VISIBLE : GONE);
        // recycle hands the TypedArray back to the system; it must not be read afterwards.
        a.recycle();
        // White is set only when no background came from XML or a style.
        if (getBackground() == null) setBackgroundColor(0xFFFFFFFF);
        // Without a back listener the press goes to onBackPressed only when the context is an
        // Activity; in a wrapped context nothing happens.
        tvBack.setOnClickListener(v -> {
            if (onBackListener != null) onBackListener.onBackClick();
            else if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        });
        tvMenu.setOnClickListener(v -> {
            if (onMenuListener != null) onMenuListener.onMenuClick();
        });
    }

    public void setTitleText(CharSequence title) {
        tvTitle.setText(title);
    }

    /** 空文字隐藏菜单 */
    public void setMenuText(CharSequence text) {
        tvMenu.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so both hide the menu.
        tvMenu.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setOnBackListener(OnBackListener listener) {
        onBackListener = listener;
    }

    public void setOnMenuListener(OnMenuListener listener) {
        onMenuListener = listener;
    }

    public interface OnBackListener {
        void onBackClick();
    }

    public interface OnMenuListener {
        void onMenuClick();
    }
}
