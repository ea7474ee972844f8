/*
 * Base fragment for presenter-backed screens that wraps the view from loadingTarget() in a LoadSir
 * state layer. While the inherited isFirst flag is true, loading shows a full-page loading state
 * and a failed request shows the error page; otherwise the base class's own loading is used.
 * hideLoading always reveals the content, and reload taps on a state page restart the first-load
 * path through reLoading. A null loadingTarget() leaves loadService null, so the helpers do
 * nothing.
 */
package com.mideren.lahuom.client.ui.base

import com.mideren.lahuom.client.R
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.loper7.base.utils.loadsir.EmptyCallback
import com.loper7.base.utils.loadsir.ErrorCallback
import com.loper7.base.utils.loadsir.LoadingCallback
import com.ixvirel.basemvp.BaseMvpFragment
import com.ixvirel.basemvp.BasePresenter
import com.ixvirel.http.exception.ApiException

/**
 * 基于MVP模式扩展的Fragment基类 > 普通Fragment，带有 presenter 层
 */
abstract class CommonMvpFragment<V, T : BasePresenter<V>?> : BaseMvpFragment<V, T>() {
    var loadService: LoadService<*>? = null

    override fun initView() {
        if (loadingTarget() != null) {
            // loadingTarget() is evaluated again here, so it should return the same target as in
            // the check above.
            loadService = LoadSir.getDefault().register(loadingTarget(), Callback.OnReloadListener {
                loadService?.showCallback(LoadingCallback::class.java)
                // Setting isFirst before reLoading lets the retried request use the full-page
                // loading and error pages again.
                isFirst = true
                reLoading()
            })
        }
    }

    /**
     * 显示 dialog 或 加载动画
     */
    override fun showLoading() {
        // Example: on the first request the loading page covers the target; on a later
        // pull-to-refresh with isFirst false the base loading is shown.
        if (isFirst && loadService != null) loadService?.showCallback(LoadingCallback::class.java)
        else super.showLoading()
    }

    /**
     * 隐藏 dialog 或 加载动画
     */
    override fun hideLoading() {
        super.hideLoading()
        // Clears any state page, even one shown by showEmptyLayout, so a later successful request
        // replaces the empty page.
        loadService?.showSuccess()
    }

    override fun requestException(e: ApiException?) {
        super.requestException(e)
        // A failure after the first load leaves the current content and relies on the base
        // handling.
        if (isFirst) loadService?.showCallback(ErrorCallback::class.java)
    }
        
    //////////////    ////// 空布局 //////   //////////////

    /**
     * 设置空布局 - 默认 图标 + 文本
     */
    fun showEmptyLayout() {
        showEmptyLayout(R.drawable.ic_base_no_data, "这里什么也没有")
    }

    /**
     * 设置空布局 - 默认图标 文本
     */
    fun showEmptyLayout(text: String) {
        showEmptyLayout(R.drawable.ic_base_no_data, text)
    }

    /**
     * 设置空布局 - 图标 文本
     */
    fun showEmptyLayout(iconRes: Int, text: String) {
        // The icon and text must be set before showCallback, which displays EmptyCallback with
        // them.
        EmptyCallback.initRes(iconRes, text)
        loadService?.showCallback(EmptyCallback::class.java)
    }


    //////////////    ////// abstract //////   //////////////

    /**
     * 返回loading的加载ui类
     */
    protected abstract fun loadingTarget(): Any?

    /**
     * 超时等异常时的点击刷新
     */
    protected abstract fun reLoading()
}
