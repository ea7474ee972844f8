/*
 * Loads the area tree and passes it to the view. The presenter's single method calls the
 * areaTreeList endpoint with no parameters, converts errors with the shared transformer and
 * forwards the resulting CityBean to bindData.
 */
package com.mideren.lahuom.client.presenter;

import com.mideren.lahuom.client.api.FactoryInters;
import com.mideren.lahuom.client.bean.CityBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

public interface CityCollection {

    interface View extends BaseView {
        void bindData(CityBean bean);
    }

    class Presneter extends BasePresenter<CityCollection.View> {

        public void areaTreeList() {


            // There is no caching, so each call issues a new request. On failure only the base
            // subscriber's error handling runs, and bindData is not called at all.
            ServiceFactory.createService(FactoryInters.class)
                    .areaTreeList()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<CityBean>(mView) {

                        @Override
                        public void onNext(CityBean cityBean) {
                            super.onNext(cityBean);
                            mView.bindData(cityBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }


    }

}
