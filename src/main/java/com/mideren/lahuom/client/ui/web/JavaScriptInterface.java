/*
 * Exposes methods that JavaScript in a WebView can call, and forwards each call to the held
 * activity, the back helper or the status bar helper. Through it the page can read the login
 * session id, show messages and a loading indicator, go back and ask for the status bar height.
 */
package com.mideren.lahuom.client.ui.web;

import android.webkit.JavascriptInterface;

import com.mideren.fengyuntiku.ui.web.view.WebDelegate;
import com.mideren.lahuom.client.LoginManager;
import com.loper7.base.ui.BaseActivity;
import com.loper7.base.utils.BackHelper;
import com.loper7.base.utils.StatusBarHelper;

public class JavaScriptInterface<T extends WebDelegate> {
    public BaseActivity activity;
    public BackHelper backHelper;
    public T view;


    public JavaScriptInterface(BaseActivity activity, T view,BackHelper backHelper) {
        this.activity = activity;
        this.view = view;
        this.backHelper = backHelper;
    }

    @JavascriptInterface
    public void seekAnswer(String question){

    }

    @JavascriptInterface
    public String getLoginSession(){
        // When no user is logged in, the page gets an empty string instead of a session id.
        if (LoginManager.getInstance().isLogin()){
            return LoginManager.getInstance().getLogin().getSessionid();
        }
        return "";
    }

    @JavascriptInterface
    public void showMessage(String message){
        activity.showMessage(message);
    }
    @JavascriptInterface
    public void showLoading(){
        activity.showLoading();
    }
    @JavascriptInterface
    public void hideLoading(){
        activity.hideLoading();
    }
    @JavascriptInterface
    public void goBack(){
        // Back navigation is handed to the BackHelper supplied at construction.
        backHelper.backward();
    }
    @JavascriptInterface
    public int getStatusBarHeight(){
        return StatusBarHelper.getStatusBarHeight(activity);
    }
}
