/*
 * Drives the saved-route screens under Robolectric. The list activity starts the editor, and the
 * editor gathers each stop through a contact dialog and a place search. No child screen reports
 * back on its own, so each result is handed to the parent with receiveResult. Row access goes
 * through DriversTest's row and tapRow, which lay the RecyclerView out before looking a row up.
 * The map-pin tests check two cases: a blank stop takes the place found under the pin, and a stop
 * that already has a place keeps it.
 */
package com.mideren.lahuom.client.ui.main.view;

import static com.mideren.lahuom.client.ui.main.view.DriversTest.awaitClock;
import static com.mideren.lahuom.client.ui.main.view.DriversTest.list;
import static com.mideren.lahuom.client.ui.main.view.DriversTest.row;
import static com.mideren.lahuom.client.ui.main.view.DriversTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.mideren.lahuom.client.LocationInfoManager;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.RoutePath;
import com.mideren.lahuom.client.bean.SearchPoiBean;
import com.mideren.lahuom.client.ui.main.adapter.CommonRoutePathAdapter;
import com.mideren.lahuom.client.ui.main.view.common_route.AddCommonRouteActivity;
import com.mideren.lahuom.client.ui.main.view.common_route.CommonRouteActivity;
import com.mideren.lahuom.client.ui.main.view.common_route.RouteMapActivity;
import com.mideren.lahuom.client.ui.main.view.poi.PoiSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J36-J39 saved routes: list, create, edit, delete; J40 a stop set by the map pin. */
@RunWith(RobolectricTestRunner.class)
public class CommonRouteTest extends OrderTestBase {

    /**
     * Reads a TextView from adapter position 0 only. The list checks below hold a single route, so
     * that row is the route.
     */
    private static String rowText(RecyclerView list, int id) {
        return ((TextView) row(list, 0).findViewById(id)).getText().toString();
    }

