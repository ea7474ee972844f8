/*
 * Finds the seven views of a nearby-vehicle row by id under the given root view, stores them in
 * the holder's fields, and nulls them all on unbind. Binding happens once, in the constructor.
 * Unbind works only once: it clears the stored target first, so a second call throws.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mideren.lahuom.client.R;

public class NearVehicleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only for unbind; null after unbind, which marks the bindings as cleared.
   */
  private NearVehicleAdapter.ViewHolder target;

  @UiThread
  public NearVehicleAdapter$ViewHolder_ViewBinding(NearVehicleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each view is required: Utils throws, naming the field, if the id is missing from the row
    // layout or the view is not of the expected type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.sbStatus = Utils.findRequiredViewAsType(source, R.id.sb_status, "field 'sbStatus'", SuperButton.class);
    target.tvLicencePlate = Utils.findRequiredViewAsType(source, R.id.tv_licence_plate, "field 'tvLicencePlate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearVehicleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind hits the check above.
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.sbStatus = null;
    target.tvLicencePlate = null;
    target.tvAddress = null;
    target.btnCall = null;
    target.tvDistance = null;
  }
}
