/*
 * Connects a VehicleTypeAdapter.ViewHolder to its row views. The constructor fetches the logo and
 * the three text views by id and stores them in the holder, and unbind clears them again. A
 * missing or mistyped view fails while the binding is being built.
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

public class VehicleTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VehicleTypeAdapter.ViewHolder target;

  @UiThread
  public VehicleTypeAdapter$ViewHolder_ViewBinding(VehicleTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvCubage = Utils.findRequiredViewAsType(source, R.id.tv_cubage, "field 'tvCubage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws instead of clearing the fields twice.
    this.target = null;

    target.ivLogo = null;
    target.tvLoad = null;
    target.tvVolume = null;
    target.tvCubage = null;
  }
}
