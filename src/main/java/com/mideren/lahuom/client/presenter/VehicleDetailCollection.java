/*
 * Fetches the detail of one vehicle model by id and hands the decoded bean to the view. The call
 * is sent to the FactoryInters vehicleInfo endpoint and passes through
 * ExceptionDisposeTransformer. Failures go to RxSubscriber's base error handling without reaching
 * setDetails.
 */
package com.mideren.lahuom.client.presenter;

import com.mideren.lahuom.client.api.FactoryInters;
import com.mideren.lahuom.client.bean.VehicleModelDetailBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

public interface VehicleDetailCollection {

    interface View extends BaseView {

        void setDetails(VehicleModelDetailBean bean);

    }

    /**
     * getDetails dereferences mView on success, so the view must be attached before the response
     * arrives.
     */
    class Presneter extends BasePresenter<View> {
        public void getDetails(String vehicleId) {
            ServiceFactory.createService(FactoryInters.class)
                    .vehicleInfo(vehicleId)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<VehicleModelDetailBean>(mView) {
                        @Override
                        public void onNext(VehicleModelDetailBean bean) {
                            super.onNext(bean);
                            mView.setDetails(bean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
