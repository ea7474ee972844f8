/*
 * Binds the seven view fields of a route-path row holder by finding each view by resource id under
 * the given root view, and nulls them again on unbind. The constructor runs once per holder and
 * must finish before any field is used. Unbind works only once, because it clears the stored
 * target first and a second call then finds it null and throws.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.widget.DashedLine;

public class CommonRoutePathAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can null this same holder's fields; becoming null marks the bindings as
   * cleared.
   */
  private CommonRoutePathAdapter.ViewHolder target;

  @UiThread
  public CommonRoutePathAdapter$ViewHolder_ViewBinding(CommonRoutePathAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws when the id is missing from the row
    // layout or the view has another type, and names the field in the message.
    target.lineTop = Utils.findRequiredViewAsType(source, R.id.line_top, "field 'lineTop'", DashedLine.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    target.lineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'lineBottom'", DashedLine.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line_b, "field 'viewLine'");
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout1, "field 'linearLayout'", LinearLayout.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonRoutePathAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeated unbind fails the null check above
    // instead of running twice.
    this.target = null;

    target.lineTop = null;
    target.ivDot = null;
    target.lineBottom = null;
    target.tvAddressName = null;
    target.viewLine = null;
    target.linearLayout = null;
    target.tv_contact = null;
  }
}
