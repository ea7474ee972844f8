/*
 * Fetches vehicles near a position for a view: Presneter, bound to a View through BasePresenter,
 * calls vehiclesNearby with the coordinates as strings and forwards the resulting list to
 * bindData.
 */
package com.mideren.lahuom.client.presenter;

import com.mideren.lahuom.client.api.FactoryInters;
import com.mideren.lahuom.client.bean.NearVehicleBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.List;

public interface NearVehicleCollection {
    class Presneter extends BasePresenter<View> {
        public void vehiclesNearby(String latitude, String longitude) {
            // Latitude and longitude pass through as given strings, so their format is whatever
            // the caller produced; no parsing or range check happens here.
            ServiceFactory.createService(FactoryInters.class).vehiclesNearby(latitude, longitude)
                    .compose(ExceptionDisposeTransformer.<List<NearVehicleBean>>getInstance())
                    .subscribe(new RxSubscriber<List<NearVehicleBean>>(mView) {
                        @Override
                        public void onNext(List<NearVehicleBean> nearVehicleBeans) {
                            super.onNext(nearVehicleBeans);
                            mView.bindData(nearVehicleBeans);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    interface View extends BaseView {
        void bindData(List<NearVehicleBean> nearVehicleBeans);
    }
}
