/*
 * Asks the user to confirm cancelling one order. The intent supplies the order id, an `arrive`
 * flag and a description. The flag decides which hint text is visible and the wording of the
 * keep-order button. Submitting calls the presenter's `cancel`. On success `operationSuccessful`
 * reports RESULT_OK, closes this screen and opens the cancel-cause screen for the same order.
 */
package com.mideren.lahuom.client.ui.mine

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.allen.library.SuperButton
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.CancelBean
import com.mideren.lahuom.client.presenter.CancelOrderCollection
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.loper7.base.utils.Logger

class CancelOrderActivity : CommonMvpActivity<CancelOrderCollection.View, CancelOrderCollection.Presneter>(), CancelOrderCollection.View {

    override fun initPresenter(): CancelOrderCollection.Presneter = CancelOrderCollection.Presneter()
    /**
     * There is no loading target, and reloading does nothing, so this screen has no retry state.
     */
    override fun loadingTarget(): Any? = null
    override fun reLoading() {}
    override fun getContentViewId(): Int = R.layout.activity_cancel_order

    var orderId: String? = null
    var arrive: Boolean = false
    var desc: String? = null

    override fun initData() {
        orderId = intent.getStringExtra("orderId");
        arrive = intent.getBooleanExtra("arrive",false)
        desc = intent.getStringExtra("desc")
        Logger.e("orderId:$orderId")
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.tv_desc).text = desc
        // Exactly one of the two hints is visible, chosen by `arrive`. INVISIBLE keeps the hidden
        // one's space in the layout.
        findViewById<TextView>(R.id.tv_desc_top).visibility = if (arrive) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.tv_desc_bottom).visibility = if (!arrive) View.VISIBLE else View.INVISIBLE
        findViewById<SuperButton>(R.id.btn_cancel).text = if (!arrive) "暂不取消" else "再考虑一下"
    }

    override fun initListener() {
        findViewById<SuperButton>(R.id.btn_cancel).setOnClickListener {
            backHelper.backward()
        }

        findViewById<SuperButton>(R.id.btn_submit).setOnClickListener {
            // `orderId` is passed as read from the intent and is null when the extra was absent.
            presenter.cancel(orderId)
        }


    }

    override fun operationSuccessful() {
        // The result is set before leaving so the calling screen sees RESULT_OK. The cause screen
        // is then started with the order id and type 2.
        setResult(Activity.RESULT_OK)
        backHelper.backward()
        backHelper.builder().setCls(CancelOrderCauseActivity::class.java)
                .addParams("orderId",orderId)
                .addParams("type",2)
                .build().forward()
    }

    /**
     * Left empty, so cancel causes sent to this view are ignored here.
     */
    override fun bindCancelCause(it: MutableList<CancelBean>?) {

    }
}
