/*
 * Connects a RoutePathAdapter.ViewHolder to the views of one row. The constructor looks up each
 * view by id in the source view and writes it into the matching holder field, and unbind later
 * clears those fields. The required-view lookups fail while the binding is being built if an id is
 * missing or a view has the wrong class, so no field is left null.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.widget.DashedLine;

public class RoutePathAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoutePathAdapter.ViewHolder target;

  @UiThread
  public RoutePathAdapter$ViewHolder_ViewBinding(RoutePathAdapter.ViewHolder target, View source) {
    this.target = target;

    target.lineTop = Utils.findRequiredViewAsType(source, R.id.line_top, "field 'lineTop'", DashedLine.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    target.lineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'lineBottom'", DashedLine.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line_b, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutePathAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes this binding single-use: a second unbind hits the
    // check above and throws.
    this.target = null;

    target.lineTop = null;
    target.ivDot = null;
    target.lineBottom = null;
    target.tvAddressName = null;
    target.tvContact = null;
    target.viewLine = null;
  }
}
