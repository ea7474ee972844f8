/*
 * Turns the integer action codes raised by OrderButtonAdapter into actions on the owning
 * OrderDetailAty. These actions are dialing a configured phone number, sharing, opening the
 * cancel, payment or info screens, showing a more-actions popup, or calling again(). Each branch
 * reads config, id, data and cancelHint from aty when the click happens, so it acts on whatever
 * the activity holds at that moment.
 */
package com.mideren.lahuom.client.ui.mine

import android.text.TextUtils
import android.widget.TextView
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.ui.adapter.OrderButtonAdapter
import com.mideren.lahuom.client.ui.dialog.OrderMoreDialog
import com.loper7.base.utils.HUtil
import com.lxj.xpopup.XPopup

class ButtonClickHandler(private val aty: OrderDetailAty) : OrderButtonAdapter.MyClick {
    /**
     * type is the action code from OrderButtonAdapter. Codes outside 1–8 do nothing.
     */
    override fun onClick(type: Int) {
        when (type) {
            1 -> {
                // A missing config or a blank number shows a message instead of dialing. Codes 1
                // and 4 and the popup's customer option share this guard and differ only in which
                // number they read.
                if (aty.config == null || TextUtils.isEmpty(aty.config!!.customer_telephone)) {
                    aty.showMessage("获取客服信息失败")
                } else {
                    HUtil.call(aty.activity, aty.config!!.customer_telephone)
                }
            }
            2 -> aty.presenter.share(aty.id)
            // Cancelling from here passes arrive=false and the activity's cancelHint, while the
            // popup's cancel passes arrive=true and the order's own cancel_description.
            3 -> aty.backHelper.builder()
                .setCls(CancelOrderActivity::class.java)
                .addParams("orderId", aty.id).addParams("arrive", false)
                .addParams("desc", aty.cancelHint)
                .build().forward()
            4 ->                         //报警电话
                if (aty.config == null || TextUtils.isEmpty(aty.config!!.alarm_telephone)) {
                    aty.showMessage("获取报警电话失败")
                } else {
                    HUtil.call(aty.activity, aty.config!!.alarm_telephone)
                }
            // The popup is anchored to the tv_line view looked up on the activity.
            5 -> XPopup.Builder(aty.activity)
                .atView(aty.findViewById<TextView>(R.id.tv_line))
                .asCustom(
                    OrderMoreDialog(
                        aty.activity,
                        object : OrderMoreDialog.MyClick {
                            override fun onCancel() {
                                aty.backHelper.builder()
                                    .setCls(CancelOrderActivity::class.java)
                                    .addParams("arrive", true)
                                    .addParams("desc", aty.data!!.cancel_description)
                                    .addParams("orderId", aty.id)
                                    .build().forward()
                            }

                            override fun onCustomer() {
                                if (aty.config == null || TextUtils.isEmpty(aty.config!!.customer_telephone)) {
                                    aty.showMessage("获取客服信息失败")
                                } else {
                                    HUtil.call(aty.activity, aty.config!!.customer_telephone)
                                }
                            }
                        }))
                .show()
            // Payment is the only navigation here that passes 1 to forward(); the others call
            // forward() with no argument.
            6 -> aty.backHelper.builder()
                .setCls(OrderPayAty::class.java)
                .addParams("id", aty.id)
                .build().forward(1)
            7 -> aty.backHelper.builder()
                .setCls(OrderInfoAty::class.java)
                .addParams("id", aty.id)
                .build().forward()
            8 -> aty.again()
        }
    }
}
