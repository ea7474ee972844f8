/*
 * Base fragment that inflates and binds its layout, then runs the subclass hooks once the view
 * exists. The context and backHelper are set at attach time, so they are available before any view
 * callback. A loading dialog is created on first use and dismissed when the view is destroyed.
 */
package com.loper7.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.loper7.base.utils.BackHelper;
import com.loper7.base.utils.UIHelper;
import com.loper7.base.widget.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Fragment 基类：getLayout() 的布局，视图创建后依次 initData()、initView()、initListener()。
 * backHelper 从本 Fragment 打开页面，结果回到本 Fragment 的 onActivityResult。
 */
public abstract class BaseFragment extends Fragment {
    public Context context;
    public BackHelper backHelper;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Built from this fragment, so results of pages it opens come back to its
        // onActivityResult.
        backHelper = new BackHelper(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(getLayout(), container, false);
        // Bound against the inflated view, since the fragment's own view is not yet set at this
        // point.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same order as BaseActivity: data, then views, then listeners.
        initData();
        initView();
        initListener();
    }

    public void showLoading() {
        // requireActivity() throws when the fragment is not attached, so call this only while
        // attached.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(requireActivity());
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void showMessage(@NonNull String msg) {
        // Uses the context saved in onAttach.
        UIHelper.makeToast(context, msg);
    }

    @Override
    public void onDestroyView() {
        // Dismissed when the view is destroyed, which can happen while the fragment itself stays
        // alive.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        super.onDestroyView();
    }

    protected abstract int getLayout();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();
}
