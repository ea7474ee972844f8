/*
 * Splash screen that waits for two independent events before leaving: a fixed display time and the
 * end of the permission request. Each event sets its flag and calls afterSplash(), which continues
 * only when both are set, whichever comes first. It then either hides the splash layer to reveal
 * the guide banner or calls next() directly. The banner's enter and skip buttons, and the no-guide
 * path, all go through moveOn(), which calls next() at most once.
 */
package com.loper7.base.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.loper7.base.R;
import com.loper7.base.utils.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * 启动页：先显示 view_shape 里的启动画面，同时申请 usePermission() 的权限；权限有了结果且启动画面
 * 显示够时间后，showGuide() 为 true 时收起启动画面显示引导页 mForegroundBanner（最后一页“立即体验”，
 * 其他页“跳过”，点了进入 next()），否则直接 next()。
 * 子类在 init() 里做启动时的事，在 processLogic() 里填引导页和启动画面。
 */
public abstract class BaseSplashActivity extends BaseActivity {
    /** 启动画面至少显示的时间 */
    private static final long SPLASH_TIME = 1500;
    /**
     * The request code that marks permission results coming from this screen.
     */
    private static final int PERMISSION_REQUEST = 1000;

    protected BGABanner mForegroundBanner;
    protected FrameLayout view_shape;
    /**
     * permissionsDone and splashDone gate afterSplash(); moved stops next() from running twice.
     */
    private boolean permissionsDone, splashDone, moved;

    @Override
    protected int getContentViewId() {
        return R.layout.base_activity_splash;
    }

    @Override
    protected void setStatusBar() {
        StatusBarHelper.setStatusBar(this, StatusBarHelper.TRANSPARENT);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mForegroundBanner = findViewById(R.id.base_splash_banner);
        view_shape = findViewById(R.id.base_splash_shape);
        // init() runs before processLogic(), and both run before the timer and the permission
        // request start.
        init();
        processLogic();
    }

    @Override
    protected void initListener() {
        // The enter and skip buttons both lead to moveOn(), so only the first tap counts.
        mForegroundBanner.setEnterSkipViewIdAndDelegate(R.id.base_splash_enter, R.id.base_splash_skip, this::moveOn);
        // For example, if permissions are already held, the flow moves on at 1500 ms; if the user
        // answers the dialog at 4000 ms, it moves on then.
        view_shape.postDelayed(() -> {
            splashDone = true;
            afterSplash();
        }, SPLASH_TIME);
        List<String> missing = new ArrayList<>();
        String[] permissions = usePermission();
        // A null array is treated as no permissions needed.
        if (permissions != null) {
            for (String p : permissions) {
                // Only permissions not yet granted are requested.
                if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            // Nothing to request, so only the timer is awaited.
            permissionsDone = true;
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    /** 不论是否授予都继续 */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denied results also count as done, so a denial does not block the splash screen.
        if (requestCode == PERMISSION_REQUEST) {
            permissionsDone = true;
            afterSplash();
        }
    }

    private void afterSplash() {
        // isFinishing() prevents moving on from a screen that is already closing.
        if (!permissionsDone || !splashDone || isFinishing()) return;
        if (showGuide()) {
            // Hiding the splash layer reveals the banner underneath; the flow then waits for a
            // button tap.
            view_shape.setVisibility(View.GONE);
        } else {
            moveOn();
        }
    }

    private void moveOn() {
        // Set before next() runs, so a second trigger cannot start it again.
        if (moved) return;
        moved = true;
        next();
    }

    /** 启动时调用（布局之后） */
    protected abstract void init();

    /** 填引导页 mForegroundBanner 和启动画面 view_shape */
    protected abstract void processLogic();

    /** 是否显示引导页 */
    protected abstract boolean showGuide();

    /** 离开启动页 */
    protected abstract void next();

    /** 需要申请的权限 */
    protected abstract String[] usePermission();
}
