/*
 * Singleton that holds the device position, two area records (the located place and the place
 * picked on the map) and a most-recent-first address history. Setters replace all fields of a
 * Place at once; getters read single fields and turn adCode into 12-digit codes through countyCode
 * and cityCode. The position and both places live only in memory and are lost with the process;
 * only the history is saved to preferences as JSON, read through App.getInstance().
 */
package com.mideren.lahuom.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mideren.lahuom.client.bean.SearchPoiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置信息：我的位置（定位点），定位所在地与地图选点的地区信息，以及地址搜索的历史记录。
 * 区县编码 adCode（6 位）换算成 12 位编码：区县 = adCode + "000000"，城市 = 前 4 位 + "00000000"，
 * 与 SearchPoiBean 一致。
 */
public class LocationInfoManager {
    private static final String PREFS = "location_history";
    private static final String KEY_HISTORY = "history";
    private static final int MAX_HISTORY = 10;
    private static LocationInfoManager instance;

    /**
     * Starts at (0, 0) rather than null, so getLatLng returns null only after setLatLng(null).
     */
    private LatLng latLng = new LatLng(0, 0);
    /**
     * Both places exist from the start with every field null, so the getters give null or ""
     * before any set call.
     */
    private final Place location = new Place();
    private final Place mark = new Place();

    public static synchronized LocationInfoManager getInstance() {
        if (instance == null) {
            instance = new LocationInfoManager();
        }
        return instance;
    }

    /** 我的位置 */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /** 定位所在地 */
    public void setLocationInfo(LatLng latLng, String adCode, String province, String city, String district, String poiName) {
        location.set(latLng, adCode, province, city, district, poiName);
    }

    /** 地图选点（地图中心） */
    public void setMarkInfo(LatLng latLng, String adCode, String province, String city, String district, String poiName) {
        mark.set(latLng, adCode, province, city, district, poiName);
    }

    public String getCity() {
        // null until setLocationInfo has run.
        return location.city;
    }

    /** 所在城市的 12 位编码，未定位时为 "" */
    public String getAdcode() {
        return cityCode(location.adCode);
    }

    public String getMarkName() {
        return mark.poiName;
    }

    public LatLng getMarkLatLng() {
        return mark.latLng;
    }

    /**
     * Example: adCode 330106 gives 330106000000.
     */
    public String getMarkCountyAdcode() {
        return countyCode(mark.adCode);
    }

    /**
     * Example: adCode 330106 gives 3301 plus eight zeros, 330100000000.
     */
    public String getMarkAdcode() {
        return cityCode(mark.adCode);
    }

    /** 最近使用的地址，最新的在前，最多 MAX_HISTORY 个 */
    public List<SearchPoiBean> getMaxHistoryLocation() {
        String json = preferences(App.getInstance()).getString(KEY_HISTORY, null);
        List<SearchPoiBean> list = json == null ? null
                : new Gson().<List<SearchPoiBean>>fromJson(json, new TypeToken<List<SearchPoiBean>>() {
        }.getType());
        // Missing or null-parsing history gives an empty modifiable list.
        return list == null ? new ArrayList<>() : list;
    }

    /** 记入历史：同名同坐标的旧记录移到最前 */
    public void saveHistoryLocation(Context context, SearchPoiBean bean) {
        // The flag is set on the caller's object before it is stored, so the caller's bean changes
        // too.
        bean.setHistory(true);
        List<SearchPoiBean> list = getMaxHistoryLocation();
        for (int i = list.size() - 1; i >= 0; i--) {
            SearchPoiBean old = list.get(i);
            // A match needs the same name and exactly equal latitude and longitude; a point that
            // moved slightly stays as a separate entry.
            if (String.valueOf(old.getName()).equals(bean.getName())
                    && old.getLatitude() == bean.getLatitude() && old.getLongitude() == bean.getLongitude()) {
                list.remove(i);
            }
        }
        list.add(0, bean);
        // At most 10 entries remain; the oldest ones at the end are removed.
        while (list.size() > MAX_HISTORY) {
            list.remove(list.size() - 1);
        }
        preferences(context).edit().putString(KEY_HISTORY, new Gson().toJson(list)).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String countyCode(String adCode) {
        // null or anything shorter than two characters gives "", so no code is built from a
        // missing adCode.
        return adCode == null || adCode.length() < 2 ? "" : adCode + "000000";
    }

    private static String cityCode(String adCode) {
        // Drops the last two characters before padding: 330106 becomes 3301 followed by 00000000.
        return adCode == null || adCode.length() < 2 ? "" : adCode.substring(0, adCode.length() - 2) + "00000000";
    }

    @Override
    public String toString() {
        // Place.toString joins province, city and district without separators, followed by
        // poiName, adCode and the position.
        return "LocationInfoManager{latLng=" + latLng + ", location=" + location + ", mark=" + mark + "}";
    }

    /**
     * Plain holder whose fields are written only through set, so all six values change together.
     */
    private static class Place {
        LatLng latLng;
        String adCode;
        String province;
        String city;
        String district;
        String poiName;

        void set(LatLng latLng, String adCode, String province, String city, String district, String poiName) {
            this.latLng = latLng;
            this.adCode = adCode;
            this.province = province;
            this.city = city;
            this.district = district;
            this.poiName = poiName;
        }

        @Override
        public String toString() {
            return "{" + province + city + district + " " + poiName + ", adCode=" + adCode + ", " + latLng + "}";
        }
    }
}
