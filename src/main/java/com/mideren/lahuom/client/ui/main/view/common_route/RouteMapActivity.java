/*
 * Lets the user set one route stop's address and contact on an AMap map, then hands the edited
 * RoutePath back to the caller. The stop and its index arrive as intent extras; initView fills the
 * fields and, through initMapConfig, places the camera and assigns the map that initListener's
 * listeners are registered on. Each finished camera move sends an async reverse geocode whose
 * result overwrites the stop's address, coordinates and area codes, while the POI search screen
 * and the contacts helper come back through onActivityResult and write into the same routePath.
 * Commit checks the phone, copies the contact fields and returns routePath with RESULT_OK.
 */
package com.mideren.lahuom.client.ui.main.view.common_route;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.RoutePath;
import com.mideren.lahuom.client.bean.SearchPoiBean;
import com.mideren.lahuom.client.ui.base.CommonActivity;
import com.mideren.lahuom.client.ui.main.view.poi.PoiSearchActivity;
import com.mideren.lahuom.client.utils.ContactsNotesHelper;
import com.loper7.base.utils.HUtil;
import com.loper7.base.utils.Logger;
import com.loper7.layout.TitleBar;

/**
 * 地址信息
 */
public class RouteMapActivity extends CommonActivity {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.edit_contact_name)
    EditText editContactName;
    @BindView(R.id.edit_contact_phone)
    EditText editContactPhone;
    @BindView(R.id.btn_contacts_note)
    TextView btnContactsNote;
    @BindView(R.id.btn_commit)
    SuperButton btnCommit;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_route_start)
    ImageView ivRouteStart;
    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    private MyLocationStyle myLocationStyle;
    /**
     * Latest fix from the location listener; null until the first fix arrives, and until then
     * moveToCurrenLocation does nothing.
     */
    private Location currenLocation;
    private AMap map;
    /**
     * Counts location fixes so only the first moves the camera; initMapConfig presets it to 1 for
     * an existing stop, so the first fix makes it 2 and the camera stays.
     */
    private int locationNumber = 0;
    /**
     * Set when the map opens on an existing stop's own point, so the reverse geocode of that move
     * is skipped once.
     */
    private boolean isStopMove;
    /**
     * The stop being edited. Every edit path writes into this one object, and it is what commit
     * returns. initView reads it without a null check, so the caller must pass it.
     */
    private RoutePath routePath;
    /**
     * 0 selects the shipper wording for the name hint and the empty-phone message; any other value
     * selects the consignee wording.
     */
    private int position;
    private GeocodeSearch geocodeSearch;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_route_map;
    }

    @Override
    protected void initData() {
        myLocationStyle = new MyLocationStyle();
        // 定位图标随设备方向旋转，视角不跟随移动
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.radiusFillColor(ContextCompat.getColor(context, R.color.colorTransparent));
        myLocationStyle.strokeColor(ContextCompat.getColor(context, R.color.colorTransparent));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_mine_location);
        myLocationStyle.myLocationIcon(bitmap);
        geocodeSearch = new GeocodeSearch(this);
        // Both come from the launching intent; a missing position defaults to 0.
        routePath = (RoutePath) getIntent().getSerializableExtra("routePath");
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The MapView must get onCreate with the saved state before initMapConfig calls getMap on
        // it.
        mapView.onCreate(savedInstanceState);
        initMapConfig();
        if(position == 0) {
            editContactName.setHint("请输入发货人姓名");
        }else{
            editContactName.setHint("请输入收货人姓名");
        }
        editContactName.setText(routePath.getContacter());
        editContactPhone.setText(routePath.getTel());
        tvAddress.setText(routePath.getAddress());
        // 设置起点和终点circle的颜色
        if(routePath.getType() == 1){
            ivRouteStart.setImageResource(R.mipmap.ic_route_start);
            HUtil.setTextViewDrawable(context,tvAddress,R.mipmap.ic_route_start,0,10);
        }else{
            ivRouteStart.setImageResource(R.mipmap.ic_route_point_end);
            HUtil.setTextViewDrawable(context,tvAddress,R.mipmap.ic_route_point_end,0,10);
        }
    }

    @Override
    protected void initListener() {
        // 定位成功，相应操作
        map.setOnMyLocationChangeListener(location -> {
            currenLocation = location;
            // Only the first fix moves the camera, and none does on an existing stop (see
            // initMapConfig). Later fixes just update currenLocation, so the map does not jump
            // back while the user pans.
            if (++locationNumber == 1) {
                moveToCurrenLocation();
                return;
            }
        });

        // 设置移动地图的监听
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Logger.e("latlng:" + cameraPosition.target.toString());
                // 改变地址
                LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                // Reverse geocode of the new camera centre within a 100 metre radius, using AMap
                // coordinates.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);
                // Every pan or zoom that ends sends one more async reverse geocode. Each successful
                // result overwrites routePath, except the one for the move that opened an existing
                // stop.
                geocodeSearch.getFromLocationAsyn(query);
            }
        });
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // The stop's own address stays for the move that opened the map on it.
                if (isStopMove) {
                    isStopMove = false;
                    return;
                }
                // A failed search has no result: the stop keeps its address.
                if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null) {
                    return;
                }
                // The stored coordinates are the point that was queried, that is, the camera
                // centre, not the location of the POI whose name is shown.
                LatLng latLng = new LatLng(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(),
                        regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
                // The first POI's text is the display address (the formatted address when no POI is
                // near) and the formatted address is the navigation address.
                routePath.setAddress(regeocodeResult.getRegeocodeAddress().getPois().isEmpty() ? regeocodeResult.getRegeocodeAddress().getFormatAddress()
                        : regeocodeResult.getRegeocodeAddress().getPois().get(0).toString());
                routePath.setNavigation_address(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                routePath.setLatitude(latLng.latitude + "");
                routePath.setLongitude(latLng.longitude + "");
                // County id is the adcode with six zeros appended, e.g. adcode "110105" gives
                // "110105000000".
                routePath.setCounty_id(regeocodeResult.getRegeocodeAddress().getAdCode() + "000000");
                // Drops the adcode's last two digits and appends eight zeros, e.g. "110105"
                // becomes "1101" + "00000000" = "110100000000".
                routePath.setAdcode(regeocodeResult.getRegeocodeAddress().getAdCode().substring(0, regeocodeResult.getRegeocodeAddress().getAdCode().length() - 2) + "00000000");
                tvAddress.setText(routePath.getAddress());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }


    @OnClick({R.id.btn_contacts_note, R.id.tv_address, R.id.btn_location, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_contacts_note:
                // The helper reports the picked contact through this listener, and both routePath
                // and the edit texts are updated so they agree.
                ContactsNotesHelper.getInstance().toContactsNotes(activity)
                        .setListener((contacter, tel) -> {
                            routePath.setContacter(contacter);
                            routePath.setTel(tel);
                            editContactName.setText(routePath.getContacter());
                            editContactPhone.setText(routePath.getTel());
                        });
                break;
            case R.id.tv_address:
                //搜索地址
                if (routePath.getType() == 1) {
                    // Type 1 opens the POI search with request code 1 and chooser "fa", any other
                    // type with code 2 and "shou"; onActivityResult treats both codes alike. The
                    // city parameter is left empty.
                    backHelper.builder()
                            .setCls(PoiSearchActivity.class)
                            .addParams("city", "")
                            .addParams("chooseType", "fa")
                            .build().forward(1);
                } else {
                    backHelper.builder()
                            .setCls(PoiSearchActivity.class)
                            .addParams("city", "")
                            .addParams("chooseType", "shou")
                            .build().forward(2);
                }
                break;
            case R.id.btn_location:
                moveToCurrenLocation();
                break;
            case R.id.btn_commit:
                //确认
                String phone = HUtil.ValueOf(editContactPhone);
                if (TextUtils.isEmpty(phone)) {
                    if(position == 0){
                        showMessage("请输入发货人手机号码");
                    }else{
                        showMessage("请输入收货人手机号码");
                    }
                    return;
                }
                if (phone.length() < 11) {
                    showMessage("请输入正确的手机号码");
                    return;
                }
                //设置联系人，电话
                routePath.setTel(phone);
                routePath.setContacter(HUtil.ValueOf(editContactName));
                Intent intent = new Intent();
                intent.putExtra("routePath", routePath);
                setResult(RESULT_OK, intent);
                backHelper.backward();
                break;
        }
    }


    /**
     * MapView needs the activity lifecycle forwarded: onCreate happens in initView, the other
     * callbacks are passed on here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded first, whatever its code, so the contacts helper can pick out
        // its own request.
        ContactsNotesHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    // A POI pick overwrites the same fields as a reverse geocode, taking the area
                    // codes straight from SearchPoiBean. The camera is not moved, so the map can
                    // still show another place until the user pans.
                    SearchPoiBean address = (SearchPoiBean) data.getSerializableExtra("address");
                    routePath.setAddress(address.getName());
                    routePath.setLatitude("" + address.getLatitude());
                    routePath.setLongitude("" + address.getLongitude());
                    routePath.setNavigation_address("" + address.getAddress());
                    routePath.setAdcode("" + address.getAdcode());
                    routePath.setCounty_id("" + address.getCountyAdcode());
                    tvAddress.setText(routePath.getAddress());
                    break;
                default:
                    break;
            }
        }
    }


    private void moveToCurrenLocation() {
        // Returns quietly before the map exists or before the first fix.
        if (map == null || currenLocation == null) return;
        //移动地图
        CameraPosition target = new CameraPosition(new LatLng(currenLocation.getLatitude(), currenLocation.getLongitude()), 17, 0f, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(target);
        map.animateCamera(cameraUpdate, 500, null);
    }


    /**
     * 初始化地图信息
     */
    private void initMapConfig() {
        // The map is fetched from the view once and reused on later calls.
        if (map == null) {
            map = mapView.getMap();
        }
        // 设置个人位置图标
        map.setMyLocationStyle(myLocationStyle);
        map.setMyLocationEnabled(true);
        //设置普通地图
        map.setMapType(AMap.MAP_TYPE_NORMAL);

        // The map starts at zoom 17 and can zoom out no further than level 5. An existing stop
        // opens on its own point: the first fix then leaves the camera there (the counter starts
        // past 0), and the stop keeps its address and coordinates until the user pans.
        if (TextUtils.isEmpty(routePath.getLatitude())) {
            map.moveCamera(CameraUpdateFactory.zoomTo(17));
        } else {
            locationNumber = 1;
            isStopMove = true;
            // Assumes that when the latitude is set, the longitude is set too and both parse as
            // doubles.
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(Double.valueOf(routePath.getLatitude()), Double.valueOf(routePath.getLongitude())), 17, 0f, 0)));
        }
        map.setMinZoomLevel(5);
        //设置不显示倾斜角度
        map.getUiSettings().setTiltGesturesEnabled(false);
        //设置不显示旋转手势
        map.getUiSettings().setRotateGesturesEnabled(false);
        //设置不显示缩放按钮
        map.getUiSettings().setZoomControlsEnabled(false);

        map.getUiSettings().setLogoBottomMargin(-50);
    }

}
