/*
 * Shows one order's detail screen: a map with the route's stop markers and the driver's position,
 * and panels and bottom buttons that change with the order's status. The order id comes from the
 * launching intent. reLoading asks the presenter for that order, and getDetail, the view callback,
 * resets the panels, redraws the stops and then builds the layout for data.status. For several
 * statuses getDetail posts a delayed handler message that calls reLoading again, so the screen
 * polls every refreshSpace milliseconds until a status arrives that does not repost. A broadcast
 * carrying the same id also forces a reload, and the timer, handler, receiver and MapView are
 * released in onDestroy.
 */
package com.mideren.lahuom.client.ui.mine

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.track.AMapTrackClient
import com.amap.api.track.query.model.AddTerminalResponse
import com.amap.api.track.query.model.AddTrackResponse
import com.amap.api.track.query.model.DistanceResponse
import com.amap.api.track.query.model.HistoryTrackResponse
import com.amap.api.track.query.model.LatestPointRequest
import com.amap.api.track.query.model.LatestPointResponse
import com.amap.api.track.query.model.OnTrackListener
import com.amap.api.track.query.model.ParamErrorResponse
import com.amap.api.track.query.model.QueryTerminalResponse
import com.amap.api.track.query.model.QueryTrackResponse
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.ConfigBean
import com.mideren.lahuom.client.bean.MarkBean
import com.mideren.lahuom.client.bean.OrderButtonBean
import com.mideren.lahuom.client.bean.OrderDetailBean
import com.mideren.lahuom.client.bean.PrepareOrderBean
import com.mideren.lahuom.client.bean.RoutePath
import com.mideren.lahuom.client.bean.ShareBean
import com.mideren.lahuom.client.presenter.OrderCollection
import com.mideren.lahuom.client.ui.adapter.CommentMarkAdapter
import com.mideren.lahuom.client.ui.adapter.OrderButtonAdapter
import com.mideren.lahuom.client.ui.base.CommonMvpActivity
import com.mideren.lahuom.client.ui.dialog.ShareTypeDialog
import com.mideren.lahuom.client.ui.main.view.DriverInfoAty
import com.mideren.lahuom.client.ui.main.view.MainActivity
import com.mideren.lahuom.client.widget.DashboardView
import com.mideren.lahuom.client.widget.GridViewForScrollView
import com.loper7.base.utils.ActivityManager
import com.loper7.base.utils.HUtil
import com.loper7.base.utils.img.ImageLoad
import com.loper7.base.widget.StarBar
import com.loper7.layout.TitleBar
import com.lxj.xpopup.XPopup
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * Acts as the order-detail view for its own presenter: presenter results come back through the
 * overridden view methods (getDetail, getMarks, comment, cancel, getConfig, share, collect), and
 * each of them updates this screen's fields and widgets.
 */
