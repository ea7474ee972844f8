/*
 * Shows one order's details from the presenter and lets the user save the route or start a new
 * order on the same route. initData reads the order id and creates both adapters. initView
 * attaches the adapters to their lists and calls reLoading, which asks the presenter for the
 * detail. The presenter replies through getDetail, which stores the bean in data and fills the
 * views. The "again" click handler and collect both read that stored bean, so they rely on
 * getDetail having run first.
 */
package com.mideren.lahuom.client.ui.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.OrderDetailBean
import com.mideren.lahuom.client.bean.PrepareOrderBean
import com.mideren.lahuom.client.bean.RoutePath
import com.mideren.lahuom.client.presenter.OrderCollection
import com.mideren.lahuom.client.ui.adapter.OrderLogAdapter
import com.mideren.lahuom.client.ui.adapter.OrderRouteAdapter
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.mideren.lahuom.client.ui.main.view.MainActivity
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.utils.ActivityManager
import com.loper7.base.utils.DisplayUtil
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.img.ImageLoad
import com.loper7.base.widget.StarBar

import java.util.ArrayList

class OrderInfoAty : CommonMvpActivity<OrderCollection.OrderInfoView, OrderCollection.OrderInfoPresenter>(), OrderCollection.OrderInfoView {
    /**
     * Order id taken from the launching intent, used both to load the detail and to save the
     * route.
     */
    var id = ""
    lateinit var adapter: OrderLogAdapter
    /**
     * Assigned only in getDetail, so reading it before the first reply arrives throws.
     */
    lateinit var data: OrderDetailBean
    lateinit var routeAdapter: OrderRouteAdapter

    /**
     * Requests the detail for the current id. The result comes back asynchronously through
     * getDetail.
     */
    override fun reLoading() {
        presenter.getDetail(id)
    }

    override fun initData() {
        // The activity must be started with a string extra "id". If the extra is missing, the cast
        // to String throws.
        id = intent.getStringExtra("id") as String
        adapter = OrderLogAdapter(activity)
        routeAdapter = OrderRouteAdapter(activity)

    }

    override fun initListener() {
        // The presenter's answer comes back through collect(), which flips the local flag instead
        // of reloading the order.
        findViewById<LinearLayout>(R.id.ll_collect).setOnClickListener { presenter.collectLine(id) }
        // Rebuilds this order's route as a new PrepareOrderBean. The start stop has type 1, each
        // intermediate point has type 0 and the end stop has type 2. With two points the list is
        // types [1, 0, 0, 2].
        findViewById<LinearLayout>(R.id.ll_again).setOnClickListener {
            val prepareOrderBean = PrepareOrderBean()
            val routePaths = ArrayList<RoutePath>()
            val path = RoutePath()
            path.type = 1
            path.tel = data.start_tel
            path.adcode = data.start_city_id
            path.address = data.start_address
            path.contacter = data.start_contacter
            path.county_id = data.start_county_id
            path.latitude = data.start_latitude
            path.longitude = data.start_longitude
            path.navigation_address = data.start_navigation_address
            routePaths.add(path)

            // With null or empty points the route holds only the start and the end.
            if (data.points != null && data.points.isNotEmpty()) {
                for (point in data.points) {
                    val routePath = RoutePath()
                    routePath.type = 0
                    routePath.tel = point.tel
                    routePath.adcode = point.city_id
                    routePath.county_id = point.county_id
                    routePath.address = point.address
                    routePath.contacter = point.contacter
                    routePath.latitude = point.latitude
                    routePath.longitude = point.longitude
                    // Unlike the start and end stops, an intermediate stop reuses point.address as
                    // its navigation address.
                    routePath.navigation_address = point.address
                    routePaths.add(routePath)
                }
            }

            val end = RoutePath()
            end.type = 2
            end.tel = data.end_tel
            end.adcode = data.end_city_id
            end.address = data.end_address
            end.contacter = data.end_contacter
            end.county_id = data.end_county_id
            end.latitude = data.end_latitude
            end.longitude = data.end_longitude
            end.navigation_address = data.end_navigation_address
            routePaths.add(end)

            prepareOrderBean.routePaths = routePaths
            prepareOrderBean.vehicle_model_id = data.vehicle_model_id

            // Every activity on the stack is closed first, so MainActivity opens with the "data"
            // extra and back navigation cannot return to this screen.
            ActivityManager.getInstance().finishAllActivity()
            backHelper.builder().setCls(MainActivity::class.java).addParams("data", prepareOrderBean).build().forward()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<RecyclerView>(R.id.recyclerViewRout).layoutManager = LinearLayoutManager(activity)
        // Draws a 0.5dp border-coloured line between route items, inset 100dp from the left and
        // 0dp from the right.
        findViewById<RecyclerView>(R.id.recyclerViewRout).addItemDecoration(
            DividerDecoration(
                context.resources.getColor(R.color.colorBorder),
                DisplayUtil.dip2px(context, 0.5f),
                DisplayUtil.dip2px(context, 100f),
                DisplayUtil.dip2px(context, 0f)
            )
        )
        findViewById<RecyclerView>(R.id.recyclerViewRout).adapter = routeAdapter

        // Loading starts last, so both adapters are already attached when the reply fills them.
        reLoading()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_order_info
    }

    override fun loadingTarget(): Any? {
        return this
    }

    override fun initPresenter(): OrderCollection.OrderInfoPresenter {
        return OrderCollection.OrderInfoPresenter()
    }

    /**
     * A null bean throws at the non-null assertion. The bean is kept in data for the click
     * handlers and collect.
     */
    override fun getDetail(data: OrderDetailBean?) {
        this.data = data!!
        findViewById<TextView>(R.id.tv_model).text = data.vehicle_model
        findViewById<TextView>(R.id.tv_time).text = data.show_time
        // Each service phrase is added with a trailing comma, and the last comma is cut off. With
        // both flags at 1 the text reads "A,B". With only the second flag it reads "B". With
        // neither flag the text stays empty.
        var sb = ""
        if (data.need_take_back_amount == 1) {
            sb += "需要带回款,回款金额:${data.take_back_amount}元,"
        }
        if (data.need_take_electronic_back == 1) {
            sb += "需要带回单,"
        }
        // The check for a comma keeps substring from running on an empty string.
        if (sb.contains(","))
            sb = sb.substring(0, sb.length - 1)

        findViewById<TextView>(R.id.tv_service).text = sb

        findViewById<TextView>(R.id.tv_remark).text = data.goods_remarks

        findViewById<TextView>(R.id.tv_start).text = data.start_address
        findViewById<TextView>(R.id.tv_start_address).text = data.start_navigation_address
        // Shows the contact and phone separated by two spaces, or the phone alone when the contact
        // is empty.
        if (!TextUtils.isEmpty(data.start_contacter))
            findViewById<TextView>(R.id.tv_start_people).text = data.start_contacter + "  " + data.start_tel
        else
            findViewById<TextView>(R.id.tv_start_people).text = data.start_tel

        findViewById<TextView>(R.id.tv_end).text = data.end_address
        findViewById<TextView>(R.id.tv_end_address).text = data.end_navigation_address
        if (!TextUtils.isEmpty(data.end_contacter))
            findViewById<TextView>(R.id.tv_end_people).text = data.end_contacter + "  " + data.end_tel
        else
            findViewById<TextView>(R.id.tv_end_people).text = data.end_tel

        if (data.route_is_collect) {
            findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_star_fill)
        } else {
            findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_star_empty)
        }

