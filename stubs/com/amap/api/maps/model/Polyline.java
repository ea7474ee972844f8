// Stand-in for AMap's map SDK (a renderer that can't run here): a line the map keeps.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    /** What a line asks of the map that holds it. */
    public interface Owner {
        void remove(Polyline polyline);
    }

    private final Owner owner;
    private final List<LatLng> points;

    public Polyline(Owner owner, PolylineOptions options) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
    }

    public void remove() {
        owner.remove(this);
    }
}
