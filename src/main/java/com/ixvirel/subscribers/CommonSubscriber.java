/*
 * Base subscriber that ignores completion and converts every error to ApiException before it
 * reaches the overload.
 */
package com.ixvirel.subscribers;

import com.ixvirel.http.exception.ApiException;

import rx.Subscriber;

/**
 * 不关联界面的订阅者：错误统一转为 {@link ApiException} 交给 {@link #onError(ApiException)}。
 */
public abstract class CommonSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    /**
     * Marked final so that subclasses handle errors only through the ApiException overload.
     */
    @Override
    public final void onError(Throwable e) {
        onError(ApiException.from(e));
    }

    protected void onError(ApiException e) {
    }
}
