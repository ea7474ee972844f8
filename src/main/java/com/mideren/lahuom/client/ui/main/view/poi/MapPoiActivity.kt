/*
 * Lets the user pick a place by moving the map under a fixed centre pin. Whenever the camera
 * stops, the point under the pin is reverse-geocoded, and a successful answer replaces the poi
 * field and the two address lines. A city from the extras is first geocoded by name and the map
 * then jumps there. Confirming returns the last poi, and only after at least one lookup has
 * succeeded. The MapView lifecycle calls are forwarded from the activity's own lifecycle methods.
 */
package com.mideren.lahuom.client.ui.main.view.poi

import android.content.Intent
import android.os.Bundle

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.mideren.lahuom.client.LocationInfoManager
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.CityBean
import com.mideren.lahuom.client.bean.SearchPoiBean
import com.mideren.lahuom.client.ui.base.CommonActivity

import kotlinx.android.synthetic.main.activity_map_poi.*

/**
 * 地图选点: the place under the pin in the middle of the map. Opens on the "city" extra
 * (CityBean.All.City, may be null: then on my position) and returns the place as "data"
 * (SearchPoiBean) with RESULT_OK.
 */
class MapPoiActivity : CommonActivity() {
    // Comes from the intent and stays null when no "city" extra was passed; the first camera move
    // in initListener depends on that.
    private var city: CityBean.All.City? = null
    private lateinit var map: AMap
    private lateinit var geocodeSearch: GeocodeSearch
    // Holds the last place the reverse geocoder found, and stays null until one lookup has
    // succeeded; commit refuses to return while it is null.
    private var poi: SearchPoiBean? = null

    override fun getContentViewId(): Int = R.layout.activity_map_poi

    override fun initData() {
        // The cast is to a nullable type, so a missing extra gives null instead of an exception.
        city = intent.getSerializableExtra("city") as CityBean.All.City?
        geocodeSearch = GeocodeSearch(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        map_view.onCreate(savedInstanceState)
        map = map_view.map
        // Rotation and tilt are turned off so the map stays north-up and flat. Only the pan and
        // zoom gestures then move the camera target.
        map.uiSettings.isRotateGesturesEnabled = false
        map.uiSettings.isTiltGesturesEnabled = false
    }

    override fun initListener() {
        map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition?) {}

            // Runs after every camera move, whether the user dragged the map or moveTo set the
            // camera, so both kinds of move end in a lookup.
            override fun onCameraChangeFinish(position: CameraPosition) {
                val point = LatLonPoint(position.target.latitude, position.target.longitude)
                // Looks for places within 100 metres of the target, with coordinates in the AMap
                // system.
                geocodeSearch.getFromLocationAsyn(RegeocodeQuery(point, 100f, GeocodeSearch.AMAP))
            }
        })
        geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                // A failed or empty answer leaves poi and the labels as they were, so the last
                // good place can still be committed.
                if (rCode != 1000 || result?.regeocodeAddress == null) return
                val address = result.regeocodeAddress
                val point = result.regeocodeQuery.point
                // Takes the first nearby POI as the title when there is one; otherwise the
                // formatted address serves as both title and description.
                val name = if (address.pois.isNullOrEmpty()) address.formatAddress else address.pois[0].toString()
                // The coordinates come from the query point, which is the camera target, not from
                // the POI. The returned place is therefore exactly where the pin is.
                poi = SearchPoiBean(point.latitude, point.longitude, name, address.formatAddress, address.adCode, false)
                tv_address.text = name
                tv_desc.text = address.formatAddress
            }

            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
                // Only the first geocode match is used. Any failure or empty list only shows the
                // message and leaves the map where it is.
                if (rCode == AMapException.CODE_AMAP_SUCCESS && result?.geocodeAddressList?.isNotEmpty() == true) {
                    val point = result.geocodeAddressList[0].latLonPoint
                    moveTo(LatLng(point.latitude, point.longitude))
                } else {
                    showMessage("获取城市位置信息失败")
                }
            }
        })
        btn_location.setOnClickListener { moveTo(LocationInfoManager.getInstance().latLng) }
        btn_commit.setOnClickListener {
            if (poi == null) {
                showMessage("请移动地图选择地点")
                return@setOnClickListener
            }
            setResult(RESULT_OK, Intent().putExtra("data", poi))
            backHelper.backward()
        }
        // The camera listener is set, so this first move already looks up the place under the pin.
        if (city == null) {
            moveTo(LocationInfoManager.getInstance().latLng)
        } else {
            // The search runs nationwide on the city name. Its result arrives in
            // onGeocodeSearched, which moves the camera and so starts the reverse lookup.
            geocodeSearch.getFromLocationNameAsyn(GeocodeQuery(city!!.name, "全国"))
        }
    }

    private fun moveTo(latLng: LatLng) {
        // Zoom level 17, with tilt and bearing reset to 0, matching the disabled gestures.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 17f, 0f, 0f)))
    }

    // The map SDK's MapView must get the activity's lifecycle events, so each override forwards
    // its event to map_view.
    override fun onResume() {
        super.onResume()
        map_view.onResume()
    }

    override fun onPause() {
        super.onPause()
        map_view.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        map_view.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map_view.onSaveInstanceState(outState)
    }
}
