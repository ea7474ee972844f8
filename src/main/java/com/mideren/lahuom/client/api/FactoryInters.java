/*
 * Declares the client's HTTP API as a Retrofit service interface: Retrofit builds the
 * implementation at run time, and each method maps to one request. Every method carries an
 * absolute URL in its annotation, which takes precedence over any base URL the Retrofit instance
 * was built with. Every method returns an RxJava 1 Observable, and with Retrofit's RxJava adapter
 * the request is only sent when that Observable is subscribed, so callers choose threading and
 * error handling in their chain. All methods but messageInfo decode into an HttpResult wrapper
 * through the converter configured on the Retrofit instance.
 */
package com.mideren.lahuom.client.api;

import com.mideren.lahuom.client.bean.AdviceBean;
import com.mideren.lahuom.client.bean.AmounRuleBean;
import com.mideren.lahuom.client.bean.AppointmentTimeBean;
import com.mideren.lahuom.client.bean.CancelBean;
import com.mideren.lahuom.client.bean.CarTypeBean;
import com.mideren.lahuom.client.bean.CarTypeDetail;
import com.mideren.lahuom.client.bean.CityBean;
import com.mideren.lahuom.client.bean.CollectBean;
import com.mideren.lahuom.client.bean.CommonRouteDetailBean;
import com.mideren.lahuom.client.bean.CommonRouteListBean;
import com.mideren.lahuom.client.bean.ConfigBean;
import com.mideren.lahuom.client.bean.DealOrderBean;
import com.mideren.lahuom.client.bean.DriverInfoBean;
import com.mideren.lahuom.client.bean.EstimatedPriceBean;
import com.mideren.lahuom.client.bean.GoodsConfig;
import com.mideren.lahuom.client.bean.LoginBean;
import com.mideren.lahuom.client.bean.MessageBean;
import com.mideren.lahuom.client.bean.NearVehicleBean;
import com.mideren.lahuom.client.bean.OrderAmountInfo;
import com.mideren.lahuom.client.bean.OrderBean;
import com.mideren.lahuom.client.bean.OrderBillBean;
import com.mideren.lahuom.client.bean.OrderDetailBean;
import com.mideren.lahuom.client.bean.PayInfo;
import com.mideren.lahuom.client.bean.SearchDriverBean;
import com.mideren.lahuom.client.bean.ShareBean;
import com.mideren.lahuom.client.bean.UserInfoBean;
import com.mideren.lahuom.client.bean.VehicleModelDetailBean;
import com.mideren.lahuom.client.bean.VehicleTypeBean;
import com.ixvirel.bean.HttpResult;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Interface fields are implicitly public static final, so the URL constants below can be read
 * without any Retrofit instance, and the request methods share no state with each other.
 */
public interface FactoryInters {
    /**
     * Each constant and each annotation URL repeats the host prefix in full instead of being built
     * from host, so moving the server means editing every one of them.
     */
    String appUpdate = "https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/common/version";
    String host = "https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/";
    String reg = "https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/user/registrationAgreement";
    String service = "https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/user/serviceAgreement";
    String platform = "https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/user/webServiceAgreement";
    String privacy = "https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/user/privacyAgreement";
    /**
     * receipt holds the same URL that getElectronicImage requests, with no query string attached.
     */
    String receipt = "https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/getElectronicImage";

    @POST("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/captcha")
    @FormUrlEncoded
    Observable<HttpResult<Object>> getSmsCode(@FieldMap Map<String, Object> map);

    /**
     * smsLogin and wechatLogin both decode into LoginBean, so the result of either login path can
     * be handled the same way.
     */
    @POST("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/login")
    @FormUrlEncoded
    Observable<HttpResult<LoginBean>> smsLogin(@FieldMap Map<String, Object> map);

    @POST("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/user/otherLogin")
    @FormUrlEncoded
    Observable<HttpResult<LoginBean>> wechatLogin(@FieldMap Map<String, Object> map);

