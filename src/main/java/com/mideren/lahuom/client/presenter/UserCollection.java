/*
 * Pairs a view callback interface with a presenter for each user-facing screen: rules, saved
 * drivers, messages, suggestions and account info. Each presenter method builds a parameter map
 * and calls one FactoryInters endpoint obtained from ServiceFactory. It passes the response
 * through a transformer and subscribes with an RxSubscriber whose onNext forwards the decoded
 * result to a single view method. The presenters share no state beyond the inherited mView, which
 * every onNext dereferences, so a view must be attached before responses arrive. WeChat binding
 * chains three steps: UMShareAPI OAuth, a userinfo HTTP fetch, then the server bind request.
 */
package com.mideren.lahuom.client.presenter;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.mideren.lahuom.client.LocationInfoManager;
import com.mideren.lahuom.client.api.FactoryInters;
import com.mideren.lahuom.client.bean.AmounRuleBean;
import com.mideren.lahuom.client.bean.CollectBean;
import com.mideren.lahuom.client.bean.ConfigBean;
import com.mideren.lahuom.client.bean.MessageBean;
import com.mideren.lahuom.client.bean.SearchDriverBean;
import com.mideren.lahuom.client.bean.UserInfoBean;
import com.mideren.lahuom.client.bean.VehicleTypeBean;
import com.mideren.lahuom.client.wxapi.HttpUtil;
import com.loper7.base.utils.Logger;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.CommonSubscriber;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.DefaultTransformer;
import com.ixvirel.transformer.ExceptionDisposeTransformer;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves only as a container. Nested classes and interfaces of an interface are implicitly public
 * and static, so each presenter is created without an enclosing instance.
 */
public interface UserCollection {

    interface AmountRuleView extends BaseView{

        void getList(List<AmounRuleBean> ruleList);

    }

    /**
     * Loads the amount rules for one province and pushes the list to AmountRuleView.getList.
     */
    class AmountRulePresenter extends BasePresenter<AmountRuleView>{

        public void getList(String provinceCode){

            Map<String,Object> params  = new HashMap<>();

            // The province code is sent unchanged; an empty or null code is not checked here.
            params.put("province_code", provinceCode);

            ServiceFactory.createService(FactoryInters.class)
                    .getAmountRule(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<List<AmounRuleBean>>(mView) {
                        @Override
                        public void onNext(List<AmounRuleBean> ruleList) {
                            super.onNext(ruleList);


                            // The list goes to the view exactly as decoded, so the view must
                            // handle an empty list.
                            mView.getList(ruleList);

                        }

                        // Errors are left entirely to RxSubscriber's base handling; the view gets
                        // no getList call on failure.
                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });


        }
    }

    interface CollectView extends BaseView{
        void getList(List<CollectBean.ListBean> collectList);

        void collect(boolean isCollect);

        void getTypes(List<VehicleTypeBean> typeList);

        void searchDriver(SearchDriverBean driverBean);
    }

    /**
     * Backs the saved-driver screen: a paged list of collected owners, toggling a collection,
     * searching a driver by phone, and loading vehicle types for the filter.
     */
    class CollectPresenter extends BasePresenter<CollectView>{

