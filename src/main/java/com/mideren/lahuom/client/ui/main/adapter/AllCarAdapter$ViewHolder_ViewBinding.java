/*
 * Wires an AllCarAdapter.ViewHolder's two view fields to views found in its item layout, and
 * clears them again on unbind. The constructor needs the holder's inflated layout as source, and
 * unbind may run only once per instance.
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

public class AllCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllCarAdapter.ViewHolder target;

  @UiThread
  public AllCarAdapter$ViewHolder_ViewBinding(AllCarAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or holds another view type, so a
    // layout change surfaces at bind time.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCarAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
  }
}
