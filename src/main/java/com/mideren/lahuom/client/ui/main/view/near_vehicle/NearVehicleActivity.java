/*
 * Shows a map of vehicle owners near the map centre, with a foldable list of them below the map.
 * initData prepares the location style, the geocoder and the coordinates passed in. initView
 * starts the map and creates the adapter, and initListener uses both, so it must run after
 * initView. Each finished camera move asks the presenter for vehicles around the new centre and
 * starts a reverse-geocode; the presenter answers through bindData, which fills the count text,
 * the list and the car markers. The MapView receives the activity's create, resume, pause, save
 * and destroy calls.
 */
package com.mideren.lahuom.client.ui.main.view.near_vehicle;

import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.NearVehicleBean;
import com.mideren.lahuom.client.presenter.NearVehicleCollection;
import com.mideren.lahuom.client.ui.base.CommonMvpActivity;
import com.mideren.lahuom.client.ui.main.adapter.NearVehicleAdapter;
import com.mideren.lahuom.client.ui.main.view.DriverInfoAty;
import com.mideren.lahuom.client.widget.MaxHeightRecyclerView;
import com.loper7.base.utils.HUtil;
import com.loper7.base.utils.Logger;
import com.loper7.layout.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * description：附近的车主
 */
public class NearVehicleActivity extends CommonMvpActivity<NearVehicleCollection.View, NearVehicleCollection.Presneter> implements NearVehicleCollection.View {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.iv_route_start)
    ImageView ivRouteStart;
    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.tv_all_number)
    TextView tvAllNumber;
    @BindView(com.loper7.base.R.id.recyclerView)
    MaxHeightRecyclerView recyclerView;
    @BindView(R.id.tv_look_all)
    TextView tvLookAll;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    /**
     * Taken from mapView in initMapConfig and null until then, so the listeners and markers depend
     * on initView having run first.
     */
    private AMap map;
    private MyLocationStyle myLocationStyle;
    /**
     * Created in initData; it gets one reverse-geocode query per finished camera move.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * 当前的位置信息
     **/
    private Location currenLocation;
    /**
     * 地图定位的次数
     **/
    private int locationNumber = 0;
    /**
     * 折叠
     **/
    private boolean fold = true;
    /**
     * Holds either the first two entries or all of them, depending on fold.
     */
    private NearVehicleAdapter adapter;
    /**
     * The last list given to bindData, kept so the fold toggle can redraw it without a new
     * request; null until the first result arrives.
     */
    private List<NearVehicleBean> data;
    /**
     * 页面传入的初始坐标，大于 0 时地图移动到该位置
     **/
    private double lat = 0;
    /**
     * Read along with lat, but only lat is tested to decide whether a point was passed in.
     */
    private double lng = 0;

    @Override
    protected void initData() {
        myLocationStyle = new MyLocationStyle();
        // With this type the location dot keeps updating but the map does not follow it;
        // re-centring is done only by the location listener and the locate button.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        //设置精度圈的填充颜色
        myLocationStyle.radiusFillColor(ContextCompat.getColor(context, R.color.colorTransparent));
        //设置精度圈的边框颜色
        myLocationStyle.strokeColor(ContextCompat.getColor(context, R.color.colorTransparent));
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_mine_location);
        myLocationStyle.myLocationIcon(descriptor);
        geocodeSearch = new GeocodeSearch(this);
        // A missing extra gives 0, which fails the lat > 0 test, so the map centres on the first
        // location fix instead.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The MapView must get onCreate before initMapConfig asks it for the map.
        mapView.onCreate(savedInstanceState);
        initMapConfig();
        linearBottom.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is stored in the field as it is set, because initListener and bindData use
        // it.
        recyclerView.setAdapter(adapter = new NearVehicleAdapter(context));

        Log.e("ok", "lat = " + lat);
        // Only a positive latitude counts as passed in, so a point at 0 or in the southern
        // hemisphere is ignored and the device location is used.
        if (lat > 0) {
            // The move is posted 500 ms later and animated over 500 ms to zoom 13 with no tilt or
            // bearing; when it finishes, the nearby search runs for that point.
            titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), 13, 0, 0));
                    map.animateCamera(cameraUpdate, 500, null);
                }
            }, 500);
        }
    }

    @Override
    protected void initListener() {
        // The lambda parameter shadows the field, so it is stored explicitly. Only the first fix
        // re-centres the map, and only when no point was passed in (lat above 0 moves the map
        // there instead); later fixes just refresh the stored location for the locate button.
        map.setOnMyLocationChangeListener(currenLocation -> {
            this.currenLocation = currenLocation;
            locationNumber++;
            if (locationNumber == 1 && lat <= 0){
                moveToCurrenLocation();
            }
        });

        // Nothing happens while the camera is moving, so one drag gives one search, made when the
        // move ends.
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Logger.e("latlng:" + cameraPosition.target.toString());
                // The presenter takes the coordinates as decimal strings.
                presenter.vehiclesNearby(cameraPosition.target.latitude + "", cameraPosition.target.longitude + "");
                //获取当前地图中心点坐标的地址信息通过异步的UIThread回调onRegeocodeSearched(RegeocodeResult result, int rCode)方法
                LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                // Searches within 100 metres of the centre, using AMAP coordinates.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100f, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
            }
        });

        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rcode) {
                // A failed search has no result.
                if (rcode != AMapException.CODE_AMAP_SUCCESS || result == null) {
                    return;
                }
                LatLng marker = new LatLng(result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint().getLongitude());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        btnLocation.setOnClickListener(v -> moveToCurrenLocation());
        tvLookAll.setOnClickListener(v -> {
            // fold starts true, so the first tap expands the list; bindData(data) rebuilds the
            // list and the markers from the stored list.
            fold = !fold;
            tvLookAll.setText(fold ? "展开" : "收起");
            HUtil.setTextViewDrawable(context, tvLookAll, fold ? R.mipmap.ic_arrow_down_black : R.mipmap.ic_arrow_up_black, 2, 5);
            bindData(data);
        });
        // Opens DriverInfoAty with the id of the tapped entry.
        adapter.setOnItemClickListener(position -> backHelper.builder().setCls(DriverInfoAty.class).addParams("id", adapter.getItem(position).getId()).build().forward());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is destroyed first, then the map view.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void showLoading() {
        // bindData clears isFirst, so the loading indicator shows only until the first result;
        // later searches after camera moves load without it.
        if (isFirst) {
            super.showLoading();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 移动到当前位置
     **/
    private void moveToCurrenLocation() {
        // Until the first location fix, the locate button does nothing.
        if (map == null || currenLocation == null) {
            return;
        }
        // Uses the same zoom 13, tilt 0 and bearing 0 as the move to a passed-in point.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(currenLocation.getLatitude(), currenLocation.getLongitude()), 13, 0, 0));
        map.animateCamera(cameraUpdate, 500, null);
    }

    private void initMapConfig() {
        // An existing map is kept, so this method can run again without fetching it anew.
        if (map == null) {
            map = mapView.getMap();
        }
        map.setMyLocationStyle(myLocationStyle);
        map.setMyLocationEnabled(true);
        //标准地图
        map.setMapType(AMap.MAP_TYPE_NORMAL);
        // Stops zooming out beyond level 5.
        map.setMinZoomLevel(5);
        //禁用倾斜手势
        map.getUiSettings().setTiltGesturesEnabled(false);
        //禁用旋转手势
        map.getUiSettings().setRotateGesturesEnabled(false);
        //不显示放大、缩小
        map.getUiSettings().setZoomControlsEnabled(false);
        //将地图 logo 的底部边距设为 -50，移出可见区域
        map.getUiSettings().setLogoBottomMargin(-50);
    }

    @Override
    public void bindData(List<NearVehicleBean> list) {
        isFirst = false;
        this.data = list;
        linearBottom.setVisibility(View.VISIBLE);
        // For example, 3 entries give "共3位车主"; a null or empty list gives "附近暂无车辆". The bottom
        // panel is shown in both cases.
        if (list != null && list.size() > 0) {
            tvAllNumber.setText("共" + list.size() + "位车主");
        } else {
            tvAllNumber.setText("附近暂无车辆");
        }
        adapter.clear();
        // When folded, at most the first two entries are listed: a list of 5 shows 2 rows, a list
        // of 1 shows 1 row.
        if (fold) {
            if (list != null) {
                if (list.size() >= 1) {
                    adapter.add(list.get(0));
                }
                if (list.size() >= 2) {
                    adapter.add(list.get(1));
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            adapter.addAll(list);
        }
        // Markers are drawn for the whole list, whether or not the list is folded.
        addCarMarkers(list);
    }

    /**
     * 添加车主信息
     **/
    private void addCarMarkers(List<NearVehicleBean> data) {
        // Clears the earlier markers first, so each result replaces the previous one on the map.
        map.clear();
        if (data == null) {
            return;
        }
        ArrayList<MarkerOptions> options = new ArrayList<>();
        for (NearVehicleBean bean : data) {
            // Coordinates arrive as strings; parseDouble throws on null or non-numeric text.
            LatLng latLng = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.draggable(false);
            if (bean.getStatus() == 1) {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_car_01)));
            } else {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_car_01)));
            }
            options.add(markerOption);
        }
        // false leaves the camera where it is, so adding markers starts no camera move and no new
        // search.
        map.addMarkers(options, false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_near_vehicle;
    }

    @Nullable
    @Override
    protected Object loadingTarget() {
        // Returns no loading target.
        return null;
    }

    @Override
    protected void reLoading() {

    }

    @Override
    public NearVehicleCollection.Presneter initPresenter() {
        // A new presenter for each activity instance.
        return new NearVehicleCollection.Presneter();
    }
}
