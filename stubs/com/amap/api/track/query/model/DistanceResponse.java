// Part of the AMap track replacement: the replacement answers latest-point queries only, so this
// response type is never given.
package com.amap.api.track.query.model;

public class DistanceResponse {
}
