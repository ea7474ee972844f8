/*
 * Looks up the five views that CityHeader uses in the inflated header and assigns them to its
 * fields. ButterKnife.bind(this, view) in CityHeader.onCreateView creates this binding, and unbind
 * clears the fields again.
 */
package com.mideren.lahuom.client.ui.main.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.lahuom.client.R;

public class CityHeader_ViewBinding implements Unbinder {
  private CityHeader target;

  @UiThread
  public CityHeader_ViewBinding(CityHeader target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has a different
    // class, so the header layout must contain all five views.
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recyclerHistory'", RecyclerView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.recyclerHot = Utils.findRequiredViewAsType(source, R.id.recycler_hot, "field 'recyclerHot'", RecyclerView.class);
    target.tvLocationCity = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tvLocationCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind call hits the guard and throws
    // instead of nulling the fields twice.
    CityHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistory = null;
    target.recyclerHistory = null;
    target.tvHot = null;
    target.recyclerHot = null;
    target.tvLocationCity = null;
  }
}
