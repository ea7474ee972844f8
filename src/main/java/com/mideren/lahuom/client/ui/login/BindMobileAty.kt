/*
 * Lets a user link a mobile number to a login that arrived with a code, a name and an image, and
 * sends the number, an SMS code and those three values to a presenter. initData reads the three
 * extras from the launching intent, and initView forwards a user who is already logged in to
 * MineAty. Two text watchers turn the code button and the commit button on or off as the inputs
 * change. The presenter reports back through sendCode and bindSuccess.
 */
package com.mideren.lahuom.client.ui.login

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.core.content.ContextCompat

import com.mideren.lahuom.client.LoginManager
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.LoginBean
import com.mideren.lahuom.client.presenter.LoginCollection
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.mideren.lahuom.client.ui.mine.MineAty
import com.mideren.lahuom.client.ui.web.WebActivity
import com.loper7.base.ui.BestWebElement
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.VerifyCodeTimerUtils
import kotlinx.android.synthetic.main.activity_bind.*

class BindMobileAty : CommonMvpActivity<LoginCollection.BindMobileView, LoginCollection.BindMobilePresenter>(), LoginCollection.BindMobileView {
    // These are filled from intent extras in initData and passed unchanged to presenter.bind on
    // commit.
    var code = ""
    var name = ""
    var img = ""
    override fun initData() {
        // The launching intent must carry the code, name and img extras; if any of them is
        // missing, !! throws when the screen starts.
        code = intent.getStringExtra("code")!!
        name = intent.getStringExtra("name")!!
        img = intent.getStringExtra("img")!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // This runs after super.initView, so a user who is already logged in is sent on to MineAty
        // instead of binding.
        if (LoginManager.getInstance().isLogin) backHelper.forward(MineAty::class.java)
    }

    // Returning null supplies no loading target to the base class.
    override fun loadingTarget(): Any? = null

    override fun initListener() {
        // Each of these three links opens WebActivity through BestWebElement with a fixed title
        // and address; only the page differs.
        tv_platform.setOnClickListener {
            BestWebElement.getBuilder(backHelper)
                .setCls(WebActivity::class.java)
                .setTitle("平台软件协议")
                .setUrl("http://www.app-host.example/lhm/backend/public/index.php/api/user/1.0/user/webServiceAgreement")
                .start()
        }
        tv_private.setOnClickListener {
            BestWebElement.getBuilder(backHelper)
                .setCls(WebActivity::class.java)
                .setTitle("隐私条款")
                .setUrl("http://www.app-host.example/lhm/backend/public/index.php/api/user/1.0/user/privacyAgreement")
                .start()
        }
        tv_service.setOnClickListener {
            BestWebElement.getBuilder(backHelper)
                .setCls(WebActivity::class.java)
                .setTitle("服务条款")
                .setUrl("http://www.app-host.example/lhm/backend/public/index.php/api/user/1.0/user/serviceAgreement")
                .start()
        }
        tv_commit.setOnClickListener {
            // Both fields are read when the button is tapped, and the three extras are added; the
            // watchers below turn this button off while the mobile number is not 11 characters or
            // the code is empty.
            presenter.bind(
                HUtil.ValueOf(edt_mobile),
                HUtil.ValueOf(edt_code),
                code,
                img,
                name
            )
        }
        tv_code.setOnClickListener {
            presenter.getCode(HUtil.ValueOf(edt_mobile))
        }
        edt_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val mobile = HUtil.ValueOf(edt_mobile)
                // The code button works only for exactly 11 characters: a 10-character number
                // leaves it disabled and gray, and the 11th character enables it in the accent
                // color.
                if (TextUtils.isEmpty(mobile) || mobile.length != 11) {
                    tv_code.isEnabled = false
                    tv_code.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.colorTextGray
                        )
                    )
                } else {
                    tv_code.isEnabled = true
                    tv_code.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.colorAccent
                        )
                    )
                }
                val code = HUtil.ValueOf(edt_code)
                // The same check is repeated in the edt_code watcher because either field can be
                // edited last; an 11-character number with an empty code still keeps commit
                // disabled on the gray background.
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
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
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
    }


    override fun reLoading() {}

    // This view callback runs after the code request succeeds: it shows a message, then hands
    // tv_code to VerifyCodeTimerUtils with a 60 * 1000L = 60000 ms span and a 1000 ms step.
    override fun sendCode() {
        showMessage("短信验证码发送成功")
        VerifyCodeTimerUtils(
            context,
            tv_code,
            60 * 1000L,
            1000L
        ).start()
    }

    // The returned LoginBean, which may be null, is stored as the current login, RESULT_OK is set
    // for the launching screen, and then backHelper leaves this screen.
    override fun bindSuccess(data: LoginBean?) {
        showMessage("绑定成功")
        LoginManager.getInstance().setLogin(data)
        setResult(Activity.RESULT_OK)
        backHelper.backward()
    }

    override fun initPresenter(): LoginCollection.BindMobilePresenter = LoginCollection.BindMobilePresenter()

    override fun getContentViewId(): Int = R.layout.activity_bind

}
