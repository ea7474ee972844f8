/*
 * Shows an order's fare breakdown and lets the user pay it with WeChat Pay or Alipay. Start-up
 * loads the amount through the presenter, which answers in getAmountInfo. Tapping commit asks the
 * presenter for pay parameters for the chosen pay_type, and getPayInfo then starts the matching
 * SDK. The Alipay result comes back from a worker thread through mHandler, while the WeChat
 * outcome is read in onResume from a shared-preferences flag. Either success sets RESULT_OK and
 * leaves the screen.
 */
package com.mideren.lahuom.client.ui.mine

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.alipay.PayResult
import com.mideren.lahuom.client.bean.OrderAmountInfo
import com.mideren.lahuom.client.bean.PayInfo
import com.mideren.lahuom.client.presenter.OrderCollection
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.loper7.base.utils.SharedPreferencesUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_order_pay.*

class OrderPayAty : CommonMvpActivity<OrderCollection.PayView, OrderCollection.PayPresenter>(),
    OrderCollection.PayView {

    // Order id from the launching intent. initData sets it before the first load, and both the
    // amount request and the pay request use it.
    var id = ""
    //支付方式1.微信,2.支付宝
    var pay_type = 2

    // initData also calls this, so the first load and any later reload send the same request.
    override fun reLoading() {
        presenter.getAmountInfo(id)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_order_pay
    }

    override fun loadingTarget(): Any? {
        return this
    }

    override fun initPresenter(): OrderCollection.PayPresenter {
        return OrderCollection.PayPresenter()
    }

    override fun initData() {
        // Throws if the intent carries no "id" extra.
        id = intent.getStringExtra("id")!!
        reLoading()
    }

    override fun initListener() {
        // The two rows act as a radio pair: each tap sets pay_type and swaps the selected and
        // normal icons, so only the last tap counts at commit.
        ll_wechat.setOnClickListener {
            pay_type = 1
            img_wechat.setImageResource(R.mipmap.ic_pay_select)
            img_ali.setImageResource(R.mipmap.ic_pay_normal)
        }
        ll_ali.setOnClickListener {
            pay_type = 2
            img_wechat.setImageResource(R.mipmap.ic_pay_normal)
            img_ali.setImageResource(R.mipmap.ic_pay_select)
        }
        tv_commit.setOnClickListener {
            presenter.getPayInfo(id, pay_type)
        }
    }

    override fun getAmountInfo(data: OrderAmountInfo) {
        tv_address.text = data.start_address + " — " + data.end_address
        tv_total_amount.text = data.total_amount
        tv_start_distance.text = data.start_kilometre_number
        tv_start_amount.text = data.start_price + "元"
        tv_over_distance.text = data.beyond_mileage.toString()
        tv_over_amount.text = data.beyond_mileage_price + "元"
        tv_wait_time.text = data.beyond_wait_time.toString()
        tv_wait_amount.text = data.beyond_wait_time_price + "元"

        tv_order_amount.text = data.total_amount + "元"
        tv_hand_amount.text = data.handling_fee + "元"
        tv_park_amount.text = data.parking_fee + "元"
        tv_pass_amount.text = data.passage_bridge_fee + "元"
        tv_other_amount.text = data.other_fee + "元"

        // An optional fee row is hidden when its value is empty or not above zero, e.g. "0.00"
        // hides the row and "5" keeps it. A non-numeric string makes toFloat throw. Rows are never
        // made visible again here.
        if (TextUtils.isEmpty(data.handling_fee) || data.handling_fee.toFloat() <= 0) {
            ll_hand.visibility = View.GONE
        }
        if (TextUtils.isEmpty(data.parking_fee) || data.parking_fee.toFloat() <= 0) {
            ll_park.visibility = View.GONE
        }
        if (TextUtils.isEmpty(data.passage_bridge_fee) || data.passage_bridge_fee.toFloat() <= 0) {
            ll_pass.visibility = View.GONE
        }
        if (TextUtils.isEmpty(data.other_fee) || data.other_fee.toFloat() <= 0) {
            ll_other.visibility = View.GONE
        }
    }

    override fun getPayInfo(type: Int, data: PayInfo) {
        // Any type other than 1 goes to Alipay, and the matching bean must be present or the !!
        // throws.
        if (type == 1) {
            wechatPay(data.wechat!!)
        } else {
            aliPay(data.alipay!!)
        }
    }

    // The handler is created on the activity's thread, so handleMessage runs there and may touch
    // views and close the screen.
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // 支付宝
                1 -> {
                    val payResult = PayResult(msg.obj as String)
                    val resultStatus = payResult.resultStatus
                    // Only "9000" reports success and closes the screen, and "6001" shows a retry
                    // toast. Any other status leaves the screen open with no message.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showMessage("支付成功")
                        setResult(RESULT_OK)
                        backHelper.backward()
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(activity, "支付已取消，请重新支付", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    //支付宝支付
    fun aliPay(aliParam: String) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and posts its
        // raw result string to mHandler with what = 1.
        val runnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(activity)
            // 调用支付接口
            val result = alipay.pay(aliParam, false)
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(runnable)
        payThread.start()
    }

    //微信支付
    fun wechatPay(wechatBean: PayInfo.WechatBean) {
        // The request is built from fields supplied by the server. sendReq only hands it to
        // WeChat, and the payment result is not returned here.
        val msgApi = WXAPIFactory.createWXAPI(this, wechatBean.appid)
        try {
            val request = PayReq()
            request.appId = wechatBean.appid
            request.partnerId = wechatBean.partnerid
            request.prepayId = wechatBean.prepayid
            request.packageValue = "Sign=WXPay"
            request.nonceStr = wechatBean.noncestr
            // The bean's timestamp is converted to a string because the PayReq field takes text.
            request.timeStamp = wechatBean.timestamp.toString()
            request.sign = wechatBean.paysign
            msgApi.sendReq(request)
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        // The flag is checked on every return to the screen and reset to false afterwards, so one
        // success is reported only once.
        if (SharedPreferencesUtils.getParam("we_pay_result", false) as Boolean) {
            if (SharedPreferencesUtils.getParam("we_pay_result", false) as Boolean) {
                showMessage("支付成功")
                setResult(RESULT_OK)
                backHelper.backward()
            }
            SharedPreferencesUtils.setParam("we_pay_result", false)
        }
        super.onResume()
    }
}
