/*
 * Groups two view-presenter pairs used for placing a transport order. GoodsPropertyPresnter
 * fetches the goods configuration on each call and hands it to the view's getProperty.
 * UseCarPresneter turns a PrepareOrderBean into a flat form map: the first route point becomes the
 * start, the last becomes the end, and any points between them go into a JSON array. It then drops
 * null values, submits the order and passes the new order id to sureOrder as text.
 */
package com.mideren.lahuom.client.presenter;

import com.mideren.lahuom.client.api.FactoryInters;
import com.mideren.lahuom.client.bean.DealOrderBean;
import com.mideren.lahuom.client.bean.GoodsConfig;
import com.mideren.lahuom.client.bean.PrepareOrderBean;
import com.mideren.lahuom.client.bean.RoutePath;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface DealCollection {

    interface GoodsPropertyView extends BaseView {
        void getProperty(GoodsConfig goodsConfig);

    }

    class GoodsPropertyPresnter extends BasePresenter<GoodsPropertyView> {

        /**
         * No parameters are sent. On success the GoodsConfig goes to the view unchanged; failures
         * stop at the base subscriber's handling.
         */
        public void getProperty() {
            ServiceFactory.createService(FactoryInters.class)
                    .goodsConfig()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<GoodsConfig>(mView) {
                        @Override
                        public void onNext(GoodsConfig goodsConfig) {
                            super.onNext(goodsConfig);
                            mView.getProperty(goodsConfig);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    interface UseCarView extends BaseView {
        void sureOrder(String order);

    }

    class UseCarPresneter extends BasePresenter<UseCarView> {

        /**
         * The route list must hold at least one point, because index 0 is read unconditionally and
         * size() - 1 gives the end; with one point, start and end are the same. JSONException is
         * declared for the org.json calls that build the waypoints.
         */
        public void creatOrder(PrepareOrderBean bean) throws JSONException {

            Map<String, Object> param = new HashMap<>();
            param.put("type", bean.getType());
            param.put("expire_time", bean.getExpire_time());
            RoutePath start = bean.getRoutePaths().get(0);
            param.put("start_address", start.getAddress());
            param.put("start_longitude", start.getLongitude());
            param.put("start_latitude", start.getLatitude());
            param.put("start_contacter", start.getContacter());
            param.put("start_tel", start.getTel());
            // The city id field is filled from the point's adcode, while the county id comes from
            // its own getter.
            param.put("start_city_id", start.getAdcode());
            param.put("start_county_id", start.getCounty_id());
            param.put("start_navigation_address", start.getNavigation_address());
            RoutePath end = bean.getRoutePaths().get(bean.getRoutePaths().size() - 1);
            param.put("end_address", end.getAddress());
            param.put("end_longitude", end.getLongitude());
            param.put("end_latitude", end.getLatitude());
            param.put("end_contacter", end.getContacter());
            param.put("end_tel", end.getTel());
            param.put("end_city_id", end.getAdcode());
            param.put("end_county_id", end.getCounty_id());
            param.put("end_navigation_address", end.getNavigation_address());
            param.put("vehicle_model_id", bean.getVehicle_model_id());
            param.put("goods_id", bean.getGoods_id());
            param.put("goods_remarks", bean.getGoods_remarks());
            param.put("goods_length_id", bean.getGoods_length_id());
            param.put("goods_height_id", bean.getGoods_height_id());
            param.put("goods_other_id", bean.getGoods_other_id());
            param.put("need_take_electronic_back", bean.getNeed_take_electronic_back());
            param.put("need_take_back_amount", bean.getNeed_take_back_amount());
            param.put("take_back_amount", bean.getTake_back_amount());
            param.put("collection_driver_first", bean.getCollection_driver_first());
            // Waypoints exist only when there are more than two points. With four points the loop
            // takes indices 1 and 2; with two, the waypoints key is never added.
            if (bean.getRoutePaths().size() > 2) {
                JSONArray array = new JSONArray();

                for (int i = 1; i < bean.getRoutePaths().size() - 1; i++) {
                    // org.json removes a key whose value is put as null, so an unset waypoint
                    // field is absent from that item rather than sent as null.
                    JSONObject item = new JSONObject();
                    RoutePath waypoint = bean.getRoutePaths().get(i);
                    item.put("address", waypoint.getAddress());
                    item.put("city_id", waypoint.getAdcode());
                    item.put("county_id", waypoint.getCounty_id());
                    item.put("navigation_address", waypoint.getNavigation_address());
                    item.put("longitude", waypoint.getLongitude());
                    item.put("latitude", waypoint.getLatitude());
                    item.put("contacter", waypoint.getContacter());
                    item.put("tel", waypoint.getTel());
                    array.put(item);
                }
                // The array is sent as one JSON string, not as nested form fields.
                param.put("waypoints", array.toString());
            }
            // Retrofit rejects null form values: what was left empty (no goods type, no contact name) is not sent.
            param.values().removeAll(java.util.Collections.singleton(null));
            // The null removal must stay after every put, or values added later could still carry
            // nulls into the request.
            ServiceFactory.createService(FactoryInters.class)
                    .doneOrder(param)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<DealOrderBean>(mView) {
                        @Override
                        public void onNext(DealOrderBean o) {
                            super.onNext(o);
                            // Appending an empty string turns the order id into text whatever its
                            // type; a null reference would become the text "null".
                            mView.sureOrder(o.getOrder_id() + "");
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

}
