/*
 * Connects HAlertDialog's view fields and button clicks to views found by id under a given root.
 * The constructor looks up each required view, casts it, writes it into the dialog's
 * package-visible fields and routes both button clicks to onViewClicked. It keeps the two button
 * views so unbind can detach their listeners later. unbind clears all of this and may run only
 * once per binding.
 */
package com.loper7.base.widget.alertdialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.loper7.base.R;

public class HAlertDialog_ViewBinding implements Unbinder {
  private HAlertDialog target;

  private View btnCancelView;
  private View btnSubmitView;

  @UiThread
  public HAlertDialog_ViewBinding(HAlertDialog target) {
    // Searches the whole window decor view; the dialog's own ButterKnife.bind(this, view) reaches
    // the two-argument constructor with the inflated content view instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HAlertDialog_ViewBinding(final HAlertDialog target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the exception raised when the id is absent or the
    // view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.dialog_tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.dialog_btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not dismiss the dialog and notify the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.dialog_btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewButtonBorder = Utils.findRequiredView(source, R.id.dialog_view_button_border, "field 'viewButtonBorder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HAlertDialog target = this.target;
    // A second unbind fails here, before it reaches the button views below that were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.btnCancel = null;
    target.btnSubmit = null;
    target.viewButtonBorder = null;

    // Detaching the listeners drops the anonymous classes, which hold references to the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
