/*
 * Shows one category of the user's orders as a paged, pull-to-refresh list and sends each row
 * action to a screen, a presenter call or a payment. reLoading resets the page to 1 and asks the
 * presenter for the list and the counts. The presenter answers through the OrderListView callbacks
 * getList, getCount, collect, getDetail and getWyjPayInfo. getList shares the page counter with
 * the load-more listener, so each non-empty page moves it forward. Payment goes either to WeChat,
 * whose result is read back from a shared preference flag in onResume, or to Alipay on a worker
 * thread, whose result comes back through mHandler; success on either path reloads the list.
 */
package com.mideren.lahuom.client.ui.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alipay.sdk.app.PayTask
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.alipay.PayResult
import com.mideren.lahuom.client.bean.OrderBean
import com.mideren.lahuom.client.bean.OrderDetailBean
import com.mideren.lahuom.client.bean.PayInfo
import com.mideren.lahuom.client.bean.PrepareOrderBean
import com.mideren.lahuom.client.bean.RoutePath
import com.mideren.lahuom.client.bean.UserInfoBean
import com.mideren.lahuom.client.presenter.OrderCollection
import com.mideren.lahuom.client.ui.adapter.OrderAdapter
import com.mideren.lahuom.client.ui.base.CommonMvpFragment
import com.mideren.lahuom.client.ui.dialog.WyjPayDialog
import com.mideren.lahuom.client.ui.main.view.MainActivity
import com.mideren.lahuom.client.widget.EmptyView
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.adapter.EasyRecyclerAdapter
import com.loper7.base.utils.ActivityManager
import com.loper7.base.utils.DisplayUtil
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.SharedPreferencesUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lxj.xpopup.XPopup

class OrderListFragment : CommonMvpFragment<OrderCollection.OrderListView, OrderCollection.OrderListPresenter>(), OrderCollection.OrderListView {

    /**
     * Order category passed to every presenter getList call; it stays 0 until initData reads it
     * from the arguments.
     */
    var type: Int = 0
    lateinit var adapter: OrderAdapter
    /**
     * Receiver for the count data; it is lateinit, so setCount must be called before the
     * presenter's getCount callback arrives.
     */
    lateinit var myCount: MyCount

