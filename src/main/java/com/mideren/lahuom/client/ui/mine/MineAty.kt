/*
 * Shows the user's profile screen: order counts, avatar, phone, name, an unread message badge and
 * a WeChat bind/unbind toggle. It also routes taps to other screens. As the MVP view, it asks the
 * presenter for work through getInfo, unBind, getWechatInfo and getConfig, and the presenter
 * answers through getUser, bindSuccess, unBind and getConfig. getUser stores isWeixin_login_code,
 * and the WeChat click handler reads it, so the toggle acts on the last loaded profile. Login
 * state is checked in initView and again in onActivityResult, which also hands results to
 * UMShareAPI.
 */
package com.mideren.lahuom.client.ui.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.mideren.lahuom.client.LoginManager
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.ConfigBean
import com.mideren.lahuom.client.bean.UserInfoBean
import com.mideren.lahuom.client.presenter.UserCollection
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.mideren.lahuom.client.ui.dialog.ShareTypeDialog
import com.mideren.lahuom.client.ui.login.LoginAty
import com.mideren.lahuom.client.ui.main.view.common_route.CommonRouteActivity
import com.mideren.lahuom.client.ui.web.WebActivity
import com.loper7.base.ui.BestWebElement
import com.loper7.base.utils.StatusBarHelper
import com.loper7.base.utils.img.ImageLoad
import com.loper7.base.widget.alertdialog.HAlertDialog
import com.lxj.xpopup.XPopup
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class MineAty : CommonMvpActivity<UserCollection.UserInfoView, UserCollection.UserInfoPresenter>(),
    UserCollection.UserInfoView {

    /**
     * Called by the presenter after getInfo. It rewrites every field on each call, so the
     * refreshes after a bind or an unbind leave no stale values.
     */
    override fun getUser(data: UserInfoBean) {

        findViewById<TextView>(R.id.tv_all).text = data.total_order_number.toString()
        findViewById<TextView>(R.id.tv_cancel).text = data.order_to_cancel_number.toString()
        findViewById<TextView>(R.id.tv_service).text = data.order_in_service_number.toString()
        findViewById<TextView>(R.id.tv_comment).text = data.order_to_comment_number.toString()

        ImageLoad.loadCircle(activity, findViewById(R.id.img_head), data.profile)

        // tv_name gets the mobile number and tv_nick_name gets the name.
        findViewById<TextView>(R.id.tv_name).text = data.mobile
        findViewById<TextView>(R.id.tv_nick_name).text = data.name

        // The badge is shown only for a positive count. For example, 3 shows "3", while 0 or a
        // negative value hides ll_count.
        if (data.message_number > 0) {
            findViewById<LinearLayout>(R.id.ll_count).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_count).text = data.message_number.toString()

        } else {
            findViewById<LinearLayout>(R.id.ll_count).visibility = View.GONE

        }

        // Cached so the WeChat click handler can choose unbind or bind without another request.
        isWeixin_login_code = data.isWeixin_login_code

        // The label follows the same flag as the click handler, so both always agree after each
        // refresh.
        if (data.isWeixin_login_code) {
            findViewById<TextView>(R.id.tv_wechat).text = "解绑微信"
        } else {
            findViewById<TextView>(R.id.tv_wechat).text = "绑定微信"
        }

    }

    /**
     * Stays false until the first getUser arrives, so a tap before then starts binding.
     */
    var isWeixin_login_code = false

    /**
     * Refetches the profile so the cached flag and the label switch to the bound state.
     */
    override fun bindSuccess() {
        showMessage("绑定成功")
        presenter.getInfo()
    }

    /**
     * After the presenter reports the unbind, this also deletes the share SDK's stored WeChat
     * authorization. The listener ignores every outcome, and getInfo runs at once without waiting
     * for deleteOauth to finish.
     */
    override fun unBind() {
        showMessage("解绑成功")
        UMShareAPI.get(activity).deleteOauth(
            activity,
            SHARE_MEDIA.WEIXIN,
            object : UMAuthListener {
                override fun onStart(share_media: SHARE_MEDIA?) {}
                override fun onComplete(
                    p0: SHARE_MEDIA?,
                    p1: Int,
                    p2: MutableMap<String, String>?
                ) {
                }

                override fun onError(
                    share_media: SHARE_MEDIA?,
                    i: Int,
                    throwable: Throwable?
                ) {
                }

                override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {}
            })
        presenter.getInfo()

    }

    override fun loadingTarget(): Any? = null

    override fun initPresenter(): UserCollection.UserInfoPresenter = UserCollection.UserInfoPresenter()

    override fun getContentViewId(): Int = R.layout.activity_mine

    override fun reLoading() {
    }

    /**
     * Makes the status bar transparent and sets both placeholder views, view_status_bar and
     * view_status_bar1, to its height.
     */
    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarHelper.setStatusBar(activity, StatusBarHelper.TRANSPARENT)
        StatusBarHelper.setStatusBarViewHeight(activity, findViewById(R.id.view_status_bar))
        StatusBarHelper.setStatusBarViewHeight(activity, findViewById(R.id.view_status_bar1))

    }

    override fun initData() {}

    /**
     * A logged-out user sees ll_unlogin and no profile request is made. getInfo runs only when
     * logged in.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        if (!LoginManager.getInstance().isLogin) {
            findViewById<LinearLayout>(R.id.ll_unlogin).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_unlogin).visibility = View.GONE
            presenter.getInfo()
        }


    }

    override fun initListener() {

        findViewById<LinearLayout>(R.id.ll_unlogin).setOnClickListener {
            // Opened with request code 3. On return, onActivityResult checks login again and loads
            // the profile if it now succeeds.
            backHelper.forward(LoginAty::class.java, 3)
        }

        findViewById<LinearLayout>(R.id.ll_user).setOnClickListener {
        }

        findViewById<ImageView>(R.id.img_setting).setOnClickListener {
            backHelper.forward(SettingAty::class.java)
        }

        findViewById<ImageView>(R.id.img_setting1).setOnClickListener {
            backHelper.forward(SettingAty::class.java)
        }

        findViewById<ImageView>(R.id.img_message).setOnClickListener {
            backHelper.forward(MessageAty::class.java, 1)
        }

        findViewById<LinearLayout>(R.id.ll_all).setOnClickListener {
            // The four order tiles open the same list with position 0 to 3: all, in service, to
            // comment and to cancel.
            backHelper.builder().setCls(OrderListAty::class.java).addParams("position", 0)
                .build().forward()
        }
        findViewById<LinearLayout>(R.id.ll_service).setOnClickListener {
            backHelper.builder().setCls(OrderListAty::class.java).addParams("position", 1)
                .build().forward()
        }

        findViewById<LinearLayout>(R.id.ll_comment).setOnClickListener {
            backHelper.builder().setCls(OrderListAty::class.java).addParams("position", 2)
                .build().forward()
        }

        findViewById<LinearLayout>(R.id.ll_cancel).setOnClickListener {
            backHelper.builder().setCls(OrderListAty::class.java).addParams("position", 3)
                .build().forward()
        }

        findViewById<ImageView>(R.id.img_line).setOnClickListener {
            backHelper.forward(CommonRouteActivity::class.java)
        }

        findViewById<ImageView>(R.id.img_collect).setOnClickListener {
            backHelper.forward(DriverCollectAty::class.java)
        }
        // Unbinds WeChat after confirmation when already bound, otherwise starts binding
        findViewById<ImageView>(R.id.img_wechat).setOnClickListener {
            // Reads the flag cached by the latest getUser.
            if (isWeixin_login_code) {

                HAlertDialog
                    .Builder(activity)
                    .setTitle("确定解绑吗？")
                    .setMessage("您的微信解绑后，将无法使用微信登录，是否继续")
                    .setSubmitButton(HAlertDialog.OnButtonClickListener {
                        // Runs only when the dialog is submitted. A successful unbind comes back
                        // through unBind.
                        presenter.unBind()
                    }).build().show()

            } else {
                // Starts WeChat authorization through the presenter. A successful bind comes back
                // through bindSuccess.
                presenter.getWechatInfo(activity, SHARE_MEDIA.WEIXIN)

            }
        }



        findViewById<ImageView>(R.id.img_share).setOnClickListener {
            // The share config is fetched on every tap. The getConfig callback then opens the
            // share type dialog.
            presenter.getConfig()
        }


        findViewById<ImageView>(R.id.img_fee).setOnClickListener {
            // Passes an empty modelId to the fee rules screen.
            backHelper.builder()
                .setCls(AmountRuleAty::class.java)
                .addParams("modelId", "")
                .build().forward()

        }

        findViewById<ImageView>(R.id.img_service).setOnClickListener {
            BestWebElement.getBuilder(backHelper)
                .setCls(WebActivity::class.java)
                .setUrl("http://www.service.example/backend/public/index.php/api/user/1.0/user/serviceAgreement")
                .start()
        }

        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            backHelper.backward()
        }

        findViewById<ImageView>(R.id.img_back1).setOnClickListener {
            backHelper.backward()
        }
    }

    /**
     * Results must reach UMShareAPI for the SDK's authorization and share flows to finish. Login
     * is then checked for every request code, so coming back from LoginAty after signing in hides
     * ll_unlogin and loads the profile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)

        if (!LoginManager.getInstance().isLogin) {
            findViewById<LinearLayout>(R.id.ll_unlogin).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_unlogin).visibility = View.GONE
            presenter.getInfo()
        }
    }

    /**
     * Every type picked in the dialog is shared with this same config.
     */
    override fun getConfig(data: ConfigBean) {
        XPopup.Builder(activity)
            .asCustom(ShareTypeDialog(activity, object : ShareTypeDialog.MyClick {
                override fun onType(type: Int) {
                    doShare(type, data)
                }
            })).show()
    }

    /**
     * Builds a web link share from the config's URL, title and description.
     */
    fun doShare(type: Int, data: ConfigBean) {

        val shareAction = ShareAction(activity)
        val umWeb = UMWeb(data.app_share_url)
        umWeb.title = data.app_share_title
        umWeb.description = data.app_share_description
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the launcher
        // icon as the thumbnail.
        umWeb.setThumb(
            if (!TextUtils.isEmpty(
                    data.app_share_logo
                )
            ) UMImage(activity, data.app_share_logo)
            else UMImage(activity, R.mipmap.ic_launcher)
        )
        shareAction.withMedia(umWeb)

        // 1 selects QQ, 2 QZone, 3 WeChat and 4 WeChat Moments. Any other value sets no platform,
        // and share() is still called.
        when (type) {
            1 -> {
                shareAction.setPlatform(SHARE_MEDIA.QQ)
            }

            2 -> {
                shareAction.setPlatform(SHARE_MEDIA.QZONE)
            }

            3 -> {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
            }

            4 -> shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
        }

        // Every callback is empty, so no message is shown whether the share succeeds, fails or is
        // cancelled.
        shareAction.setCallback(object : UMShareListener {
            override fun onStart(share_media: SHARE_MEDIA?) {}

            override fun onResult(share_media: SHARE_MEDIA?) {}

            override fun onError(
                share_media: SHARE_MEDIA?,
                throwable: Throwable?
            ) {
            }

            override fun onCancel(share_media: SHARE_MEDIA?) {}
        })
        shareAction.share()
    }
}
