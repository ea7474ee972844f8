// Stand-in for AMap's map (a renderer, which can't run here): it keeps markers, lines, the info
// window and the camera, and calls the listeners as the real map does, but draws nothing.
// - A camera move calls OnCameraChangeListener.onCameraChange and then onCameraChangeFinish on
//   the main thread: moveCamera right after the call, animateCamera once its duration is over.
// - The own position comes from the device-location setting, the system property
//   "lahuom.location" = "lat,lng" (default 31.3100,120.6250, by Guanqian Street in Suzhou): it is
//   reported to OnMyLocationChangeListener on the main thread soon after my-location is enabled.
// - Markers can't be tapped (nothing is drawn), so the marker click listener is only kept.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Owner, Polyline.Owner {
    public static final int MAP_TYPE_NORMAL = 1;
    private static final String LOCATION_PROPERTY = "lahuom.location";
    private static final String DEFAULT_LOCATION = "31.3100,120.6250";

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera;
    private float minZoomLevel = 3;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private OnCameraChangeListener cameraListener;
    private OnMyLocationChangeListener locationListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;

    AMap(MapView view) {
        this.view = view;
        camera = new CameraPosition(deviceLocation(), 10, 0, 0);
    }

    static LatLng deviceLocation() {
        String[] parts = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
        if (parts.length != 2) throw new IllegalArgumentException(LOCATION_PROPERTY + " must be \"lat,lng\"");
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** The stand-in leaves the camera where it is, whatever moveToCenter says. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions o : options) added.add(addMarker(o));
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and line, and closes the info window. */
    public void clear() {
        markers.clear();
        polylines.clear();
        closeInfoWindow();
    }

    @Override
    public void remove(Marker marker) {
        markers.remove(marker);
        if (marker == infoWindowMarker) closeInfoWindow();
    }

    @Override
    public void remove(Polyline polyline) {
        polylines.remove(polyline);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Builds the window from the adapter (getInfoWindow, else getInfoContents) and shows it on the map view. */
    @Override
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker) || infoWindowAdapter == null) return;
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        closeInfoWindow();
        if (window == null) return;
        if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoWindow = window;
        infoWindowMarker = marker;
    }

    private void closeInfoWindow() {
        if (infoWindow != null) view.removeView(infoWindow);
        infoWindow = null;
        infoWindowMarker = null;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = clamp(update.applyTo(camera));
        final CameraPosition position = camera;
        handler.post(() -> {
            if (cameraListener != null) {
                cameraListener.onCameraChange(position);
                cameraListener.onCameraChangeFinish(position);
            }
        });
    }

    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        final CameraPosition position = clamp(update.applyTo(camera));
        handler.post(() -> {
            if (cameraListener != null) cameraListener.onCameraChange(position);
        });
        handler.postDelayed(() -> {
            camera = position;
            if (cameraListener != null) cameraListener.onCameraChangeFinish(position);
            if (callback != null) callback.onFinish();
        }, durationMs);
    }

    private CameraPosition clamp(CameraPosition p) {
        return p.zoom >= minZoomLevel ? p : new CameraPosition(p.target, minZoomLevel, p.tilt, p.bearing);
    }

    public float getMinZoomLevel() {
        return minZoomLevel;
    }

    public void setMinZoomLevel(float zoom) {
        minZoomLevel = zoom;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Enabling it reports the device location once, on the main thread. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) handler.post(this::reportLocation);
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        locationListener = listener;
    }

    private void reportLocation() {
        if (!myLocationEnabled || locationListener == null) return;
        LatLng at = deviceLocation();
        Location location = new Location("lahuom.location");
        location.setLatitude(at.latitude);
        location.setLongitude(at.longitude);
        location.setTime(System.currentTimeMillis());
        locationListener.onMyLocationChange(location);
    }

    /** Called by MapView.onDestroy: no listener is called after it. */
    void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
