// Stand-in for Umeng's share and sign-in SDK (a sign-in service, not rebuilt). WeChat sign-in
// authorizes one stand-in WeChat user: onStart, then onComplete with "openid" (the setting
// lahuom.wechat.openid, a system property; default "wx-standin-user") and an "access_token" made
// from it. deleteOauth reports onComplete. Other platforms (QQ) answer as not installed, with
// onError. Answers come on the main thread after the call returns.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTH = 0;
    private static final int ACTION_DELETE = 1;
    public static final String OPENID_PROPERTY = "lahuom.wechat.openid";
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new IllegalStateException("没有安装" + (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "QQ" : "微信") + "客户端");
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> user = new HashMap<>();
        String openId = System.getProperty(OPENID_PROPERTY, "wx-standin-user");
        user.put("openid", openId);
        user.put("access_token", "token-" + openId);
        answer(platform, ACTION_AUTH, user, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_DELETE, new HashMap<>(), listener);
    }

    private void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (platform == SHARE_MEDIA.WEIXIN) listener.onComplete(platform, action, data);
            else listener.onError(platform, action, notInstalled(platform));
        });
    }

    /** No platform activity is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
