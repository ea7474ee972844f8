/*
 * Handles the title bar's back button for OrderDetailAty, asking for confirmation before leaving
 * when the loaded order's status is 0 and going back at once otherwise.
 */
package com.mideren.lahuom.client.ui.mine

import com.loper7.base.widget.alertdialog.HAlertDialog
import com.loper7.layout.TitleBar

class BackClickListener(private val aty: OrderDetailAty) : TitleBar.OnBackListener {
    override fun onBackClick() {
        // When data is null, the dialog is skipped and backward() runs directly.
        if (aty.data != null&& aty.data!!.status == 0) {
            HAlertDialog.Builder(aty.activity)
                .setMessage("确定离开派单页面吗？离开后系统会继续为您派单")
                .setCancelButton("我要留下")
                .setSubmitButton("确定离开") {
                    aty.backHelper.backward()
                }.build().show()
        } else {
            aty.backHelper.backward()
        }
    }
}
