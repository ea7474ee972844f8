/*
 * Manages saved routes: listing them, loading one, deleting one, and creating or editing one. Each
 * presenter method makes one request through the service interface, applies the shared exception
 * transformer and reports to the view. The list goes to bindData, a single route to
 * bindDetailData, and both delete and save end in operationSuccess. save reads its route from a
 * CommonRoutePathAdapter: the first item becomes the start, the last item the end, and the
 * adapter's waypoint JSON is sent as points.
 */
package com.mideren.lahuom.client.presenter;

import android.text.TextUtils;

import com.mideren.lahuom.client.api.FactoryInters;
import com.mideren.lahuom.client.bean.CommonRouteDetailBean;
import com.mideren.lahuom.client.bean.CommonRouteListBean;
import com.mideren.lahuom.client.ui.main.adapter.CommonRoutePathAdapter;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface CommonRouteCollection {

    interface View extends BaseView {
        void bindData(List<CommonRouteListBean> beans);

        void bindDetailData(CommonRouteDetailBean bean);

        void operationSuccess();
    }

    class Presneter extends BasePresenter<CommonRouteCollection.View> {

        /**
         * Fetches every saved route with no parameters and passes the list to bindData as
         * received.
         */
        public void routsGetAll() {


            ServiceFactory.createService(FactoryInters.class)
                    .routsGetAll()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<List<CommonRouteListBean>>(mView) {
                        @Override
                        public void onNext(List<CommonRouteListBean> data) {
                            super.onNext(data);
                            mView.bindData(data);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }


        /**
         * The route id is routsInfo's only argument; the detail reaches bindDetailData only on
         * success.
         */
        public void routsInfo(String id) {


            ServiceFactory.createService(FactoryInters.class)
                    .routsInfo(id)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<CommonRouteDetailBean>(mView) {
                        @Override
                        public void onNext(CommonRouteDetailBean data) {
                            super.onNext(data);
                            mView.bindDetailData(data);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }


        /**
         * 删除
         *
         * @param id
         */
        public void routsRemove(String id) {
            // The id is passed unchanged to the routsDelete endpoint. The view learns of success
            // only through operationSuccess, which carries no data.
            ServiceFactory.createService(FactoryInters.class)
                    .routsDelete(id)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.operationSuccess();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * 新建和编辑
         *
         * @param id
         * @param name
         * @param pathAdapter
         */
        public void save(String id, String name, CommonRoutePathAdapter pathAdapter) {

            // Nothing is sent while the adapter reports an incomplete item; instead the user is
            // prompted to finish the added waypoints or delivery addresses.
            if (pathAdapter.hasEmpty()) {
                mView.showMessage("请将添加的途径点或收货地址编辑完整");
                return;
            }

            Map<String, Object> param = new HashMap<>();
            // For a new route the id key is left out. With id "" the map has no id and routsCreate
            // is used below; with id "12" the map holds id 12 and routsUpdate is called.
            if (!TextUtils.isEmpty(id)) {
                param.put("id", id);
            }
            param.put("name", name);
            // Item 0 supplies every start field. If the adapter holds a single item, getCount() -
            // 1 is also 0, so start and end come from the same item.
            param.put("start_address", pathAdapter.getItem(0).getAddress());
            param.put("start_longitude", pathAdapter.getItem(0).getLongitude());
            param.put("start_latitude", pathAdapter.getItem(0).getLatitude());
            param.put("start_contacter", pathAdapter.getItem(0).getContacter());
            param.put("start_navigation_address", pathAdapter.getItem(0).getNavigation_address());
            param.put("start_tel", pathAdapter.getItem(0).getTel());
            param.put("start_county_id", pathAdapter.getItem(0).getCounty_id());
            // All end fields come from the item at getCount() - 1, for example index 2 when the
            // adapter holds three items.
            param.put("end_address", pathAdapter.getItem(pathAdapter.getCount() - 1).getAddress());
            param.put("end_longitude", pathAdapter.getItem(pathAdapter.getCount() - 1).getLongitude());
            param.put("end_latitude", pathAdapter.getItem(pathAdapter.getCount() - 1).getLatitude());
            param.put("end_contacter", pathAdapter.getItem(pathAdapter.getCount() - 1).getContacter());
            param.put("end_navigation_address", pathAdapter.getItem(pathAdapter.getCount() - 1).getNavigation_address());
            param.put("end_tel", pathAdapter.getItem(pathAdapter.getCount() - 1).getTel());
            param.put("end_county_id", pathAdapter.getItem(pathAdapter.getCount() - 1).getCounty_id());
            // The waypoints are sent as the text of the adapter's JSON, under the key points.
            param.put("points", pathAdapter.getWaypointsJson().toString());

            (TextUtils.isEmpty(id) ? ServiceFactory.createService(FactoryInters.class)
                    .routsCreate(param) : ServiceFactory.createService(FactoryInters.class)
                    .routsUpdate(param))
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.operationSuccess();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

}
