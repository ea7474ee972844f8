/*
 * Assigns the SuperButton field of a CityHotAdapter holder from its layout and nulls it on unbind,
 * so the holder no longer keeps the view.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mideren.lahuom.client.R;

public class CityHotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityHotAdapter.ViewHolder target;

  @UiThread
  public CityHotAdapter$ViewHolder_ViewBinding(CityHotAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if source has no SuperButton with id sb_name.
    target.sbName = Utils.findRequiredViewAsType(source, R.id.sb_name, "field 'sbName'", SuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityHotAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; a repeat call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbName = null;
  }
}
