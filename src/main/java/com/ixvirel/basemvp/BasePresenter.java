package com.ixvirel.basemvp;

/**
 * 所有 presenter 的基类：attach 时拿到 view，dettach 后不再持有。
 */
public class BasePresenter<V> {

    public V mView;

    public void attach(V view) {
        mView = view;
    }

    public void dettach() {
        mView = null;
    }
}
