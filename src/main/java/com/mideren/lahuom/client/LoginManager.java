/*
 * Singleton that owns the login record: the constructor restores it from JSON in preferences,
 * setLogin saves or removes it, and both end in applySession, which keeps ServiceFactory's
 * sessionid header in line with isLogin(). getInstance must not run before App.onCreate has set
 * the App instance, because preferences() goes through App.getInstance().
 */
package com.mideren.lahuom.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvirel.http.ServiceFactory;
import com.mideren.lahuom.client.bean.ConfigBean;
import com.mideren.lahuom.client.bean.LoginBean;

/**
 * 登录状态：保存在 SharedPreferences 中，重启后恢复；登录期间每个请求带上请求头 sessionid。
 */
public class LoginManager {
    private static final String PREFS = "login";
    private static final String KEY_LOGIN = "login";
    private static LoginManager instance;

    private final Gson gson = new Gson();
    private LoginBean login;
    private ConfigBean configBean;

    private LoginManager() {
        String json = preferences().getString(KEY_LOGIN, null);
        if (json != null) {
            login = gson.fromJson(json, LoginBean.class);
        }
        // Applied right away so requests after a restart carry the restored session.
        applySession();
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public boolean isLogin() {
        // Logged in means a record with a non-empty session id; a stored record without one does
        // not count.
        return login != null && !TextUtils.isEmpty(login.getSessionid());
    }

    public LoginBean getLogin() {
        return login;
    }

    public void setLogin(LoginBean login) {
        this.login = login;
        // null removes the stored record, which is how loginOut works.
        if (login == null) {
            preferences().edit().remove(KEY_LOGIN).apply();
        } else {
            preferences().edit().putString(KEY_LOGIN, gson.toJson(login)).apply();
        }
        applySession();
    }

    public void loginOut() {
        setLogin(null);
    }

    public void setConfigBean(ConfigBean configBean) {
        // Kept in memory only and never saved.
        this.configBean = configBean;
    }

    private static SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void applySession() {
        // When not logged in, the header value passed is null.
        ServiceFactory.setHeader("sessionid", isLogin() ? login.getSessionid() : null);
    }
}
