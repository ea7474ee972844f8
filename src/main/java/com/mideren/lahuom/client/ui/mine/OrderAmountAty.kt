/*
 * Shows the fare breakdown of one order. initData reads the order id from the intent, and
 * initListener asks the presenter for the amounts. The presenter answers through getAmountInfo,
 * which fills the text views and hides fee rows that carry no charge. getPayInfo is left empty.
 */
package com.mideren.lahuom.client.ui.mine

import android.text.TextUtils
import android.view.View
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.OrderAmountInfo
import com.mideren.lahuom.client.bean.PayInfo
import com.mideren.lahuom.client.presenter.OrderCollection
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import kotlinx.android.synthetic.main.activity_order_amount.*

class OrderAmountAty : CommonMvpActivity<OrderCollection.PayView, OrderCollection.PayPresenter>(),OrderCollection.PayView{
    // Set in initData and sent in initListener, so it must be filled before initListener runs or
    // the request goes out with an empty id.
    var id =""

    override fun loadingTarget(): Any = this

    override fun reLoading() {

    }

    override fun initPresenter(): OrderCollection.PayPresenter {
        return OrderCollection.PayPresenter()
    }

    override fun initData() {
        // The !! throws if the intent has no "id" extra, so callers must supply it.
        id= intent.getStringExtra("id")!!
    }
    override fun initListener() {
        presenter.getAmountInfo(id)
    }

    override fun getContentViewId(): Int =R.layout.activity_order_amount

    override fun getAmountInfo(data: OrderAmountInfo) {
        tv_total_amount.text=data.total_amount
        tv_start_distance.text=data.start_kilometre_number
        tv_start_amount.text="${data.start_price}元"
        tv_over_distance.text=data.beyond_mileage.toString()
        tv_over_amount.text="${data.beyond_mileage_price}元"
        tv_wait_time.text=data.beyond_wait_time.toString()
        tv_wait_amount.text="${data.beyond_wait_time_price}元"

        tv_hand_amount.text="${data.handling_fee}元"
        tv_park_amount.text="${data.parking_fee}元"
        tv_pass_amount.text="${data.passage_bridge_fee}元"
        tv_other_amount.text="${data.other_fee}元"
        tv_distance.text=data.mileage

        // Hide each fee row when its fee is empty or not positive
        if(!TextUtils.isEmpty(data.handling_fee)){
            // For example "0" or "-1" parses to a value at or below zero and hides the row, while
            // "12.5" keeps it showing as "12.5元". The text views above are filled whether or not
            // their row is hidden.
            if (data.handling_fee.toFloat()<=0)ll_hand.visibility=View.GONE
        }else ll_hand.visibility=View.GONE

        if(!TextUtils.isEmpty(data.parking_fee)){
            if (data.parking_fee.toFloat()<=0)ll_park.visibility=View.GONE
        }else ll_park.visibility=View.GONE

        if(!TextUtils.isEmpty(data.passage_bridge_fee)){
            if (data.passage_bridge_fee.toFloat()<=0)ll_pass.visibility=View.GONE
        }else ll_pass.visibility=View.GONE

        if(!TextUtils.isEmpty(data.other_fee)){
            if (data.other_fee.toFloat()<=0)ll_other.visibility=View.GONE
        }else ll_other.visibility=View.GONE
    }

    override fun getPayInfo(type: Int, data: PayInfo?) {}
}
