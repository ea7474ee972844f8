/*
 * Base activity for MVP screens: a subclass supplies its presenter through initPresenter, which is
 * attached to this activity when created and detached when destroyed, while request errors go to
 * the shared RequestExceptionConfig handler on the UI thread.
 */
package com.ixvirel.basemvp;

import android.os.Bundle;

import com.loper7.base.ui.BaseActivity;
import com.ixvirel.http.exception.ApiException;

//BaseActivity支持mvp模式使用
public abstract class BaseMvpActivity<V, T extends BasePresenter<V>> extends BaseActivity {

    public T presenter;
    public V view;
    public int page = 1;
    public boolean isFirst = true;
    public static boolean LOGIN_PUSH_OUT = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate, so the presenter is already attached while the parent class
        // creates the screen.
        presenter = initPresenter();
        presenter.attach((V) this);
        super.onCreate(savedInstanceState);
    }

    public void onNext() {
        isFirst = false;
    }

    public void requestException(ApiException e) {
        runOnUiThread(() -> RequestExceptionConfig.getInstance().disposeException(e));
    }

    public abstract T initPresenter();

    @Override
    protected void onDestroy() {
        presenter.dettach();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
