/*
 * Binds RouteMapActivity's annotated fields to views found under a given root and routes clicks on
 * the address text, contacts button, commit button and location button to onViewClicked. The
 * one-argument constructor searches the activity's window decor view. Each clickable view is kept
 * so unbind can detach its listener. unbind nulls every bound field and listener and throws if the
 * bindings were already cleared.
 */
package com.mideren.lahuom.client.ui.main.view.common_route;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.amap.api.maps.MapView;
import com.mideren.lahuom.client.R;
import com.loper7.layout.TitleBar;

public class RouteMapActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees the null and throws.
     */
    private RouteMapActivity target;

    /**
     * These views are held only so unbind can remove their click listeners.
     */
    private View viewTvAddress;
    private View viewBtnContactsNote;
    private View viewBtnCommit;
    private View viewBtnLocation;

    @UiThread
    public RouteMapActivity_ViewBinding(RouteMapActivity target) {
        // The whole window's decor view is the search root, so the ids must be unique within the
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RouteMapActivity_ViewBinding(final RouteMapActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent or the view has another type, and the
        // message names the field.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        // One lookup serves both the field and the click binding, so the description mentions
        // both.
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
        target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        viewTvAddress = view;
        // The debouncing listener drops further clicks until the main thread's next frame, so a
        // quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editContactName = Utils.findRequiredViewAsType(source, R.id.edit_contact_name, "field 'editContactName'", EditText.class);
        target.editContactPhone = Utils.findRequiredViewAsType(source, R.id.edit_contact_phone, "field 'editContactPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_contacts_note, "field 'btnContactsNote' and method 'onViewClicked'");
        target.btnContactsNote = Utils.castView(view, R.id.btn_contacts_note, "field 'btnContactsNote'", TextView.class);
        viewBtnContactsNote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", SuperButton.class);
        viewBtnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.ivRouteStart = Utils.findRequiredViewAsType(source, R.id.iv_route_start, "field 'ivRouteStart'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
        target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
        viewBtnLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RouteMapActivity target = this.target;
        // Unbinding twice is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.tvAddress = null;
        target.editContactName = null;
        target.editContactPhone = null;
        target.btnContactsNote = null;
        target.btnCommit = null;
        target.titleBar = null;
        target.ivRouteStart = null;
        target.btnLocation = null;
        target.linearBottom = null;

        // Clearing the listeners stops the views from keeping a reference to the activity through
        // the click callbacks.
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewBtnContactsNote.setOnClickListener(null);
        viewBtnContactsNote = null;
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
        viewBtnLocation.setOnClickListener(null);
        viewBtnLocation = null;
    }
}
