/*
 * Shows an order confirmation screen: it takes an estimated price and a prepared order from the
 * intent, draws the route on an AMap view, and collects goods attributes (from GoodsPropertyAty)
 * and service options (from ServiceSureDialog) into fields. On commit, those fields are copied
 * into orderBean and passed to presenter.creatOrder. The presenter reports success through
 * sureOrder, which closes this screen and opens the order detail. initView reads amountBean and
 * orderBean set in initData, and both the marker drawing and the location listener use map, which
 * initMapConfig assigns.
 */
package com.mideren.lahuom.client.ui.main.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.EstimatedPriceBean
import com.mideren.lahuom.client.bean.GoodsConfig
import com.mideren.lahuom.client.bean.PrepareOrderBean
import com.mideren.lahuom.client.presenter.DealCollection.UseCarPresneter
import com.mideren.lahuom.client.presenter.DealCollection.UseCarView
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.mideren.lahuom.client.ui.dialog.ServiceSureDialog
import com.mideren.lahuom.client.ui.mine.DriverCollectAty
import com.mideren.lahuom.client.ui.mine.OrderDetailAty
import com.loper7.base.utils.StringUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupCallback

/**
 *  用车页面
 */
class UseCarAty : CommonMvpActivity<UseCarView, UseCarPresneter>(), UseCarView {


    /**
     * Prepared order from the "bean" extra; commit writes every user choice into it before handing
     * it to the presenter.
     */
    lateinit var orderBean: PrepareOrderBean
    /**
     * Goods remark returned by the goods property screen; it is sent back there as the current
     * value when that screen reopens.
     */
    var remark = ""
    /**
     * backBill, backAmount and collection_driver_first are flags where 1 means selected; only the
     * service dialog's onSure sets them.
     */
    var backBill = 0
    lateinit var amountBean: EstimatedPriceBean
    var backAmount = 0
    /**
     * Starts as "0" and is only overwritten when the back-amount option is selected in the dialog.
     */
    var amount = "0"
    var collection_driver_first = 0
    /**
     * These four beans start empty in initData and are replaced by the goods screen's result;
     * commit sends only their ids.
     */
    lateinit var goods: GoodsConfig.GoodsBean
    lateinit var length: GoodsConfig.GoodsBean
    lateinit var height: GoodsConfig.GoodsBean
    lateinit var other: GoodsConfig.GoodsBean
    /**
     * Built once in initView and reused by each tap on the service row.
     */
    lateinit var serviceDialog: ServiceSureDialog
    lateinit var map: AMap


    override fun initPresenter(): UseCarPresneter {
        return UseCarPresneter()
    }

    /**
     * Called by the presenter after the order is created; RESULT_OK tells the caller to refresh,
     * then this screen closes and the detail screen opens with the new order id.
     */
    override fun sureOrder(id: String) {
        showMessage("下单成功")
        setResult(Activity.RESULT_OK)
        backHelper.backward()
        backHelper.builder().setCls(OrderDetailAty::class.java).addParams("id", id)
            .build().forward()
    }

