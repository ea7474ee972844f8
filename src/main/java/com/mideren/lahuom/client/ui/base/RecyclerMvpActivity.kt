/*
 * Activity base that puts a LoadSir state layer over the view from loadingTarget(). While the
 * inherited isFirst flag is true, loading and failures show full-page loading and error pages;
 * otherwise the base class's loading is used, and hideLoading always returns to the content.
 * Tapping reload on a state page sets isFirst again and calls reLoading, so the retry follows the
 * first-load path. Without a target, all loadService calls are skipped.
 */
package com.mideren.lahuom.client.ui.base

import android.os.Bundle
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.loper7.base.utils.loadsir.ErrorCallback
import com.loper7.base.utils.loadsir.LoadingCallback
import com.ixvirel.basemvp.BaseMvpActivity
import com.ixvirel.basemvp.BasePresenter
import com.ixvirel.http.exception.ApiException

/**
 * 基于MVP模式扩展的Activity基类 > 使用 loadSir 的情景
 */
abstract class RecyclerMvpActivity<V, T : BasePresenter<V>?> : BaseMvpActivity<V, T>() {
    var loadService: LoadService<*>? = null

    override fun initView(savedInstanceState: Bundle?) {
        if (loadingTarget() != null) {
            // Both calls to loadingTarget() should yield the same object, since only the second is
            // registered.
            loadService = LoadSir.getDefault().register(loadingTarget(), Callback.OnReloadListener {
                loadService?.showCallback(LoadingCallback::class.java)
                isFirst = true
                reLoading()
            })
        }
    }

    /**
     * 显示 dialog 或 加载动画
     */
    override fun showLoading() {
        // Full-page loading only on first load with a registered target; later loads use the base
        // class's loading.
        if (isFirst && loadService != null) loadService?.showCallback(LoadingCallback::class.java)
        else super.showLoading()
    }

    /**
     * 隐藏 dialog 或 加载动画
     */
    override fun hideLoading() {
        super.hideLoading()
        loadService?.showSuccess()
    }

    override fun requestException(e: ApiException?) {
        super.requestException(e)
        // Later failures keep the loaded list visible.
        if (isFirst) loadService?.showCallback(ErrorCallback::class.java)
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
