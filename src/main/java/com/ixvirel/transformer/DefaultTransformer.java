/*
 * Runs upstream work on the io scheduler and delivers results on the Android main thread, for use
 * with compose().
 */
package com.ixvirel.transformer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在 io 线程请求，在主线程回调。
 */
public class DefaultTransformer<T> implements Observable.Transformer<T, T> {

    public static <T> DefaultTransformer<T> getInstance() {
        // Each call returns a fresh instance; T is inferred where it is called.
        return new DefaultTransformer<>();
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
