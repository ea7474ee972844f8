/*
 * Pairs a presenter with its view contract for the main screen. Each presenter method builds its
 * request, gets the FactoryInters service from ServiceFactory, composes
 * ExceptionDisposeTransformer for the expected result type, and on success passes the result to
 * one MainView callback. Classes and interfaces nested in an interface are implicitly public and
 * static. MainPresenter is therefore created on its own and bound to a MainView through
 * BasePresenter, whose mView field every callback reads. The presenter keeps no state between
 * requests, and results arrive asynchronously, so calls made close together may report in any
 * order.
 */
package com.mideren.lahuom.client.presenter;

import com.mideren.lahuom.client.api.FactoryInters;
import com.mideren.lahuom.client.bean.AppointmentTimeBean;
import com.mideren.lahuom.client.bean.ConfigBean;
import com.mideren.lahuom.client.bean.DealOrderBean;
import com.mideren.lahuom.client.bean.EstimatedPriceBean;
import com.mideren.lahuom.client.bean.OrderAmountInfo;
import com.mideren.lahuom.client.bean.OrderDetailBean;
import com.mideren.lahuom.client.bean.PayInfo;
import com.mideren.lahuom.client.bean.VehicleTypeBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.CommonSubscriber;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MainCollection {
    /**
     * Every method has the same shape. Most subscribe an RxSubscriber built with mView.
     * getDealingOrder, getVehicleAll and estimatedPrice instead use a CommonSubscriber that is
     * given no view and whose onNext does not call super.
     */
    class MainPresenter extends BasePresenter<MainView> {
        public void getConfig() {
            // Takes no parameters. The transformer's type argument must match the ConfigBean the
            // subscriber expects, or the chain does not compile.
            ServiceFactory.createService(FactoryInters.class).getConfig().compose(ExceptionDisposeTransformer.<ConfigBean>getInstance())
                    .subscribe(new RxSubscriber<ConfigBean>(mView) {
                        @Override
                        public void onNext(ConfigBean bean) {
                            // super.onNext runs first, so whatever RxSubscriber does with a result
                            // happens before the view sees the bean.
                            super.onNext(bean);
                            mView.getConfig(bean);
                        }

                        // Overridden only to delegate. On failure the base subscriber handles the
                        // ApiException and no MainView method is called; the same holds for every
                        // onError below.
                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void getDealingOrder() {
            // Left empty on purpose: noFinished takes a map, but this call sends no fields.
            Map<String, Object> params = new HashMap<String, Object>();
            // CommonSubscriber gets no mView here. The bean reaches the view directly in onNext,
            // with no super.onNext step before it.
            ServiceFactory.createService(FactoryInters.class).noFinished(params).compose(ExceptionDisposeTransformer.<DealOrderBean>getInstance())
                    .subscribe(new CommonSubscriber<DealOrderBean>() {
                        @Override
                        public void onNext(DealOrderBean dealOrderBean) {
                            mView.getDealingOrder(dealOrderBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * id is final because the anonymous subscriber captures it and passes it back with the
         * result. This lets the view match an amount to the id it asked about when several
         * requests overlap.
         */
        public void getAmountInfo(final String id) {
            Map<String, Object> params = new HashMap<String, Object>();
            // Map keys are the field names the service receives. Renaming a key sends a different
            // field.
            params.put("id", id);
            ServiceFactory.createService(FactoryInters.class).orderAmountInfo(params).compose(ExceptionDisposeTransformer.<OrderAmountInfo>getInstance())
                    .subscribe(new RxSubscriber<OrderAmountInfo>(mView) {
                        @Override
                        public void onNext(OrderAmountInfo orderAmountInfo) {
                            super.onNext(orderAmountInfo);
                            mView.getAmountInfo(id, orderAmountInfo);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void getDetail(String id) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            ServiceFactory.createService(FactoryInters.class).orderInfo(params)
                    .compose(ExceptionDisposeTransformer.<OrderDetailBean>getInstance())
                    .subscribe(new RxSubscriber<OrderDetailBean>(mView) {
                        @Override
                        public void onNext(OrderDetailBean orderDetailBean) {
                            super.onNext(orderDetailBean);
                            mView.getDetail(orderDetailBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * pay_type is both sent and passed back to the view. This method and getPayInfo both end
         * in MainView.getPayInfo, so that callback alone does not show which endpoint,
         * orderWyjPayInfo or orderPay, produced the PayInfo.
         */
        public void getWyjPayInfo(String orderId, final int pay_type) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("order_id", orderId);
            params.put("pay_type", pay_type);
            ServiceFactory.createService(FactoryInters.class).orderWyjPayInfo(params).compose(ExceptionDisposeTransformer.<PayInfo>getInstance())
                    .subscribe(new RxSubscriber<PayInfo>(mView) {
                        @Override
                        public void onNext(PayInfo payInfo) {
                            super.onNext(payInfo);
                            mView.getPayInfo(pay_type, payInfo);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Same parameters and callback as getWyjPayInfo, but against orderPay. For example,
         * getPayInfo("A1", 2) sends {order_id=A1, pay_type=2} and later calls mView.getPayInfo(2,
         * result).
         */
        public void getPayInfo(String orderId, final int pay_type) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("order_id", orderId);
            params.put("pay_type", pay_type);
            ServiceFactory.createService(FactoryInters.class).orderPay(params).compose(ExceptionDisposeTransformer.<PayInfo>getInstance())
                    .subscribe(new RxSubscriber<PayInfo>(mView) {
                        @Override
                        public void onNext(PayInfo payInfo) {
                            super.onNext(payInfo);
                            mView.getPayInfo(pay_type, payInfo);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * No parameters. The list is handed to setAppointmentTime unchanged, whether empty or not.
         */
        public void appointmentTime() {
            ServiceFactory.createService(FactoryInters.class).appointmentTime().compose(ExceptionDisposeTransformer.<List<AppointmentTimeBean>>getInstance())
                    .subscribe(new RxSubscriber<List<AppointmentTimeBean>>(mView) {
                        @Override
                        public void onNext(List<AppointmentTimeBean> appointmentTimeBeans) {
                            super.onNext(appointmentTimeBeans);
                            mView.setAppointmentTime(appointmentTimeBeans);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * 获取所有车型
         *
         * @param type
         */
        public void getVehicleAll(String type) {
            // type is passed straight to getVehicleAll as an argument rather than in a map.
            ServiceFactory.createService(FactoryInters.class).getVehicleAll(type).compose(ExceptionDisposeTransformer.<List<VehicleTypeBean>>getInstance())
                    .subscribe(new CommonSubscriber<List<VehicleTypeBean>>() {
                        @Override
                        public void onNext(List<VehicleTypeBean> vehicleTypeBeans) {
                            mView.setVehicleAll(vehicleTypeBeans);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * 获取预估信息
         *
         * @param model_id
         * @param startLatitude
         * @param startLongitude
         * @param endLatitude
         * @param endLongitude
         * @param waypoints
         * @param county_id
         */
        public void estimatedPrice(final String model_id, double startLatitude, double startLongitude,
                                   double endLatitude, double endLongitude, String waypoints, String county_id) {
            // The four coordinates are boxed as Double values. waypoints and county_id are put
            // even when null, because HashMap accepts null values.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("model_id", model_id);
            params.put("start_latitude", startLatitude);
            params.put("start_longitude", startLongitude);
            params.put("end_latitude", endLatitude);
            params.put("end_longitude", endLongitude);
            params.put("waypoints", waypoints);
            params.put("county_id", county_id);
            ServiceFactory.createService(FactoryInters.class).estimatedPrice(params).compose(ExceptionDisposeTransformer.<EstimatedPriceBean>getInstance())
                    .subscribe(new CommonSubscriber<EstimatedPriceBean>() {
                        @Override
                        public void onNext(EstimatedPriceBean estimatedPriceBean) {
                            // The response is stamped with the requested model_id before the view
                            // sees it. An estimate can then be tied back to its model even when
                            // estimates for several models are in flight; model_id is final for
                            // this capture.
                            estimatedPriceBean.setModleId(model_id);
                            mView.setEstimatedPrice(estimatedPriceBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Each callback takes exactly one response type and runs from the matching subscriber's
     * onNext. getAmountInfo and getPayInfo also receive the id or pay_type that was given to the
     * request.
     */
    interface MainView extends BaseView {
        void getConfig(ConfigBean bean);

        void getDealingOrder(DealOrderBean bean);

        void getAmountInfo(String id, OrderAmountInfo orderAmountInfo);

        void getDetail(OrderDetailBean orderDetailBean);

        void getPayInfo(int pay_type, PayInfo payInfo);

        void setAppointmentTime(List<AppointmentTimeBean> appointmentTimeBeans);

        void setVehicleAll(List<VehicleTypeBean> vehicleTypeBeans);

        void setEstimatedPrice(EstimatedPriceBean estimatedPriceBean);
    }
}
