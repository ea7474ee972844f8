// Part of the AMap track replacement: a reported position (speed in km/h, direction in degrees).
package com.amap.api.track.query.model;

public class Point {
    private final double lat;
    private final double lng;
    private final double speed;
    private final double direction;

    public Point(double lat, double lng, double speed, double direction) {
        this.lat = lat;
        this.lng = lng;
        this.speed = speed;
        this.direction = direction;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getSpeed() {
        return speed;
    }

    public double getDirection() {
        return direction;
    }
}
