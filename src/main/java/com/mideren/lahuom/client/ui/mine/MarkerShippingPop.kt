/*
 * Places the car icon at the given coordinates on the activity's map and opens its info window,
 * which is built by an OverTimeShowPop adapter created from this object.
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
import kotlin.concurrent.timerTask

class MarkerShippingPop(val aty: OrderDetailAty, val data: OrderDetailBean) :
    OrderDetailAty.ShippingPop {
    override fun showPop(lat: Double, lng: Double, speed: Double) {
        val carPointOptions = MarkerOptions()
        carPointOptions.position(LatLng(lat, lng))
        carPointOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(aty.resources, R.mipmap.ic_cur_car)))
        // Removing the old marker before storing the new one keeps a single tracked car marker,
        // and the adapter is set before showInfoWindow.
        aty.carPoint?.remove()
        aty.carPoint = aty.map.addMarker(carPointOptions)
        aty.map.setInfoWindowAdapter(OverTimeShowPop(this))
        aty.carPoint!!.showInfoWindow()
    }

}
