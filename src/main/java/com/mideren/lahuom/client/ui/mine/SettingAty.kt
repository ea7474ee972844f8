/*
 * A settings screen that shows the current cache size, opens the registration, service and privacy
 * agreement pages in WebActivity, opens the about screen, clears the cache and logs the user out.
 * Each action is wired in initListener. The logout entry appears only for a logged-in user.
 * Logging out needs the user to confirm in a dialog, then returns to MainActivity.
 */
package com.mideren.lahuom.client.ui.mine

import android.os.Bundle
import android.view.View

import com.mideren.lahuom.client.LoginManager
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.ui.base.CommonActivity
import com.mideren.lahuom.client.ui.main.view.MainActivity
import com.mideren.lahuom.client.ui.web.WebActivity
import com.loper7.base.ui.BestWebElement
import com.loper7.base.utils.CacheUtil
import com.loper7.base.widget.alertdialog.HAlertDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_setting.*

import java.util.concurrent.TimeUnit

/**
 * description : 设置
 */
class SettingAty: CommonActivity() {
    override fun getContentViewId(): Int = R.layout.activity_setting

    override fun initView(savedInstanceState: Bundle?) {
        // Login state is checked once, when the view is built, so the logout entry's visibility is
        // not updated if the state changes while this screen is open.
        if (LoginManager.getInstance().isLogin) {
            tv_login_out.visibility = View.VISIBLE
        }else{
            tv_login_out.visibility = View.GONE
        }
        // The label shows the size string from CacheUtil at the moment the screen opens.
        tv_cache.text = CacheUtil.getTotalCacheSize(activity)
    }

    override fun initData() {

    }

    override fun initListener() {
        ll_reg.setOnClickListener {
            // Each agreement item opens its page through the BestWebElement builder, with
            // WebActivity as the page host and backHelper driving navigation.
            BestWebElement.getBuilder(backHelper)
                .setCls(WebActivity::class.java)
                .setUrl("https://www.agreements.example/lhm/backend/public/index.php/api/user/1.0/user/registrationAgreement")
                .start()
        }
        ll_service.setOnClickListener {
            BestWebElement.getBuilder(backHelper)
                .setCls(WebActivity::class.java)
                .setUrl("https://www.agreements.example/lhm/backend/public/index.php/api/user/1.0/user/serviceAgreement")
                .start()
        }
        ll_about.setOnClickListener {
            backHelper.forward(AboutAty::class.java)
        }
        ll_cache.setOnClickListener {
            showLoading()
            // A single dummy item is emitted after a 1000 ms delay so the loading indicator stays
            // visible for about a second. Because of observeOn, the clearing, hiding and
            // relabelling all run on the main thread.
            Observable.just("")
                .delay(1000,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    CacheUtil.clearAllCache(context)
                    hideLoading()
                    // The label is set to a fixed zero value rather than being measured again
                    // after clearing.
                    tv_cache.text = "0.00M"
                }
        }

        tv_private.setOnClickListener {
            BestWebElement.getBuilder(backHelper)
                .setCls(WebActivity::class.java)
                .setUrl("https://www.agreements.example/lhm/backend/public/index.php/api/user/1.0/user/privacyAgreement")
                .start()
        }

        tv_login_out.setOnClickListener {
            HAlertDialog.Builder(context)
                .setMessage("是否确认退出登录？")
                .setSubmitButton("确认"){
                    // Login state is cleared before navigating, and MainActivity receives toLogin
                    // = 1 in its parameters.
                    LoginManager.getInstance().loginOut()
                    backHelper.builder()
                        .setCls(MainActivity::class.java)
                        .addParams("toLogin",1)
                        .build()
                        .forward()
                }
                .build().show()
        }
    }
}
