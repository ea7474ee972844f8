/*
 * Base activity that builds the layout, binds views and then runs the subclass hooks in a fixed
 * order. It registers itself with ActivityManager on create and removes itself on destroy. It also
 * owns a lazily created loading dialog and a BackHelper for navigation. Subclasses provide the
 * layout id and the three init hooks, and may override noTitle() and setStatusBar().
 */
package com.loper7.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.loper7.base.R;
import com.loper7.base.utils.ActivityManager;
import com.loper7.base.utils.BackHelper;
import com.loper7.base.utils.StatusBarHelper;
import com.loper7.base.utils.UIHelper;
import com.loper7.base.widget.LoadingDialog;
import com.loper7.layout.TitleBar;

import butterknife.ButterKnife;

/**
 * 所有页面的基类。onCreate 依次：布局（noTitle() 为 false 时上面加标题栏）、ButterKnife 绑定、
 * setStatusBar()、initData()、initView()、initListener()。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Both activity and context refer to this instance and are set on the first line of onCreate.
     */
    public Activity activity;
    public Context context;
    public BackHelper backHelper;
    private TitleBar baseTitleBar;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        backHelper = new BackHelper(this);
        // Registration lets ActivityManager.finishAllActivity() close this page.
        ActivityManager.getInstance().addActivity(this);
        if (noTitle()) {
            setContentView(getContentViewId());
        } else {
            // A vertical root places the title bar above the inflated page layout.
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            baseTitleBar = new TitleBar(this);
            // Starts from the activity's current title; later setTitle calls update it through
            // onTitleChanged.
            baseTitleBar.setTitleText(getTitle());
            root.addView(baseTitleBar);
            // With attachToRoot set to true, the page layout is added under the title bar.
            getLayoutInflater().inflate(getContentViewId(), root, true);
            setContentView(root);
        }
        // 不在 onDestroy 解绑：子类在 super.onDestroy() 之后还会用到绑定的 View
        ButterKnife.bind(this);
        setStatusBar();
        // initData runs before initView, so views can be filled from data that is already loaded.
        initData();
        initView(savedInstanceState);
        initListener();
    }

    /** 页面自己的布局里没有标题栏时返回 false，由基类加上 */
    protected boolean noTitle() {
        return true;
    }

    /** setTitle 写到基类的标题栏上 */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // baseTitleBar is null when noTitle() returns true or before the bar has been created.
        if (baseTitleBar != null) baseTitleBar.setTitleText(title);
    }

    /** 布局之后调用；默认状态栏为 colorPrimaryDark */
    protected void setStatusBar() {
        StatusBarHelper.setStatusBar(this, ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    public void showLoading() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) return;
        // Created on first use and reused for every later call.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void showMessage(@NonNull String msg) {
        UIHelper.makeToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity window goes away.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getContentViewId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();
}
