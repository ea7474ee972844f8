/*
 * Binds the name TextView of a CityListAdapter city holder by id tv_name and releases it on
 * unbind. The lookup throws if the view is missing or is not a TextView, and a second unbind
 * throws IllegalStateException.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.lahuom.client.R;

public class CityListAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private CityListAdapter.UserViewHolder target;

  @UiThread
  public CityListAdapter$UserViewHolder_ViewBinding(CityListAdapter.UserViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListAdapter.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
