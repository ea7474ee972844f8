/*
 * Switches an activity's status bar between a solid colour and a transparent bar laid over the
 * content, and reads the bar height. setStatusBar picks the mode by comparing the colour with
 * TRANSPARENT; setStatusBarViewHeight uses getStatusBarHeight to size a placeholder view that
 * fills the space the content now shares with the bar.
 */
package com.loper7.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：颜色、透明（内容延伸到状态栏下）、高度
 */
public class StatusBarHelper {
    /** setStatusBar 的颜色值取它时，状态栏透明，内容从屏幕顶端开始 */
    public static final int TRANSPARENT = -101;

    public static void setStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the draw-system-bar-backgrounds flag set, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        if (color == TRANSPARENT) {
            // LAYOUT_FULLSCREEN lets the content start at the top of the screen under the bar;
            // LAYOUT_STABLE keeps the reported insets steady while bars change.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            window.setStatusBarColor(color);
        }
    }

    /** 让占位 View 的高度等于状态栏高度（透明状态栏时用） */
    public static void setStatusBarViewHeight(Activity activity, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getStatusBarHeight(activity);
        view.setLayoutParams(params);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform dimen is not found, which leaves a placeholder view with
        // zero height.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
