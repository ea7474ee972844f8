// Part of the AMap search replacement (AMap's servers can't be had here): geocoding and reverse
// geocoding over the place list in places.json. Answers come on the main thread, after the call
// returns, with code 1000 (AMapException.CODE_AMAP_SUCCESS); reverse geocoding a point outside the
// list's coverage answers no result and PlaceList.CODE_NO_DATA.
// Reverse geocoding resolves a point to its nearest listed place: that place's city and district,
// a formatted address, and the city's places within the radius, nearest first (at least the
// nearest one). Geocoding matches a city name, a district name or a place name.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class GeocodeSearch {
    /** Coordinates as the map gives them. */
    public static final String AMAP = "amap";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        PlaceList.post(() -> {
            if (listener == null) return;
            if (!PlaceList.covers(query.getPoint().getLatitude(), query.getPoint().getLongitude())) {
                listener.onRegeocodeSearched(null, PlaceList.CODE_NO_DATA);
                return;
            }
            listener.onRegeocodeSearched(new RegeocodeResult(query, regeocode(query)), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        PlaceList.post(() -> {
            GeocodeResult result = new GeocodeResult(geocode(query));
            if (listener != null) listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static RegeocodeAddress regeocode(RegeocodeQuery query) {
        final double lat = query.getPoint().getLatitude(), lng = query.getPoint().getLongitude();
        PlaceList.Place nearest = PlaceList.nearest(lat, lng);
        PlaceList.City city = nearest.city;
        List<PlaceList.Place> near = new ArrayList<>(city.places);
        Collections.sort(near, Comparator.comparingDouble(p -> PlaceList.distance(lat, lng, p.lat, p.lng)));
        List<PoiItem> pois = new ArrayList<>();
        for (PlaceList.Place p : near) {
            if (p == nearest || PlaceList.distance(lat, lng, p.lat, p.lng) <= query.getRadius()) pois.add(new PoiItem(p));
        }
        String district = city.districts.get(nearest.adcode);
        String format = city.province + (city.province.equals(city.name) ? "" : city.name) + district + nearest.address;
        return new RegeocodeAddress(format, city.province, city.name, district, nearest.adcode, pois);
    }

    private static List<GeocodeAddress> geocode(GeocodeQuery query) {
        String name = query.locationName == null ? "" : query.locationName.trim();
        PlaceList.City only = PlaceList.city(query.city);
        List<GeocodeAddress> found = new ArrayList<>();
        if (name.isEmpty()) return found;
        for (PlaceList.City c : PlaceList.cities()) {
            if (only != null && c != only) continue;
            if (PlaceList.city(name) == c) found.add(new GeocodeAddress(new LatLonPoint(c.lat, c.lng), c.adcode));
            for (Map.Entry<String, String> d : c.districts.entrySet()) {
                if (!name.equals(d.getValue()) && !name.equals(c.name + d.getValue())) continue;
                double lat = 0, lng = 0;
                int n = 0;
                for (PlaceList.Place p : c.places) {
                    if (!p.adcode.equals(d.getKey())) continue;
                    lat += p.lat;
                    lng += p.lng;
                    n++;
                }
                if (n > 0) found.add(new GeocodeAddress(new LatLonPoint(lat / n, lng / n), d.getKey()));
            }
            for (PlaceList.Place p : c.places) {
                if (name.contains(p.name)) found.add(new GeocodeAddress(new LatLonPoint(p.lat, p.lng), p.adcode));
            }
        }
        return found;
    }
}
