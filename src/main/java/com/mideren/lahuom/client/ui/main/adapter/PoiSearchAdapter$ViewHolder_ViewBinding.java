/*
 * Finds the icon, name and description views of a place-search row by id under the given root
 * view, stores them in the holder, and nulls them on unbind. Unbind works only once, because the
 * target reference is cleared first and a second call throws.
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

public class PoiSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept for unbind; null once the bindings are cleared.
   */
  private PoiSearchAdapter.ViewHolder target;

  @UiThread
  public PoiSearchAdapter$ViewHolder_ViewBinding(PoiSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong type throws, and the message names the
    // field.
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so calling unbind again fails fast.
    this.target = null;

    target.ivType = null;
    target.tvName = null;
    target.tvDesc = null;
  }
}
