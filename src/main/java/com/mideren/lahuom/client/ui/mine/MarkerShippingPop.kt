package com.mideren.lahuom.client.ui.mine

import android.graphics.BitmapFactory
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.OrderDetailBean
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.timerTask

/**
 * Shows the car marker and a "waiting at start" info window with a free-waiting-time countdown.
 */
class MarkerShippingPop(private val aty: OrderDetailAty, private val data: OrderDetailBean) :
    OrderDetailAty.ShippingPop {
    override fun showPop(lat: Double, lng: Double, speed: Double) {
        val carPointOptions = MarkerOptions()
        carPointOptions.position(LatLng(lat, lng))
        carPointOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(aty.resources, R.mipmap.ic_cur_car)))
        // Drops the previous car marker so the map keeps a single one.
        aty.carPoint?.remove()
        aty.carPoint = aty.map.addMarker(carPointOptions)
        aty.map.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker?): View {
                // The window view is inflated once and reused, so the views stored on aty are
                // bound only on first inflate.
                if (aty.waitPopView == null) {
                    aty.waitPopView = aty.layoutInflater.inflate(R.layout.pop_driver_at_start, null)
                    aty.tv_free_time = aty.waitPopView!!.findViewById(R.id.tv_free_time)
                    aty.tv_over = aty.waitPopView!!.findViewById(R.id.tv_over)
                    aty.tv_hint = aty.waitPopView!!.findViewById(R.id.tv_hint)
                    aty.oderInfoView = aty.waitPopView!!.findViewById(R.id.tv_info)
                    aty.oderInfoView.setOnClickListener {
                        aty.backHelper.builder().setCls(OrderInfoAty::class.java)
                            .addParams("id", aty.id)
                            .build().forward()
                    }
                }
                // getInfoWindow can run many times, but the countdown starts only once: overTime
                // is fixed at the first showing. With paid_time "300", after 120 s the label reads
                // 180 and stops at 0.
                if (!aty.upLoad) {
                    aty.upLoad = true
                    aty.timer?.cancel()
                    aty.timer = Timer()
                    aty.overTime = System.currentTimeMillis() / 1000 + data.paid_time.toInt()
                    val task: TimerTask = timerTask {
                        // 刷新剩余的免费等待时间
                        val remain = aty.overTime - System.currentTimeMillis() / 1000
                        // TimerTask runs on the timer thread, so the text is set on the UI thread.
                        aty.runOnUiThread {
                            aty.tv_free_time.text = (if (remain > 0) remain else 0).toString()
                        }
                    }
                    aty.timer!!.schedule(task, 1000, 1000) //延时1000ms后执行，1000ms执行一次
                }
                return aty.waitPopView!!
            }

            override fun getInfoContents(marker: Marker?): View {
                return aty.oderInfoView
            }
        })
        // Must follow setInfoWindowAdapter, because showing the window calls getInfoWindow.
        aty.carPoint!!.showInfoWindow()
    }

}
