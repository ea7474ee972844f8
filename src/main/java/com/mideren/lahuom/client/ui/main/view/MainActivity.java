/*
 * Runs the home screen of a vehicle booking flow: a map whose centre, after each camera move, is
 * reverse-geocoded into the first route stop; a list of route stops edited through a contact
 * dialog; and a vehicle-type card strip kept in step with a tab row. Once no stop is empty, every
 * route or vehicle change asks the presenter for a price again. The presenter answers through the
 * view callbacks near the end of the class. On each resume while logged in, it looks up an order
 * in progress and may open a payment dialog that pays through the WeChat or Alipay SDK. The setup
 * methods run in a fixed order: initData, then initView, then initListener, because each uses
 * objects the earlier one creates.
 */
package com.mideren.lahuom.client.ui.main.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperButton;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.androidkun.xtablayout.XTabLayout;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mideren.lahuom.client.LocationInfoManager;
import com.mideren.lahuom.client.LoginManager;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.alipay.PayResult;
import com.mideren.lahuom.client.bean.AppointmentTimeBean;
import com.mideren.lahuom.client.bean.CityBean;
import com.mideren.lahuom.client.bean.ConfigBean;
import com.mideren.lahuom.client.bean.DealOrderBean;
import com.mideren.lahuom.client.bean.EstimatedPriceBean;
import com.mideren.lahuom.client.bean.OrderAmountInfo;
import com.mideren.lahuom.client.bean.OrderDetailBean;
import com.mideren.lahuom.client.bean.PayInfo;
import com.mideren.lahuom.client.bean.PrepareOrderBean;
import com.mideren.lahuom.client.bean.RoutePath;
import com.mideren.lahuom.client.bean.SearchPoiBean;
import com.mideren.lahuom.client.bean.VehicleTypeBean;
import com.mideren.lahuom.client.presenter.MainCollection;
import com.mideren.lahuom.client.ui.base.CommonMvpActivity;
import com.mideren.lahuom.client.ui.dialog.OrderPayDialog;
import com.mideren.lahuom.client.ui.dialog.WyjPayDialog;
import com.mideren.lahuom.client.ui.login.LoginAty;
import com.mideren.lahuom.client.ui.main.adapter.RoutePathAdapter;
import com.mideren.lahuom.client.ui.main.adapter.VehicleTypeAdapter;
import com.mideren.lahuom.client.ui.main.dialog.AllCarDialog;
import com.mideren.lahuom.client.ui.main.dialog.ContactInfoDialog;
import com.mideren.lahuom.client.ui.main.view.common_route.CommonRouteActivity;
import com.mideren.lahuom.client.ui.main.view.near_vehicle.NearVehicleActivity;
import com.mideren.lahuom.client.ui.main.view.poi.PoiSearchActivity;
import com.mideren.lahuom.client.ui.mine.MineAty;
import com.mideren.lahuom.client.ui.mine.OrderDetailAty;
import com.mideren.lahuom.client.utils.ContactsNotesHelper;
import com.mideren.lahuom.client.widget.BoldTextView;
import com.mideren.lahuom.client.widget.MaxHeightRecyclerView;
import com.loper7.base.utils.ActivityManager;
import com.loper7.base.utils.GsonUtils;
import com.loper7.base.utils.KeyboardUtil;
import com.loper7.base.utils.Logger;
import com.loper7.base.utils.SharedPreferencesUtils;
import com.loper7.base.widget.alertdialog.HAlertDialog;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the MainView that MainCollection.MainPresenter calls back into. Presenter requests
 * made here, such as getVehicleAll, estimatedPrice and getDealingOrder, are answered through the
 * overridden get and set methods further down.
 */
