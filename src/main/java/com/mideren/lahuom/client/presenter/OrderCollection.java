/*
 * Groups order screens, each as a presenter paired with a view contract: bill, receipt, order
 * list, order detail, order info, driver and payment. Most presenter methods build a parameter map
 * and call one FactoryInters endpoint obtained from ServiceFactory, with
 * ExceptionDisposeTransformer composed for the result type and an RxSubscriber given the bound
 * view. On success super.onNext runs, then exactly one view callback; on failure only the base
 * error handling runs. Presenters keep no state beyond the mView inherited from BasePresenter, so
 * requests are independent and may complete in any order. Some endpoints, such as orderInfo and
 * addCollect, are reached from more than one presenter with the same keys.
 */
package com.mideren.lahuom.client.presenter;

import android.widget.ImageView;

import com.mideren.lahuom.client.api.FactoryInters;
import com.mideren.lahuom.client.bean.ConfigBean;
import com.mideren.lahuom.client.bean.DriverInfoBean;
import com.mideren.lahuom.client.bean.OrderAmountInfo;
import com.mideren.lahuom.client.bean.OrderBean;
import com.mideren.lahuom.client.bean.OrderBillBean;
import com.mideren.lahuom.client.bean.OrderDetailBean;
import com.mideren.lahuom.client.bean.PayInfo;
import com.mideren.lahuom.client.bean.ShareBean;
import com.mideren.lahuom.client.bean.UserInfoBean;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface OrderCollection {
    /**
     * Nested classes and interfaces are implicitly public and static, so each presenter is created
     * on its own and attached to its matching view through BasePresenter.
     */
    class BillPresenter extends BasePresenter<BillView> {
        public void getBill(String id) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            // The id is sent under the key id, and the whole OrderBillBean goes to getBill
            // unchanged.
            ServiceFactory.createService(FactoryInters.class).orderBill(params).compose(ExceptionDisposeTransformer.<OrderBillBean>getInstance())
                    .subscribe(new RxSubscriber<OrderBillBean>(mView) {
                        @Override
                        public void onNext(OrderBillBean orderBillBean) {
                            super.onNext(orderBillBean);
                            mView.getBill(orderBillBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    interface BillView extends BaseView {
        void getBill(OrderBillBean bean);
    }

    class ReceiptPresenter extends BasePresenter<ReceiptView> {
        public void getReceipt(String id) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            // The response is typed as Object and ignored. Success alone triggers getReceipt,
            // which takes no data, so anything the view shows afterwards comes from its own state.
            ServiceFactory.createService(FactoryInters.class).getElectronicImage(params).compose(ExceptionDisposeTransformer.<Object>getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.getReceipt();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    interface ReceiptView extends BaseView {
        void getReceipt();
    }

    class OrderListPresenter extends BasePresenter<OrderListView> {
        /**
         * Calls the getUserInfo endpoint with no parameters and hands the whole UserInfoBean to
         * getCount.
         */
        public void getCount() {
            ServiceFactory.createService(FactoryInters.class).getUserInfo().compose(ExceptionDisposeTransformer.<UserInfoBean>getInstance())
                    .subscribe(new RxSubscriber<UserInfoBean>(mView) {
                        @Override
                        public void onNext(UserInfoBean orderCountBean) {
                            super.onNext(orderCountBean);
                            mView.getCount(orderCountBean);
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
            // Same orderInfo request with key id as in OrderDetailPresenter and
            // OrderInfoPresenter; only the callback's receiver differs.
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
         * orderBean must be non-null, because getVehicle_owner_id is called before the request is
         * made. Both arguments are captured and handed back untouched, so the view can update the
         * row whose ImageView was passed in. imageView has no final keyword, but since it is
         * effectively final the anonymous class may capture it.
         */
        public void collect(ImageView imageView, final OrderBean.ListBean orderBean) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("vehicle_owner_id", orderBean.getVehicle_owner_id());
            ServiceFactory.createService(FactoryInters.class).addCollect(params).compose(ExceptionDisposeTransformer.<Object>getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.collect(imageView, orderBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * page and status are both sent, but page is not passed back. Any append-or-replace
         * decision therefore rests on the view's own record of the page it asked for.
         */
        public void getList(final int page, int status) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("page", page);
            params.put("status", status);
            ServiceFactory.createService(FactoryInters.class).orderList(params)
                    .compose(ExceptionDisposeTransformer.<OrderBean>getInstance())
                    .subscribe(new RxSubscriber<OrderBean>(mView) {
                        @Override
                        public void onNext(OrderBean orderBean) {
                            super.onNext(orderBean);
                            // Only the inner list reaches the view, forwarded as is, null or empty
                            // included.
                            mView.getList(orderBean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Same orderWyjPayInfo request as MainPresenter.getWyjPayInfo, but the result goes to a
         * separate getWyjPayInfo callback together with the pay_type that was sent.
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
                            mView.getWyjPayInfo(pay_type, payInfo);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    interface OrderListView extends BaseView {
        void getList(List<OrderBean.ListBean> list);

        void getCount(UserInfoBean countBean);

        void getWyjPayInfo(int pay_type, PayInfo payInfo);

        void getDetail(OrderDetailBean orderDetailBean);

        /**
         * Receives the same ImageView and row bean that were passed into
         * OrderListPresenter.collect.
         */
        void collect(ImageView imageView, OrderBean.ListBean orderBean);
    }

    class OrderDetailPresenter extends BasePresenter<OrderDetailView> {
        /**
         * Same addCollect request as OrderListPresenter.collect, keyed by vehicle_owner_id, but
         * here the view's collect() gets no arguments.
         */
        public void collect(String vehicle_owner_id) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("vehicle_owner_id", vehicle_owner_id);
            ServiceFactory.createService(FactoryInters.class).addCollect(params).compose(ExceptionDisposeTransformer.<Object>getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.collect();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void getConfig() {
            // Same no-parameter getConfig request as MainPresenter.getConfig, delivered to
            // OrderDetailView instead.
            ServiceFactory.createService(FactoryInters.class).getConfig().compose(ExceptionDisposeTransformer.<ConfigBean>getInstance())
                    .subscribe(new RxSubscriber<ConfigBean>(mView) {
                        @Override
                        public void onNext(ConfigBean bean) {
                            super.onNext(bean);
                            mView.getConfig(bean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void share(String id) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            // orderShare is keyed by id, and the ShareBean is passed to share unchanged.
            ServiceFactory.createService(FactoryInters.class).orderShare(params).compose(ExceptionDisposeTransformer.<ShareBean>getInstance())
                    .subscribe(new RxSubscriber<ShareBean>(mView) {
                        @Override
                        public void onNext(ShareBean shareBean) {
                            super.onNext(shareBean);
                            mView.share(shareBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void cancel(String order_id) {
            Map<String, Object> params = new HashMap<String, Object>();
            // This request sends its id under order_id, while getDetail and share in this
            // presenter send theirs under id.
            params.put("order_id", order_id);
            ServiceFactory.createService(FactoryInters.class).orderCancel(params).compose(ExceptionDisposeTransformer.<Object>getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.cancel();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void comment(String order_id, int score, String content, String tags) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("order_id", order_id);
            params.put("score", score);
            params.put("content", content);
            params.put("tags", tags);
            // type is fixed at 1 here, so callers cannot choose it. score, content and tags are
            // sent as given, with no range check or parsing.
            params.put("type", 1);
            ServiceFactory.createService(FactoryInters.class).comment(params).compose(ExceptionDisposeTransformer.<Object>getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.comment();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void getMark() {
            // No parameters. The list of strings goes to getMarks unchanged; turning chosen
            // entries into comment's tags string is left to the caller.
            ServiceFactory.createService(FactoryInters.class).getMarks().compose(ExceptionDisposeTransformer.<List<String>>getInstance())
                    .subscribe(new RxSubscriber<List<String>>(mView) {
                        @Override
                        public void onNext(List<String> strings) {
                            super.onNext(strings);
                            mView.getMarks(strings);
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
    }

    /**
     * Each callback matches one OrderDetailPresenter method. cancel, comment and collect carry no
     * data, so only success itself is reported.
     */
    interface OrderDetailView extends BaseView {
        void getConfig(ConfigBean configBean);

        void share(ShareBean shareBean);

        void getDetail(OrderDetailBean orderDetailBean);

        void cancel();

        void getMarks(List<String> strings);

        void comment();

        void collect();
    }

    class OrderInfoPresenter extends BasePresenter<OrderInfoView> {
        /**
         * Uses the collectLine endpoint with key id and reports through a no-argument collect(),
         * the same callback name OrderDetailView uses for addCollect.
         */
        public void collectLine(String id) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            ServiceFactory.createService(FactoryInters.class).collectLine(params).compose(ExceptionDisposeTransformer.<Object>getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.collect();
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
    }

    interface OrderInfoView extends BaseView {
        void getDetail(OrderDetailBean orderDetailBean);

        void collect();
    }

    class DriverPresenter extends BasePresenter<DriverView> {
        public void getInfo(String vehicle_owner_id) {
            Map<String, Object> params = new HashMap<String, Object>();
            // driverInfo is keyed by vehicle_owner_id, and the DriverInfoBean goes to getInfo
            // unchanged.
            params.put("vehicle_owner_id", vehicle_owner_id);
            ServiceFactory.createService(FactoryInters.class).driverInfo(params)
                    .compose(ExceptionDisposeTransformer.<DriverInfoBean>getInstance())
                    .subscribe(new RxSubscriber<DriverInfoBean>(mView) {
                        @Override
                        public void onNext(DriverInfoBean driverInfoBean) {
                            super.onNext(driverInfoBean);
                            mView.getInfo(driverInfoBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    interface DriverView extends BaseView {
        void getInfo(DriverInfoBean driverInfoBean);
    }

    class PayPresenter extends BasePresenter<PayView> {
        /**
         * Same orderPay request as MainPresenter.getPayInfo. pay_type is final so the subscriber
         * can pass it back; for example, getPayInfo(x, 1) ends in mView.getPayInfo(1, payInfo).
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
         * Unlike MainPresenter.getAmountInfo, the id is not passed back. Overlapping requests for
         * different ids therefore reach getAmountInfo with nothing to tell them apart but the
         * OrderAmountInfo itself.
         */
        public void getAmountInfo(String id) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            ServiceFactory.createService(FactoryInters.class).orderAmountInfo(params)
                    .compose(ExceptionDisposeTransformer.<OrderAmountInfo>getInstance())
                    .subscribe(new RxSubscriber<OrderAmountInfo>(mView) {
                        @Override
                        public void onNext(OrderAmountInfo info) {
                            super.onNext(info);
                            mView.getAmountInfo(info);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    interface PayView extends BaseView {
        void getPayInfo(int pay_type, PayInfo payInfo);

        void getAmountInfo(OrderAmountInfo info);
    }
}
