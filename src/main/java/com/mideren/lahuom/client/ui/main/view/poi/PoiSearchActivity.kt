/*
 * Lets the user pick an address by POI search and returns it to the caller as a SearchPoiBean in
 * the "address" result extra. On opening, the list shows saved history entries, and POIs within
 * 500 m of the current location (found by an empty-keyword AMap search) are appended after them.
 * Typing replaces the list with keyword results within 50 km of centerPoint in city. Choosing a
 * city through CityActivity geocodes its name to move centerPoint and city. MapPoiActivity offers
 * a map pick that is handled like a list tap, and every pick is saved to LocationInfoManager's
 * history before the screen closes.
 */
package com.mideren.lahuom.client.ui.main.view.poi

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.mideren.lahuom.client.LocationInfoManager
import com.mideren.lahuom.client.R
import com.mideren.lahuom.client.bean.CityBean
import com.mideren.lahuom.client.bean.SearchPoiBean
import com.mideren.lahuom.client.ui.base.CommonActivity
import com.mideren.lahuom.client.ui.main.adapter.PoiSearchAdapter
import com.mideren.lahuom.client.ui.main.view.CityActivity
import com.mideren.lahuom.client.widget.BoldTextView
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.loper7.base.utils.DisplayUtil
import com.loper7.base.utils.Logger

/**
 * chooseType picks the layout variant. query, poiSearch, centerPoint and city are shared between
 * initListener, the text watcher and onActivityResult, which replace them while the screen is
 * open.
 */
class PoiSearchActivity : CommonActivity(), View.OnClickListener {
    /**
     * initData overwrites this default from the intent, and any value other than "fa" takes the
     * second branch in initView.
     */
    private var chooseType: String ="fa"
    /**
     * Stays null until a city comes back from CityActivity, so the map button passes null before
     * that.
     */
    private var cityBean: CityBean.All.City? = null
    private var geocodeSearch: GeocodeSearch? = null
    /**
     * Centre of keyword searches. It starts at the current location and moves to the geocoded
     * chosen city.
     */
    var centerPoint: LatLonPoint? = null
    var query: PoiSearch.Query? = null
    var poiSearch: PoiSearch? = null
    /**
     * Created in initData, so initView and initListener throw if they run before it.
     */
    lateinit var adapter: PoiSearchAdapter
    /**
     * City scope for keyword queries and the label text. An empty or missing "city" extra falls
     * back to the located city.
     */
    var city:String? = ""
    override fun getContentViewId(): Int {
        return R.layout.activity_poi_search;
    }