class OrderDetailAty : CommonMvpActivity<OrderCollection.OrderDetailView, OrderCollection.OrderDetailPresenter>(),
    OrderCollection.OrderDetailView {

    lateinit var map: AMap
    lateinit var driverPopView: View
    lateinit var oderInfoView: View
    var goPopView: View? = null
    var waitPopView: View? = null

    /**
     * Set by every addMarker call to the newly added start marker. The status-0 branch opens its
     * info window on it.
     */
    lateinit var startPoint: Marker
    /**
     * Declared here but not assigned anywhere in this class.
     */
    var carPoint: Marker? = null
    lateinit var driverCountView: TextView
    lateinit var timeView: TextView
    lateinit var distanceView: TextView
    var polyline: Polyline? = null
    lateinit var adapter: OrderButtonAdapter
    lateinit var markAdapter: CommentMarkAdapter
    lateinit var aMapTrackClient: AMapTrackClient
    /**
     * The order id from the "id" intent extra. It is sent with every detail request, compared
     * against refresh broadcasts, and passed to the screens opened from here.
     */
    var id: String = ""
    /**
     * Starts as a placeholder with status -1 and is replaced by each getDetail result. The click
     * handlers read this field, so they always act on the latest loaded order.
     */
    lateinit var data: OrderDetailBean
    /**
     * The adapter in markAdapter holds this same list instance, so getMarks refills it in place
     * instead of replacing it.
     */
    var markList: ArrayList<MarkBean> = ArrayList()
    var cancelHint: String = "暂无司机位置信息"
    /**
     * Poll interval in milliseconds for the delayed handler message. At 3000, a waiting order is
     * fetched again about every 3 s.
     */
    var refreshSpace: Long = 3000
    var addTime: Int = 0
    /**
     * An absolute deadline in epoch seconds, recomputed from surplus_time on each status-0 load.
     */
    var overTime: Long = 0
    /**
     * One Timer shared by the whole screen. It runs the one-second countdown task and is cancelled
     * by every non-waiting branch, by cancel(), and by onDestroy.
     */
    var timer = Timer()
    lateinit var tv_hint: TextView
    lateinit var tv_over: TextView
    lateinit var tv_free_time: TextView
    /**
     * Counts location fixes so the camera is moved only on the first fix.
     */
    var locationNumber = 0
    /**
     * Becomes true once the countdown task has been scheduled, so repeated status-0 polls do not
     * schedule it again.
     */
    var wait = false
    /**
     * Lets the status-3 branch clear the map only the first time that status is seen on this
     * screen.
     */
    var firstArriveStart = true
    var driveMode: Int = 5
    var upLoad = false
    var downLoad = false
    var config: ConfigBean? = null
    /**
     * Holds the markers from the latest addMarker call, so the next call can remove exactly those
     * markers.
     */
    val stopMarkers = ArrayList<Marker>()


    /**
     * Any message reaches handleMessage and triggers a reload. getDetail posts message 0 after
     * refreshSpace ms and removes any pending one first, so at most one refresh is ever queued.
     */
    @SuppressLint("HandlerLeak")
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            reLoading()
        }

    }

    /**
     * Listens for the refresh_order broadcast registered in setReceiver. It reloads only when the
     * broadcast's "id" extra equals this screen's order id, so refreshes for other orders are
     * ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val orderId = intent.getStringExtra("id")
            if (id == orderId) {
                reLoading()
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_order_detail
    }

    override fun reLoading() {
        // Only fetches the order; every UI change happens later, when the result reaches
        // getDetail.
        presenter.getDetail(id)
    }

    override fun initPresenter(): OrderCollection.OrderDetailPresenter {
        return OrderCollection.OrderDetailPresenter()
    }

    override fun loadingTarget(): Any? {
        return null
    }

    @SuppressLint("SetTextI18n")
    override fun getDetail(data: OrderDetailBean) {
        this.data = data
        // Clearing isFirst here means showLoading shows the spinner only until the first detail
        // arrives. After that, polling reloads run without a spinner.
        isFirst = false
        findViewById<TitleBar>(R.id.titleBar).setTitleText(data.status_name)
        // Every optional section is hidden, and the menu text and pending refresh are cleared,
        // before the status branch runs. Each branch then shows only what its status needs, so
        // nothing left over from an earlier status stays on screen.
        findViewById<LinearLayout>(R.id.ll_wait).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_wait_bottom).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_cancel).visibility = View.GONE
        findViewById<ScrollView>(R.id.ll_comment).visibility = View.GONE
        findViewById<ImageView>(R.id.img_collect).visibility = View.GONE
        // Redraws the stop markers from the new data. Branches that call map.clear() remove these
        // markers again, and then call addMarker a second time.
        addMarker()
        findViewById<TitleBar>(R.id.titleBar).setMenuText("")
        // Drops a refresh still queued from an earlier poll. The branches below can then post a
        // fresh one, keeping a single polling chain.
        mHandler.removeMessages(0)
        when (data.status) {
            0 -> {
                // Waiting status: keep polling, show the waiting panels and countdown, and label
                // the start marker with the vehicle count.
                mHandler.sendEmptyMessageDelayed(0, refreshSpace)
                findViewById<LinearLayout>(R.id.ll_wait_bottom).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_wait).visibility = View.VISIBLE
                val currentTimeSeconds = System.currentTimeMillis() / 1000
                // Worked example: if the clock reads 1,000,000 s and surplus_time is 120, overTime
                // becomes 1,000,120. Every poll moves this deadline to match the server's
                // remaining time.
                overTime = currentTimeSeconds + data.surplus_time.toLong()
                if (!wait) {
                    wait = true
                    // The dashboard's maximum is fixed at 600. Its progress starts at the server's
                    // remaining seconds, for example 120 out of 600.
                    findViewById<DashboardView>(R.id.dash_view).setDashProMax(600)
                    findViewById<DashboardView>(R.id.dash_view).setDashProgress(data.surplus_time.toInt())
                    //每秒刷新剩余等待时间
                    val task = DetailTimerTask(this)
                    // The first run is 1 s after scheduling, and the task then repeats every 1 s
                    // on the timer's own thread.
                    timer.schedule(task, 1000, 1000)
                }
                // The adapter is installed again on every status-0 poll. Both callbacks hand back
                // the pre-inflated pop_driver_number views, so the start marker's info window
                // shows driverCountView's text.
                map.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
                    override fun getInfoContents(marker: Marker?): View {
                        return driverCountView
                    }

                    override fun getInfoWindow(marker: Marker?): View {
                        if (driverPopView == null) {
                            driverPopView = layoutInflater.inflate(R.layout.pop_driver_number, null)
                        }
                        if (driverCountView == null) {
                            driverCountView = driverPopView.findViewById(R.id.tv_count)
                        }
                        return driverPopView
                    }
                })
                // startPoint was just reassigned by addMarker, so the window opens on the current
                // start marker. The text set on the next line shows inside it.
                startPoint.showInfoWindow()
                driverCountView.text = data.vehicle_count
                // Only this status gives the title bar a menu. The menu listener in initListener
                // also acts only when the status is 0.
                findViewById<TitleBar>(R.id.titleBar).setMenuText("取消订单")
            }
            10, 11 -> {
                // Statuses 10 and 11 stop the countdown, wipe the map and show the cancelled-order
                // panel with time and both addresses. Status 1 below does exactly the same.
                timer?.cancel()
                map.clear()
                addMarker()
                findViewById<LinearLayout>(R.id.ll_cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_show_time).text = data.show_time
                findViewById<TextView>(R.id.tv_start_address).text = data.start_address
                findViewById<TextView>(R.id.tv_end_address).text = data.end_address
            }
            1 -> {
                timer?.cancel()
                map.clear()
                addMarker()
                findViewById<LinearLayout>(R.id.ll_cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_show_time).text = data.show_time
                findViewById<TextView>(R.id.tv_start_address).text = data.start_address
                findViewById<TextView>(R.id.tv_end_address).text = data.end_address
            }
            2 -> {
                timer?.cancel()
                // From this status onward, each bottom-button type keeps one label everywhere: 1
                // "联系客服", 2 "分享订单", 3 "取消订单", 4 "一键报警", 5 "更多操作", 6 "立即支付", 7 "订单信息", 8 "再来一单".
                // ButtonClickHandler receives these types.
                mHandler.sendEmptyMessageDelayed(0, refreshSpace)
                setCarinfo()
                // The button list is cleared before it is filled. Without this, each poll would
                // add the same three buttons again.
                adapter.clear()
                adapter.add(OrderButtonBean(1, R.mipmap.ic_order_detail_customer, "联系客服"))
                adapter.add(OrderButtonBean(2, R.mipmap.ic_order_detail_share, "分享订单"))
                adapter.add(OrderButtonBean(3, R.mipmap.ic_order_detail_close, "取消订单"))
                // Starts an asynchronous latest-point query for the driver's terminal. The
                // ShippingPop passed in is what shows the result, and each polling status passes
                // its own implementation.
                setCarPosition(data.service_id.toLong(), data.terminal_id.toLong(), DetailShippingPop(this, data))
            }
            4 -> {
            }
            41 -> {
                timer?.cancel()
                mHandler.sendEmptyMessageDelayed(0, refreshSpace)
                setCarinfo()
                adapter.clear()
                adapter.add(OrderButtonBean(4, R.mipmap.ic_order_detail_police, "一键报警"))
                adapter.add(OrderButtonBean(2, R.mipmap.ic_order_detail_share, "分享订单"))
                adapter.add(OrderButtonBean(1, R.mipmap.ic_order_detail_customer, "联系客服"))
                setCarPosition(data.service_id.toLong(), data.terminal_id.toLong(), RouteShippingPop(this, data))
            }
            3 -> {
                // The map is wiped only on the first status-3 load. Later polls keep whatever the
                // position query has drawn, instead of clearing it every 3 s.
                if (firstArriveStart) {
                    map.clear()
                    addMarker()
                    firstArriveStart = false
                }
                mHandler.sendEmptyMessageDelayed(0, refreshSpace)
                setCarinfo()
                adapter.clear()
                adapter.add(OrderButtonBean(4, R.mipmap.ic_order_detail_police, "一键报警"))
                adapter.add(OrderButtonBean(2, R.mipmap.ic_order_detail_share, "分享订单"))
                adapter.add(OrderButtonBean(5, R.mipmap.ic_order_detail_more, "更多操作"))
                setCarPosition(data.service_id.toLong(), data.terminal_id.toLong(), MarkerShippingPop(this, data))
            }
            5 -> {
                // Statuses 5 and 6 run the same steps: keep polling, redraw the stops, and show
                // the driver card with share and support buttons plus the CarPosPop position
                // display.
                mHandler.sendEmptyMessageDelayed(0, refreshSpace)
                map.clear()
                addMarker()
                setCarinfo()
                adapter.clear()
                adapter.add(OrderButtonBean(2, R.mipmap.ic_order_detail_share, "分享订单"))
                adapter.add(OrderButtonBean(1, R.mipmap.ic_order_detail_customer, "联系客服"))
                setCarPosition(data.service_id.toLong(), data.terminal_id.toLong(), CarPosPop(this, data))
            }
            6 -> {
                mHandler.sendEmptyMessageDelayed(0, refreshSpace)
                map.clear()
                addMarker()
                setCarinfo()
                adapter.clear()
                adapter.add(OrderButtonBean(2, R.mipmap.ic_order_detail_share, "分享订单"))
                adapter.add(OrderButtonBean(1, R.mipmap.ic_order_detail_customer, "联系客服"))
                setCarPosition(data.service_id.toLong(), data.terminal_id.toLong(), CarPosPop(this, data))
            }
            7 -> {
                // This status stops polling (no message is posted) and the countdown. It shows the
                // amount row, the collect icon and the car frame, and hides the call icon.
                timer?.cancel()
                map.clear()
                addMarker()
                setCarinfo()
                findViewById<ImageView>(R.id.img_collect).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_amount).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_amount).text = data.total_amount
                findViewById<ImageView>(R.id.img_call).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fl_car).visibility = View.VISIBLE
                adapter.clear()
                adapter.add(OrderButtonBean(1, R.mipmap.ic_order_detail_customer, "联系客服"))
                adapter.add(OrderButtonBean(6, R.mipmap.ic_order_detail_pay, "立即支付"))
                adapter.add(OrderButtonBean(7, R.mipmap.ic_order_detail_info, "订单信息"))
            }
            9 -> {
                // This status shows the submitted review read-only. The stars cannot change, and
                // the text stays hidden until tv_watch_detail is tapped, which swaps the link for
                // the content.
                timer?.cancel()
                map.clear()
                addMarker()
                setCarinfo()
                findViewById<LinearLayout>(R.id.ll_amount).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_call).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fl_car).visibility = View.GONE
                findViewById<TextView>(R.id.tv_amount).text = data.total_amount
                findViewById<ImageView>(R.id.img_collect).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.ll_comment).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_commit).visibility = View.GONE
                findViewById<TextView>(R.id.tv_watch_detail).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_comment_content).visibility = View.GONE
                findViewById<TextView>(R.id.tv_watch_detail).setOnClickListener {
                    findViewById<TextView>(R.id.tv_watch_detail).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_comment_content).visibility = View.VISIBLE
                }
                findViewById<StarBar>(R.id.starBarComment).setCanChange(false)
                findViewById<StarBar>(R.id.starBarComment).setStarMark(data.comment.score.toDouble())
                findViewById<TextView>(R.id.tv_comment_content).text = data.comment.content
                // Server tags are joined with a comma, and the trailing comma is dropped.
                var tags = ""
                // Worked example: tags ["a","b"] build "a,b," and then trim to "a,b". With null or
                // empty tags the string stays "" and the trim is skipped.
                if (data.comment.tags != null) {
                    for (i in 0 until data.comment.tags.size) {
                        tags += data.comment.tags[i] + ","
                    }
                }
                if (tags.contains(",")) {
                    tags = tags.substring(0, tags.length - 1)
                }
                findViewById<TextView>(R.id.tv_tags).text = tags
                adapter.clear()
                adapter.add(OrderButtonBean(1, R.mipmap.ic_order_detail_customer, "联系客服"))
                adapter.add(OrderButtonBean(8, R.mipmap.ic_order_detail_again, "再来一单"))
                adapter.add(OrderButtonBean(7, R.mipmap.ic_order_detail_info, "订单信息"))
            }
            8 -> {
                // This status shows an editable review form. The stars can be changed in whole
                // steps only, and the commit row is visible. Polling stops here too.
                timer?.cancel()
                map.clear()
                addMarker()
                setCarinfo()
                findViewById<ImageView>(R.id.img_collect).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.ll_comment).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_commit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_watch_detail).visibility = View.GONE
                findViewById<TextView>(R.id.tv_comment_content).visibility = View.GONE
                findViewById<StarBar>(R.id.starBarComment).setCanChange(true)
                findViewById<StarBar>(R.id.starBarComment).setIntegerMark(true)
                findViewById<LinearLayout>(R.id.ll_amount).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_call).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fl_car).visibility = View.GONE
                findViewById<TextView>(R.id.tv_amount).text = data.total_amount
                adapter.clear()
                adapter.add(OrderButtonBean(1, R.mipmap.ic_order_detail_customer, "联系客服"))
                adapter.add(OrderButtonBean(8, R.mipmap.ic_order_detail_again, "再来一单"))
                adapter.add(OrderButtonBean(7, R.mipmap.ic_order_detail_info, "订单信息"))
            }
        }

    }

    override fun getMarks(data: MutableList<String>?) {
        // A null list is ignored. Otherwise markList is refilled in place, and the adapter that
        // holds it is told to redraw.
        data?.let {
            markList.clear()
            for (i in data.indices) {
                markList.add(MarkBean(data[i]))
            }
            markAdapter.notifyDataSetChanged()
        }
    }

    override fun comment() {
        showMessage("评价成功")
        // Reloads so the new status and the submitted review replace the comment form.
        reLoading()
    }

    override fun cancel() {
        showMessage("取消成功")
        if (timer != null) {
            // Stops the countdown before reloading. The cancel-cause screen then opens with the
            // order id and type 1.
            timer!!.cancel()
        }
        reLoading()
        backHelper.builder()
            .setCls(CancelOrderCauseActivity::class.java)
            .addParams("orderId", id)
            .addParams("type", 1)
            .build().forward()
    }

    override fun getConfig(data: ConfigBean?) {
        // A missing config leaves config null. Call buttons check for a null config, so a config
        // that never arrives shows "获取客服信息失败" instead of crashing.
        if (data == null) return
        this.config = data
    }

    override fun share(data: ShareBean) {
        // Shows the share-type picker. The type the user picks is passed, with the server's share
        // data, to doShare.
        XPopup.Builder(activity)
            .asCustom(ShareTypeDialog(activity, object : ShareTypeDialog.MyClick {
                override fun onType(type: Int) {
                    doShare(type, data)
                }

            }))
            .show()
    }

    override fun collect() {
        // Flips the local flag and icon without reloading. setCarinfo reads the same flag on the
        // next poll, so the icon stays in step with it.
        data.is_collect = !data.is_collect
        if (data.is_collect) {
            showMessage("收藏司机成功")
            findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_detail_collect_check)
        } else {
            showMessage("取消收藏成功")
            findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_detail_collect_normal)
        }
    }

    override fun initData() {
        // Runs before the views are wired: the adapters and the track client created here are used
        // by initView and initListener.
        id = intent.getStringExtra("id")
        adapter = OrderButtonAdapter(activity)
        markAdapter = CommentMarkAdapter(markList, activity)
        aMapTrackClient = AMapTrackClient(activity)
        data = OrderDetailBean()
        // The placeholder gets status -1, which matches no branch in getDetail and fails the
        // status-0 menu check. A menu tap before the first load therefore does nothing.
        data.status = -1
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // MapView needs onCreate before its map is read. initMapConfig, on the next line, depends
        // on this order.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        initMapConfig()

        // Inflated up front because driverPopView and driverCountView are lateinit, and the
        // status-0 info window reads both.
        driverPopView = layoutInflater.inflate(R.layout.pop_driver_number, null)
        driverCountView = driverPopView.findViewById(
            R.id.tv_count
        )

        val buttonLayoutManager = LinearLayoutManager(this)
        buttonLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(buttonLayoutManager)
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        findViewById<GridViewForScrollView>(R.id.gridView).setAdapter(markAdapter)
        // Starts the detail load and the mark and config requests together. Their results arrive
        // separately, through getDetail, getMarks and getConfig.
        reLoading()
        presenter.getMark()
        presenter.getConfig()
        setReceiver()
    }

    override fun initListener() {
        map.setOnMarkerClickListener(NoopMarkerClick)
        findViewById<EditText>(R.id.edt_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Shows the current length out of 100. For example, 12 typed characters show
                // "12/100".
                findViewById<TextView>(R.id.tv_comment_count).text =
                    (HUtil.ValueOf(findViewById<EditText>(R.id.edt_content)).length.toString() + "/100")
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        // Opens the driver's profile with the vehicle_owner id of the most recently loaded order.
        findViewById<ImageView>(R.id.img_head).setOnClickListener {
            backHelper.builder()
                .setCls(DriverInfoAty::class.java)
                .addParams("id", data.vehicle_owner.id.toString())
                .build().forward()
        }
        findViewById<LinearLayout>(R.id.ll_amount).setOnClickListener {
            backHelper.builder()
                .setCls(OrderAmountAty::class.java)
                .addParams("id", id)
                .build().forward()
        }
        findViewById<ImageView>(R.id.img_collect).setOnClickListener {
            presenter.collect(data.vehicle_owner.id.toString())
        }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            val content = HUtil.ValueOf(findViewById<EditText>(R.id.edt_content))
            var tags = ""
            // Only checked marks are sent. With "x" and "z" checked, this builds "x,z," and the
            // trim below makes it "x,z". With none checked, tags stays empty.
            for (i in 0 until markList.size) {
                if (markList[i].isCheck) {
                    tags += markList[i].title
                    tags += ","
                }
            }
            if (tags.contains(",")) tags = tags.substring(0, tags.length - 1)
            // The score is read as an integer, matching the whole-step setting made in the
            // status-8 branch.
            presenter.comment(id, findViewById<StarBar>(R.id.starBarComment).getIntStarMark(), content, tags)
        }
        findViewById<TitleBar>(R.id.titleBar).setOnMenuListener {
            //等待接单时菜单为取消订单
            if (data.status == 0) {
                CancelMenuListener(this).onMenuClick()
            }
        }
        findViewById<TitleBar>(R.id.titleBar).setOnBackListener(BackClickListener(this))
        // These three buttons belong to the cancelled-order panel: call support using the config
        // phone number, reorder the same route, or open the order info.
        findViewById<LinearLayout>(R.id.tv_cancel_customer).setOnClickListener {
            if (config != null && !TextUtils.isEmpty(config!!.customer_telephone)) {
                HUtil.call(activity, config!!.customer_telephone)
            } else {
                showMessage("获取客服信息失败")
            }
        }
        findViewById<LinearLayout>(R.id.tv_cancel_again).setOnClickListener {
            again()
        }
        findViewById<LinearLayout>(R.id.tv_cancel_info).setOnClickListener {
            backHelper.builder()
                .setCls(OrderInfoAty::class.java)
                .addParams("id", id)
                .build().forward()
        }
        //底部按钮按类型处理
        adapter.setClick(ButtonClickHandler(this))
        map.setOnMyLocationChangeListener {
            // Every fix increments the counter, but only the first one (locationNumber == 1)
            // animates the camera to zoom 17 over 500 ms. After that the user's panning is left
            // alone.
            locationNumber++
            val latLng = LatLng(it.latitude, it.longitude)
            if (locationNumber == 1) {
                val update: CameraUpdate =
                    CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 17f, 0f, 0f))
                map.animateCamera(update, 500, null)
            }
        }

    }

    fun again() {
        // Builds a new order draft from the loaded order's route: start as type 1, each waypoint
        // in order as type 0, end as type 2. For example, two waypoints give types [1,0,0,2].
        val data = PrepareOrderBean()
        val routePaths = arrayListOf<RoutePath>()
        routePaths.add(RoutePath().also {
            it.type = 1
            it.tel = this.data.start_tel
            it.adcode = this.data.start_city_id
            it.address = this.data.start_address
            it.contacter = this.data.start_contacter
            it.county_id = this.data.start_county_id
            it.latitude = this.data.start_latitude
            it.longitude = this.data.start_longitude
            it.navigation_address = this.data.start_navigation_address
        })
        if (this.data.points != null) {
            if (this.data.points!!.size > 0) {
                for (i in 0 until this.data.points!!.size) {
                    val point = this.data.points!![i]
                    routePaths.add(RoutePath().also {
                        it.type = 0
                        it.tel = point.tel
                        it.adcode = point.city_id
                        it.county_id = point.county_id
                        it.address = point.address
                        it.contacter = point.contacter
                        it.latitude = point.latitude
                        it.longitude = point.longitude
                        // Waypoints have no separate navigation address here, so their plain
                        // address is used for both fields.
                        it.navigation_address = point.address
                    })
                }
            }
        }
        routePaths.add(RoutePath().also {
            it.type = 2
            it.tel = this.data.end_tel
            it.adcode = this.data.end_city_id
            it.address = this.data.end_address
            it.contacter = this.data.end_contacter
            it.county_id = this.data.end_county_id
            it.latitude = this.data.end_latitude
            it.longitude = this.data.end_longitude
            it.navigation_address = this.data.end_navigation_address
        })
        data.routePaths = routePaths
        data.vehicle_model_id = this.data.vehicle_model_id
        // Every tracked activity, this one included, is finished first. MainActivity then opens
        // with the draft as its "data" extra.
        ActivityManager.getInstance().finishAllActivity()
        backHelper.builder()
            .setCls(MainActivity::class.java)
            .addParams("data", data)
            .build().forward()
    }

    /**
     * Receives the driver's latest latitude, longitude and speed. getDetail picks a different
     * implementation for each moving status.
     */
    interface ShippingPop {
        fun showPop(lat: Double, lng: Double, speed: Double)
    }

    //获取司机位置
    fun setCarPosition(serviceId: Long, terminal_id: Long, showPop: ShippingPop) {
        // The query is asynchronous, and its result goes to CarPositionListener, which holds the
        // given ShippingPop.
        aMapTrackClient.queryLatestPoint(
            LatestPointRequest(serviceId, terminal_id), CarPositionListener(showPop))
    }


    fun doShare(type: Int, data: ShareBean) {
        val platform = ShareAction(activity)
        val web = UMWeb(data.app_share_url)
        web.title = data.app_share_title
        web.setDescription(data.app_share_description)
        // Falls back to the launcher icon when the server gives no logo URL.
        web.setThumb(if (!TextUtils.isEmpty(data.app_share_logo)) UMImage(
            activity,
            data.app_share_logo
        ) else UMImage(activity, R.mipmap.ic_launcher))
        platform.withMedia(web)
        // Types 1–4 pick QQ, Qzone, WeChat or WeChat Moments. Any other type leaves the platform
        // unset before share() is called.
        when (type) {
            1 -> platform.setPlatform(SHARE_MEDIA.QQ)
            2 -> platform.setPlatform(SHARE_MEDIA.QZONE)
            3 -> platform.setPlatform(SHARE_MEDIA.WEIXIN)
            4 -> platform.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        platform.setCallback(ShareListener())
        platform.share()
    }

    @SuppressLint("MissingPermission")
    fun setCarinfo() {
        // Makes the driver card visible and fills it from vehicle_owner. Every status that has an
        // assigned driver calls this.
        findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
        ImageLoad.loadCircle(activity, findViewById<ImageView>(R.id.img_head), data.vehicle_owner.portrait)
        ImageLoad.load(activity, findViewById<ImageView>(R.id.img_car), data.vehicle_owner.model_icon)
        findViewById<TextView>(R.id.tv_car_code).text = data.vehicle_owner.code
        if (data.vehicle_owner.is_new_energy == 1) {
            findViewById<ImageView>(R.id.img_car_power_type).setImageResource(R.mipmap.ic_car_power)
        } else {
            findViewById<ImageView>(R.id.img_car_power_type).setImageResource(R.mipmap.ic_car_oil)
        }
        findViewById<StarBar>(R.id.starBar).setCanChange(false)
        findViewById<StarBar>(R.id.starBar).setStarMark(data.vehicle_owner.score.toDouble())
        findViewById<TextView>(R.id.tv_order_count).text = "${data.vehicle_owner.volume}单"
        // For example, name "X", model "Y" and sizes 4.2, 1.8 and 1.9 give "X  |  Y  |
        // 4.2m*1.8m*1.9m".
        findViewById<TextView>(R.id.tv_car_desc).text =
            "${data.vehicle_owner.name}  |  ${data.vehicle_owner.model}  |  ${data.vehicle_owner.length}m*${data.vehicle_owner.width}m*${data.vehicle_owner.height}m"
        // The listener is replaced on every call, so a tap always dials the mobile number from the
        // latest data.
        findViewById<ImageView>(R.id.img_call).setOnClickListener {
            if (TextUtils.isEmpty(data.vehicle_owner.mobile)) {
                showMessage("司机电话为空")
            } else {
                HUtil.call(activity, data.vehicle_owner.mobile)
            }
        }
        // The icon follows the server's is_collect flag on each load, which matches what collect()
        // shows locally.
        if (data.is_collect) {
            findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_detail_collect_check)
        } else {
            findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_detail_collect_normal)
        }
    }

    fun addMarker() {
        // The markers from the last call are removed first, so each load leaves one set.
        stopMarkers.forEach { it.remove() }
        stopMarkers.clear()
        val markerOption = MarkerOptions()
        markerOption.position(
            LatLng(
                data.start_latitude.toDouble(),
                data.start_longitude.toDouble()
            )
        )
        markerOption.icon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(resources, R.mipmap.ic_order_detail_start)
            )
        )
        // Kept in startPoint so the status-0 branch can open an info window on this marker.
        startPoint = map.addMarker(markerOption)
        stopMarkers.add(startPoint)
        // The same options object is reused for the end marker: its position and icon are
        // overwritten after the start marker has been added.
        markerOption.position(
            LatLng(
                data.end_latitude.toDouble(),
                data.end_longitude.toDouble()
            )
        )
        markerOption.icon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(resources, R.mipmap.ic_order_detail_end)
            )
        )
        stopMarkers.add(map.addMarker(markerOption))
        // Each waypoint gets its own options and the ic_order_detail_jing icon. With no points
        // list, only the start and end markers are drawn.
        if (data.points != null) {
            for (i in 0 until data.points.size) {
                val markerOption = MarkerOptions()
                markerOption.position(
                    LatLng(
                        data.points!![i].latitude.toDouble(),
                        data.points!![i].longitude.toDouble()
                    )
                )
                markerOption.icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(resources, R.mipmap.ic_order_detail_jing)
                    )
                )
                stopMarkers.add(map.addMarker(markerOption))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any screen that returns RESULT_OK triggers a fresh load, whatever the request code.
        if (resultCode == RESULT_OK) {
            reLoading()
        }
    }

    /**
     * Returns a heading in degrees from two points. Worked examples: equal longitudes with the
     * target north, or at the same point, give 0; with the target south, 180. From (0,0) to lat 0,
     * lng 1, the result is 270 + atan(0) = 270. From (0,0) to lat 1, lng -1, the result is 90 +
     * atan(-1) = 90 - 45 = 45.
     */
    fun getDirection(fromPoint: LatLng, toPoint: LatLng): Double {
        var direction = 0.0
        if (toPoint.longitude == fromPoint.longitude) {
            //如果from和to的经度是一样的，那么航向就只有是来自南方或者北方
            if (toPoint.latitude >= fromPoint.latitude) {
                direction = 0.0
            } else direction = 180.0
        } else {
            direction = if (toPoint.longitude < fromPoint.longitude) {
                90f + Math.toDegrees(
                    Math.atan(
                        (toPoint.latitude - fromPoint.latitude)
                                / (toPoint.longitude - fromPoint.longitude)
                    )
                )
            } else {
                270f + Math.toDegrees(
                    Math.atan(
                        (toPoint.latitude - fromPoint.latitude)
                                / (toPoint.longitude - fromPoint.longitude)
                    )
                )
            }
        }
        return direction
    }

    /**
     * The "driver at the pickup" window, inflated once. Its views are kept on this screen, and its
     * order-info link opens OrderInfoAty.
     */
    fun waitPop(): View {
        // tv_free_time, tv_over, tv_hint and oderInfoView are lateinit and assigned only here.
        // Code that reads them must call waitPop first.
        if (waitPopView == null) {
            waitPopView = layoutInflater.inflate(R.layout.pop_driver_at_start, null)
            tv_free_time = waitPopView!!.findViewById(R.id.tv_free_time)
            tv_over = waitPopView!!.findViewById(R.id.tv_over)
            tv_hint = waitPopView!!.findViewById(R.id.tv_hint)
            oderInfoView = waitPopView!!.findViewById(R.id.tv_info)
            oderInfoView.setOnClickListener {
                backHelper.builder().setCls(OrderInfoAty::class.java)
                    .addParams("id", id)
                    .build().forward()
            }
        }
        return waitPopView!!
    }

    /**
     * 初始化地图属性
     */
    private fun initMapConfig() {
        // The map object is taken from the MapView after its onCreate, and every later map call in
        // this class uses it.
        map = findViewById<MapView>(R.id.mapView).map

        val myLocationStyle: MyLocationStyle?
        myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//定位蓝点展示模式
        myLocationStyle.radiusFillColor(ContextCompat.getColor(context, R.color.colorTransparent))//设置定位蓝点精度圆形的填充色
        myLocationStyle.strokeColor(ContextCompat.getColor(context, R.color.colorTransparent));//设置定位蓝点精度圆形的边框颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_mine_location))//设置定位图标
        map.setMyLocationStyle(myLocationStyle)//设置定位蓝点的style
        map.isMyLocationEnabled = true//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        // 地图类型
        map.mapType = AMap.MAP_TYPE_NORMAL
        // 设置地图缩放级别
        map.moveCamera(CameraUpdateFactory.zoomTo(17f))
        //地图最小缩放级别
        map.minZoomLevel = 5f
        // 是否支持斜角手势
        map.uiSettings.isTiltGesturesEnabled = false
        // 是否支持旋转手势
        map.uiSettings.isRotateGesturesEnabled = false
        map.uiSettings.isZoomControlsEnabled = false
        // The logo's bottom margin is set to -50.
        map.uiSettings.logoBottomMargin = -50
    }

    override fun showLoading() {
        // After the first detail arrives, isFirst is false, so polling reloads do not flash the
        // loading view.
        if (isFirst) super.showLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown, drops any queued refresh so no reload runs after destruction,
        // destroys the MapView, and unregisters the receiver that initView registered.
        timer?.cancel()
        mHandler.removeMessages(0)
        findViewById<MapView>(R.id.mapView).onDestroy();
        unregisterReceiver(receiver)
    }


    override fun onPause() {
        super.onPause()
        // MapView has to receive the activity's pause, resume and save events. These overrides
        // forward each one.
        findViewById<MapView>(R.id.mapView).onPause();
    }


    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    fun setReceiver() {
        val intentFilter = IntentFilter()
        // Refresh broadcasts for any order use this action. The receiver itself filters them by
        // the "id" extra.
        intentFilter.addAction("com.mideren.lahuom.refresh_order")
        registerReceiver(receiver, intentFilter)
    }

}
