// Part of the AMap search replacement: the replacement plans driving routes only, so this
// result type is never answered.
package com.amap.api.services.route;

public class RideRouteResult {
}
