// Part of the AMap search replacement (AMap's servers can't be had here; there is no road
// network): a driving route is one path of one straight step from the start through the given
// pass-by points to the end. Answers come on the main thread, after the call returns, with code
// 1000; a point outside the place list's coverage (no roads known there) gives no result and
// PlaceList.CODE_NO_DATA.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedBy;

        /** The mode (fastest, shortest...), the areas and the road to avoid don't change a straight route. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedBy;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        PlaceList.post(() -> {
            List<LatLonPoint> line = new ArrayList<>();
            line.add(query.fromAndTo.from);
            if (query.passedBy != null) line.addAll(query.passedBy);
            line.add(query.fromAndTo.to);
            for (LatLonPoint p : line) {
                if (!PlaceList.covers(p.getLatitude(), p.getLongitude())) {
                    if (listener != null) listener.onDriveRouteSearched(null, PlaceList.CODE_NO_DATA);
                    return;
                }
            }
            DrivePath path = new DrivePath(Collections.singletonList(new DriveStep(line)));
            DriveRouteResult result = new DriveRouteResult(Collections.singletonList(path));
            if (listener != null) listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
