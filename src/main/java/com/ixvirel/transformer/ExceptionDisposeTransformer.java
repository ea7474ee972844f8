/*
 * Turns a stream of wrapped responses into a stream of their data, with every error converted to
 * ApiException. The work runs on io and the results arrive on the main thread.
 */
package com.ixvirel.transformer;

import com.ixvirel.bean.HttpResult;
import com.ixvirel.http.exception.ApiException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 拆开 {@link HttpResult}：成功时发出 data，否则以 {@link ApiException} 结束；网络异常同样转为 ApiException。
 */
public class ExceptionDisposeTransformer<T> implements Observable.Transformer<HttpResult<T>, T> {

    public static <T> ExceptionDisposeTransformer<T> getInstance() {
        return new ExceptionDisposeTransformer<>();
    }

    @Override
    public Observable<T> call(Observable<HttpResult<T>> observable) {
        // onErrorResumeNext comes after map, so it catches transport errors as well as the
        // ApiException thrown in map, which from() keeps unchanged.
        return observable.subscribeOn(Schedulers.io())
                .map(result -> {
                    // For example, code 401 ends the stream with an ApiException whose code equals
                    // LOGIN_EXPIRED and whose message is the server's msg.
                    if (!result.isSuccess()) throw new ApiException(result.getCode(), result.getMsg());
                    return result.getData();
                })
                .onErrorResumeNext(e -> Observable.error(ApiException.from(e)))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
