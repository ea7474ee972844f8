/*
 * Connects a request to a BaseView's loading indicator and callbacks. When the view is null, every
 * callback does nothing.
 */
package com.ixvirel.subscribers;

import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.exception.ApiException;

/**
 * 关联界面的订阅者：开始时显示加载，成功时通知界面，失败时隐藏加载并交给界面的 requestException。
 */
public abstract class RxSubscriber<T> extends CommonSubscriber<T> {
    private final BaseView view;

    public RxSubscriber(BaseView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        // Runs at subscription time, before any item arrives, so loading stays visible for the
        // whole request.
        if (view != null) view.showLoading();
    }

    @Override
    public void onNext(T t) {
        if (view != null) {
            view.hideLoading();
            // The item itself is not passed on; the view only learns that one arrived.
            view.onNext();
        }
    }

    @Override
    protected void onError(ApiException e) {
        if (view != null) {
            view.hideLoading();
            view.requestException(e);
        }
    }
}
