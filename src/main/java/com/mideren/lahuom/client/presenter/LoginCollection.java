/*
 * Holds the sign-in flows: a mobile number with an SMS code, and WeChat authorization through the
 * Umeng share API. getWechatInfo authorizes, fetches the WeChat nickname and avatar, stores them
 * in the auth map and calls wechatLogin. When the server answers that the account has no bound
 * mobile, the whole map goes to the view's unBind. BindMobilePresenter then requests a code and
 * sends the mobile, that code and the WeChat details in one login request, reporting the result
 * through bindSuccess.
 */
package com.mideren.lahuom.client.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.mideren.lahuom.client.api.FactoryInters;
import com.mideren.lahuom.client.bean.LoginBean;
import com.mideren.lahuom.client.wxapi.HttpUtil;
import com.loper7.base.utils.Logger;
import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.subscribers.RxSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface LoginCollection {


    interface LoginView extends BaseView {
        void sendCode();

        void loginSuccess(LoginBean loginBean);

        void unBind(Map<String, String> authMap);
    }

    class LoginPresenter extends BasePresenter<LoginView> {

        /**
         * Loading is shown on start, and every failure path and the cancel path here hide it. On
         * the success path this method does not hide it, leaving that to the request started by
         * wechatLogin.
         */
        public void getWechatInfo(Activity activity, SHARE_MEDIA platformName) {
            UMShareAPI.get(activity).doOauthVerify(activity, platformName, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    mView.showLoading();
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> authMap) {
                    // The openid is used both in the user-info request and later as
                    // weixin_login_code.
                    String openId = authMap.get("openid");


                    // The user-info request is built from the access token and openid in the
                    // authorization result, passed as query parameters.
                    HttpUtil.get("https://api.weixin.qq.com/sns/userinfo?access_token=" + authMap.get("access_token") + "&openid=" + openId, new HttpUtil.ResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {

                            try {
                                JSONObject userInfo = new JSONObject(response);
                                // getString throws when nickname or headimgurl is missing, which
                                // lands in the catch below with the login-failed toast.
                                String name = userInfo.getString("nickname");
                                String url = userInfo.getString("headimgurl");
                                // The values are written into the same map the SDK delivered,
                                // under name and profile_image_url, so the map later handed to
                                // unBind carries them for the bind step.
                                authMap.put("name", name);
                                authMap.put("profile_image_url", url);
                                wechatLogin(authMap);
                            } catch (JSONException e) {
                                Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                                mView.hideLoading();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {

                            // A network failure gets the same login-failed toast and hides the
                            // loading without reaching the view's error handling.
                            Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                            mView.hideLoading();
                        }


                    });
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    // Authorization errors show a bind-failed message, not the login-failed toast
                    // used for the user-info step.
                    mView.showMessage("绑定失败");
                    mView.hideLoading();
                    // The cause is logged only when present; a throwable without one logs null
                    // after the separator.
                    Logger.i(throwable.getMessage() + "----" + (throwable.getCause() != null ? throwable.getCause().getMessage() : null));
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    // Cancelling only hides the loading; no message is shown.
                    mView.hideLoading();
                }
            });
        }

        /**
         * Requests an SMS code with type 1, the same value BindMobilePresenter.getCode sends. The
         * view's sendCode runs only after the server accepts the request.
         */
        public void getCode(String mobile) {
            Map<String, Object> param = new HashMap<>();
            param.put("mobile", mobile);
            param.put("type", 1);

            ServiceFactory.createService(FactoryInters.class)
                    .getSmsCode(param)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.sendCode();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        public void wechatLogin(Map<String, String> authMap) {
            Map<String, Object> param = new HashMap<>();
            // Only the openid is sent; the nickname and avatar stay in authMap in case a bind is
            // needed.
            param.put("weixin_login_code", authMap.get("openid"));

            ServiceFactory.createService(FactoryInters.class)
                    .wechatLogin(param)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<LoginBean>(mView) {
                        @Override
                        public void onNext(LoginBean loginBean) {
                            super.onNext(loginBean);
                            mView.loginSuccess(loginBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            // 1009: the WeChat account has no bound mobile number yet. Other errors
                            // go to the base handler, which hides the loading and shows the message.
                            if (e.code == 1009) {
                                mView.unBind(authMap);
                            } else {
                                super.onError(e);
                            }
                        }
                    });
        }

        /**
         * The code the user entered is sent under the key captcha, and a success yields the
         * LoginBean for loginSuccess.
         */
        public void login(String mobile, String code) {
            Map<String, Object> param = new HashMap<>();
            param.put("mobile", mobile);
            param.put("captcha", code);

            ServiceFactory.createService(FactoryInters.class)
                    .smsLogin(param)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<LoginBean>(mView) {
                        @Override
                        public void onNext(LoginBean loginBean) {
                            super.onNext(loginBean);
                            mView.loginSuccess(loginBean);
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

    interface BindMobileView extends BaseView {
        void sendCode();

        void bindSuccess(LoginBean loginBean);
    }

    class BindMobilePresenter extends BasePresenter<BindMobileView> {

        /**
         * Identical to LoginPresenter.getCode, except that success goes to this view's sendCode.
         */
        public void getCode(String mobile) {
            Map<String, Object> param = new HashMap<>();
            param.put("mobile", mobile);
            param.put("type", 1);

            ServiceFactory.createService(FactoryInters.class)
                    .getSmsCode(param)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<Object>(mView) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            mView.sendCode();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }

        /**
         * Uses the same smsLogin endpoint as LoginPresenter.login, adding the WeChat openid as
         * weixin_login_code, the avatar URL as portrait and the name as nickname.
         */
        public void bind(String mobile, String code, String weixin_login_code, String profile_image_url, String name) {
            Map<String, Object> param = new HashMap<>();
            param.put("mobile", mobile);
            param.put("captcha", code);
            param.put("weixin_login_code", weixin_login_code);
            param.put("portrait", profile_image_url);
            param.put("nickname", name);


            ServiceFactory.createService(FactoryInters.class)
                    .smsLogin(param)
                    .compose(ExceptionDisposeTransformer.getInstance())
                    .subscribe(new RxSubscriber<LoginBean>(mView) {
                        @Override
                        public void onNext(LoginBean loginBean) {
                            super.onNext(loginBean);
                            // The result is reported through bindSuccess rather than loginSuccess,
                            // although it comes from the same endpoint.
                            mView.bindSuccess(loginBean);

                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    });
        }
    }

}
