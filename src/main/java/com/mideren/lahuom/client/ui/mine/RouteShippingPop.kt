/*
 * Starts an asynchronous driving-route search from the given position to the order's end point,
 * and redraws the map when the result arrives. The route line and car marker are replaced, and a
 * new info window adapter is installed that shows the remaining driving distance and time. State
 * is shared through the activity: polyline, carPoint and the lazily inflated goPopView with its
 * text views, which are reused across calls. Only the driving callback does any work.
 */
package com.mideren.lahuom.client.ui.mine

import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DistanceResult
import com.amap.api.services.route.DistanceSearch
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.OrderDetailBean
import com.loper7.base.utils.StringUtils

class RouteShippingPop(private val aty: OrderDetailAty, private val data: OrderDetailBean) :
    OrderDetailAty.ShippingPop {

    override fun showPop(lat: Double, lng: Double, speed: Double) {
        val mRouteSearch = RouteSearch(aty.activity)
        mRouteSearch.setRouteSearchListener(object : RouteSearch.OnRouteSearchListener {
            // Bus, ride and walk results are ignored, since only a drive query is started below.
            override fun onBusRouteSearched(p0: BusRouteResult?, p1: Int) {

            }

            override fun onDriveRouteSearched(result: DriveRouteResult?, rCode: Int) {
                // A failed search (no result) leaves the line and car marker as they were.
                if (rCode != AMapException.CODE_AMAP_SUCCESS) return
                // Points from every step of every path are flattened in order into one list, so
                // several paths are joined end to end.
                val path = result!!.paths
                val paths = ArrayList<LatLng>()
                for (p in path) {
                    for (step in p.steps) {
                        for (latlon in step.polyline) {
                            paths.add(LatLng(latlon.latitude, latlon.longitude))
                        }
                    }
                }
                //删除离开的点和线，重绘
                aty.polyline?.remove()
                // The heading needs two points, hence the size check before logging it.
                if (paths.size > 1)
                    Log.e("ok", "dir = ${aty.getDirection(paths[0], paths[1])}")
                // Drawn as one textured green line of width 20 with straight, non-geodesic
                // segments.
                aty.polyline = aty.map.addPolyline(
                    PolylineOptions()
                        .addAll(paths)
                        .width(20f).setUseTexture(true)
                        .geodesic(false)
                        .color(Color.argb(255, 16, 201, 101))
                )
                val carPointOptions = MarkerOptions()
                carPointOptions.icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                            aty.resources,
                            R.mipmap.ic_cur_car
                        )
                    )
                )
                aty.carPoint?.remove()
                // With at least two route points, the car sits at the route start and is rotated
                // toward the second point. With zero or one point it falls back to the reported
                // lat and lng, unrotated.
                aty.carPoint = if (paths.size > 1) {
                    carPointOptions.position(LatLng(paths[0].latitude, paths[0].longitude))
                    carPointOptions.rotateAngle(aty.getDirection(paths[0], paths[1]).toFloat())
                    aty.map.addMarker(carPointOptions)
                } else {
                    carPointOptions.position(LatLng(lat, lng))
                    aty.map.addMarker(carPointOptions)
                }
                // The adapter is replaced on each route result, and its closures use this call's
                // lat and lng.
                aty.map.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
                    override fun getInfoWindow(marker: Marker?): View {
                        // The popup and its text views are inflated once and kept on the activity,
                        // so the click listener is attached only on that first inflation.
                        if (aty.goPopView == null) {
                            aty.goPopView =
                                aty.layoutInflater.inflate(R.layout.pop_driver_go_start, null)
                            aty.distanceView = aty.goPopView!!.findViewById(R.id.tv_distance)
                            aty.timeView = aty.goPopView!!.findViewById(R.id.tv_time)
                            aty.oderInfoView = aty.goPopView!!.findViewById(R.id.tv_info)
                            aty.oderInfoView.setOnClickListener {
                                // Opens the order info screen for the activity's order id.
                                aty.backHelper.builder()
                                    .setCls(OrderInfoAty::class.java)
                                    .addParams(
                                        "id",
                                        aty.id
                                    )
                                    .build()
                                    .forward()
                            }
                        }
                        //计算剩余距离
                        val distanceSearch = DistanceSearch(aty.activity)
                        // Each time the window is built, a new driving-distance query runs. The
                        // view is returned at once with its previous text and filled in when the
                        // result arrives.
                        distanceSearch.setDistanceSearchListener(object :
                            DistanceSearch.OnDistanceSearchListener {
                            override fun onDistanceSearched(result: DistanceResult, rCode: Int) {
                                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                                    if (result.distanceResults != null && result.distanceResults.size > 0) {
                                        val distanceItem = result.distanceResults[0]
                                        // Only the first result item is used. Distance is divided
                                        // by 1000, so 12500 gives 12.5. Duration is
                                        // integer-divided by 60, so 125 shows 2.
                                        val km = distanceItem.distance / 1000
                                        aty.distanceView.text =
                                            "距离目的地还有${StringUtils.double2String(km)}公里"
                                        aty.timeView.text = (distanceItem.duration.toInt() / 60).toString()
                                        return
                                    }
                                }
                                // Reached on a failed code or on a null or empty result list.
                                aty.distanceView.text = "获取距离失败"
                                aty.timeView.text = "0"
                            }
                        })
                        val distanceQuery = DistanceSearch.DistanceQuery()
                        val fromLatLng = ArrayList<LatLonPoint>()
                        fromLatLng.add(LatLonPoint(lat, lng))
                        distanceQuery.origins = fromLatLng
                        distanceQuery.destination =
                            LatLonPoint(data.end_latitude.toDouble(), data.end_longitude.toDouble())
                        distanceQuery.type = DistanceSearch.TYPE_DRIVING_DISTANCE
                        distanceSearch.calculateRouteDistanceAsyn(distanceQuery)
                        return aty.goPopView!!
                    }

                    override fun getInfoContents(marker: Marker?): View {
                        return aty.oderInfoView
                    }
                })
                // Showing the window makes the map call getInfoWindow, which starts the distance
                // query.
                aty.carPoint!!.showInfoWindow()
            }

            override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {

            }

            override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) {

            }

        })
        // The route search runs from the reported position to the order's end point, using the
        // activity's driveMode. No waypoints, avoid areas or avoided road are passed.
        val fromAndTo = RouteSearch.FromAndTo(
            LatLonPoint(lat, lng),
            LatLonPoint(data.end_latitude.toDouble(), data.end_longitude.toDouble())
        )
        val query =
            RouteSearch.DriveRouteQuery(fromAndTo, aty.driveMode, null, null, "")
        mRouteSearch.calculateDriveRouteAsyn(query)
    }
}
