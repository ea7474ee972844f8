/*
 * Connects MainActivity's view fields to the views in its layout and sends clicks on twelve views
 * to target.onViewClicked. It passes the tapped view so the activity can tell the views apart by
 * id. Each clickable view is also kept in a field of this class so that unbind can detach its
 * listener, while views without click handling are only assigned. unbind clears the target's
 * fields, then removes and drops every listener, and it throws if called a second time.
 */
package com.mideren.lahuom.client.ui.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.amap.api.maps.MapView;
import com.androidkun.xtablayout.XTabLayout;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.widget.BoldTextView;
import com.mideren.lahuom.client.widget.MaxHeightRecyclerView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Being null afterwards is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * These twelve references exist only so unbind can remove the click listeners. btnUpdateView has
   * no matching activity field.
   */
  private View tvLocationView;
  private View btnMineView;
  private View btnLocationView;
  private View btnNearCarView;
  private View btnCommonRouteView;
  private View btnMoreCarTypeView;
  private View btnNextView;
  private View ivVehicleMoreView;
  private View ivVehicleLastView;
  private View btnMaybePriceView;
  private View linearAppointmentView;
  private View btnUpdateView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so setContentView must already have run or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the click method, so the error for a missing id says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", BoldTextView.class);
    tvLocationView = view;
    // ButterKnife's debouncing listener ignores a click posted before the previous one has been
    // handled, so a quick double tap does not run onViewClicked twice. The same onViewClicked
    // serves every clickable view, and the view passed in is how the activity tells which one was
    // tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mine, "field 'btnMine' and method 'onViewClicked'");
    target.btnMine = Utils.castView(view, R.id.btn_mine, "field 'btnMine'", ImageView.class);
    btnMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The map view is only assigned and gets no click handling here.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_near_car, "field 'btnNearCar' and method 'onViewClicked'");
    target.btnNearCar = Utils.castView(view, R.id.btn_near_car, "field 'btnNearCar'", ImageView.class);
    btnNearCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_route, "field 'btnCommonRoute' and method 'onViewClicked'");
    target.btnCommonRoute = Utils.castView(view, R.id.btn_common_route, "field 'btnCommonRoute'", ImageView.class);
    btnCommonRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio buttons, group and tab layout are looked up and cast in one step, and each throws
    // if its id or class does not match.
    target.radioNow = Utils.findRequiredViewAsType(source, R.id.radio_now, "field 'radioNow'", RadioButton.class);
    target.radioAppointment = Utils.findRequiredViewAsType(source, R.id.radio_appointment, "field 'radioAppointment'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.tabLayoutCarType = Utils.findRequiredViewAsType(source, R.id.tabLayout_car_type, "field 'tabLayoutCarType'", XTabLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_more_car_type, "field 'btnMoreCarType' and method 'onViewClicked'");
    target.btnMoreCarType = Utils.castView(view, R.id.btn_more_car_type, "field 'btnMoreCarType'", ImageView.class);
    btnMoreCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerVehicle = Utils.findRequiredViewAsType(source, R.id.recycler_vehicle, "field 'recyclerVehicle'", RecyclerView.class);
    // The layout must use MaxHeightRecyclerView for recycler_route. A plain RecyclerView would
    // fail the class check and throw.
    target.recyclerRoute = Utils.findRequiredViewAsType(source, R.id.recycler_route, "field 'recyclerRoute'", MaxHeightRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    // The cast checks against SuperButton, so changing the button's class in the layout requires
    // changing this type too.
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", SuperButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRouteStart = Utils.findRequiredViewAsType(source, R.id.iv_route_start, "field 'ivRouteStart'", ImageView.class);
    target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relativeTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_vehicle_more, "field 'ivVehicleMore' and method 'onViewClicked'");
    target.ivVehicleMore = Utils.castView(view, R.id.iv_vehicle_more, "field 'ivVehicleMore'", ImageView.class);
    ivVehicleMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vehicle_last, "field 'ivVehicleLast' and method 'onViewClicked'");
    target.ivVehicleLast = Utils.castView(view, R.id.iv_vehicle_last, "field 'ivVehicleLast'", ImageView.class);
    ivVehicleLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMaybePrice = Utils.findRequiredViewAsType(source, R.id.tv_maybe_price, "field 'tvMaybePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_maybe_price, "field 'btnMaybePrice' and method 'onViewClicked'");
    // A LinearLayout serves as the clickable "maybe price" control, and its clicks go to the same
    // onViewClicked.
    target.btnMaybePrice = Utils.castView(view, R.id.btn_maybe_price, "field 'btnMaybePrice'", LinearLayout.class);
    btnMaybePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearMaybePrice = Utils.findRequiredViewAsType(source, R.id.linear_maybe_price, "field 'linearMaybePrice'", LinearLayout.class);
    // The field is named linearAppointment, but the lookup uses the id linear_appointment_time.
    // Renaming the id in the layout breaks this lookup, not the field.
    view = Utils.findRequiredView(source, R.id.linear_appointment_time, "field 'linearAppointment' and method 'onViewClicked'");
    target.linearAppointment = Utils.castView(view, R.id.linear_appointment_time, "field 'linearAppointment'", LinearLayout.class);
    linearAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointment'", TextView.class);
    // Kept as a plain View with no cast, so any view class works for ll_empty.
    target.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    // The update button is bound only for its click. The activity has no field for it and reaches
    // it only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onViewClicked'");
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Fails fast when the bindings were already cleared, instead of failing later on a null
    // listener field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that this guard trips on any later call.
    this.target = null;

    // Nulling the activity's fields keeps it from holding views after unbind. Code that reads them
    // after this point gets null.
    target.tvLocation = null;
    target.btnMine = null;
    target.mapView = null;
    target.btnLocation = null;
    target.btnNearCar = null;
    target.btnCommonRoute = null;
    target.radioNow = null;
    target.radioAppointment = null;
    target.radioGroup = null;
    target.tabLayoutCarType = null;
    target.btnMoreCarType = null;
    target.recyclerVehicle = null;
    target.recyclerRoute = null;
    target.btnNext = null;
    target.ivRouteStart = null;
    target.relativeTitle = null;
    target.ivVehicleMore = null;
    target.ivVehicleLast = null;
    target.tvMaybePrice = null;
    target.btnMaybePrice = null;
    target.linearMaybePrice = null;
    target.linearAppointment = null;
    target.tvAppointment = null;
    target.llEmpty = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity and would otherwise keep it reachable from the views.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    btnMineView.setOnClickListener(null);
    btnMineView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    btnNearCarView.setOnClickListener(null);
    btnNearCarView = null;
    btnCommonRouteView.setOnClickListener(null);
    btnCommonRouteView = null;
    btnMoreCarTypeView.setOnClickListener(null);
    btnMoreCarTypeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivVehicleMoreView.setOnClickListener(null);
    ivVehicleMoreView = null;
    ivVehicleLastView.setOnClickListener(null);
    ivVehicleLastView = null;
    btnMaybePriceView.setOnClickListener(null);
    btnMaybePriceView = null;
    linearAppointmentView.setOnClickListener(null);
    linearAppointmentView = null;
    // The update button's listener is removed here as well, although nothing in the activity
    // refers to that view.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