    /**
     * Takes no parameters; the whole city list comes back as one CityBean.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/area/cityList")
    Observable<HttpResult<CityBean>> areaTreeList();

    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/message/getByPage")
    Observable<HttpResult<MessageBean>> messageList(@QueryMap Map<String, Object> map);

    /**
     * 消息读取详情
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/message/info")
    Observable<ResponseBody> messageInfo(@QueryMap Map<String, Object> map);

    /**
     * The payload is typed as Object, so the data is not bound to a bean and callers get whatever
     * generic structure the converter produces.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/getElectronicImage")
    Observable<HttpResult<Object>> getElectronicImage(@QueryMap Map<String, Object> map);

    /**
     * Marks a message read through a GET, with the identifying parameters passed as query entries.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/message/setRead")
    Observable<HttpResult<Object>> setRead(@QueryMap Map<String, Object> map);

    @DELETE("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/message/delete")
    Observable<HttpResult<Object>> messageDelete(@QueryMap Map<String, Object> map);

    /**
     * Price estimate inputs are passed as query parameters and decoded into EstimatedPriceBean.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/estimatedPrice")
    Observable<HttpResult<EstimatedPriceBean>> estimatedPrice(@QueryMap Map<String, Object> map);

    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/vehicleModel/getAll")
    Observable<HttpResult<List<VehicleTypeBean>>> getVehicleAll(@Query("county_id") String countyId);

    /**
     * Takes no parameters and binds the same endpoint's list to CarTypeBean instead.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/vehicleModel/getAll")
    Observable<HttpResult<List<CarTypeBean>>> carTypeList();

    /**
     * 附近司机
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/vehiclesNearby")
    Observable<HttpResult<List<NearVehicleBean>>> vehiclesNearby(@Query("latitude") String latitude,
                                                                 @Query("longitude") String longitude);

    /**
     * carTypeInfo sends any query map and reads CarTypeDetail, while vehicleInfo below sends only
     * id to the same endpoint and reads VehicleModelDetailBean.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/vehicleModel/getInfo")
    Observable<HttpResult<CarTypeDetail>> carTypeInfo(@QueryMap Map<String, Object> map);

    /**
     * If id is null the parameter is dropped and the request goes out with no id.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/vehicleModel/getInfo")
    Observable<HttpResult<VehicleModelDetailBean>> vehicleInfo(@Query("id") String id);

    /**
     * Returns a list of fee rules rather than a single bean.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/user/feeStandard")
    Observable<HttpResult<List<AmounRuleBean>>> getAmountRule(@QueryMap Map<String, Object> map);

    /**
     * Paging and filter keys for the order list come entirely from the caller's map.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/getByPage")
    Observable<HttpResult<OrderBean>> orderList(@QueryMap Map<String, Object> map);

    /**
     * orderInfo and orderBill take the same style of query map and read detail and bill beans
     * respectively.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/info")
    Observable<HttpResult<OrderDetailBean>> orderInfo(@QueryMap Map<String, Object> map);

    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/bill")
    Observable<HttpResult<OrderBillBean>> orderBill(@QueryMap Map<String, Object> map);


    /**
     * Takes no arguments, so whatever identifies the user is not supplied through this method.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/user/info")
    Observable<HttpResult<UserInfoBean>> getUserInfo();

    /**
     * 取消订单
     */
    @POST("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/cancel")
    @FormUrlEncoded
    Observable<HttpResult<Object>> orderCancel(@FieldMap Map<String, Object> map);

    /**
     * 取消理由
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/cancelReason")
    Observable<HttpResult<List<CancelBean>>> cancelReason(@QueryMap Map<String, Object> map);


    /**
     * Posts a cancel reason to its own endpoint, separate from the orderCancel call above.
     */
    @POST("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/addCancelReason")
    @FormUrlEncoded
    Observable<HttpResult<Object>> orderCancelReason(@FieldMap Map<String, Object> map);

    /**
     * 上传位置信息
     */
    @POST("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/collectRout")
    @FormUrlEncoded
    Observable<HttpResult<Object>> collectLine(@FieldMap Map<String, Object> map);

