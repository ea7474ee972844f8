// Part of the AMap search replacement: a geocode request (a name, looked up in a city given by
// name or adcode; any other city value, such as "全国", looks it up everywhere).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