    override fun initData() {
        adapter= PoiSearchAdapter(context)
        chooseType = intent.getStringExtra("chooseType")
        geocodeSearch = GeocodeSearch(this) //搜索初始化geocodeSearch
        city = intent.getStringExtra("city")
        if(TextUtils.isEmpty(city)) city = LocationInfoManager.getInstance().city
        // A snapshot of the location when the screen opens, so later location updates do not move
        // it.
        centerPoint = LatLonPoint(
            LocationInfoManager.getInstance().latLng.latitude,
            LocationInfoManager.getInstance().latLng.longitude
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With "fa" the city label and map button are hidden and the box gets a 16 dp start
        // margin. Every other type shows both and uses 0 dp; both cases keep 8 dp above and below.
        if (TextUtils.equals(chooseType,"fa")){
            findViewById<EditText>(R.id.edit_title_search).hint="请输入发货地"
            findViewById<BoldTextView>(R.id.tv_location).visibility=View.GONE
            findViewById<TextView>(R.id.btn_choose_map).visibility=View.GONE
            val params: RelativeLayout.LayoutParams =
                findViewById<EditText>(R.id.edit_title_search).layoutParams as RelativeLayout.LayoutParams
            params.setMargins(
                DisplayUtil.dip2px(context,16f),
                DisplayUtil.dip2px(context,8f),
                DisplayUtil.dip2px(context,0f),
                DisplayUtil.dip2px(context,8f)
            )
            // The changed margins take effect once the params are assigned back to the view.
            findViewById<EditText>(R.id.edit_title_search).layoutParams = params
        }else{
            findViewById<EditText>(R.id.edit_title_search).hint="请输入收货地"
            findViewById<BoldTextView>(R.id.tv_location).visibility=View.VISIBLE
            findViewById<TextView>(R.id.btn_choose_map).visibility=View.VISIBLE
            val params: RelativeLayout.LayoutParams =
                findViewById<EditText>(R.id.edit_title_search).layoutParams as RelativeLayout.LayoutParams
            params.setMargins(
                DisplayUtil.dip2px(context,0f),
                DisplayUtil.dip2px(context,8f),
                DisplayUtil.dip2px(context,0f),
                DisplayUtil.dip2px(context,8f)
            )
            findViewById<EditText>(R.id.edit_title_search).layoutParams = params
        }
        findViewById<BoldTextView>(R.id.tv_location).text=city
        findViewById<EasyRecyclerView>(R.id.easyRecyclerView).layoutManager =
            LinearLayoutManager(context)
        // Divider is 0.6 dp thick with 16 dp left and 0 dp right inset.
        findViewById<EasyRecyclerView>(R.id.easyRecyclerView).addItemDecoration(
            DividerDecoration(
                context.resources.getColor(R.color.colorBorder),
                (DisplayUtil.dip2px(context, 0.6f)),
                (DisplayUtil.dip2px(context, 16f)),
                (DisplayUtil.dip2px(context, 0f))
            )
        )
        findViewById<EasyRecyclerView>(R.id.easyRecyclerView).adapter = adapter
        findViewById<EasyRecyclerView>(R.id.easyRecyclerView).showProgress()
        // History entries go in first, and the nearby search in initListener appends after them.
        adapter.addAll(LocationInfoManager.getInstance().maxHistoryLocation)
    }

    override fun initListener() {
        findViewById<BoldTextView>(R.id.tv_location).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_choose_map).setOnClickListener(this)
        // This local shadows the field, so the 500 m bound uses the location at this moment.
        val centerPoint = LatLonPoint(
            LocationInfoManager.getInstance().latLng.latitude,
            LocationInfoManager.getInstance().latLng.longitude
        )
        // Uses an empty keyword and type with the located city rather than the city field, so the
        // first list is POIs near the device.
        query = PoiSearch.Query("", "", LocationInfoManager.getInstance().city)
        query?.pageSize = 20 // 设置每页最多返回多少条poiitem
        query?.pageNum = 0 // 设置查询页码
        poiSearch = PoiSearch(context, query)
        // Radius is in metres: 500 m around the current location.
        val bound: PoiSearch.SearchBound = PoiSearch.SearchBound(centerPoint, 500)
        poiSearch?.bound = bound
        poiSearch?.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult?, rcode: Int) {
                // A failure code leaves the history entries as they are, and so does a reply that
                // comes once the user has typed a keyword.
                if (rcode == AMapException.CODE_AMAP_SUCCESS && TextUtils.isEmpty(findViewById<EditText>(R.id.edit_title_search).text)) {
                    if (poiResult != null) {
                        val poiInfos = poiResult.pois
                        var poiList: ArrayList<SearchPoiBean> = arrayListOf()
                        for (poiInfo in poiInfos) {
                            // Each PoiItem becomes a SearchPoiBean holding its coordinates, its
                            // toString text, its snippet and its adCode. The last argument is
                            // false here.
                            poiList.add(
                                SearchPoiBean(
                                    poiInfo!!.latLonPoint.latitude,
                                    poiInfo.latLonPoint.longitude,
                                    poiInfo.toString(),
                                    poiInfo.snippet,
                                    poiInfo.adCode,
                                    false
                                )
                            )
                        }
                        // Appended rather than replaced, so history entries stay above the nearby
                        // POIs.
                        adapter.addAll(poiList)
                    }
                }
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, rcode: Int) {

            }
        })
        // Fires once per opening, and the listener above handles its single reply.
        poiSearch?.searchPOIAsyn()
        // The watcher holds the activity and reassigns its query and poiSearch on every edit.
        findViewById<EditText>(R.id.edit_title_search).addTextChangedListener(SearchTextWatcher(this))
        // it is the tapped position. The item is stored in history before being returned with
        // RESULT_OK.
        adapter.setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener {
            LocationInfoManager.getInstance().saveHistoryLocation(context, adapter.getItem(it))
            var intent = Intent()
            intent.putExtra("address", adapter.getItem(it))
            setResult(RESULT_OK, intent)
            backHelper.backward()
        })
    }

    /**
     * Turns each edit of the search box into a fresh keyword search. Earlier searches are not
     * cancelled, so their replies still arrive and depend on the keyword check inside the
     * listener.
     */
    class SearchTextWatcher(val activity: PoiSearchActivity) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!TextUtils.isEmpty(s.toString())) {
                Logger.e(activity.city)
                // Example: typing "ab" one letter at a time starts two searches, for "a" and then
                // for "ab". Only the reply whose keyword still matches the box is shown, whatever
                // order the replies come in.
                activity.query = PoiSearch.Query(
                    s.toString(),
                    "",
                    activity.city
                )
                activity.query?.pageSize = 50 // 设置每页最多返回多少条poiitem
                activity.query?.pageNum = 0 // 设置查询页码
                val keyword = s.toString()
                activity.poiSearch = PoiSearch(activity.context, activity.query)
                // 50000 m, that is 50 km, around centerPoint, which follows the chosen city.
                activity.poiSearch?.bound = PoiSearch.SearchBound(activity.centerPoint, 50000)
                activity. poiSearch?.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                    override fun onPoiSearched(poiResult: PoiResult?, rcode: Int) {
                        // A reply for a keyword that is no longer in the box (typed on or cleared)
                        // is stale and changes nothing.
                        if (keyword != activity.findViewById<EditText>(R.id.edit_title_search).text.toString()) return
                        // A success replaces the whole list. A failure or null result empties it
                        // instead of keeping older results.
                        if (rcode == AMapException.CODE_AMAP_SUCCESS && poiResult != null) {
                            activity.adapter.clear()
                            val poiInfos = poiResult.pois
                            var poiList: MutableList<SearchPoiBean> = arrayListOf()
                            for (poiInfo in poiInfos) {
                                poiList.add(
                                    SearchPoiBean(
                                        poiInfo!!.latLonPoint.latitude,
                                        poiInfo.latLonPoint.longitude,
                                        poiInfo.toString(),
                                        poiInfo.snippet,
                                        poiInfo.adCode,
                                        false
                                    )
                                )
                            }
                            activity.adapter.addAll(poiList)
                        }else{
                            activity.adapter.clear()
                        }
                    }

                    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {

                    }
                })
                activity.poiSearch?.searchPOIAsyn()
            } else {
                // Clearing the box empties the list without reloading history. If the initial
                // nearby reply arrives after this, its own check lets it add entries.
                activity.adapter.clear()
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }

    /**
     * Cancel closes without setting a result, so the caller sees no address.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.loper7.base.R.id.btn_cancel -> {
                backHelper.backward();
            }
            R.id.tv_location -> {
                 // Request code 5002 is handled in onActivityResult to move the search centre.
                 backHelper.forward(CityActivity::class.java,5002)
            }
            R.id.btn_choose_map->{
               // Request code 0 brings back a map-picked address in the "data" extra.
               backHelper.builder().setCls(MapPoiActivity::class.java).addParams("city",cityBean).build().forward(0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result from either screen changes nothing.
        if(resultCode==RESULT_OK){
            when(requestCode){
                5002->{
                    // The chosen city is kept so the map button can pass it on.
                    cityBean = data!!.getSerializableExtra("city") as CityBean.All.City
                    // This is a local geocoder, separate from the geocodeSearch field.
                    val geocodeSearch = GeocodeSearch(this)
                    geocodeSearch.setOnGeocodeSearchListener(object :
                        GeocodeSearch.OnGeocodeSearchListener {
                        override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                            Log.e("ok", "onRegeocodeSearched")
                        }

                        override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
                            Log.e("ok", "onGeocodeSearched")
                            if (result != null && result.geocodeAddressList != null && result.geocodeAddressList.size > 0) {
                                // Only the first match is used. centerPoint, the label and city
                                // change together, so later keyword searches are scoped to the new
                                // city.
                                centerPoint = result.geocodeAddressList[0].latLonPoint
                                findViewById<BoldTextView>(R.id.tv_location).text=cityBean!!.name
                                city = cityBean!!.name
                            }else{
                                // On failure the previous centre and city stay, although cityBean
                                // already holds the new city.
                                showMessage("获取城市位置信息失败")
                            }
                        }
                    })
                    // The second argument sets the scope in which the city name is looked up.
                    val query = GeocodeQuery(cityBean!!.name, "全国")
                    geocodeSearch.getFromLocationNameAsyn(query)
                }
                0->{
                    // Handled like a list tap: the address is saved to history, returned as
                    // "address", and the screen closes.
                    val address = data!!.getSerializableExtra("data") as SearchPoiBean
                    LocationInfoManager.getInstance().saveHistoryLocation(context, address)
                    var intent = Intent()
                    intent.putExtra("address", address)
                    setResult(RESULT_OK, intent)
                    backHelper.backward()
                }
            }
        }
    }

}