public class MainActivity extends CommonMvpActivity<MainCollection.MainView, MainCollection.MainPresenter> implements MainCollection.MainView {
    @BindView(R.id.btn_near_car)
    ImageView btnNearCar;
    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.btn_maybe_price)
    LinearLayout btnMaybePrice;
    @BindView(R.id.btn_common_route)
    ImageView btnCommonRoute;
    @BindView(R.id.btn_mine)
    ImageView btnMine;
    @BindView(R.id.tabLayout_car_type)
    XTabLayout tabLayoutCarType;
    @BindView(R.id.btn_more_car_type)
    ImageView btnMoreCarType;
    @BindView(R.id.btn_next)
    SuperButton btnNext;
    @BindView(R.id.tv_maybe_price)
    TextView tvMaybePrice;
    @BindView(R.id.linear_maybe_price)
    LinearLayout linearMaybePrice;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointment;
    @BindView(R.id.linear_appointment_time)
    LinearLayout linearAppointment;
    @BindView(R.id.ll_empty)
    View llEmpty;
    @BindView(R.id.radio_appointment)
    RadioButton radioAppointment;
    @BindView(R.id.radio_now)
    RadioButton radioNow;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * The scroll listeners use it to find the first visible vehicle card, which drives both arrow
     * icons and the selected tab.
     */
    private LinearLayoutManager vehicleLayoutManager;
    private VehicleTypeAdapter vehicleTypeAdapter;

    @BindView(R.id.tv_location)
    BoldTextView tvLocation;
    @BindView(R.id.recycler_vehicle)
    RecyclerView recyclerVehicle;
    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.recycler_route)
    MaxHeightRecyclerView recyclerRoute;
    @BindView(R.id.iv_vehicle_more)
    ImageView ivVehicleMore;
    @BindView(R.id.iv_vehicle_last)
    ImageView ivVehicleLast;
    @BindView(R.id.iv_route_start)
    ImageView ivRouteStart;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    /**
     * Taken from mapView once, in initMapConfig. The null checks elsewhere guard any camera move
     * requested before that.
     */
    private AMap map;
    private MyLocationStyle myLocationStyle;
    private GeocodeSearch geocodeSearch;
    /**
     * Counts location fixes. Only the first fix, when the count reaches 1, recentres the camera. A
     * reopened order presets the count to 2, so no fix ever recentres it.
     */
    private int locationNumber = 0;
    private Location currenLocation;
    /**
     * Region code of the map centre with "000000" appended. It starts empty, so the first
     * reverse-geocode always differs from it and loads the vehicle types.
     */
    private String cityCode = "";
    /**
     * Date, hour and minute text joined from the picker. It stays empty until a time is picked and
     * is sent as the order's expire time.
     */
    private String appointmentTime = "";
    private PagerSnapHelper snapHelper;
    /**
     * Holds the route stops. Index 0 is rewritten from the map centre, and its start, end and
     * waypoint getters feed every price request.
     */
    RoutePathAdapter pathAdapter;

    /**
     * Last list received in setVehicleAll. It is null until one arrives, and while it is null the
     * more-types button does nothing.
     */
    private List<VehicleTypeBean> vehicleTypeBeans;
    /**
     * Latest price answer from the presenter. While it is null, the next button refuses to build
     * an order.
     */
    private EstimatedPriceBean estimatedPrice;
    /**
     * True until the first dealing-order answer arrives, so only that answer opens the order
     * dialog on its own.
     */
    private boolean commonFirst = true;
    /**
     * Copied from the toLogin intent extra. Any positive value sends the user to the login screen
     * once the view is built.
     */
    int login = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void reLoading() {

    }

    @Override
    @org.jetbrains.annotations.Nullable
    protected Object loadingTarget() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // MapView needs each lifecycle call forwarded to it. onCreate with the saved state must
        // come before getMap is called in initMapConfig.
        mapView.onCreate(savedInstanceState);
        // The screen starts on immediate booking, so the appointment row stays hidden until the
        // appointment radio is chosen.
        linearAppointment.setVisibility(View.GONE);
        initMapConfig();
        recyclerVehicle.setLayoutManager(vehicleLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerVehicle.setAdapter(vehicleTypeAdapter = new VehicleTypeAdapter(context));
        // PagerSnapHelper makes the horizontal list settle on a single vehicle card after each
        // swipe.
        snapHelper.attachToRecyclerView(recyclerVehicle);
        recyclerRoute.setLayoutManager(new LinearLayoutManager(context));
        recyclerRoute.setAdapter(pathAdapter = new RoutePathAdapter(context));
        // A fresh screen starts with two blank stops. When a prepared order was passed in, its
        // stops are restored instead.
        if (prepare == null) {
            pathAdapter.add(new RoutePath());
            pathAdapter.add(new RoutePath());
        } else {
            // isAgain makes setVehicleAll reselect the prepared vehicle. Setting locationNumber to
            // 2 stops the first location fix from pulling the camera away from the restored start.
            isAgain = true;
            pathAdapter.addAll(prepare.getRoutePaths());
            locationNumber = 2;
            if (map != null || currenLocation != null) {
                // isAgainMove lets the reverse-geocode that follows this camera move finish
                // without overwriting the restored first stop.
                isAgainMove = true;
                // Centres on the first restored stop at zoom 17. Its coordinates are stored as
                // strings, so they are parsed here.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.valueOf(pathAdapter.getAllData().get(0).getLatitude()), Double.valueOf(pathAdapter.getAllData().get(0).getLongitude())), 17, 0, 0));
                map.animateCamera(cameraUpdate, 500, null);
            }
        }
        // The answer arrives in getConfig, which stores it in LoginManager.
        presenter.getConfig();
        recyclerVehicle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 5 types and first visible item 4, the forward arrow hides; at item
                // 0, the back arrow hides.
                if (vehicleLayoutManager.findFirstVisibleItemPosition() < vehicleTypeAdapter.getAllData().size() - 1) {
                    ivVehicleMore.setVisibility(View.VISIBLE);
                } else {
                    ivVehicleMore.setVisibility(View.INVISIBLE);
                }
                if (vehicleLayoutManager.findFirstVisibleItemPosition() > 0) {
                    ivVehicleLast.setVisibility(View.VISIBLE);
                } else {
                    ivVehicleLast.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Runs after the route list and the config request are set up, so the screen underneath is
        // ready when the user returns from login.
        if (login > 0) {
            backHelper.forward(LoginAty.class);
        }
    }

    /**
     * RequiresApi is needed because setOnScrollChangeListener, used below on the vehicle list,
     * exists only from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initListener() {
        // Every fix is stored for the locate button, but the first fix alone records the position
        // in LocationInfoManager and recentres the camera.
        map.setOnMyLocationChangeListener(location -> {
            currenLocation = location;
            locationNumber++;
            if (locationNumber == 1) {
                LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
                LocationInfoManager.getInstance().setLatLng(loc);
                moveToCurrenLocation();
            }
        });
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Runs once a camera move settles, whether from a drag, the locate button or a
                // city change. It turns the new centre into an address.
                LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                // Searches within radius 100 of the centre using the AMap coordinate type. The
                // answer arrives in onRegeocodeSearched below.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
            }
        });
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // A failed search has no result: the city and route point 0 stay as they are.
                if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null) {
                    return;
                }
                tvLocation.setText(regeocodeResult.getRegeocodeAddress().getCity());
                boolean isMove = false;
                // Vehicle types are fetched per region, so they reload only when the code changes.
                // Example: adcode 123456 becomes 123456000000, and panning inside that region
                // skips the request.
                if (!cityCode.equals(regeocodeResult.getRegeocodeAddress().getAdCode() + "000000")) {
                    isMove = true;
                }
                cityCode = regeocodeResult.getRegeocodeAddress().getAdCode() + "000000";
                if (isMove) {
                    presenter.getVehicleAll(cityCode);
                }
                Logger.e("setLocationInfo  getAdCode = " + regeocodeResult.getRegeocodeAddress().getAdCode() + "  address = " + regeocodeResult.getRegeocodeAddress().getFormatAddress());
                Logger.e("locationNumber =" + locationNumber);
                LatLng loc = new LatLng(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(), regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
                // The nearest POI names the point; with no POI nearby the formatted address does.
                String markName = regeocodeResult.getRegeocodeAddress().getPois().isEmpty() ? regeocodeResult.getRegeocodeAddress().getFormatAddress()
                        : regeocodeResult.getRegeocodeAddress().getPois().get(0).toString();
                // The same result fills both the location info and the mark info. The mark info is
                // what is then copied into the first stop.
                LocationInfoManager.getInstance().setLocationInfo(loc, regeocodeResult.getRegeocodeAddress().getAdCode(), regeocodeResult.getRegeocodeAddress().getProvince(),
                        regeocodeResult.getRegeocodeAddress().getCity(), regeocodeResult.getRegeocodeAddress().getDistrict(), markName);
                LocationInfoManager.getInstance().setMarkInfo(loc, regeocodeResult.getRegeocodeAddress().getAdCode(), regeocodeResult.getRegeocodeAddress().getProvince(),
                        regeocodeResult.getRegeocodeAddress().getCity(), regeocodeResult.getRegeocodeAddress().getDistrict(), markName);
                Logger.e("geocodeSearch:" + LocationInfoManager.getInstance().toString());
                // Clears the flag, so only the single move made for a restored order skips
                // updating the first stop.
                if (isAgainMove) {
                    isAgainMove = false;
                    return;
                }
                RoutePath routePath;
                // Stop 0 is reused only when it has type 1, which keeps its contact details.
                // Otherwise a new RoutePath replaces it.
                if (pathAdapter.getAllData().size() > 0 && pathAdapter.getAllData().get(0).getType() == 1) {
                    routePath = pathAdapter.getAllData().get(0);
                } else {
                    routePath = new RoutePath();
                }
                routePath.setAddress(LocationInfoManager.getInstance().getMarkName());
                routePath.setNavigation_address(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                routePath.setLatitude(LocationInfoManager.getInstance().getMarkLatLng().latitude + "");
                routePath.setLongitude(LocationInfoManager.getInstance().getMarkLatLng().longitude + "");
                routePath.setCounty_id(LocationInfoManager.getInstance().getMarkCountyAdcode());
                routePath.setAdcode(LocationInfoManager.getInstance().getMarkAdcode());
                pathAdapter.update(routePath, 0);
                // A price is requested only when every stop is filled. The answer arrives in
                // setEstimatedPrice.
                if (!pathAdapter.hasEmpty()) {
                    presenter.estimatedPrice(vehicleTypeId, pathAdapter.getStart().latitude, pathAdapter.getStart().longitude,
                            pathAdapter.getEnd().latitude, pathAdapter.getEnd().longitude, pathAdapter.getWaypoints(), pathAdapter.getStartAdCode());
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });

        recyclerVehicle.setOnScrollChangeListener((view, i, i1, i2, i3) -> {
            // Keeps the tab row and vehicleTypeId matching the card at the start of the list, then
            // asks for a new price when the route is complete.
            int top = vehicleLayoutManager.findFirstVisibleItemPosition();
            tabLayoutCarType.getTabAt(top).select();
            vehicleTypeId = vehicleTypeAdapter.getItem(top).getId();
            if (!pathAdapter.hasEmpty()) {
                presenter.estimatedPrice(vehicleTypeId, pathAdapter.getStart().latitude, pathAdapter.getStart().longitude,
                        pathAdapter.getEnd().latitude, pathAdapter.getEnd().longitude, pathAdapter.getWaypoints(), pathAdapter.getStartAdCode());
            }
        });
        tabLayoutCarType.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Scrolling to the tab's index with offset 0 puts that vehicle card at the start
                // of the list.
                vehicleLayoutManager.scrollToPositionWithOffset(tab.getPosition(), 0);
                vehicleTypeId = vehicleTypeAdapter.getItem(tab.getPosition()).getId();
                if (!pathAdapter.hasEmpty()) {
                    presenter.estimatedPrice(vehicleTypeId, pathAdapter.getStart().latitude, pathAdapter.getStart().longitude,
                            pathAdapter.getEnd().latitude, pathAdapter.getEnd().longitude, pathAdapter.getWaypoints(), pathAdapter.getStartAdCode());
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

        pathAdapter.setOnHandleListener(new RoutePathAdapter.OnHandleListener() {
            @Override
            public void onClickAddress(int position) {
                // Both the address tap and the contact tap open the same dialog for that stop. The
                // dialog is kept in consignerDialog so that later results can write into its
                // route.
                consignerDialog = new ContactInfoDialog(context, pathAdapter.getItem(position), position);
                new XPopup.Builder(context)
                        .asCustom(consignerDialog.setOnClickListener(contactInfoDialogListener)).show();
            }

            @Override
            public void onClickContact(int position) {
                consignerDialog = new ContactInfoDialog(context, pathAdapter.getItem(position), position);
                new XPopup.Builder(context)
                        .asCustom(consignerDialog.setOnClickListener(contactInfoDialogListener)).show();
            }
        });
        // Only toggles the visibility of the appointment row. The chosen time itself is kept in
        // appointmentTime.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_now:
                    linearAppointment.setVisibility(View.GONE);
                    break;
                case R.id.radio_appointment:
                    linearAppointment.setVisibility(View.VISIBLE);
                    break;
            }
        });
        // Choosing appointment requires login. When logged in, the presenter fetches time slots
        // and setAppointmentTime opens the picker.
        radioAppointment.setOnClickListener(view -> {
            if (!LoginManager.getInstance().isLogin()) {
                backHelper.forward(LoginAty.class);
                return;
            }
            presenter.appointmentTime();
        });
        // Tapping a vehicle card opens its details by id. Selecting a vehicle is done by scrolling
        // or through the tabs.
        vehicleTypeAdapter.setOnItemClickListener(position -> backHelper.builder()
                .setCls(VehicleDetailsActivity.class)
                .addParams("id", vehicleTypeAdapter.getItem(position).getId())
                .build().forward());
    }

    @Override
    protected void initData() {
        myLocationStyle = new MyLocationStyle();
        // Shows the device position without recentring on it. Recentring happens only in
        // moveToCurrenLocation.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        // Transparent fill and stroke hide the accuracy circle, leaving only the custom icon.
        myLocationStyle.radiusFillColor(ContextCompat.getColor(context, R.color.colorTransparent));
        myLocationStyle.strokeColor(ContextCompat.getColor(context, R.color.colorTransparent));
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_mine_location);
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        // Created here because initListener attaches the listener that turns camera moves into the
        // first stop.
        geocodeSearch = new GeocodeSearch(this);
        snapHelper = new PagerSnapHelper();
        // Null on a normal launch. A PrepareOrderBean here means an earlier order is being
        // reopened with its stops and vehicle.
        prepare = (PrepareOrderBean) getIntent().getSerializableExtra("data");
        login = getIntent().getIntExtra("toLogin", 0);
    }

    @OnClick({R.id.btn_common_route, R.id.btn_location, R.id.btn_maybe_price, R.id.tv_location, R.id.btn_near_car,
            R.id.btn_mine, R.id.btn_next, R.id.btn_more_car_type, R.id.linear_appointment_time, R.id.iv_vehicle_more,
            R.id.iv_vehicle_last, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_common_route:
                if (!LoginManager.getInstance().isLogin()) {
                    backHelper.forward(LoginAty.class);
                    return;
                }
                // Request code 5001 has no case in onActivityResult, so nothing comes back into
                // the route from this screen.
                backHelper.forward(CommonRouteActivity.class, 5001);
                break;
            case R.id.btn_location:
                moveToCurrenLocation();
                break;
            case R.id.btn_maybe_price:
                // Passes the current estimate, which may still be null, to the price detail
                // screen.
                backHelper.builder().setCls(PriceAty.class)
                        .addParams("data", estimatedPrice)
                        .build().forward();
                break;
            case R.id.tv_location:
                // The chosen city comes back under request code 5002.
                backHelper.forward(CityActivity.class, 5002);
                break;
            case R.id.btn_near_car:
                if (!LoginManager.getInstance().isLogin()) {
                    backHelper.forward(LoginAty.class);
                    return;
                }
                // The nearby-vehicle search uses the route start, not the device location.
                backHelper.builder().setCls(NearVehicleActivity.class)
                        .addParams("lat", pathAdapter.getStart().latitude)
                        .addParams("lng", pathAdapter.getStart().longitude)
                        .build().forward();
                break;
            case R.id.btn_mine:
                backHelper.forward(MineAty.class);
                break;
            case R.id.btn_next:
                if (!LoginManager.getInstance().isLogin()) {
                    backHelper.forward(LoginAty.class);
                    return;
                }
                // When an order is already in progress, it is shown instead of starting a new one.
                if (dealId > 0) {
                    presenter.getDetail(dealId + "");
                    return;
                }
                // Stops here when any stop is incomplete, before the price check.
                if (pathAdapter.hasEmptyAlert()) {
                    return;
                }
                // No price answer means no order can be built, so a message is shown and the flow
                // stops.
                if (estimatedPrice == null) {
                    showMessage("此城市暂未开通，敬请期待");
                    return;
                }
                PrepareOrderBean prepareOrderBean = new PrepareOrderBean();
                // "1" marks an immediate order and "2" an appointment, matching the two radio
                // buttons.
                prepareOrderBean.setType(radioNow.isChecked() ? "1" : "2");
                prepareOrderBean.setExpire_time(appointmentTime);
                prepareOrderBean.setRoutePaths(pathAdapter.getAllData());
                prepareOrderBean.setVehicle_model_id(vehicleTypeId);
                Logger.e(GsonUtils.toJson(prepareOrderBean));
                // Request 5003: a RESULT_OK return removes the end stop in onActivityResult.
                backHelper.builder().setCls(UseCarAty.class)
                        .addParams("data", estimatedPrice)
                        .addParams("bean", prepareOrderBean)
                        .build().forward(5003);

                break;
            case R.id.btn_more_car_type:
                if (vehicleTypeBeans != null) {
                    new XPopup.Builder(context)
                            .asCustom(new AllCarDialog(context, vehicleTypeBeans, (position, vehicleTypeBean) -> {
                                // Selecting the tab scrolls the card list through onTabSelected,
                                // so the dialog only needs the position.
                                tabLayoutCarType.getTabAt(position).select();
                            }))
                            .show();
                }
                break;
            case R.id.linear_appointment_time:
                if (!LoginManager.getInstance().isLogin()) {
                    backHelper.forward(LoginAty.class);
                    return;
                }
                presenter.appointmentTime();
                break;
            case R.id.iv_vehicle_more:
                // The neighbour tab is selected, and onTabSelected then scrolls the cards. The
                // arrows are shown only while such a neighbour exists.
                tabLayoutCarType.getTabAt(vehicleLayoutManager.findFirstVisibleItemPosition() + 1).select();
                break;
            case R.id.iv_vehicle_last:
                tabLayoutCarType.getTabAt(vehicleLayoutManager.findFirstVisibleItemPosition() - 1).select();
                break;
            case R.id.btn_update:
                // Swaps the first and last stops, but only when the last stop has an address.
                // Example: A to B becomes B to A, while A to an empty stop is left as it is.
                RoutePath item1 = pathAdapter.getAllData().get(0);
                RoutePath item2 = pathAdapter.getAllData().get(pathAdapter.getCount() - 1);
                if (!TextUtils.isEmpty(item2.getAddress())) {
                    pathAdapter.update(item2, 0);
                    pathAdapter.update(item1, pathAdapter.getCount() - 1);
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to ContactsNotesHelper first, whatever its code or outcome.
        ContactsNotesHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            SearchPoiBean searchPoiBean;
            switch (requestCode) {
                case 5002:
                    CityBean.All.City city = (CityBean.All.City) data.getSerializableExtra("city");
                    tvLocation.setText(city.getName());
                    // When the chosen city is the one last geocoded from the map, the device
                    // location is used instead of searching for the city name.
                    if (TextUtils.equals(LocationInfoManager.getInstance().getCity(), city.getName())) {
                        moveToCurrenLocation();
                    } else {
                        moveToCityLocation(city.getName());
                    }
                    break;
                case 5003:
                    // Back from the order screen with success, the end stop is cleared for the
                    // next booking.
                    pathAdapter.removeEnd();
                    break;
                case 1:
                case 2:
                    // Codes 1 and 2 come from PoiSearchActivity, opened by the contact dialog. The
                    // chosen place fills that dialog's route, which reaches the list only when the
                    // user confirms.
                    searchPoiBean = (SearchPoiBean) data.getSerializableExtra("address");
                    consignerDialog.getRoute().setAddress(searchPoiBean.getName());
                    consignerDialog.getRoute().setLatitude(searchPoiBean.getLatitude() + "");
                    consignerDialog.getRoute().setLongitude(searchPoiBean.getLongitude() + "");
                    consignerDialog.getRoute().setNavigation_address(searchPoiBean.getAddress() + "");
                    consignerDialog.getRoute().setAdcode(searchPoiBean.getAdcode() + "");
                    consignerDialog.getRoute().setCounty_id(searchPoiBean.getCountyAdcode() + "");
                    consignerDialog.refreshData();
                    break;

            }
        }
    }

    /**
     * Dialog currently open for a stop. onActivityResult and the contacts callback both write into
     * its route.
     */
    ContactInfoDialog consignerDialog;
    ContactInfoDialog.OnClickListener contactInfoDialogListener = new ContactInfoDialog.OnClickListener() {
        @Override
        public void onClickAddress(int position, @NotNull RoutePath route) {
            // A type 1 stop searches within the city shown on screen and returns as code 1. Any
            // other stop searches with an empty city and returns as code 2.
            if (route.getType() == 1) {
                backHelper.builder()
                        .setCls(PoiSearchActivity.class)
                        .addParams("city", tvLocation.getText().toString())
                        .addParams("chooseType", "fa")
                        .build().forward(1);
            } else {
                backHelper.builder()
                        .setCls(PoiSearchActivity.class)
                        .addParams("city", "")
                        .addParams("chooseType", "shou")
                        .build().forward(2);
            }

        }

        @Override
        public void onClickConstactsNotes() {
            // The chosen contact's name and phone go straight into the open dialog's route, which
            // is then redrawn.
            ContactsNotesHelper.getInstance().toContactsNotes(activity).setListener((contacter, tel) -> {
                consignerDialog.getRoute().setContacter(contacter);
                consignerDialog.getRoute().setTel(tel);
                consignerDialog.refreshData();
            });

        }

        @Override
        public void onClickSure(int position, @NotNull RoutePath route) {
            // The confirmed stop replaces the one at its position, and a new price is requested
            // once no stop is empty.
            pathAdapter.update(route, position);
            KeyboardUtil.closeKeyboard(activity);
            if (!pathAdapter.hasEmpty()) {
                presenter.estimatedPrice(vehicleTypeId, pathAdapter.getStart().latitude, pathAdapter.getStart().longitude,
                        pathAdapter.getEnd().latitude, pathAdapter.getEnd().longitude, pathAdapter.getWaypoints(), pathAdapter.getStartAdCode());
            }
        }

    };

    private void moveToCurrenLocation() {
        // Does nothing until both the map and a first location fix exist.
        if (map == null || currenLocation == null) {
            return;
        }
        // Zoom 17 over 500 ms. The move ends in onCameraChangeFinish, which geocodes the new
        // centre into the first stop.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(currenLocation.getLatitude(), currenLocation.getLongitude()), 17, 0, 0));
        map.animateCamera(cameraUpdate, 500, null);
    }

    private void initMapConfig() {
        if (map == null) {
            map = mapView.getMap();
        }
        // Uses the style built in initData, so initData must already have run.
        map.setMyLocationStyle(myLocationStyle);
        map.setMyLocationEnabled(true);
        map.setMapType(AMap.MAP_TYPE_NORMAL);
        map.setMinZoomLevel(5);
        map.getUiSettings().setTiltGesturesEnabled(false);//设置地图是否可以倾斜
        map.getUiSettings().setRotateGesturesEnabled(false);//设置地图是否可以旋转
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The super call comes first, and then the MapView is destroyed so its resources go with
        // the activity.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Checks for an order in progress on every resume while logged in. getDealingOrder handles
        // the answer.
        if (LoginManager.getInstance().isLogin()) {
            presenter.getDealingOrder();
        }
        // The flag is read and then reset, so the success message appears only once per stored
        // result.
        if ((boolean) SharedPreferencesUtils.getParam("we_pay_result", false)) {
            showMessage("支付成功");
            SharedPreferencesUtils.setParam("we_pay_result", false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public MainCollection.MainPresenter initPresenter() {
        return new MainCollection.MainPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void moveToCityLocation(String address) {
        // A separate GeocodeSearch is created on each call, so this forward search skips the
        // activity-wide listener that rewrites the first stop.
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used. With no match, or a failed search, the
                        // camera stays where it is.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double la = address.getLatLonPoint().getLatitude();//纬度
                        double lo = address.getLatLonPoint().getLongitude();//经度
                        String adcode = address.getAdcode();
                        if (map == null) {
                            return;
                        }
                        // The camera move then triggers onCameraChangeFinish, which sets the first
                        // stop from the city centre.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(la, lo), 17, 0, 0));
                        map.animateCamera(cameraUpdate, 500, null);
                    }
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
        });
        // Searches the city name across the whole country, with surrounding spaces trimmed.
        GeocodeQuery geocodeQuery = new GeocodeQuery(address.trim(), "全国");
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    @Override
    public void getConfig(ConfigBean configBean) {
        LoginManager.getInstance().setConfigBean(configBean);
    }

    /**
     * Id of the order in progress, or 0 when there is none. A positive value makes the next button
     * open that order instead of a new one.
     */
    int dealId = 0;

    @Override
    public void getDealingOrder(DealOrderBean data) {
        // Every answer updates dealId, but only the first answer after launch opens the order's
        // details.
        if (data != null && data.getOrder_id() > 0) {
            if (commonFirst) {
                presenter.getDetail(data.getOrder_id() + "");
            }
            dealId = data.getOrder_id();
        } else {
            dealId = 0;
        }
        commonFirst = false;
    }

    @Override
    public void getDetail(OrderDetailBean data) {
        // Status 10 opens the WyjPayDialog for the total amount. Status 7 first fetches amount
        // info, which opens OrderPayDialog. Any other status offers to open the order detail
        // screen.
        switch (data.getStatus()) {
            case 10:
                new XPopup.Builder(activity).asCustom(new WyjPayDialog(activity, data.getTotal_amount(), new WyjPayDialog.MyClick() {
                    @Override
                    public void onPay(int type) {
                        presenter.getWyjPayInfo(data.getId() + "", type);
                    }

                    @Override
                    public void onOrderDetail() {
                        backHelper.builder().setCls(OrderDetailAty.class)
                                .addParams("id", data.getId() + "")
                                .build().forward();
                    }
                })).show();
                break;
            case 7:
                // The answer arrives in getAmountInfo, which keeps the same id for the payment
                // request.
                presenter.getAmountInfo(data.getId() + "");
                break;
            default:
                new HAlertDialog.Builder(activity).setMessage("您还有未完成的订单是否前往")
                        .setSubmitButton("立即前往", (dialog) -> {
                            backHelper.builder().setCls(OrderDetailAty.class)
                                    .addParams("id", data.getId() + "")
                                    .build().forward();
                        }).build().show();
                break;
        }
    }

    @Override
    public void getAmountInfo(String id, OrderAmountInfo info) {
        // Paying passes the dialog's type to getPayInfo, whose answer comes back to the getPayInfo
        // method below.
        new XPopup.Builder(activity).asCustom(new OrderPayDialog(activity, info, new OrderPayDialog.MyClick() {
            @Override
            public void onPay(int type) {
                presenter.getPayInfo(id, type);
            }

            @Override
            public void onOrderDetail() {
                backHelper.builder().setCls(OrderDetailAty.class)
                        .addParams("id", id)
                        .build().forward();
            }
        })).show();
    }

    @Override
    public void getPayInfo(int type, PayInfo info) {
        // Type 1 pays through WeChat. Any other value pays through Alipay.
        if (type == 1) {
            wechatPay(info.getWechat());
        } else {
            aliPay(info.getAlipay());
        }
    }

    @Override
    public void setAppointmentTime(List<AppointmentTimeBean> list) {
        // Builds the three picker levels from one list: the days, then the hours under each day,
        // then the minutes under each hour, all indexed in the same order.
        List<List<AppointmentTimeBean.TimeBean>> option2Items = new ArrayList<>();
        for (AppointmentTimeBean bean : list) {
            option2Items.add(bean.getTime());
        }
        List<List<List<String>>> option3Items = new ArrayList<>();
        for (AppointmentTimeBean bean : list) {
            List<List<String>> option3ItemsChild = new ArrayList<>();
            for (AppointmentTimeBean.TimeBean timeBean : bean.getTime()) {
                option3ItemsChild.add(timeBean.getMinute());
            }
            option3Items.add(option3ItemsChild);
        }
        OptionsPickerView options = new OptionsPickerBuilder(this, (option1, option2, option3, v) -> {
            linearAppointment.setVisibility(View.VISIBLE);
            radioAppointment.setChecked(true);
            // Joins the date, hour and minute text with no separator, while the label shows the
            // day's name with spaces between the parts.
            appointmentTime = list.get(option1).getDate() + option2Items.get(option1).get(option2).getHour() +
                    option3Items.get(option1).get(option2).get(option3);
            tvAppointment.setText("预约时间：" + list.get(option1).getName() + " " +
                    option2Items.get(option1).get(option2).getHour() + " "
                    + option3Items.get(option1).get(option2).get(option3));
        })
                .setCancelColor(ContextCompat.getColor(activity, R.color.colorTextGray))
                .setSubmitColor(ContextCompat.getColor(activity, R.color.colorAccent))
                .setContentTextSize(16)
                .setTitleBgColor(ContextCompat.getColor(activity, R.color.colorWhite))
                .setLineSpacingMultiplier(2.0f)
                .build();
        options.setPicker(list, option2Items, option3Items);
        options.show();
    }

    private PrepareOrderBean prepare;

    boolean isAgain = false;
    boolean isAgainMove = false;

    @Override
    public void setVehicleAll(List<VehicleTypeBean> list) {

        // A null list shows the empty overlay and disables appointment booking for this region.
        if (list == null) {
            llEmpty.setVisibility(View.VISIBLE);
            radioAppointment.setEnabled(false);
            // Setting a click listener makes the overlay clickable, so taps on it are consumed
            // instead of reaching the controls beneath.
            llEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return;
        }
        radioAppointment.setEnabled(true);
        llEmpty.setVisibility(View.GONE);
        vehicleTypeBeans = list;
        // The adapter and the tabs are rebuilt together, so tab index i always matches card i.
        vehicleTypeAdapter.clear();
        vehicleTypeAdapter.addAll(list);
        tabLayoutCarType.removeAllTabs();

        for (VehicleTypeBean bean : list) {
            tabLayoutCarType.addTab(tabLayoutCarType.newTab().setText(bean.getName()));
        }
        // Defaults to the first type, so a price request right after a region change uses it.
        vehicleTypeId = vehicleTypeAdapter.getItem(0).getId();
        // Runs once, for a reopened order: it selects the tab whose vehicle id matches the
        // prepared one.
        if (list != null && isAgain) {
            isAgain = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(prepare.getVehicle_model_id())) {
                    vehicleTypeId = prepare.getVehicle_model_id();
                    tabLayoutCarType.getTabAt(i).select();
                }
            }
        }
    }

    @Override
    public void setEstimatedPrice(EstimatedPriceBean bean) {
        // Stored for the price and next buttons. The price row stays visible from the first answer
        // onward.
        estimatedPrice = bean;
        linearMaybePrice.setVisibility(View.VISIBLE);
        tvMaybePrice.setText(bean.getAmount());
    }

    /**
     * Id of the selected vehicle type. It is set by setVehicleAll and by tab and scroll changes,
     * and sent with every price request and order.
     */
    String vehicleTypeId;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                showMessage("支付成功");
                // After a successful payment, the order state is fetched again so the screen
                // reflects it.
                presenter.getDealingOrder();
            } else if (TextUtils.equals(resultStatus, "6001")) {
                showMessage("支付已取消，请重新支付");
            }
        }
    };

    public void aliPay(String body) {
        // PayTask.pay blocks until the Alipay flow returns, so it runs on its own thread and posts
        // the result string to mHandler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            String result = alipay.pay(body, false);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    void wechatPay(PayInfo.WechatBean data) {
        // The API instance is created with the app id from the server's payment info.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, data.getAppid());
        try {
            PayReq req = new PayReq();
            req.appId = data.getAppid();
            req.partnerId = data.getPartnerid();
            req.prepayId = data.getPrepayid();
            // The remaining fields come from the server's signed payment data, and the timestamp
            // is sent as a string.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp() + "";
            req.sign = data.getPaysign();
            msgApi.sendReq(req);
        } catch (Exception e) {
        }
    }

    public void onBackPressed() {
        // super is not called, so Back never finishes the activity directly; ActivityManager's
        // double-click exit handles it.
        ActivityManager.getInstance().doubleClickExit(context);
    }
}
