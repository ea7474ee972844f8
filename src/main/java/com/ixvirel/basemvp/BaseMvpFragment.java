/*
 * Fragment counterpart of the MVP base activity: initPresenter supplies the presenter, attached in
 * onCreate and detached in onDestroy; isFirst turns false at the first onNext, and request errors
 * reach RequestExceptionConfig on the host activity's UI thread.
 */
package com.ixvirel.basemvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.loper7.base.ui.BaseFragment;
import com.ixvirel.http.exception.ApiException;

public abstract class BaseMvpFragment<V, T extends BasePresenter<V>> extends BaseFragment {

    public T presenter;
    public boolean isFirst = true;
    public int page = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the presenter is attached before the parent class's
        // creation code.
        presenter = initPresenter();
        presenter.attach((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onNext() {
        isFirst = false;
    }

    public void requestException(ApiException e) {
        // A Fragment has no runOnUiThread of its own, so the host activity's is used.
        getActivity().runOnUiThread(() -> RequestExceptionConfig.getInstance().disposeException(e));
    }

    public abstract T initPresenter();

    @Override
    public void onDestroy() {
        presenter.dettach();
        super.onDestroy();
    }
}
