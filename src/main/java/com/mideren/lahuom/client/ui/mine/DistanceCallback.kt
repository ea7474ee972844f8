package com.mideren.lahuom.client.ui.mine

import com.amap.api.services.route.DistanceResult
import com.amap.api.services.route.DistanceSearch
import com.loper7.base.utils.StringUtils

class DistanceCallback(private val adapter: InfoWindowAdapterImpl) :
    DistanceSearch.OnDistanceSearchListener {
    override fun onDistanceSearched(p0: DistanceResult?, p1: Int) {
        // 1000 is the AMap success code. Any other code shows the failure text and zero minutes.
        if (p1 == 1000) {
            if (p0!!.distanceResults == null || p0.distanceResults.size <= 0) {
                adapter.callback.pop.aty.distanceView.text = "获取距离失败"
                adapter.callback.pop.aty.timeView.text = "0"
            } else {
                val item = p0.distanceResults[0]
                // distance is in metres and duration in seconds. For example, 5300 m gives 5.3 km,
                // and 720 s gives 12 minutes.
                val dist = item.distance / 1000
                adapter.callback.pop.aty.distanceView.text =
                    "距离发货地还有${StringUtils.double2String(dist.toDouble())}公里"
                adapter.callback.pop.aty.timeView.text = (item.duration.toInt() / 60).toString()
                adapter.callback.pop.aty.cancelHint = "司机距离发货地仅${StringUtils.double2String(dist.toDouble())}公里，${item.duration.toInt() / 60}分钟可到达，建议您再等等！"
            }
        } else {
            adapter.callback.pop.aty.distanceView.text = "获取距离失败"
            adapter.callback.pop.aty.timeView.text = "0"
        }
    }

}
