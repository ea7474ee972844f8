/*
 * Lists the receipt images uploaded for an order's extra fees and lets the user phone the driver.
 * initData reads the order id and driver number and builds the adapter. initView attaches the
 * adapter and starts the first fetch through reLoading, which also serves as the retry path for
 * the list loading target. The presenter answers through getBill, which turns fee fields into rows
 * and shows the total.
 */
package com.mideren.lahuom.client.ui.mine

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.BillBean
import com.mideren.lahuom.client.bean.OrderBillBean
import com.mideren.lahuom.client.presenter.OrderCollection
import com.mideren.lahuom.client.ui.adapter.OrderBillAdapter
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.loper7.base.utils.HUtil
import kotlinx.android.synthetic.main.activity_watch_bill.*

class OrderBillAty : CommonMvpActivity<OrderCollection.BillView , OrderCollection.BillPresenter>(),OrderCollection.BillView{
    var id= ""
    var mobile= ""
    // Created in initData, and initView attaches it, so initData must run first or the lateinit
    // access throws.
    lateinit var adapter: OrderBillAdapter

    override fun loadingTarget(): Any =easyRecyclerView

    override fun reLoading() {
        presenter.getBill(id)
    }

    override fun initPresenter(): OrderCollection.BillPresenter {
        return OrderCollection.BillPresenter()
    }

    override fun initData() {
        id = intent.getStringExtra("id")!!
        // Both extras are required, because !! throws if either is missing; an empty mobile is
        // still accepted and is handled by the call button.
        mobile = intent.getStringExtra("mobile")!!
        adapter = OrderBillAdapter(activity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        easyRecyclerView.layoutManager = LinearLayoutManager(activity)
        easyRecyclerView.adapter = adapter
        reLoading()
    }
    override fun initListener() {
        img_call.setOnClickListener {
            if (TextUtils.isEmpty(mobile)) {
                showMessage("司机电话为空")
                return@setOnClickListener
            }
            HUtil.call(activity, mobile)
        }
    }

    override fun getBill(data: OrderBillBean) {
        var billList = mutableListOf<BillBean>()
        // A fee gets a row only if it has at least one image, so a charged fee without receipts is
        // left out; rows keep this fixed order.
        if (data.handling_fee_images != null && data.handling_fee_images.size>0){
            billList.add(BillBean("搬运费",data.handling_fee,data.handling_fee_images))
        }
        if (data.parking_fee_images != null && data.parking_fee_images.size>0){
            billList.add(BillBean("停车费",data.parking_fee,data.parking_fee_images))
        }
        if (data.other_fee_images != null && data.other_fee_images.size>0){
            billList.add(BillBean("其他费用",data.other_fee,data.other_fee_images))
        }
        if (data.passage_bridge_fee_images != null && data.passage_bridge_fee_images.size>0){
            billList.add(BillBean("过路/过桥费",data.passage_bridge_fee,data.passage_bridge_fee_images))
        }
        // Clearing first means a repeated fetch replaces the rows instead of appending duplicates.
        adapter.clear()
        adapter.addAll(billList)

        tv_amount.text="￥${data.total_amount}"
    }

    override fun showLoading() {
        // Only the first load shows the base loading state, so later reloads refresh quietly.
        if (isFirst){
            super.showLoading()
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_watch_bill
}
