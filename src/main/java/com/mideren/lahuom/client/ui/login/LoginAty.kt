/*
 * Login screen that signs a user in with a mobile number and SMS code, or through WeChat
 * authorization. initData reads the reLogin flag from the intent, and initView uses it. initView
 * also clears any earlier WeChat authorization and moves on to MineAty when a session already
 * exists. Input watchers turn the code and commit buttons on or off, and clicks go to
 * LoginPresenter. The presenter answers through sendCode, loginSuccess and unBind. The WeChat path
 * runs from OAuth to a user-info request, then to presenter.wechatLogin, and unbound accounts go
 * on to BindMobileAty. Its RESULT_OK comes back through onActivityResult, and reLogin picks the
 * same exit route as loginSuccess.
 */
package com.mideren.lahuom.client.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.mideren.lahuom.client.LoginManager
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.LoginBean
import com.mideren.lahuom.client.presenter.LoginCollection.LoginPresenter
import com.mideren.lahuom.client.presenter.LoginCollection.LoginView
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.mideren.lahuom.client.ui.main.view.MainActivity
import com.mideren.lahuom.client.ui.mine.MineAty
import com.mideren.lahuom.client.ui.web.WebActivity
import com.mideren.lahuom.client.wxapi.HttpUtil
import com.loper7.base.ui.BestWebElement
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.Logger
import com.loper7.base.utils.VerifyCodeTimerUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_login.*
import org.json.JSONException
import org.json.JSONObject

class LoginAty : CommonMvpActivity<LoginView, LoginPresenter>(), LoginView {

    /**
     * A value above 0 means the screen was opened after an authentication failure. On success it
     * then replaces itself with MainActivity instead of returning RESULT_OK to the caller; 0 is
     * the default when the extra is missing.
     */
    var reLogin = 0

    override fun getContentViewId() = R.layout.activity_login

    override fun reLoading() {}

    override fun loadingTarget(): Any? {
        return null
    }

    /**
     * reLogin must be set here before initView and the success handlers read it.
     */
    override fun initData() {
        //是否需要重新登陆注册
        reLogin = intent.getIntExtra("reLogin", 0)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        if (reLogin > 0) {
            showMessage("身份验证失败，请重新登陆")
        }

        // Drops any stored WeChat authorization each time the view is set up, so the WeChat button
        // always asks for a fresh one. All callback results are ignored.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(p0: SHARE_MEDIA?) {
            }

            override fun onComplete(p0: SHARE_MEDIA?, p1: Int, p2: MutableMap<String, String>?) {
            }