    /** Opens the stop's contact dialog, picks the place through the search and commits the phone. */
    private static void fillStop(Activity screen, RecyclerView stops, int row, String chooseType, String city,
                                 SearchPoiBean place, String phone) {
        // The ll_layout1 tap opens the contact dialog. getLatestDialog then picks it up, so no
        // other dialog may appear between the tap and the read.
        tapRow(stops, row, R.id.ll_layout1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_address).performClick();
        // The dialog's tv_address starts the place search, and the extras checked show what the
        // search receives: a chooseType and a city.
        Intent search = nextStarted(screen);
        assertEquals(PoiSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(chooseType, search.getStringExtra("chooseType"));
        assertEquals(city, search.getStringExtra("city"));
        // The search screen never runs. Its answer goes straight to the editor as a RESULT_OK
        // intent carrying the SearchPoiBean under "address".
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("address", place));
        ((EditText) dialog.findViewById(R.id.edit_contact_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.edit_contact_phone)).setText(phone);
        dialog.findViewById(R.id.btn_commit).performClick();
        // Idling the main looper lets posted adapter updates land before the next row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createListEditAndDeleteARoute() throws Exception {
        login();
        LatLng me = new LatLng(31.3100, 120.6250);
        // The device is placed in 苏州市, and that city name is what the first stop's search is
        // expected to carry.
        LocationInfoManager.getInstance().setLocationInfo(me, "320508", "江苏省", "苏州市", "姑苏区", "玄妙观");

        // J36: no routes yet: the empty view's link adds one, and the bottom bar is hidden
        CommonRouteActivity routes = start(CommonRouteActivity.class, new Intent());
        // The list reaches its empty state only after its load completes, so the check polls
        // instead of asserting once.
        await("the empty list", () -> routes.findViewById(R.id.tv_add).isShown());
        assertEquals(View.GONE, routes.findViewById(R.id.ll_bottom).getVisibility());
        click(routes, R.id.tv_add);
        // This intent starts the editor and later serves as the request intent in receiveResult.
        Intent add = nextStarted(routes);
        assertEquals(AddCommonRouteActivity.class.getName(), add.getComponent().getClassName());

        // J38: a new route starts with two blank stops, and is not saved while a stop has no place
        AddCommonRouteActivity screen = start(AddCommonRouteActivity.class, add);
        assertEquals("添加路线", text(screen, R.id.base_title_text));
        RecyclerView stops = screen.findViewById(R.id.recyclerView);
        assertEquals(2, stops.getAdapter().getItemCount());
        click(screen, R.id.btn_save);
        // With two blank stops, save is refused with a toast and nothing is started.
        assertEquals("请将添加的途径点或收货地址编辑完整", ShadowToast.getTextOfLatestToast());

        // Row 0 is the start and searches with "fa" and the device city. Row 1 is the end and
        // searches with "shou" and an empty city.
        fillStop(screen, stops, 0, "fa", "苏州市", new SearchPoiBean(31.3, 120.6, "观前街", "苏州市姑苏区观前街", "320508", false), "13800138000");
        fillStop(screen, stops, 1, "shou", "", new SearchPoiBean(31.32, 120.7, "金鸡湖", "苏州市工业园区金鸡湖", "320571", false), "13900139000");
        // the end's dot adds a waypoint before the end
        tapRow(stops, 1, R.id.iv_dot);
        // The waypoint is inserted before the end. It takes row 1 and pushes the end to row 2,
        // which is why the next fillStop fills row 1.
        assertEquals(3, stops.getAdapter().getItemCount());
        fillStop(screen, stops, 1, "shou", "", new SearchPoiBean(31.31, 120.65, "苏州中心", "苏州市工业园区苏州中心", "320571", false), "13700137000");
        ((EditText) screen.findViewById(R.id.edit_name)).setText("公司到仓库");
        click(screen, R.id.btn_save);
        awaitToast("保存成功");
        // The editor sets RESULT_OK and finishes, but the list learns of the save only when the
        // result is handed over below.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // J36: the saved route is listed once the add screen reports success
        shadowOf(routes).receiveResult(add, Activity.RESULT_OK, null);
        // list() walks the easyRecyclerView breadth-first until it reaches the inner RecyclerView.
        RecyclerView list = list(routes);
        await("the route", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("公司到仓库", rowText(list, R.id.tv_name));
        // Three stops mean one waypoint, so the count reads 1. The end row still shows 金鸡湖, the
        // place chosen for the end, not the waypoint's place.
        assertEquals("共1个途径地", rowText(list, R.id.tv_way));
        assertEquals("观前街", rowText(list, R.id.tv_start_name));
        // Contact name and phone are joined by four spaces.
        assertEquals("张三    13800138000", rowText(list, R.id.tv_start_contact));
        assertEquals("金鸡湖", rowText(list, R.id.tv_end_name));
        assertEquals(View.VISIBLE, routes.findViewById(R.id.ll_bottom).getVisibility());

        // J39: editing loads the route, and saving it changes the list
        tapRow(list, 0, R.id.btn_edit);
        Intent edit = nextStarted(routes);
        AddCommonRouteActivity editor = start(AddCommonRouteActivity.class, edit);
        assertEquals("编辑路线", text(editor, R.id.base_title_text));
        // Edit mode uses the same activity with another title, and the name field fills only once
        // the route has loaded.
        await("the route's stops", () -> "公司到仓库".equals(text(editor, R.id.edit_name)));
        RecyclerView editStops = editor.findViewById(R.id.recyclerView);
        assertEquals(3, editStops.getAdapter().getItemCount());
        // each stop keeps its own navigation address, which saving sends back
        CommonRoutePathAdapter editPath = (CommonRoutePathAdapter) editStops.getAdapter();
        assertEquals("苏州市姑苏区观前街", editPath.getItem(0).getNavigation_address());
        // After the insert, position 2 is the end. It keeps the navigation address from its own
        // SearchPoiBean.
        assertEquals("苏州市工业园区金鸡湖", editPath.getItem(2).getNavigation_address());
        ((EditText) editor.findViewById(R.id.edit_name)).setText("公司到新仓库");
        click(editor, R.id.btn_save);
        awaitToast("保存成功");
        shadowOf(routes).receiveResult(edit, Activity.RESULT_OK, null);
        // The list refreshes through the same hand-over as creation, and a rename leaves the
        // waypoint count unchanged.
        await("the new name", () -> "公司到新仓库".equals(rowText(list, R.id.tv_name)));
        assertEquals("共1个途径地", rowText(list, R.id.tv_way));

        // J37: deleting asks first, then the list is empty again
        tapRow(list, 0, R.id.btn_remove);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Delete asks for confirmation first, and the route goes only after the submit button is
        // clicked.
        assertEquals("是否确认删除此常用路线？", ((TextView) confirm.findViewById(R.id.dialog_tv_content)).getText().toString());
        confirm.findViewById(R.id.dialog_btn_submit).performClick();
        await("the empty list", () -> list.getAdapter().getItemCount() == 0);
        // With the list empty again, the bottom bar hides as it did before any route existed.
        assertEquals(View.GONE, routes.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void stopSetByTheMapPinAndContact() {
        // J40: the place under the pin becomes the stop's address; the phone is checked on commit
        RoutePath stop = new RoutePath();
        // A type-2 stop with no address and no coordinates, so the screen has to find a place
        // under the pin on its own.
        stop.setType(2);
        RouteMapActivity screen = start(RouteMapActivity.class, new Intent().putExtra("routePath", stop).putExtra("position", 1));
        // awaitClock advances the looper clock in 50 ms steps, because the address appears only
        // after camera callbacks and delayed posts run.
        awaitClock("the place under the pin", () -> !text(screen, R.id.tv_address).isEmpty());
        // the pin dragged far from any place: the reverse geocode answers nothing, and the place stays
        String place = text(screen, R.id.tv_address);
        ((MapView) screen.findViewById(R.id.map_view)).getMap()
                .moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(0, 0), 17, 0, 0)));
        // After the camera moves to (0,0) the reverse geocode answers nothing, and the previous
        // place must survive.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(place, text(screen, R.id.tv_address));
        click(screen, R.id.btn_commit);
        // Validation runs in this order: an empty phone is refused first, then a ten-digit one.
        assertEquals("请输入收货人手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit_contact_phone)).setText("1380013800");
        click(screen, R.id.btn_commit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit_contact_name)).setText("李四");
        ((EditText) screen.findViewById(R.id.edit_contact_phone)).setText("13800138000");
        // A name and an eleven-digit phone pass, and the stop comes back as the "routePath" extra.
        click(screen, R.id.btn_commit);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        RoutePath result = (RoutePath) shadowOf(screen).getResultIntent().getSerializableExtra("routePath");
        assertEquals("13800138000", result.getTel());
        assertEquals("李四", result.getContacter());
        assertEquals(text(screen, R.id.tv_address), result.getAddress());
        assertTrue(result.getNavigation_address().startsWith("江苏省苏州市"));
        // The county id ends in six zeros, the same shape ConfirmOrderTest's stop helper builds
        // (adcode plus "000000").
        assertTrue(result.getCounty_id().endsWith("000000"));
        // The latitude only has to fall within 0.01 of 31.31.
        assertEquals(31.31, Double.parseDouble(result.getLatitude()), 0.01);
    }

