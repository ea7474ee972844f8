/*
 * Supplies the car marker's info window. The popup is inflated once and cached on the activity
 * together with its distance, time and info views, which DistanceCallback fills in later. The info
 * view also gets a GoClickListener. Each call to getInfoWindow starts a new driving-distance
 * search from the callback's lat and lng to the order's start point.
 */
package com.mideren.lahuom.client.ui.mine

import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DistanceSearch
import com.mideren.lahuom.client.R

class InfoWindowAdapterImpl(val callback: DriveRouteCallback) : AMap.InfoWindowAdapter {
    override fun getInfoContents(p0: Marker?): View {
        // oderInfoView is assigned inside getInfoWindow's first-call branch.
        return callback .pop.aty.oderInfoView
    }

    override fun getInfoWindow(p0: Marker?): View {
        // The null check means inflation and view lookups run once per activity, and later calls
        // reuse the same view.
        if (callback.pop.aty.goPopView == null) {
            callback.pop.aty.goPopView =
                callback.pop.aty.layoutInflater.inflate(R.layout.pop_driver_go_start, null)
            callback.pop.aty.distanceView = callback.pop.aty.goPopView!!.findViewById(R.id.tv_distance)
            callback.pop.aty.timeView = callback.pop.aty.goPopView!!.findViewById(R.id.tv_time)
            callback.pop.aty.oderInfoView = callback.pop.aty.goPopView!!.findViewById<View>(R.id.tv_info)
            callback.pop.aty.oderInfoView.setOnClickListener(GoClickListener(this))
        }
        //获取距离
        val distance = DistanceSearch(callback.pop.aty.activity)
        distance.setDistanceSearchListener(DistanceCallback(this))
        val dQuery = DistanceSearch.DistanceQuery()
        val list: MutableList<LatLonPoint> =
            ArrayList()
        list.add(LatLonPoint(callback.lat, callback.lng))
        dQuery.origins = list

        dQuery.setDestination(
            LatLonPoint(
                callback.pop.data.start_latitude.toDouble(),
                callback.pop.data.start_longitude.toDouble()
            )
        )
        dQuery.type = DistanceSearch.TYPE_DRIVING_DISTANCE
        // The result comes back later in DistanceCallback, so the view is returned first with its
        // old text and filled in afterwards.
        distance.calculateRouteDistanceAsyn(dQuery)
        return callback.pop.aty.goPopView!!
    }
}