    companion object {
        /**
         * Stores type under the "type" key, which initData reads back; Android keeps fragment
         * arguments across recreation.
         */
        fun newInstance(type: Int): OrderListFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = OrderListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int = R.layout.include_list

    override fun initData() {
        // The !! throws if the fragment was created without newInstance and so has no arguments.
        type = arguments!!.getInt("type")
        adapter = OrderAdapter(activity)
    }

    override fun loadingTarget(): Any? = null

    /**
     * The adapter must be attached before reLoading at the end starts the first fetch.
     */
    override fun initView() {
        super.initView()
        requireView().findViewById<EasyRecyclerView>(R.id.easyRecyclerView).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.colorBackGround))
        requireView().findViewById<EasyRecyclerView>(R.id.easyRecyclerView).layoutManager = LinearLayoutManager(this@OrderListFragment.activity)
        // The divider is transparent and all three sizes are 0 dp, so it adds no visible spacing.
        requireView().findViewById<EasyRecyclerView>(R.id.easyRecyclerView).addItemDecoration(DividerDecoration(context.resources.getColor(R.color.colorTransparent), DisplayUtil.dip2px(this.context, 0.0f), DisplayUtil.dip2px(this.context, 0.0f), DisplayUtil.dip2px(this.context, 0.0f)))
        requireView().findViewById<EasyRecyclerView>(R.id.easyRecyclerView).adapter = adapter
        requireView().findViewById<EasyRecyclerView>(R.id.easyRecyclerView).setEmptyView(EmptyView(context, R.mipmap.ic_no_order, "您还没有此类订单,快去下单吧"))
        reLoading()
    }

    override fun initListener() {
        // Most row actions open a screen keyed by the order id; collect, onAgain and the payment
        // choice in onWyjPay go through the presenter instead.
        adapter.click = object : OrderAdapter.MyClick {
            override fun onCollect(data: OrderBean.ListBean?, v: ImageView?) {
                presenter.collect(v, data)
            }

            override fun onPay(data: OrderBean.ListBean?) {
                // Unlike the other row actions this passes an argument to forward;
                // onActivityResult reloads the list whenever a returning screen reports RESULT_OK.
                backHelper.builder().setCls(OrderPayAty::class.java)
                        .addParams("id", data!!.id.toString())
                        .build()
                        .forward(1)
            }

            override fun onWyjPay(data: OrderBean.ListBean?) {
                // The dialog shows the order price; the chosen pay_type is sent to the presenter,
                // which hands it back with the pay data in getWyjPayInfo.
                XPopup.Builder(activity)
                        .asCustom(WyjPayDialog(activity, data!!.price, object : WyjPayDialog.MyClick {
                            override fun onPay(pay_type: Int) {
                                presenter.getWyjPayInfo(data.id.toString(), pay_type)
                            }

                            override fun onOrderDetail() {
                                backHelper.builder().setCls(OrderDetailAty::class.java)
                                        .addParams("id", "" + data.id.toString())
                                        .build()
                                        .forward()
                            }
                        }))
                        .show()


            }

            override fun onAgain(data: OrderBean.ListBean?) {
                // Fetches the full order; the getDetail callback turns it into a new prepared
                // order and reopens the main screen.
                presenter.getDetail(data!!.id.toString())
            }

            override fun onDetail(data: OrderBean.ListBean?) {
                backHelper.builder().setCls(OrderDetailAty::class.java)
                        .addParams("id", data!!.id.toString())
                        .build()
                        .forward()
            }

            // Opens the same detail screen as onDetail.
            override fun onComment(data: OrderBean.ListBean?) {
                backHelper.builder().setCls(OrderDetailAty::class.java)
                        .addParams("id", data!!.id.toString())
                        .build()
                        .forward()
            }

            override fun onWatchList(data: OrderBean.ListBean?) {
                // Passes the vehicle owner's mobile along with the id.
                backHelper.builder().setCls(OrderBillAty::class.java)
                        .addParams("id", data!!.id.toString())
                        .addParams("mobile", data.vehicle_owner_mobile)
                        .build()
                        .forward()
            }

            override fun onWatchBackList(data: OrderBean.ListBean?) {
                backHelper.builder().setCls(OrderReceiptAty::class.java)
                        .addParams("id", data!!.id.toString())
                        .build()
                        .forward()
            }

            override fun onCall(mobile: String?) {
                // A null or empty number stops here with a message and no call is placed.
                if (TextUtils.isEmpty(mobile)) {
                    showMessage("司机电话为空")
                    return
                }
                HUtil.call(activity, mobile)
            }
        }
        // Pull-to-refresh restarts from page one.
        requireView().findViewById<EasyRecyclerView>(R.id.easyRecyclerView).setRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                reLoading()
            }
        })
    }

    override fun reLoading() {
        // The page is reset before getList so that the result for page 1 clears the old rows.
        page = 1
        presenter.getList(page, type)
        presenter.getCount()
    }

    override fun showLoading() {
        // The loading view shows only until the first getList response sets isFirst to false, so
        // refreshes and later pages load without it.
        if (isFirst) {
            super.showLoading()
        }
    }

    override fun initPresenter(): OrderCollection.OrderListPresenter {
        return OrderCollection.OrderListPresenter()
    }

    /**
     * Trace: page 1 returns 10 items, so the adapter is cleared, page becomes 2 and the load-more
     * listener asks for page 2. If page 2 returns nothing, page stays 2 and the no-more footer is
     * shown. The listener reads page when it fires, so it always requests the current value.
     */
    override fun getList(data: MutableList<OrderBean.ListBean>?) {
        isFirst = false
        if (page == 1) {
            adapter.clear()
        }
        if (data != null && data.size > 0) {
            page += 1
            //noinspection RedundantLambdaOrAnonymousObject
            adapter.setOnMoreShowListener(object : EasyRecyclerAdapter.OnMoreShowListener {
                override fun onMoreShow() {
                    presenter.getList(page, type)
                }
            })
        } else {
            adapter.canShowNomore(true)
        }
        adapter.addAll(data)
    }

    override fun getCount(data: UserInfoBean?) {
        if (myCount != null) {
            myCount.setCount(data!!)
        }
    }

    override fun collect(imageView: ImageView, orderBean: OrderBean.ListBean) {
        // Toggles between 0 and 1: 0 becomes 1 and shows the collected icon, 1 becomes 0 and shows
        // the plain icon.
        orderBean.is_collect = (orderBean.is_collect + 1) % 2
        if (orderBean.is_collect == 1) {
            imageView.setImageResource(R.mipmap.ic_order_collect)
            showMessage("收藏成功")
        } else {
            showMessage("取消成功")
            imageView.setImageResource(R.mipmap.ic_order_collect_no)
        }
    }

    override fun getDetail(data: OrderDetailBean?) {
        // Builds the route in order: the start (type 1), then each intermediate point (type 0),
        // then the end (type 2). An order with two points gives four entries.
        val prepareOrderBean = PrepareOrderBean()
        val routePaths = ArrayList<RoutePath>()
        val routePathS = RoutePath()
        routePathS.type = 1
        routePathS.tel = data!!.start_tel
        routePathS.adcode = data.start_city_id
        routePathS.address = data.start_address
        routePathS.contacter = data.start_contacter
        routePathS.county_id = data.start_county_id
        routePathS.latitude = data.start_latitude
        routePathS.longitude = data.start_longitude
        routePathS.navigation_address = data.start_navigation_address
        routePaths.add(routePathS)

        if (data.points != null && data.points!!.size > 0) {
            for (i in data.points!!.indices) {
                val pointsBean = data.points!![i]
                val routePathD = RoutePath()
                routePathD.type = 0
                routePathD.tel = pointsBean.tel
                routePathD.adcode = pointsBean.city_id
                routePathD.county_id = pointsBean.county_id
                routePathD.address = pointsBean.address
                routePathD.contacter = pointsBean.contacter
                routePathD.latitude = pointsBean.latitude
                routePathD.longitude = pointsBean.longitude
                // Intermediate points reuse their plain address here, while the start and end copy
                // their own navigation_address fields.
                routePathD.navigation_address = pointsBean.address
                routePaths.add(routePathD)
            }
        }

        val routePathE = RoutePath()
        routePathE.type = 2
        routePathE.tel = data.end_tel
        routePathE.adcode = data.end_city_id
        routePathE.address = data.end_address
        routePathE.contacter = data.end_contacter
        routePathE.county_id = data.end_county_id
        routePathE.latitude = data.end_latitude
        routePathE.longitude = data.end_longitude
        routePathE.navigation_address = data.end_navigation_address
        routePaths.add(routePathE)

        prepareOrderBean.routePaths = routePaths

        prepareOrderBean.vehicle_model_id = data.vehicle_model_id
        // All activities are finished before MainActivity is opened with the prepared order under
        // "data".
        ActivityManager.getInstance().finishAllActivity()

        backHelper.builder().setCls(MainActivity::class.java)
                .addParams("data", prepareOrderBean)
                .build()
                .forward()
    }

    override fun getWyjPayInfo(pay_type: Int, data: PayInfo) {
        // A pay_type of 1 goes to WeChat; any other value goes to Alipay.
        if (pay_type == 1) {//微信
            val wechatBean = data.wechat
            wechatPay(wechatBean)
        } else {//支付宝
            val alipay = data.alipay
            aliPay(alipay)
        }
    }

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Only what == 1, the value aliPay posts, is handled.
            if (msg.what != 1) {
                return
            }
            val result = msg.obj as String
            val payResult = PayResult(result)
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            val resultStatus = payResult.resultStatus
            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
            if (TextUtils.equals(resultStatus, "9000")) {
                showMessage("支付成功")
                reLoading()
            } else if (TextUtils.equals(resultStatus, "6001")) {
                Toast.makeText(activity, "支付已取消，请重新支付", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 支付宝支付
     *
     * @param ali_param
     */
    fun aliPay(ali_param: String) {
        // PayTask.pay blocks until the user finishes, so it runs on a new thread and posts its
        // result string to mHandler as a what == 1 message.
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.pay(ali_param, false)
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * 微信支付
     */
    fun wechatPay(wechatBean: PayInfo.WechatBean) {
        // The WeChat result does not come back to this method; onResume reads it from the
        // "we_pay_result" flag.
        val iwxapi = WXAPIFactory.createWXAPI(activity, wechatBean.appid)//第一个参数是activity,第二个是自己申请微信appid
        try {
            val request = PayReq()
            request.appId = wechatBean.appid
            request.partnerId = wechatBean.partnerid
            request.prepayId = wechatBean.prepayid
            request.packageValue = "Sign=WXPay"
            request.nonceStr = wechatBean.noncestr
            // The timestamp is converted to a String for PayReq.
            request.timeStamp = wechatBean.timestamp.toString()
            request.sign = wechatBean.paysign
            iwxapi.sendReq(request)
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        // The flag is reset to false after it is read, so one success is reported and reloaded
        // only once.
        if (SharedPreferencesUtils.getParam("we_pay_result", false) as Boolean) {
            if (SharedPreferencesUtils.getParam("we_pay_result", false) as Boolean) {
                showMessage("支付成功")
                reLoading()
            }
            SharedPreferencesUtils.setParam("we_pay_result", false)
        }
        super.onResume()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads for any request code as long as the returning screen set RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            reLoading()
        }
    }

    /**
     * Lets the host receive the UserInfoBean count data each time reLoading asks the presenter for
     * counts.
     */
    interface MyCount {
        fun setCount(count: UserInfoBean)
    }

    fun setCount(myCount: MyCount) {
        this.myCount = myCount
    }
}