            override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
            }

            override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
            }
        })
        val loginManager = LoginManager.getInstance()
        // An existing session forwards to MineAty, but this screen is not finished here.
        if (loginManager.isLogin()){
            backHelper.forward(MineAty::class.java)
        }

    }

    override fun initListener() {
        tv_platform.setOnClickListener {
            BestWebElement.getBuilder(backHelper)
                    .setCls(WebActivity::class.java)
                    .setUrl("http://www.service.example/lhm/backend/public/index.php/api/user/1.0/user/webServiceAgreement")
                    .start()
        }
        tv_private.setOnClickListener {
            BestWebElement.getBuilder(backHelper)
                    .setCls(WebActivity::class.java)
                    .setUrl("http://www.service.example/lhm/backend/public/index.php/api/user/1.0/user/privacyAgreement")
                    .start()
        }
        tv_service.setOnClickListener {
            BestWebElement.getBuilder(backHelper)
                    .setCls(WebActivity::class.java)
                    .setUrl("http://www.service.example/lhm/backend/public/index.php/api/user/1.0/user/serviceAgreement")
                    .start()
        }
        tv_commit.setOnClickListener {
            // Normally only enabled once the watchers below have seen an 11-character mobile and a
            // non-empty code. The presenter replies through loginSuccess.
            presenter.login(HUtil.ValueOf(edt_mobile), HUtil.ValueOf(edt_code))
        }
        tv_code.setOnClickListener {
            // When the code is sent, the presenter replies through sendCode.
            presenter.getCode(HUtil.ValueOf(edt_mobile))
        }
        edt_mobile.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The mobile field affects both buttons, so both are recomputed here. For example, 10
            // characters disable both. At 11 characters the code button is enabled, and commit is
            // enabled only if the code field is not empty. The length counts characters, not
            // digits.
            override fun afterTextChanged(editable: Editable?) {
                val mobile = HUtil.ValueOf(edt_mobile)
                if (TextUtils.isEmpty(mobile) || mobile.length != 11) {
                    tv_code.isEnabled = false
                    tv_code.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGray))
                } else {
                    tv_code.isEnabled = true
                    tv_code.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
                }

                val code = HUtil.ValueOf(edt_code)
                if (TextUtils.isEmpty(mobile) || mobile.length != 11 || TextUtils.isEmpty(code)) {
                    tv_commit.isEnabled = false
                    tv_commit.setBackgroundResource(R.drawable.shape_btn_gray)
                } else {
                    tv_commit.isEnabled = true
                    tv_commit.setBackgroundResource(R.drawable.shape_btn_accent)
                }
            }
        })
        edt_code.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only the commit button depends on the code field, so tv_code keeps whatever state
            // the mobile watcher gave it.
            override fun afterTextChanged(editable: Editable?) {
                val mobile = HUtil.ValueOf(edt_mobile)
                val code = HUtil.ValueOf(edt_code)
                if (TextUtils.isEmpty(mobile) || mobile.length != 11 || TextUtils.isEmpty(code)) {
                    tv_commit.isEnabled = false
                    tv_commit.setBackgroundResource(R.drawable.shape_btn_gray)
                } else {
                    tv_commit.isEnabled = true
                    tv_commit.setBackgroundResource(R.drawable.shape_btn_accent)
                }
            }
        })


        img_wechat.setOnClickListener { getWechatInfo(activity, SHARE_MEDIA.WEIXIN) }
    }

    override fun initPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    /**
     * Counts 60000 ms in 1000 ms ticks on tv_code, which gives 60 steps.
     */
    override fun sendCode() {
        showMessage("短信验证码发送成功")
        VerifyCodeTimerUtils(context, tv_code, 60000L, 1000L).start()
    }

    override fun loginSuccess(data: LoginBean?) {
        showMessage("登录成功")
        val loginManager = LoginManager.getInstance()
        // The session is stored before leaving, so the next screen already sees the user as logged
        // in.
        loginManager.setLogin(data)
        if (reLogin > 0) {
            backHelper.forwardAndFinish(MainActivity::class.java)
        } else {
            setResult(Activity.RESULT_OK)
            backHelper.backward()
        }
    }

    /**
     * Reached when a WeChat account has no bound mobile. The map is the one getWechatInfo filled,
     * so "name" and "profile_image_url" are the nickname and avatar copied there. The openid is
     * passed under the "code" key, and request code 1 is matched in onActivityResult.
     */
    override fun unBind(map: MutableMap<String, String>) {
        Logger.e(map.toString())
        val openid = map["openid"]
        val headImage = map["profile_image_url"]
        val username = map["name"]
        backHelper.builder()
                .setCls(BindMobileAty::class.java)
                .addParams("code", openid)
                .addParams("name", username)
                .addParams("img", headImage)
                .build().forward(1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is handed to the Umeng SDK, which needs it to finish the WeChat
        // authorization started in getWechatInfo.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            // Request 1 is the bind-mobile screen, and success there leaves by the same route as
            // loginSuccess.
            if (requestCode == 1) {
                if (reLogin > 0) {
                    backHelper.forwardAndFinish(MainActivity::class.java)
                } else {
                    setResult(Activity.RESULT_OK)
                    backHelper.backward()
                }
            }
        }
    }

    /**
     * The activity is passed in by the caller instead of taken from the property, since the Umeng
     * calls need it.
     */
    fun getWechatInfo(activity: Activity, type: SHARE_MEDIA) {
        UMShareAPI.get(activity).doOauthVerify(activity, type, object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA) {
            }

            override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: MutableMap<String, String>) {
                val openId = map["openid"]
                // The userinfo request is built from the access_token and openid returned by the
                // authorization.
                val url =
                    "https://api.weixin.qq.com/sns/userinfo?access_token=${map["access_token"]}&openid=$openId"

                // On success the nickname and avatar URL are written back into the same
                // authorization map, and the whole map goes to presenter.wechatLogin. A missing
                // field throws JSONException, which only hides the loading indicator.
                val callback = object : HttpUtil.ResultCallback<String>() {
                    override fun onSuccess(responses: String) {
                        try {
                            var jsonObj: JSONObject = JSONObject(responses)
                            val nickName = jsonObj.getString("nickname")
                            val headImg = jsonObj.getString("headimgurl")

                            map.put("name", nickName)
                            map.put("profile_image_url", headImg)
                            presenter.wechatLogin(map)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            hideLoading()
                        }
                    }

                    override fun onFailure(e: Exception) {
                        hideLoading()
                        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show()
                    }
                }
                // Loading is shown just before the request. Both failure branches in the callback
                // hide it again.
                showLoading()
                HttpUtil.get(url, callback)
            }

            // An authorization failure shows a message and logs the error together with its
            // cause's message; no loading indicator has been shown yet at this point.
            override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                showMessage("绑定失败")
                Logger.i(throwable.message + "----" + throwable.cause?.message)
            }

            // Cancelling does nothing, which leaves the screen as it was.
            override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
            }
        })
    }

}
