/*
 * Connects an OrderRouteAdapter row holder to its three text views. The constructor stores the
 * found views in the holder, and unbind clears them and marks the binding as released.
 */
package com.mideren.lahuom.client.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.lahuom.client.R;

public class OrderRouteAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderRouteAdapter.ViewHolder target;

    @UiThread
    public OrderRouteAdapter$ViewHolder_ViewBinding(OrderRouteAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not a TextView, so the route item
        // layout must provide all three.
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
        target.tvStartPeople = Utils.findRequiredViewAsType(source, R.id.tv_start_people, "field 'tvStartPeople'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderRouteAdapter.ViewHolder target = this.target;
        // Throws on a repeated unbind, since target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStart = null;
        target.tvStartAddress = null;
        target.tvStartPeople = null;
    }
}
