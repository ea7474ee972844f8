// Part of the AMap search replacement: one place of the place list, as search results give it.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final String adCode;

    public PoiItem(PlaceList.Place place) {
        title = place.name;
        snippet = place.address;
        latLonPoint = new LatLonPoint(place.lat, place.lng);
        adCode = place.adcode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getSnippet() {
        return snippet;
    }

    /** The district's six-digit adcode, e.g. "320508". */
    public String getAdCode() {
        return adCode;
    }

    /** The place's name. */
    @Override
    public String toString() {
        return title;
    }
}