        // The reorder button is visible only for status 1, 8, 9, 10 or 11 and hidden for every
        // other status.
        if (data.status == 1 || data.status == 10 || data.status == 11 || data.status == 8 || data.status == 9) {
            findViewById<LinearLayout>(R.id.ll_again).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_again).visibility = View.GONE
        }

        // The driver panel appears only when vehicle_owner exists and has a non-empty code.
        // Otherwise the whole block is hidden.
        if (data.vehicle_owner != null && !TextUtils.isEmpty(data.vehicle_owner.code)){
            findViewById<LinearLayout>(R.id.ll_driver).visibility = View.VISIBLE
            ImageLoad.loadCircle(activity, findViewById<ImageView>(R.id.img_head), data.vehicle_owner.portrait)
            findViewById<TextView>(R.id.tv_car_code).text = data.vehicle_owner.name
            // The StarBar only displays the score, so the user cannot change it.
            findViewById<StarBar>(R.id.starBar).setCanChange(false)
            findViewById<StarBar>(R.id.starBar).setStarMark(data.vehicle_owner.score.toDouble())
            findViewById<TextView>(R.id.tv_order_count).text = "${data.vehicle_owner.volume}单"
            findViewById<TextView>(R.id.tv_car_desc).text = data.vehicle_owner.code + "  |  " + data.vehicle_owner.model
            // The listener reads the stored bean when tapped. It shows a message instead of
            // dialing when the mobile number is empty.
            findViewById<ImageView>(R.id.img_call).setOnClickListener {
                if (TextUtils.isEmpty(data.vehicle_owner.mobile))
                    showMessage("司机电话为空")
                else
                    HUtil.call(activity, data.vehicle_owner.mobile)
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_driver).visibility = View.GONE
        }

        // Logs are cleared and then refilled, so a reload replaces the old entries instead of
        // adding to them. The log section is hidden when there are no entries.
        if (data.logs != null && data.logs.size > 0) {
            adapter.clear()
            adapter.addAll(data.logs)
            findViewById<LinearLayout>(R.id.ll_log).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_log).visibility = View.GONE
        }

        //添加卸货点
        routeAdapter.addAll(data.points)

    }

    /**
     * Flips route_is_collect locally and updates the star icon and message to match. This keeps
     * the next toggle consistent without fetching the detail again.
     */
    override fun collect() {
        data.route_is_collect = !data.route_is_collect
        if (data.route_is_collect) {
            showMessage("收藏路线成功")
            findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_star_fill)
        } else {
            showMessage("取消收藏成功")
            findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_star_empty)
        }
    }
}
