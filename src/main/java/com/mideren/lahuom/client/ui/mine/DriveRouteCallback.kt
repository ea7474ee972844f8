/*
 * Handles the driving-route result by joining every path's step points into one list and drawing
 * them as a single green polyline. That polyline replaces any earlier one stored on the activity.
 * The car marker is also replaced: it goes on the route's first point when there is more than one
 * point, otherwise at the lat and lng given to showPop. Then it installs InfoWindowAdapterImpl on
 * the map and opens the marker's info window, which starts the distance lookup. The bus, ride and
 * walk callbacks are left empty.
 */
package com.mideren.lahuom.client.ui.mine

import android.graphics.BitmapFactory
import android.graphics.Color
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.mideren.lahuom.client.R

class DriveRouteCallback(val pop: DetailShippingPop, val lat: Double, val lng: Double) :
    RouteSearch.OnRouteSearchListener {
    override fun onBusRouteSearched(p0: BusRouteResult?, p1: Int) {

    }

    /**
     * Points from every step of every path go into one list, so several paths are drawn as a
     * single joined line. A failed search (no result) leaves the line and car marker as they were.
     */
    override fun onDriveRouteSearched(result: DriveRouteResult?, rCode: Int) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS) return
        var path = result!!.paths
        val options = MarkerOptions()
        val mPolylines: MutableList<LatLng> = ArrayList()
        for (p in path) {
            p.steps.forEach {
                it.polyline.forEach {
                    mPolylines.add(LatLng(it.latitude, it.longitude))
                }
            }
        }
        // Removing the stored line before adding the new one keeps just one route line on the map
        // across repeated searches.
        if (pop.aty.polyline != null) {
            pop.aty.polyline!!.remove()
        }
        pop.aty.polyline = pop.aty.map.addPolyline(
            PolylineOptions()
                .addAll(mPolylines)
                .width(20f)
                .setUseTexture(true)
                .geodesic(false)
                .color(Color.argb(255, 16, 201, 101))
        )
        //添加Marker显示定位位置
        options.icon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(
                    pop.aty.resources,
                    R.mipmap.ic_cur_car
                )
            )
        )
        // With, say, 120 route points the car is drawn at point 0; with one point or none it falls
        // back to showPop's lat and lng.
        pop.aty.carPoint = if (mPolylines.size > 1) {
            options.position(
                LatLng(
                    mPolylines[0].latitude,
                    mPolylines[0].longitude
                )
            )
            // The old car marker is removed before the new one is added, so only one car marker
            // stays on the map.
            if (pop.aty.carPoint != null)
                pop.aty.carPoint!!.remove()

            pop.aty.map.addMarker(options)
        } else {
            options.position(LatLng(lat, lng))
            if (pop.aty.carPoint != null) {
                pop.aty.carPoint!!.remove()
            }
            pop.aty.map.addMarker(options)
        }
        //设置infoWindow
        pop.aty.map.setInfoWindowAdapter(InfoWindowAdapterImpl(this))
        // Showing the info window makes the map call the adapter's getInfoWindow, which builds the
        // popup and starts the distance search.
        pop.aty.carPoint!!.showInfoWindow()
    }

    override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {

    }

    override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) {

    }
}
