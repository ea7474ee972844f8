/*
 * Consumes every marker tap by returning true, so the map's default marker handling does not run.
 */
package com.mideren.lahuom.client.ui.mine

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker

object NoopMarkerClick : AMap.OnMarkerClickListener{
    override fun onMarkerClick(marker: Marker?): Boolean = true
}