    /**
     * 司机信息
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/vehicleOwner")
    Observable<HttpResult<DriverInfoBean>> driverInfo(@QueryMap Map<String, Object> map);

    /**
     * Driver search lives under the collection path and decodes into SearchDriverBean.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/collection/search")
    Observable<HttpResult<SearchDriverBean>> getDriver(@QueryMap Map<String, Object> map);

    /**
     * 完成订单
     */
    @POST("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/done")
    @FormUrlEncoded
    Observable<HttpResult<DealOrderBean>> doneOrder(@FieldMap Map<String, Object> map);

    /**
     * 订单支付方式
     */
    @POST("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/pay")
    @FormUrlEncoded
    Observable<HttpResult<PayInfo>> orderPay(@FieldMap Map<String, Object> map);

    /**
     * 微信绑定
     */
    @POST("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/user/otherLoginBind")
    @FormUrlEncoded
    Observable<HttpResult<Object>> wechatBind(@FieldMap Map<String, Object> map);

    /**
     * 解除绑定
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/user/wechatUnbind")
    Observable<HttpResult<Object>> unBind();

    /**
     * 查询未结束订单
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/noFinished")
    Observable<HttpResult<DealOrderBean>> noFinished(@QueryMap Map<String, Object> map);

    /**
     * 常用路线保存
     */
    @POST("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/routs/create")
    @FormUrlEncoded
    Observable<HttpResult<Object>> routsCreate(@FieldMap Map<String, Object> map);

    /**
     * 所有常用路线
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/routs/getAll")
    Observable<HttpResult<List<CommonRouteListBean>>> routsGetAll();

    /**
     * 常用路线详情
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/routs/info")
    Observable<HttpResult<CommonRouteDetailBean>> routsInfo(@Query("id") String id);

    /**
     * id goes in the query string; a null id is dropped by Retrofit and the delete is sent without
     * it.
     */
    @DELETE("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/routs/delete")
    Observable<HttpResult<Object>> routsDelete(@Query("id") String id);

    @POST("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/routs/update")
    @FormUrlEncoded
    Observable<HttpResult<Object>> routsUpdate(@FieldMap Map<String, Object> map);

    /**
     * Takes no parameters and returns the list of selectable appointment times.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/appointmentTime")
    Observable<HttpResult<List<AppointmentTimeBean>>> appointmentTime();

    /**
     * Share data for an order is decoded into ShareBean from query parameters.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/share")
    Observable<HttpResult<ShareBean>> orderShare(@QueryMap Map<String, Object> map);

    /**
     * Takes no parameters; goods options come back as one GoodsConfig.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/goods/config")
    Observable<HttpResult<GoodsConfig>> goodsConfig();

    /**
     * The path is order/cast, and its response is decoded into OrderAmountInfo.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/cast")
    Observable<HttpResult<OrderAmountInfo>> orderAmountInfo(@QueryMap Map<String, Object> map);

    /**
     * 违约金
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/liquidatedDamages")
    Observable<HttpResult<PayInfo>> orderWyjPayInfo(@QueryMap Map<String, Object> map);

    /**
     * 评论标签
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/commentTags")
    Observable<HttpResult<List<String>>> getMarks();

    /**
     * 评论
     */
    @POST("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/order/comment")
    @FormUrlEncoded
    Observable<HttpResult<Object>> comment(@FieldMap Map<String, Object> map);

    /**
     * 意见反馈
     */
    @POST("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/feedback/create")
    @FormUrlEncoded
    Observable<HttpResult<Object>> addSuggest(@FieldMap Map<String, Object> map);

    /**
     * 收藏
     */
    @POST("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/collection/create")
    @FormUrlEncoded
    Observable<HttpResult<Object>> addCollect(@FieldMap Map<String, Object> map);

    /**
     * Paging keys for the collection list are supplied through the query map.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/collection/getByPage")
    Observable<HttpResult<CollectBean>> collectList(@QueryMap Map<String, Object> map);

    /**
     * The Java parameter is named positon, but the request key is the annotation's position; only
     * the annotation value reaches the server.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/config/banner")
    Observable<HttpResult<List<AdviceBean>>> configBanner(@Query("position") String positon);

    /**
     * Takes no parameters and decodes the site settings into ConfigBean.
     */
    @GET("https://www.freight.example/lhm/backend/public/index.php/api/user/1.0/config/site")
    Observable<HttpResult<ConfigBean>> getConfig();
}
