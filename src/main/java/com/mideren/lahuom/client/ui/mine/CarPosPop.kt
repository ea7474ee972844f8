/*
 * Draws the driver's car position on the order detail map and replaces any earlier car marker. For
 * status 5 it also attaches an info window that counts down a free loading period. The marker,
 * timer, deadline and downLoad flag are stored on OrderDetailAty, so repeated showPop calls from
 * CarPositionListener replace or reuse them instead of piling them up.
 */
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

/**
 * 显示司机地图位置
 */
class CarPosPop(private val aty: OrderDetailAty, private val data: OrderDetailBean) :
    OrderDetailAty.ShippingPop {
    override fun showPop(lat: Double, lng: Double, speed: Double) {
        val carMarker = MarkerOptions()
        carMarker.position(LatLng(lat, lng))
        carMarker.icon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(
                    aty.resources,
                    R.mipmap.ic_cur_car
                )
            )
        )
        // Removing the previous marker first keeps only one car marker on the map before carPoint
        // is reassigned.
        if (aty.carPoint != null) {
            aty.carPoint!!.remove()
        }
        aty.carPoint = aty.map.addMarker(carMarker)
        when (data.status) {
            5 -> {
                aty.map.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
                    override fun getInfoContents(marker: Marker?): View = aty.oderInfoView
                    // The map can call getInfoWindow again each time the window is shown, and the
                    // downLoad flag lets only the first call start the countdown.
                    override fun getInfoWindow(marker: Marker?): View {
                        val view = aty.waitPop()
                        if (!aty.downLoad) {
                            aty.downLoad = true
                            if (aty.timer != null) {
                                aty.timer!!.cancel()
                            }
                            aty.timer = Timer()
                            // overTime is an absolute deadline in epoch seconds; for example, now
                            // = 1000 and paid_time = 300 give overTime = 1300.
                            aty.overTime = System.currentTimeMillis() / 1000 + data.paid_time.toInt()
                            val task: TimerTask = object : TimerTask() {
                                override fun run() {
                                    // TimerTask runs on a background thread, so the view updates
                                    // are posted to the UI thread.
                                    aty.runOnUiThread(Runnable {
                                        var now: Long = System.currentTimeMillis()
                                        now /= 1000
                                        var waitNow: Long = aty.overTime - now
                                        if (waitNow < 0) {
                                            aty.tv_hint!!.text = "已超出"
                                            aty.tv_over!!.visibility = View.VISIBLE
                                        } else {
                                            aty.tv_over!!.visibility = View.VISIBLE
                                            aty.tv_hint!!.text = "免费装卸货时长还剩"
                                        }
                                        // The sign only chooses the label before the absolute
                                        // value is formatted: 45 shows as 45秒, and -125 shows as
                                        // 2分5秒.
                                        waitNow = Math.abs(waitNow)
                                        var waitTime = ""
                                        if (waitNow < 60) {
                                            waitTime = "${waitNow}秒"
                                        } else {
                                            waitTime = "${waitNow / 60}分${waitNow % 60}秒"
                                        }
                                        aty.tv_free_time!!.text = waitTime
                                        aty.tv_over!!.text = "超出后每${data.go_beyond_free_wait_time}分钟将收费${data.go_beyond_free_wait_time_price}元"
                                    })
                                }
                            }
                            // The first tick comes one second after scheduling, and later ticks
                            // follow every second until the timer is cancelled.
                            aty.timer!!.schedule(task, 1000, 1000)
                        }
                        return view
                    }
                })
                aty.carPoint!!.showInfoWindow()
            }
        }
    }
}
