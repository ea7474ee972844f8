package com.mideren.lahuom.client.ui.mine

import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.mideren.lahuom.client.R
import java.util.Timer

/**
 * The "driver at the pickup" window on the car marker: the free loading time left (or exceeded)
 * and the fee beyond it, counted each second by OverTimeTask.
 */
class OverTimeShowPop(val owner: MarkerShippingPop) : AMap.InfoWindowAdapter {
    override fun getInfoWindow(marker: Marker?): View {
        val aty = owner.aty
        val view = aty.waitPop()
        // The window is built again on every redraw; the countdown starts once, at the first.
        if (!aty.upLoad) {
            aty.upLoad = true
            aty.timer.cancel()
            aty.timer = Timer()
            aty.overTime = System.currentTimeMillis() / 1000 + owner.data.paid_time.toInt()
            aty.timer.schedule(OverTimeTask(this), 1000, 1000)
        }
        return view
    }

    override fun getInfoContents(marker: Marker?): View = owner.aty.oderInfoView
}
