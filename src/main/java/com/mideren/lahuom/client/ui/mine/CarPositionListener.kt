/*
 * Receives AMap track service results and forwards only the latest-point result to a ShippingPop,
 * passing the point's latitude, longitude and speed so the car marker can be redrawn. Every other
 * track callback is an empty no-op.
 */
package com.mideren.lahuom.client.ui.mine

import android.util.Log
import com.amap.api.track.query.model.AddTerminalResponse
import com.amap.api.track.query.model.AddTrackResponse
import com.amap.api.track.query.model.DistanceResponse
import com.amap.api.track.query.model.HistoryTrackResponse
import com.amap.api.track.query.model.LatestPointResponse
import com.amap.api.track.query.model.OnTrackListener
import com.amap.api.track.query.model.ParamErrorResponse
import com.amap.api.track.query.model.QueryTerminalResponse
import com.amap.api.track.query.model.QueryTrackResponse

class CarPositionListener(private val showPop: OrderDetailAty.ShippingPop) : OnTrackListener {
    override fun onLatestPointCallback(lastPointResponse: LatestPointResponse?) {
        // A failed query, or one without a point, leaves the car marker where it was.
        if (lastPointResponse == null || !lastPointResponse.isSuccess || lastPointResponse.latestPoint == null) return
        val latestPoint = lastPointResponse.latestPoint
        val point = latestPoint.point
        // Direction is only logged, since showPop receives position and speed but no heading.
        Log.e("ok", "direction = " + point.direction)
        showPop.showPop(point.lat, point.lng, point.speed)
    }

    /**
     * These callbacks are required by OnTrackListener but ignore their responses, including
     * parameter errors, so such failures cause no visible change.
     */
    override fun onAddTrackCallback(addTrackResponse: AddTrackResponse?) {}
    override fun onCreateTerminalCallback(addTerminalResponse: AddTerminalResponse?) {}
    override fun onParamErrorCallback(paramErrorResponse: ParamErrorResponse?) {}
    override fun onQueryTerminalCallback(queryTerminalResponse: QueryTerminalResponse?) {}
    override fun onDistanceCallback(distanceResponse: DistanceResponse?) {}
    override fun onQueryTrackCallback(queryTrackResponse: QueryTrackResponse?) {}
    override fun onHistoryTrackCallback(historyTrackResponse: HistoryTrackResponse?) {}
}
