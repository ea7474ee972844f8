/*
 * A BestWebElement subclass that hosts a web page under a title bar. The page can replace the
 * title through setWebTitle and reach native code through a JavaScriptInterface. Back presses step
 * through the page's history before leaving the screen.
 */
package com.mideren.lahuom.client.ui.web

import android.os.Bundle

import com.mideren.fengyuntiku.ui.web.view.WebDelegate
import com.loper7.base.ui.BestWebElement

class WebActivity :
    BestWebElement<WebCollection.View, WebCollection.Presenter>(), WebCollection.View,
    WebDelegate {

    /**
     * 初始化视图
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
    }

    /**
     * 设置标题
     */
    override fun setWebTitle(title: String) {
        super.setTitle(title)
    }

    override fun getCls(): Class<*> = WebActivity::class.java

    /**
     * A new interface object is built on each call, with this activity passed as both context and
     * WebDelegate.
     */
    override fun getJavaScriptInterface(): Any = JavaScriptInterface(this, this, backHelper)

    override fun goBack() {
        // The screen is closed only when the WebView has no earlier page to return to.
        if (getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            backHelper.backward();
        }
    }

    override fun initPresenter(): WebCollection.Presenter = WebCollection.Presenter()

    override fun noTitle(): Boolean = false
}
