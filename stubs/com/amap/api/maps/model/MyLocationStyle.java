// Stand-in for AMap's map SDK (a renderer that can't run here): how the own position is shown.
// Kept as set; the stand-in draws nothing and never moves the camera to the position itself.
package com.amap.api.maps.model;

public class MyLocationStyle {
    /** Shows the position and follows the heading, without centring the map on it. */
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    private int type = LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER;
    private int radiusFillColor;
    private int strokeColor;
    private BitmapDescriptor icon;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
