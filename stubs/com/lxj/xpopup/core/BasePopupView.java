// Stands in for the XPopup library (com.lxj.xpopup), which no registry here serves. A popup is
// this full-window view, shown in its own Dialog over the activity: a dimmed backdrop with the
// subclass's layout (getImplLayoutId) in a content box that the subclass places. The layout is
// inflated and onCreate runs on the first show only, so a popup keeps its state between shows.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();

    private final FrameLayout content;
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        content = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(cap(widthSpec, maxContentWidth()), cap(heightSpec, getMaxHeight()));
            }
        };
        // Taps on the content are its own; only taps on the backdrop around it count as outside.
        content.setClickable(true);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    private static int cap(int spec, int max) {
        if (max <= 0) return spec;
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }

    /** The layout shown in the popup. */
    protected abstract int getImplLayoutId();

    /** Runs once, on the first show, after the layout is inflated: look up views here. */
    protected void onCreate() {
    }

    /** The content's largest height in pixels; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    int maxContentWidth() {
        return 0;
    }

    int backdropColor() {
        return 0x80000000;
    }

    /** Where the content box sits in the window. */
    abstract void placeContent(LayoutParams params);

    FrameLayout contentView() {
        return content;
    }

    public BasePopupView show() {
        if (dialog != null && dialog.isShowing()) return this;
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            placeContent(params);
            addView(content, params);
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), content, true);
            setBackgroundColor(backdropColor());
            onCreate();
            if (callback != null) callback.onCreated();
        }
        if (callback != null) callback.beforeShow();
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
                @Override
                public void onBackPressed() {
                    XPopupCallback cb = popupInfo.xPopupCallback;
                    if (cb != null && cb.onBackPressed()) return;
                    if (popupInfo.dismissOnBackPressed) BasePopupView.this.dismiss();
                }
            };
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.setOnDismissListener(d -> {
                XPopupCallback cb = popupInfo.xPopupCallback;
                if (cb != null) cb.onDismiss();
            });
        }
        dialog.show();
        if (callback != null) callback.onShow();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
