// Part of the AMap track replacement: the latest point of a terminal.
package com.amap.api.track.query.model;

public class LatestPoint {
    private final Point point;

    public LatestPoint(Point point) {
        this.point = point;
    }

    public Point getPoint() {
        return point;
    }
}
