package com.mideren.lahuom.client.ui.mine

import com.loper7.base.widget.alertdialog.HAlertDialog
import com.loper7.layout.TitleBar

class CancelMenuListener(private val aty: OrderDetailAty) : TitleBar.OnMenuListener {
    override fun onMenuClick() {
        // presenter.cancel is reached only through the submit button. Dismissing the dialog sends
        // no request.
        HAlertDialog.Builder(aty.activity)
            .setMessage("您确定取消此订单吗?")
            .setTitle("温馨提示")
            .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                override fun onClick(dialog: HAlertDialog) {
                    aty.presenter.cancel(aty.id)
                }
            })
            .build().show()
    }
}
