// Stand-in for AMap's map SDK (a renderer that can't run here): a marker the map keeps. It copies
// the options when added, so reusing one MarkerOptions for several markers keeps each its own.
package com.amap.api.maps.model;

public class Marker {
    /** What a marker asks of the map that holds it. */
    public interface Owner {
        void remove(Marker marker);

        void showInfoWindow(Marker marker);
    }

    private final Owner owner;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final float rotateAngle;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        position = options.position;
        icon = options.icon;
        rotateAngle = options.rotateAngle;
    }

    public void remove() {
        owner.remove(this);
    }

    /** Asks the map's info window adapter for the window's view at once, as the map does. */
    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }
}