    override fun initData() {
        // Both extras must be present with these types, because a cast to a non-null type fails
        // otherwise.
        amountBean = intent.getSerializableExtra("data") as EstimatedPriceBean
        orderBean = intent.getSerializableExtra("bean") as PrepareOrderBean
        if (orderBean == null) {
            showMessage("获取信息失败")
            backHelper.backward()
        }
        // Empty beans let commit and the goods screen read ids and names before the user picks
        // anything.
        goods = GoodsConfig.GoodsBean()
        length = GoodsConfig.GoodsBean()
        height = GoodsConfig.GoodsBean()
        other = GoodsConfig.GoodsBean()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The MapView needs onCreate with the saved state before its map is used; the lifecycle
        // overrides at the end forward the remaining callbacks.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        initMapConfig()
        findViewById<TextView>(R.id.tv_amount).text = amountBean.amount
        // For type "2", expire_time is parsed with the pattern yyyy年MM月dd日HH时mm分 and shown again
        // as month, day, weekday and time, replacing the raw text set just above.
        if ("2".equals(orderBean.type)) {
            findViewById<LinearLayout>(R.id.ll_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_time).text = orderBean.expire_time
            val date = StringUtils.toDate(orderBean.expire_time, "yyyy年MM月dd日HH时mm分")
            val time = StringUtils.conversionTime(date.time, "MM月dd日 EEEE HH时mm分")
            findViewById<TextView>(R.id.tv_time).text = time
        } else {
            findViewById<LinearLayout>(R.id.ll_time).visibility = View.GONE
        }
        val listOfRouter = orderBean.routePaths
        for ((index, item) in listOfRouter.withIndex()) {
            val usedCarMark = MarkerOptions()
            usedCarMark.position(LatLng(item.latitude.toDouble(), item.longitude.toDouble()))
            usedCarMark.icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        if (index == 0) R.mipmap.ic_order_detail_start else if (index == listOfRouter.size - 1) R.mipmap.ic_order_detail_end else R.mipmap.ic_order_detail_jing
                    )
                )
            )
            map.addMarker(usedCarMark)
        }

        // onSure stores the flags and builds a summary. Example: backBill 1, backAmount 1 with
        // amount "50", and collection 0 give "需带回单,需带回款50元," before the trailing comma is cut.
        // With nothing selected, the summary is empty and the label is cleared.
        serviceDialog =
            ServiceSureDialog(activity, object : ServiceSureDialog.MyClick {
                override fun onSure(
                    backBill: Int,
                    backAmount: Int,
                    collection_driver_first: Int,
                    amount: String,
                ) {
                    this@UseCarAty.backBill = backBill
                    this@UseCarAty.backAmount = backAmount
                    this@UseCarAty.collection_driver_first = collection_driver_first
                    var content = ""
                    if (this@UseCarAty.backBill == 1) {
                        content += "需带回单,"
                    }
                    if (this@UseCarAty.backAmount == 1) {
                        this@UseCarAty.amount = amount
                        content += "需带回款" + this@UseCarAty.amount + "元,"
                    }
                    if (this@UseCarAty.collection_driver_first == 1) {
                        content += "收藏司机优先,"
                    }
                    if (content.contains(",")) {
                        content = content.substring(0, content.length - 1)
                    }
                    findViewById<TextView>(R.id.tv_service).text = content
                }

                // Opens the collected-drivers list from inside the dialog.
                override fun onCollect() {
                    backHelper.forward(DriverCollectAty::class.java)
                }
            })

    }

    override fun initListener() {
        // Resize mode keeps the bottom panel visible above the soft keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The empty listener consumes taps on the panel so they do not reach views behind it.
        findViewById<LinearLayout>(R.id.ll_bottom).setOnClickListener {
            // swallow clicks on the bottom panel
        }
        // Copies all current selections into orderBean at submit time, so the latest dialog and
        // goods choices win.
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            orderBean.goods_id = goods.id
            orderBean.goods_length_id = length.id
            orderBean.goods_height_id = height.id
            orderBean.goods_other_id = other.id
            orderBean.goods_remarks = remark
            orderBean.need_take_electronic_back = backBill
            orderBean.need_take_back_amount = backAmount
            orderBean.take_back_amount = amount
            orderBean.collection_driver_first = collection_driver_first
            presenter.creatOrder(orderBean)
        }
        // Passes the current selection so the goods screen can preselect it; the chosen values
        // come back through onActivityResult.
        findViewById<TextView>(R.id.tv_goods).setOnClickListener {
            backHelper.builder().setCls(GoodsPropertyAty::class.java)
                .addParams("goods", goods)
                .addParams("length", length)
                .addParams("height", height)
                .addParams("other", other)
                .addParams("remark", remark)
                .build().forward(1)
        }

        // Commit is disabled while the service popup is shown and re-enabled on dismiss, so an
        // order cannot be submitted with the popup open.
        findViewById<TextView>(R.id.tv_service).setOnClickListener {
            XPopup.Builder(activity)
                .setPopupCallback(object : XPopupCallback {
                    override fun onCreated() {

                    }

                    override fun beforeShow() {

                    }

                    override fun onShow() {
                        findViewById<TextView>(R.id.tv_commit).isEnabled = false
                    }

                    override fun onDismiss() {
                        findViewById<TextView>(R.id.tv_commit).isEnabled = true
                    }

                    override fun onBackPressed(): Boolean {
                        return false
                    }

                })
                .asCustom(
                    serviceDialog
                ).show()
        }

        // Opens the price breakdown screen for the same estimate shown in tv_amount.
        findViewById<LinearLayout>(R.id.ll_amount).setOnClickListener {
            backHelper.builder().setCls(PriceAty::class.java).addParams("data", amountBean).build()
                .forward()
        }

        //定位
        map.setOnMyLocationChangeListener { location ->
            locationNumber++
            val latLng = LatLng(location.latitude, location.longitude)
            // locationNumber is never reset, so only the first location fix moves the camera and
            // later fixes leave the user's panning alone.
            if (locationNumber == 1) {
                //首次定位,移动到定位点并缩放到17级
                val cameraPosition = CameraPosition(latLng, 17f, 0f, 0f)
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
                map.animateCamera(cameraUpdate, 500, null)
            }
        }

    }

    /**
     * The rotate-no-center type updates the location dot without recentring the map. The
     * transparent fill and stroke hide the accuracy circle. The start zoom is 17, the map cannot
     * zoom out past 5, and tilt and rotate gestures are off.
     */
    private fun initMapConfig() {
        map = findViewById<MapView>(R.id.mapView).map
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
        myLocationStyle.radiusFillColor(ContextCompat.getColor(context, R.color.colorTransparent))
        myLocationStyle.strokeColor(ContextCompat.getColor(context, R.color.colorTransparent))
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_mine_location))
        map.myLocationStyle = myLocationStyle
        map.isMyLocationEnabled = true
        map.mapType = AMap.MAP_TYPE_NORMAL
        val zoomLevelLast = 17f
        map.moveCamera(CameraUpdateFactory.zoomTo(zoomLevelLast))
        map.minZoomLevel = 5f
        map.uiSettings.isTiltGesturesEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_use_car
    }

    override fun loadingTarget(): Any? {
        return null
    }

    override fun reLoading() {
    }

    /**
     * Counts location updates received by the listener set in initListener.
     */
    var locationNumber = 0

    /**
     * Any RESULT_OK is handled as a goods result, so data must carry all five extras. Non-empty
     * names are joined with "、"; for example, goods "A" and height "C" with empty length and other
     * give "A、C". With no names, the label is cleared.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            goods = data!!.getSerializableExtra("goods") as GoodsConfig.GoodsBean
            length = data.getSerializableExtra("length") as GoodsConfig.GoodsBean
            height = data.getSerializableExtra("height") as GoodsConfig.GoodsBean
            other = data.getSerializableExtra("other") as GoodsConfig.GoodsBean
            remark = data.getStringExtra("remark")!!
            var content = ""
            if (!TextUtils.isEmpty(goods.name)) {
                content += goods.name + "、"
            }
            if (!TextUtils.isEmpty(length.name)) {
                content += length.name + "、"
            }
            if (!TextUtils.isEmpty(height.name)) {
                content += height.name + "、"
            }
            if (!TextUtils.isEmpty(other.name)) {
                content += other.name + "、"
            }
            if (content.contains("、")) {
                content = content.substring(0, content.length - 1)
            }
            findViewById<TextView>(R.id.tv_goods).text =
                content
        }
    }

    /**
     * The remaining MapView lifecycle calls are forwarded here so the map pauses, resumes, saves
     * its state and releases its resources together with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
    }


    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }
}
