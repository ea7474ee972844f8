// Part of the AMap search replacement: the distance from one origin to the destination.
package com.amap.api.services.route;

public class DistanceItem {
    private final double distance;
    private final double duration;

    DistanceItem(double distance, double duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** Metres. */
    public double getDistance() {
        return distance;
    }

    /** Seconds. */
    public double getDuration() {
        return duration;
    }
}
