/*
 * Shows the app's about screen. It displays the installed version and has two rows: one opens the
 * suggestion screen, or the login screen when no user is logged in, and the other starts an
 * upgrade check through Beta. The version is looked up from the package manager through the
 * `packageInfo` getter while the view is built.
 */
package com.mideren.lahuom.client.ui.mine

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.mideren.lahuom.client.App
import com.mideren.lahuom.client.LoginManager
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.ui.base.CommonActivity
import com.mideren.lahuom.client.ui.login.LoginAty
import com.tencent.bugly.beta.Beta

class AboutAty : CommonActivity() {

    override fun getContentViewId(): Int = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        // The version name gets a "v" prefix, so a versionName of "1.2.0" shows as "v1.2.0".
        findViewById<TextView>(R.id.tv_version).text = "v" + packageInfo!!.versionName
    }

    override fun initData() {

    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.ll_suggest).setOnClickListener {
            // Only logged-in users reach the suggestion screen. Everyone else is sent to login
            // instead.
            if (LoginManager.getInstance().isLogin()) {
                backHelper.forward(SuggestAty::class.java)//跳转
            }else{
                backHelper.forward(LoginAty::class.java)//跳转
            }
        }
        findViewById<LinearLayout>(R.id.ll_update).setOnClickListener {
            Beta.checkUpgrade()
            // Upgrade info is read right after `checkUpgrade` is started. A null result shows the
            // "no upgrade info" message.
            if (Beta.getUpgradeInfo() == null){
                showMessage( "暂无升级信息")
            }
        }
    }


    /**
     * Computed anew on each access, not cached. It is null when the package manager throws
     * NameNotFoundException. Flags 0 asks for no optional package details.
     */
    val packageInfo: PackageInfo?
        get() {
            val pm = App.getInstance().applicationContext.packageManager
            var pi: PackageInfo? = null
            try {
                pi = pm.getPackageInfo(App.getInstance().applicationContext.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return pi
        }
}
