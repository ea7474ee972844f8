/*
 * Application subclass that prepares shared services in onCreate before any screen opens: it
 * stores itself for getInstance, initializes SharedPreferencesUtils, registers the four LoadSir
 * state pages, installs the request-error handler, and finally creates LoginManager. The order
 * matters, because LoginManager's constructor reads its preferences through App.getInstance().
 */
package com.mideren.lahuom.client;

import android.app.Application;
import android.content.Intent;

import com.ixvirel.basemvp.RequestExceptionConfig;
import com.ixvirel.bean.HttpResult;
import com.ixvirel.http.exception.ApiException;
import com.kingja.loadsir.core.LoadSir;
import com.loper7.base.utils.SharedPreferencesUtils;
import com.loper7.base.utils.UIHelper;
import com.loper7.base.utils.loadsir.EmptyCallback;
import com.loper7.base.utils.loadsir.ErrorCallback;
import com.loper7.base.utils.loadsir.LoadingCallback;
import com.loper7.base.utils.loadsir.TimeoutCallback;
import com.mideren.lahuom.client.ui.login.LoginAty;

/**
 * 应用入口：界面打开前设置好键值存储、LoadSir 的默认状态页、请求错误的统一处理，并恢复上次的登录。
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, since CityManager, LocationInfoManager and LoginManager reach
        // their preferences through getInstance().
        instance = this;
        SharedPreferencesUtils.init(this);
        // Registered globally so each page can switch between loading, empty, timeout and error
        // without its own setup.
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new TimeoutCallback())
                .addCallback(new ErrorCallback())
                .commit();
        RequestExceptionConfig.setBuilder(new RequestExceptionConfig.Builder() {
            @Override
            protected void disposeException(ApiException e) {
                // A LOGIN_EXPIRED code logs out and opens LoginAty with reLogin=1; any other error
                // is shown as a toast with its message.
                if (e.code == HttpResult.LOGIN_EXPIRED) {
                    // 登录失效：清除登录，重新登录后回到首页
                    LoginManager.getInstance().loginOut();
                    Intent intent = new Intent(App.this, LoginAty.class);
                    intent.putExtra("reLogin", 1);
                    // NEW_TASK is required when starting an activity from an Application context;
                    // CLEAR_TASK removes the existing activities so only the login screen remains.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    UIHelper.makeToast(App.this, e.getMessage()).show();
                }
            }
        });
        // Creating LoginManager here restores any saved login and sets the sessionid header before
        // the first request.
        LoginManager.getInstance();
    }
}
