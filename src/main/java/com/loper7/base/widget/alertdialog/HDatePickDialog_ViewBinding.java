/*
 * Connects HDatePickDialog's title, picker, buttons and border fields to views found by id under a
 * root view, and routes both button clicks to onViewClicked. It keeps the two clickable views so
 * unbind can remove their listeners. unbind nulls every field written here and refuses to run a
 * second time.
 */
package com.loper7.base.widget.alertdialog;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.loper7.base.R;

public class HDatePickDialog_ViewBinding implements Unbinder {
  private HDatePickDialog target;

  private View btnCancelView;
  private View btnSubmitView;

  @UiThread
  public HDatePickDialog_ViewBinding(HDatePickDialog target) {
    // Uses the window decor view as the search root; the dialog's ButterKnife.bind(this, view)
    // goes through the two-argument constructor with its inflated content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HDatePickDialog_ViewBinding(final HDatePickDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_select_title, "field 'tvTitle'", TextView.class);
    // The picker must exist under this id and be a DatePicker, because showType and the submit
    // handler dereference it without checks.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.dialog_select_datePicker, "field 'datePicker'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.dialog_select_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.dialog_select_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // The debouncing listener drops rapid repeat taps, so the submit listener is not called twice
    // with the same date.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_select_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.dialog_select_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewButtonBorder = Utils.findRequiredView(source, R.id.dialog_select_border, "field 'viewButtonBorder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HDatePickDialog target = this.target;
    // The target is cleared before the fields, so a repeated unbind stops here instead of touching
    // the nulled button views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.datePicker = null;
    target.btnCancel = null;
    target.btnSubmit = null;
    target.viewButtonBorder = null;

    // Removing the click listeners releases the anonymous classes, which capture the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
