package com.ixvirel.bean;

/**
 * 接口统一返回：code 为 {@link #SUCCESS} 时 data 有效，否则 msg 为错误信息。
 */
public class HttpResult<T> {
    public static final int SUCCESS = 200;
    /** 登录失效，需重新登录 */
    public static final int LOGIN_EXPIRED = 401;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
