/*
 * Binds the letter TextView of a CityListAdapter section-header holder and drops it on unbind. The
 * field tvContactLetter maps to id tv_letter, so a rename on either side must be matched here.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.lahuom.client.R;

public class CityListAdapter$LetterViewHolder_ViewBinding implements Unbinder {
  private CityListAdapter.LetterViewHolder target;

  @UiThread
  public CityListAdapter$LetterViewHolder_ViewBinding(CityListAdapter.LetterViewHolder target,
      View source) {
    this.target = target;

    target.tvContactLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvContactLetter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListAdapter.LetterViewHolder target = this.target;
    // unbind works once; after that target is null and a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactLetter = null;
  }
}
