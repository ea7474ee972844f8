/*
 * Splash screen that, on first launch, asks the user to accept an agreement, fetches banner data
 * in the background and plays an opening sound. The stored "first" flag gates the dialog:
 * confirming clears it, and the "read" action opens the agreement page in WebActivity.
 * processLogic fills the guide banner with three images and adds the splash layout, and next()
 * moves on to MainActivity. showGuide and usePermission only return settings to the base splash
 * class.
 */
package com.mideren.lahuom.client.ui

import android.Manifest
import android.view.View
import android.widget.ImageView
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.api.FactoryInters
import com.mideren.lahuom.client.bean.AdviceBean
import com.mideren.lahuom.client.ui.main.view.MainActivity
import com.mideren.lahuom.client.ui.web.WebActivity
import com.mideren.lahuom.client.utils.MPUtil
import com.mideren.lahuom.client.widget.dialog.XieyiDialog
import com.loper7.base.ui.BaseSplashActivity
import com.loper7.base.ui.BestWebElement
import com.loper7.base.utils.SharedPreferencesUtils
import com.lxj.xpopup.XPopup
import com.ixvirel.http.ServiceFactory
import com.ixvirel.http.exception.ApiException
import com.ixvirel.subscribers.CommonSubscriber
import com.ixvirel.transformer.ExceptionDisposeTransformer

/**
 * 启动页
 */
class SplashActivity : BaseSplashActivity() {
    /**
     * Written only by the banner subscriber in init; stays null if the request fails or returns an
     * empty list.
     */
    private var advice: AdviceBean? = null

    override fun init() {
        // A missing value defaults to true, and only onSure writes false, so the dialog returns on
        // every launch until the user confirms.
        val first = SharedPreferencesUtils.getParam("first", true) as Boolean
        if (first) {
            // Back press and outside touches are disabled, so the dialog cannot be closed that way
            // without choosing an action.
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(XieyiDialog(activity, object : XieyiDialog.MyClick {
                    override fun onSure() {
                        SharedPreferencesUtils.setParam("first", false)
                    }

                    override fun onRead() {
                        BestWebElement.getBuilder(backHelper)
                            .setCls(WebActivity::class.java)
                            .setUrl("http://www.app-host.example/lhm/backend/public/index.php/api/user/1.0/user/privacyAgreement")
                            .start()
                    }
                })).show()
        }
        // Started right after the dialog is shown, without waiting for the user's choice.
        ServiceFactory.createService(FactoryInters::class.java).configBanner("5")
            .compose(ExceptionDisposeTransformer.getInstance())
            .subscribe(object : CommonSubscriber<List<AdviceBean>>() {
                override fun onNext(data: List<AdviceBean>) {
                    // Only the first entry of the returned list is kept; an empty list leaves none.
                    advice = data.firstOrNull()
                }

                // Failures are ignored, so advice keeps its previous value.
                override fun onError(ex: ApiException) {
                }
            })
        MPUtil.showSound(activity, "openApp.mp3")
    }

    override fun showGuide(): Boolean {
        return true
    }

    override fun next() {
        backHelper.forwardAndFinish(MainActivity::class.java)
    }


    override fun processLogic() {
        mForegroundBanner.setData(
            null,
            ImageView.ScaleType.FIT_XY,
            R.mipmap.img_guide_1,
            R.mipmap.img_guide_2,
            R.mipmap.img_guide_3
        )
        // Inflated with no parent and then attached to view_shape.
        val view: View = layoutInflater.inflate(R.layout.view_splash, null)
        view_shape.addView(view)
    }

    override fun usePermission(): Array<String> {
        return arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
    }
}
