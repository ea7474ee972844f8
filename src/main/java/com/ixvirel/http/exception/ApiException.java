/*
 * Carries either a server error code with its message or a transport failure, as a single error
 * type.
 */
package com.ixvirel.http.exception;

/**
 * 接口错误：服务端返回的错误码，或网络异常（{@link #NETWORK}）。
 */
public class ApiException extends RuntimeException {
    public static final int NETWORK = -1;

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * An ApiException passes through unchanged and keeps its server code; anything else becomes
     * NETWORK, with the original kept as the cause.
     */
    public static ApiException from(Throwable e) {
        if (e instanceof ApiException) return (ApiException) e;
        ApiException ex = new ApiException(NETWORK, "网络连接失败，请稍后重试");
        ex.initCause(e);
        return ex;
    }
}
