/*
 * Fills the ten view fields of a CommonRouteAdapter holder from its item layout and nulls them
 * again on unbind. Every lookup is required, so the layout must contain each id with the matching
 * view type. unbind may be called once, and a second call throws IllegalStateException.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.lahuom.client.R;

public class CommonRouteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonRouteAdapter.ViewHolder target;

  @UiThread
  public CommonRouteAdapter$ViewHolder_ViewBinding(CommonRouteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    target.lineWay = Utils.findRequiredViewAsType(source, R.id.line_way, "field 'lineWay'", LinearLayout.class);
    target.tvStartName = Utils.findRequiredViewAsType(source, R.id.tv_start_name, "field 'tvStartName'", TextView.class);
    target.tvStartContact = Utils.findRequiredViewAsType(source, R.id.tv_start_contact, "field 'tvStartContact'", TextView.class);
    target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
    target.tvEndName = Utils.findRequiredViewAsType(source, R.id.tv_end_name, "field 'tvEndName'", TextView.class);
    target.tvEndContact = Utils.findRequiredViewAsType(source, R.id.tv_end_contact, "field 'tvEndContact'", TextView.class);
    // Field linearLayout is bound to id lienar, and tvRemove to btn_remove. Renaming either id in
    // the layout must be matched here and in the holder's annotations.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lienar, "field 'linearLayout'", LinearLayout.class);
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'tvRemove'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonRouteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeat call reaches the exception above instead of nulling the
    // fields twice.
    this.target = null;

    // Dropping every view reference stops the holder from keeping views after unbind.
    target.tvName = null;
    target.btnEdit = null;
    target.lineWay = null;
    target.tvStartName = null;
    target.tvStartContact = null;
    target.tvWay = null;
    target.tvEndName = null;
    target.tvEndContact = null;
    target.linearLayout = null;
    target.tvRemove = null;
  }
}
