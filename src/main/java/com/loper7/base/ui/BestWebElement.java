/*
 * Web page screen that loads either raw HTML or a URL, exposes a JavaScript bridge named
 * "android", and uses browser history when back is pressed. The Builder puts url, title and
 * htmlData into the Intent under the shared keys, and initData() reads them back in onCreate. A
 * title given to the Builder takes precedence; otherwise the page's own title is used once it is
 * received. URLs go through ServiceFactory.resolve(), so they follow the same server redirect as
 * API requests.
 */
package com.loper7.base.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvirel.basemvp.BaseMvpActivity;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.http.ServiceFactory;
import com.loper7.base.R;
import com.loper7.base.utils.BackHelper;
import com.mideren.fengyuntiku.ui.web.view.WebDelegate;

/**
 * 网页页面：打开网址或一段 HTML，页面里的 JavaScript 可以调 getJavaScriptInterface() 的方法
 * （名字 "android"），返回键先退网页历史。用 getBuilder(backHelper)...start() 打开。
 * 没有给标题时用网页自己的标题。
 */
public abstract class BestWebElement<V, P extends BasePresenter<V>> extends BaseMvpActivity<V, P> {
    /**
     * These keys must match between Builder.start() and initData().
     */
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_HTML = "htmlData";

    private WebView webView;
    private String url, title, htmlData;

    public static Builder getBuilder(BackHelper backHelper) {
        return new Builder(backHelper);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.base_activity_web;
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra(KEY_URL);
        title = getIntent().getStringExtra(KEY_TITLE);
        htmlData = getIntent().getStringExtra(KEY_HTML);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.base_web_view);
        // An explicit title is applied at once and also stops page titles from replacing it.
        if (!TextUtils.isEmpty(title)) setTitle(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Whatever object the subclass returns here can be called by page scripts as
        // window.android.
        webView.addJavascriptInterface(getJavaScriptInterface(), "android");
        // 链接在本页面里打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Only used when no explicit title was given; empty page titles are ignored.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    // 页面实现了 WebDelegate 时由它设置标题
                    if (BestWebElement.this instanceof WebDelegate) ((WebDelegate) BestWebElement.this).setWebTitle(pageTitle);
                    else setTitle(pageTitle);
                }
            }
        });
        // HTML takes precedence, so the URL is not loaded when both are given.
        if (!TextUtils.isEmpty(htmlData)) {
            // With a null base URL, relative links in the HTML have no origin to resolve against.
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            // The URL is rewritten to the configured server when the system property is set.
            webView.loadUrl(ServiceFactory.resolve(url));
        }
    }

    @Override
    protected void initListener() {
    }

    public WebView getWebView() {
        return webView;
    }

    /** 返回：有网页历史时退一页，否则关闭页面 */
    protected void goBack() {
        // Each back press goes one page back in web history before the screen is closed.
        if (webView.canGoBack()) webView.goBack();
        else backHelper.backward();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown; the null check covers a
        // destroy that comes before initView.
        if (webView != null) webView.destroy();
        super.onDestroy();
    }

    /** 本网页页面的类 */
    protected abstract Class<?> getCls();

    /** 给网页 JavaScript 调用的对象 */
    protected abstract Object getJavaScriptInterface();

    /**
     * Collects the launch extras; cls must be the concrete subclass to open.
     */
    public static class Builder {
        private final BackHelper backHelper;
        private Class<?> cls;
        private String url, title, htmlData;

        Builder(BackHelper backHelper) {
            this.backHelper = backHelper;
        }

        public Builder setCls(Class<?> cls) {
            this.cls = cls;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** 直接显示的 HTML，优先于网址 */
        public Builder setHtmlData(String htmlData) {
            this.htmlData = htmlData;
            return this;
        }

        public void start() {
            // A request code of -1 opens the page without asking for a result.
            start(-1, backHelper);
        }

        /** 带请求码打开，结果回到 helper 所在的页面 */
        public void start(int requestCode, BackHelper helper) {
            // Null values are stored as null strings, so on arrival they read as empty and are
            // skipped.
            helper.builder().setCls(cls)
                    .addParams(KEY_URL, url)
                    .addParams(KEY_TITLE, title)
                    .addParams(KEY_HTML, htmlData)
                    .build().forward(requestCode);
        }
    }
}
