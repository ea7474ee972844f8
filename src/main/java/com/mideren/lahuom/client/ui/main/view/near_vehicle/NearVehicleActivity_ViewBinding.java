/*
 * Sets each view field of NearVehicleActivity to the view with its id, and clears the fields again
 * on unbind. The one-argument constructor searches under the activity window's decor view; the
 * two-argument form searches under the given root. unbind works once: it sets target to null
 * before clearing the fields, so a second call finds null and throws.
 */
package com.mideren.lahuom.client.ui.main.view.near_vehicle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.widget.MaxHeightRecyclerView;
import com.loper7.layout.TitleBar;

public class NearVehicleActivity_ViewBinding implements Unbinder {
    private NearVehicleActivity target;

    @UiThread
    public NearVehicleActivity_ViewBinding(NearVehicleActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NearVehicleActivity_ViewBinding(NearVehicleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // string names the field in that error.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        target.ivRouteStart = Utils.findRequiredViewAsType(source, R.id.iv_route_start, "field 'ivRouteStart'", ImageView.class);
        target.btnLocation = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'btnLocation'", ImageView.class);
        target.tvAllNumber = Utils.findRequiredViewAsType(source, R.id.tv_all_number, "field 'tvAllNumber'", TextView.class);
        // This id comes from the library's R class, not the app's.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.loper7.base.R.id.recyclerView, "field 'recyclerView'", MaxHeightRecyclerView.class);
        target.tvLookAll = Utils.findRequiredViewAsType(source, R.id.tv_look_all, "field 'tvLookAll'", TextView.class);
        target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearVehicleActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, which marks this binding as used up.
        this.target = null;

        target.mapView = null;
        target.ivRouteStart = null;
        target.btnLocation = null;
        target.tvAllNumber = null;
        target.recyclerView = null;
        target.tvLookAll = null;
        target.linearBottom = null;
        target.titleBar = null;
    }
}
