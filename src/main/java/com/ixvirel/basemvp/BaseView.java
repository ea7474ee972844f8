package com.ixvirel.basemvp;

import androidx.annotation.NonNull;

import com.ixvirel.http.exception.ApiException;

/**
 * Callbacks a presenter uses to drive its screen, including failed API requests.
 */
public interface BaseView {
    /**
     * 接口返回成功
     */
    void onNext();

    /**
     * 显示网络加载框
     */
    void showLoading();

    /**
     * 关闭网络加载框
     */
    void hideLoading();

    /**
     * 显示信息
     *
     * @param msg
     */
    void showMessage(@NonNull String msg);

    /**
     * 接口请求异常
     *
     * @param e 错误信息
     */
    void requestException(ApiException e);

}