        /**
         * Looks up one driver by mobile number and hands the single result to searchDriver.
         */
        public void getDriver(String mobile){

            Map<String,Object> params  = new HashMap<>();

            params.put("mobile", mobile);

            ServiceFactory.createService(FactoryInters.class)
                    .getDriver(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<SearchDriverBean>(mView) {
                        @Override
                        public void onNext(SearchDriverBean driverBean) {
                            super.onNext(driverBean);

                            mView.searchDriver(driverBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });

        }

        /**
         * Fetches one page of collected owners for a vehicle model near the given coordinates.
         * Latitude and longitude are passed as strings without parsing.
         */
        public void getList(int page , String modelId,String latitude,String longitude){

            Map<String,Object> params  = new HashMap<>();

            // The page is sent as an int while the other values stay strings. The map keeps those
            // types for the request.
            params.put("page", page);
            params.put("model_id", modelId);
            params.put("latitude", latitude);
            params.put("longitude", longitude);

            ServiceFactory.createService(FactoryInters.class)
                    .collectList(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<CollectBean>(mView) {
                        @Override
                        public void onNext(CollectBean collectBean) {
                            super.onNext(collectBean);
                            // Only the inner list is forwarded; any other fields of CollectBean
                            // are dropped here.
                            mView.getList(collectBean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });

        }

        /**
         * The same addCollect endpoint is called whether collecting or uncollecting.
         */
        public void collect(String vehicleOwnerId, final boolean isCollect){

            Map<String,Object> params  = new HashMap<>();

            // Only the owner id goes to the server. isCollect is not sent; it is just echoed back
            // to the view on success.
            params.put("vehicle_owner_id", vehicleOwnerId);

            ServiceFactory.createService(FactoryInters.class)
                    .addCollect(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);

                            // Because isCollect comes from the caller, the view sees the state it
                            // asked for, not a value read from the response.
                            mView.collect(isCollect);

                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * The region code is read from LocationInfoManager at call time, so the types match the
         * last known location rather than a parameter.
         */
        public void getTypes(  ){

            ServiceFactory.createService(FactoryInters.class)
                    .getVehicleAll(LocationInfoManager.getInstance().getAdcode())
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<List<VehicleTypeBean>>(mView) {
                        @Override
                        public void onNext(List<VehicleTypeBean> vehicleTypeBeans) {
                            super.onNext(vehicleTypeBeans);
                            mView.getTypes(vehicleTypeBeans);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });

        }
    }

    interface MessageView extends BaseView{
        void getList(List<MessageBean.ListBean> messageList);

        void delete();

        void getDetail(String info);
    }

    /**
     * Handles the message centre: paged listing, deleting, marking read, and loading one message's
     * raw detail.
     */
    class MessagePresenter extends BasePresenter<MessageView>{

        public void getList(int page ){

            Map<String,Object> params  = new HashMap<>();

            params.put("page", page);
            // The type is fixed at 0 for every list request; callers cannot choose another.
            params.put("type", 0);


            ServiceFactory.createService(FactoryInters.class)
                    .messageList(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<MessageBean>(mView) {
                        @Override
                        public void onNext(MessageBean messageBean) {
                            super.onNext(messageBean);
                            mView.getList(messageBean.getList());
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });

        }

        /**
         * Deletes the messages named by a single ids string, which is sent exactly as given.
         */
        public void delete( String ids){

            Map<String,Object> params  = new HashMap<>();

            params.put("ids", ids);


            ServiceFactory.createService(FactoryInters.class)
                    .messageDelete(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.delete();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });

        }

        /**
         * Marks a message read with no view callback. CommonSubscriber is not tied to mView, and
         * onNext ignores the result.
         */
        public void read( String id){

            Map<String,Object> params  = new HashMap<>();

            params.put("id", id);

            // Uses DefaultTransformer rather than ExceptionDisposeTransformer, like getDetail.
            ServiceFactory.createService(FactoryInters.class)
                    .setRead(params)
                    .compose(DefaultTransformer.getInstance())
                    .subscribe(new CommonSubscriber<Object>() {
                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                        @Override
                        public void onNext(Object result) {

                        }
                    });

        }

        /**
         * Returns the message detail as the raw response text instead of a decoded bean, and
         * leaves parsing to the view.
         */
        public void getDetail( String id){

            Map<String,Object> params  = new HashMap<>();

            params.put("id", id);

            // Typed as ResponseBody so the body can be read directly as text.
            ServiceFactory.createService(FactoryInters.class)
                    .messageInfo(params)
                    .compose(DefaultTransformer.getInstance())
                    .subscribe(new RxSubscriber<ResponseBody>(mView) {
                        @Override
                        public void onNext(ResponseBody o) {
                            super.onNext(o);
                            try {
                                // OkHttp's ResponseBody.string() reads and consumes the body, so
                                // it can be read only this once.
                                String info = o.string();
                                mView.getDetail(info);
                            } catch (IOException e) {
                                // A read failure is routed to the subscriber's base error
                                // handling, and getDetail is then not called on the view.
                                super.onError(e);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });

        }
    }


    interface SuggestView extends  BaseView{
        void add();
    }

    /**
     * Sends free-text feedback and calls SuggestView.add once the server accepts it.
     */
    class SuggestPresenter extends BasePresenter<SuggestView>{

        public void addSuggest(String content){

            Map<String,Object> params  = new HashMap<>();

            params.put("content", content);


            ServiceFactory.createService(FactoryInters.class)
                    .addSuggest(params)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.add();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });

        }
    }

    interface UserInfoView extends BaseView{
        void getUser(UserInfoBean info);

        void getConfig(ConfigBean config);

        void bindSuccess();

        void unBind();
    }

    /**
     * Loads the user profile and app config, and binds or unbinds a WeChat account. The binding
     * starts at getWechatInfo and ends in the private bind.
     */
    class UserInfoPresenter extends  BasePresenter<UserInfoView>{

        public void getConfig(){

            ServiceFactory.createService(FactoryInters.class)
                    .getConfig()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<ConfigBean>(mView) {
                        @Override
                        public void onNext(ConfigBean config) {
                            super.onNext(config);
                            mView.getConfig(config);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });



        }

        public void getInfo(  ){

            ServiceFactory.createService(FactoryInters.class)
                    .getUserInfo()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<UserInfoBean>(mView) {
                        @Override
                        public void onNext(UserInfoBean user) {
                            super.onNext(user);
                            mView.getUser(user);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });

        }

        /**
         * Requests unbinding with no parameters and notifies the view only on success.
         */
        public void unBind(  ){

            ServiceFactory.createService(FactoryInters.class)
                    .unBind()
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.unBind();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });

        }

        /**
         * Runs UMShareAPI OAuth for the given platform. On success it fetches the WeChat profile
         * and passes openid, avatar and nickname to bind. The loading indicator shown in onStart
         * is hidden by every failure and cancel branch below.
         */
        public void getWechatInfo(final Activity context,  SHARE_MEDIA platform){

            UMShareAPI.get(context).doOauthVerify(context, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    mView.showLoading();
                }

                // Both openid and access_token are read from the OAuth result map. A missing key
                // yields null, which is then placed into the URL as the text "null".
                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {


                    // Only the keys are logged; the values include the access token.
                    Log.e("ok", " map = " + data.keySet());

                    final String openId = data.get("openid");
                    // Calls the WeChat userinfo endpoint with the token and openid as query
                    // parameters. The response arrives as a JSON string.
                    HttpUtil.get("https://api.weixin.qq.com/sns/userinfo?access_token="
                                    + data.get("access_token") + "&openid=" + openId,
                            new HttpUtil.ResultCallback<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        // Both getString calls throw JSONException when a key is
                                        // missing, for example on a WeChat error reply, which
                                        // sends control to the catch block below.
                                        JSONObject userInfo = new JSONObject(response);

                                        String nickname = userInfo.getString("nickname");


                                        String portrait = userInfo.getString("headimgurl");

                                        // Loading is not hidden on this path; bind shows it again
                                        // and leaves completion to its subscriber.
                                        bind(openId,portrait,nickname);


                                    } catch (JSONException e) {
                                        mView.hideLoading();
                                        e.printStackTrace();
                                    }
                                }

                                // Network failure shows a short toast on the activity that started
                                // the OAuth and hides loading.
                                @Override
                                public void onFailure(Exception e) {
                                    Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                                    mView.hideLoading();
                                }
                            });
                }

                // OAuth failure reports through the view and logs the throwable's message plus the
                // cause's message. The cause check keeps a missing cause from throwing.
                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    mView.showMessage("绑定失败");
                    mView.hideLoading();
                    Logger.i(t.getMessage()+"----"+(t.getCause() != null ? t.getCause().getMessage() : null));
                }

                // Cancelling only hides loading and shows no message.
                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    mView.hideLoading();
                }
            });

        }

        /**
         * Sends the WeChat openid under weixin_login_code together with avatar and nickname.
         * bindSuccess fires only when the server accepts the request.
         */
        private void bind( String openId,String portrait,String nickName){

            Map<String,Object> parms = new HashMap<>();
            // Called again even though onStart already showed loading, so the indicator stays up
            // during the server call.
            mView.showLoading();
            parms.put("weixin_login_code",openId);
            parms.put("portrait",portrait);
            parms.put("nickname",nickName);

            ServiceFactory.createService(FactoryInters.class)
                    .wechatBind(parms)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.bindSuccess();

                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    }
