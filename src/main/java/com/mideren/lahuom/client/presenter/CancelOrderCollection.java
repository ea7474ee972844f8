/*
 * Defines the view contract and presenter for cancelling an order. Each presenter method builds a
 * parameter map, calls one endpoint of the service interface through ServiceFactory, runs the
 * result through the shared exception transformer and hands success to the view. cancel and
 * addCancelReason both end in operationSuccessful, while cancelReason delivers the list of reasons
 * to bindCancelCause. Errors in all three fall through to the RxSubscriber base handling, and no
 * request state is kept between calls.
 */
package com.mideren.lahuom.client.presenter;

import android.text.TextUtils;

import com.mideren.lahuom.client.api.FactoryInters;
import com.mideren.lahuom.client.bean.CancelBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface CancelOrderCollection {

    interface View extends BaseView {
        void operationSuccessful();

        void bindCancelCause(List<CancelBean> cancelBeans);
    }

    class Presneter extends BasePresenter<CancelOrderCollection.View> {

        /**
         * Sends the order id with type as the string "2", unlike the other two methods, which pass
         * their type argument as an int.
         */
        public void cancel(String order_id) {
            Map<String, Object> param = new HashMap<>();
            param.put("type", "2");
            param.put("order_id", order_id);
            ServiceFactory.createService(FactoryInters.class)
                    .orderCancel(param)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.operationSuccessful();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void addCancelReason(String order_id, String reason_id, String other_reason, int type) {

            // At least one of the two reasons must be given. With reason_id null and other_reason
            // "late" the call proceeds; with both empty, a prompt asks the user to choose a
            // cancellation reason and nothing is sent.
            if (TextUtils.isEmpty(reason_id) && TextUtils.isEmpty(other_reason)) {
                mView.showMessage("请选择取消订单原因");
                return;
            }
            Map<String, Object> param = new HashMap<>();
            param.put("order_id", order_id);
            // A missing reason id is sent as an empty string, so the key is present even when only
            // a free-text reason was entered.
            param.put("reason_id", TextUtils.isEmpty(reason_id) ? "" : reason_id);
            param.put("other_reason", other_reason);
            param.put("type", type);
            ServiceFactory.createService(FactoryInters.class)
                    .orderCancelReason(param)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.operationSuccessful();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Fetches the selectable reasons for the given type and passes the list to bindCancelCause
         * as received.
         */
        public void cancelReason(int type) {
            Map<String, Object> param = new HashMap<>();
            param.put("type", type);
            ServiceFactory.createService(FactoryInters.class)
                    .cancelReason(param)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<List<CancelBean>>(mView) {
                        @Override
                        public void onNext(List<CancelBean> cancelBeans) {
                            super.onNext(cancelBeans);
                            mView.bindCancelCause(cancelBeans);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

    }

}
