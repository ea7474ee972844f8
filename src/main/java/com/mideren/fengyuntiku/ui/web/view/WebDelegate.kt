package com.mideren.fengyuntiku.ui.web.view

/**
 * info:回调
 */
interface WebDelegate {
    /**
     * 设置 webView Title
     */
    fun setWebTitle(title: String)
}
