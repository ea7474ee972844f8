/*
 * Plans a driving route from the given position to the order's start coordinates and hands the
 * result to a DriveRouteCallback, which draws the route and car marker on the activity's map.
 */
package com.mideren.lahuom.client.ui.mine

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RouteSearch
import com.mideren.lahuom.client.bean.OrderDetailBean

class DetailShippingPop(val aty: OrderDetailAty, val data: OrderDetailBean) :
    OrderDetailAty.ShippingPop {
    override fun showPop(lat: Double, lng: Double, speed: Double) {
        val routeSearch = RouteSearch(aty.activity)
        // The callback keeps lat and lng so it can place the car marker there when the route has
        // too few points.
        routeSearch.setRouteSearchListener(DriveRouteCallback(this, lat, lng))
        var start = LatLonPoint(lat, lng)
        var end = LatLonPoint(data.start_latitude.toDouble(), data.start_longitude.toDouble())
        var fromAndTo = RouteSearch.FromAndTo(start, end)
        val query = RouteSearch.DriveRouteQuery(fromAndTo, aty.driveMode, null, null, "")
        // The search is asynchronous; the result arrives later in
        // DriveRouteCallback.onDriveRouteSearched.
        routeSearch.calculateDriveRouteAsyn(query)
    }



}