    @Test
    public void anExistingStopKeepsItsPlace() {
        // J40: a stop with a place opens on it and keeps it, though the device is elsewhere (Suzhou)
        RoutePath stop = new RoutePath();
        stop.setType(2);
        stop.setAddress("外滩");
        stop.setNavigation_address("上海市黄浦区中山东一路");
        stop.setLatitude("31.24");
        stop.setLongitude("121.4905");
        RouteMapActivity screen = start(RouteMapActivity.class, new Intent().putExtra("routePath", stop).putExtra("position", 1));
        // Idling for one second lets any camera and geocode work run, and the preset place must
        // still be shown afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("外滩", text(screen, R.id.tv_address));
        ((EditText) screen.findViewById(R.id.edit_contact_phone)).setText("13800138000");
        // No contact name is entered, yet commit still produces a result, so only the phone is
        // required here.
        click(screen, R.id.btn_commit);
        RoutePath result = (RoutePath) shadowOf(screen).getResultIntent().getSerializableExtra("routePath");
        assertEquals("外滩", result.getAddress());
        assertEquals("上海市黄浦区中山东一路", result.getNavigation_address());
        assertEquals("31.24", result.getLatitude());
        // Address, navigation address and both coordinates come back unchanged, as the same
        // strings that were set.
        assertEquals("121.4905", result.getLongitude());
    }
}
