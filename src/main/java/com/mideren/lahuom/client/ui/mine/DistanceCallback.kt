/*
 * Receives the driving-distance result started in InfoWindowAdapterImpl.getInfoWindow and writes
 * it into the activity's popup views. The distance is shown in kilometres and the travel time in
 * minutes. The same figures go into the activity's cancelHint text. Only the first distance entry
 * is read.
 */
package com.mideren.lahuom.client.ui.mine

import com.amap.api.services.core.AMapException
import com.amap.api.services.route.DistanceResult
import com.amap.api.services.route.DistanceSearch
import com.loper7.base.utils.StringUtils

class DistanceCallback(private val adapter: InfoWindowAdapterImpl) :
    DistanceSearch.OnDistanceSearchListener {
    override fun onDistanceSearched(result: DistanceResult?, rCode: Int) {
        // Any code other than success shows the failure text and zero minutes.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // A missing or empty result list is treated the same as a failed search.
            if (result!!.distanceResults == null || result.distanceResults.size <= 0) {
                adapter.callback.pop.aty.distanceView.text = "获取距离失败"
                adapter.callback.pop.aty.timeView.text = "0"
            } else {
                val item = result.distanceResults[0]
                // The distance is in metres, so dividing by 1000 gives kilometres, e.g. 2500
                // becomes 2.5.
                val dist = item.distance / 1000
                adapter.callback.pop.aty.distanceView.text =
                    "距离发货地还有${StringUtils.double2String(dist.toDouble())}公里"
                // The duration in seconds is cut to whole minutes, so 150 seconds shows as 2.
                adapter.callback.pop.aty.timeView.text = (item.duration.toInt() / 60).toString()
                // cancelHint is only set on success, so a failed search leaves any earlier hint in
                // place.
                adapter.callback.pop.aty.cancelHint = "司机距离发货地仅${StringUtils.double2String(dist.toDouble())}公里，${item.duration.toInt() / 60}分钟可到达，建议您再等等！"
            }
        } else {
            adapter.callback.pop.aty.distanceView.text = "获取距离失败"
            adapter.callback.pop.aty.timeView.text = "0"
        }
    }

}
