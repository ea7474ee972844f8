// Part of the AMap track replacement: the answer to a latest-point query; a failed one has no
// point.
package com.amap.api.track.query.model;

public class LatestPointResponse {
    private final LatestPoint latestPoint;

    public LatestPointResponse(LatestPoint latestPoint) {
        this.latestPoint = latestPoint;
    }

    public boolean isSuccess() {
        return latestPoint != null;
    }

    public LatestPoint getLatestPoint() {
        return latestPoint;
    }
}
