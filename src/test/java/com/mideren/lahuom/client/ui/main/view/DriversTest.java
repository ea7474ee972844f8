package com.mideren.lahuom.client.ui.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.mideren.lahuom.client.LocationInfoManager;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.NearVehicleBean;
import com.mideren.lahuom.client.ui.main.view.near_vehicle.NearVehicleActivity;
import com.mideren.lahuom.client.ui.mine.DriverCollectAty;
import com.androidkun.xtablayout.XTabLayout;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** J26-J29 vehicles nearby and a driver's profile; J84-J86 favourite drivers. */
@RunWith(RobolectricTestRunner.class)
public class DriversTest extends OrderTestBase {
    private static final LatLng BEIJING = new LatLng(39.9042, 116.4074);

    @After
    public void clearDeviceLocation() {
        System.clearProperty("lahuom.location");
    }

    /** Like await, but also lets the looper's clock run (camera animations and delayed posts). */
    static void awaitClock(String what, BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        await(what, done);
    }

    /** Records where the camera stops ("lat,lng"), and passes each move on to the screen. */
    private static List<String> cameraStops(NearVehicleActivity activity) throws Exception {
        AMap map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        Field field = AMap.class.getDeclaredField("cameraListener");
        field.setAccessible(true);
        AMap.OnCameraChangeListener screen = (AMap.OnCameraChangeListener) field.get(map);
        List<String> stops = new ArrayList<>();
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                screen.onCameraChange(position);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                stops.add(position.target.latitude + "," + position.target.longitude);
                screen.onCameraChangeFinish(position);
            }
        });
        return stops;
    }

    /** Lays the list out and returns the row at the adapter position. */
    static View row(RecyclerView list, int position) {
        await("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row, or the view with the id in it. */
    static void tapRow(RecyclerView list, int position, int id) {
        View row = row(list, position);
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nearbyVehiclesFoldAndOpenTheDriver() throws Exception {
        // J26: the map opens on the point given and stays there, though the device is elsewhere,
        // and the drivers within reach come as markers and rows
        System.setProperty("lahuom.location", "31.3100,120.6250");
        NearVehicleActivity activity = start(NearVehicleActivity.class,
                new Intent().putExtra("lat", BEIJING.latitude).putExtra("lng", BEIJING.longitude));
        List<String> cameraStops = cameraStops(activity);
        awaitClock("the drivers near Beijing", () -> "共3位车主".equals(text(activity, R.id.tv_all_number)));
        assertEquals(Collections.singletonList(BEIJING.latitude + "," + BEIJING.longitude), cameraStops);
        assertEquals(3, markers(activity, R.id.map_view).size());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getAdapter();
        assertEquals(2, adapter.getCount());

        // a row opens that driver's profile
        tapRow(list, 0, 0);
        Intent driver = nextStarted(activity);
        assertEquals(DriverInfoAty.class.getName(), driver.getComponent().getClassName());
        assertEquals(((NearVehicleBean) adapter.getItem(0)).getId(), driver.getStringExtra("id"));

        // J27: the list shows two rows until it is expanded, and all of them after
        click(activity, R.id.tv_look_all);
        assertEquals("收起", text(activity, R.id.tv_look_all));
        assertEquals(3, adapter.getCount());
        click(activity, R.id.tv_look_all);
        assertEquals("展开", text(activity, R.id.tv_look_all));
        assertEquals(2, adapter.getCount());

        // dragging the map where no driver is clears the markers and says so
        ((MapView) activity.findViewById(R.id.map_view)).getMap()
                .moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(29.5630, 106.5516), 13, 0, 0)));
        awaitClock("no drivers", () -> "附近暂无车辆".equals(text(activity, R.id.tv_all_number)));
        assertEquals(0, markers(activity, R.id.map_view).size());
        assertEquals(0, adapter.getCount());

        // and far from any place, where the reverse geocode answers nothing
        ((MapView) activity.findViewById(R.id.map_view)).getMap()
                .moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(0, 0), 13, 0, 0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void driverProfileWithReviewsAndCall() {
        // J28
        DriverInfoAty activity = start(DriverInfoAty.class, new Intent().putExtra("id", "1"));
        await("the profile", () -> "张师傅".equals(text(activity, R.id.tv_car_code)));
        assertEquals("326单", text(activity, R.id.tv_order_count));
        assertEquals("京A12345  |  小面包车", text(activity, R.id.tv_car_desc));
        RecyclerView comments = activity.findViewById(R.id.recyclerView);
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());

        // J29: the call goes to the driver's number
        click(activity, R.id.img_call);
        Intent call = nextStarted(activity);
        assertEquals("tel:13900000001", call.getDataString());

        // a driver without a number and reviews: the call is refused and the empty label shows
        DriverInfoAty noPhone = start(DriverInfoAty.class, new Intent().putExtra("id", "9"));
        await("the profile", () -> "孙师傅".equals(text(noPhone, R.id.tv_car_code)));
        assertEquals(View.VISIBLE, noPhone.findViewById(R.id.tv_empty).getVisibility());
        click(noPhone, R.id.img_call);
        assertEquals("司机电话为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(noPhone));
    }

    @Test
    public void favouriteDriversAddedByMobileAndRemoved() throws Exception {
        login();
        LocationInfoManager.getInstance().setLocationInfo(BEIJING, "110101", "北京市", "北京市", "东城区", "天安门");
        LocationInfoManager.getInstance().setLatLng(BEIJING);
        // J84: one tab a vehicle type, the first one chosen; no favourites yet
        DriverCollectAty activity = start(DriverCollectAty.class, new Intent());
        XTabLayout tabs = activity.findViewById(R.id.tabLayout);
        await("the vehicle types", () -> tabs.getTabAt(3) != null);
        assertEquals(0, tabs.getSelectedTabPosition());
        RecyclerView list = list(activity);
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getAdapter();

        // J85: a number of the wrong length is refused in the dialog
        click(activity, R.id.tv_commit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_mobile)).setText("1390000000");
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_mobile)).setText("13900000001");
        dialog.findViewById(R.id.tv_sure).performClick();
        awaitToast("添加成功");
        await("the favourite", () -> adapter.getCount() == 1);

        // the same driver again is already a favourite
        click(activity, R.id.tv_commit);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_mobile)).setText("13900000001");
        dialog.findViewById(R.id.tv_sure).performClick();
        awaitToast("已经收藏该司机");

        // a row opens the driver; another type's tab has none of them
        tapRow(list, 0, 0);
        assertEquals("1", nextStarted(activity).getStringExtra("id"));
        tabs.getTabAt(1).select();
        await("the second type", () -> adapter.getCount() == 0);
        tabs.getTabAt(0).select();
        await("the first type", () -> adapter.getCount() == 1);

        // J86: removing asks first
        tapRow(list, 0, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_submit).performClick();
        awaitToast("取消成功");
        await("the empty list", () -> adapter.getCount() == 0);
    }

    @Test
    public void favouriteDriversCloseInACityWithoutVehicles() throws Exception {
        login();
        LocationInfoManager.getInstance().setLocationInfo(new LatLng(29.5630, 106.5516), "500103", "重庆市", "重庆市", "渝中区", "解放碑");
        DriverCollectAty activity = start(DriverCollectAty.class, new Intent());
        awaitToast("此城市暂未开通");
        assertTrue(activity.isFinishing());
    }

    /** The list inside the screen's EasyRecyclerView. */
    static RecyclerView list(Activity activity) {
        List<View> queue = new ArrayList<>();
        queue.add(activity.findViewById(R.id.easyRecyclerView));
        while (!(queue.get(0) instanceof RecyclerView)) {
            View view = queue.remove(0);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) queue.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return (RecyclerView) queue.get(0);
    }
}
