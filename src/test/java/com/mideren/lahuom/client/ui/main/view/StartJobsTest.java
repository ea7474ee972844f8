/*
 * Runs the app's start-up and home screen against one FreightServer started once for the whole
 * class. Splash tests build SplashActivity directly. Home tests use home(), which waits until the
 * pickup is located and the vehicle types have loaded. Results that other screens would return,
 * such as the city picker or place search, are handed back with receiveResult. Orders and status
 * changes are made by calling the server directly. The server and its data persist across tests,
 * so each login() uses a new mobile number.
 */
package com.mideren.lahuom.client.ui.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.ixvirel.http.ServiceFactory;
import com.loper7.base.utils.SharedPreferencesUtils;
import com.mideren.lahuom.client.LoginManager;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.api.FactoryInters;
import com.mideren.lahuom.client.bean.CityBean;
import com.mideren.lahuom.client.bean.LoginBean;
import com.mideren.lahuom.client.bean.PrepareOrderBean;
import com.mideren.lahuom.client.bean.SearchPoiBean;
import com.mideren.lahuom.client.ui.SplashActivity;
import com.mideren.lahuom.client.ui.login.LoginAty;
import com.mideren.lahuom.client.ui.main.view.poi.PoiSearchActivity;
import com.mideren.lahuom.client.ui.mine.OrderDetailAty;
import com.mideren.lahuom.client.ui.web.WebActivity;
import com.mideren.lahuom.client.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.FreightServer;

/**
 * Jobs J1-J15: the splash screen, then the home screen as the splash screen opens it, against the
 * backend replacement started in-process. The device location is the map stand-in's default, by
 * Guanqian Street in Suzhou, a served city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class StartJobsTest {
    /**
     * The server's base address, kept for driver(), which calls the server over plain HTTP.
     */
    private static String server;
    /**
     * Set by home() to the controller of the screen it built.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Static so the counter survives JUnit's new instance per test. It gives each login a distinct
     * mobile on the shared server.
     */
    private static int mobiles;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once and never cleared here, so the property stays set for every test in the
        // class.
        server = FreightServer.start(0);
        System.setProperty(ServiceFactory.SERVER_PROPERTY, server);
    }

    @Before
    public void loggedOut() throws Exception {
        LoginManager.getInstance().loginOut();
        // A click left debounced by an earlier test would never be let through again.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the receiver passed to setBoolean is null.
        enabled.setBoolean(null, true);
    }

    // ---- J1, J2 ----

    @Test
    public void agreementShowsOnEveryLaunchUntilConfirmedAndReadOpensThePrivacyPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The agreement dialog is recognised by the presence of its confirm button's id.
        Dialog agreement = dialog(R.id.tv_sure);
        assertNotNull(agreement);
        tap(agreement.findViewById(R.id.tv_read));
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // Reading the privacy page leaves the dialog open and the "first" flag still true.
        assertTrue(agreement.isShowing());
        assertTrue((Boolean) SharedPreferencesUtils.getParam("first", true));

        agreement.dismiss();
        // A new launch without confirming shows the agreement again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog again = dialog(R.id.tv_sure);
        assertNotNull(again);
        tap(again.findViewById(R.id.tv_sure));
        assertFalse(again.isShowing());
        // Confirming closes the dialog and stores "first" as false.
        assertFalse((Boolean) SharedPreferencesUtils.getParam("first", true));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idles so that a dialog posted during launch would be shown before the check.
        idle();
        assertNull(dialog(R.id.tv_sure));
    }

    @Test
    public void permissionsThenTheGuideThenHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA)));
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        // new int[n] is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // permission is reported as granted.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        shadowOf(splash).getNextStartedActivity(); // the permission request itself
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Waits, with the clock advancing, until the splash shape view is hidden. Only then does
        // the skip tap open the home screen.
        runUntil(() -> splash.findViewById(com.loper7.base.R.id.base_splash_shape).getVisibility() == View.GONE);
        tap(splash.findViewById(com.loper7.base.R.id.base_splash_skip));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // ---- J3 ----

    @Test
    public void locatedPickupFillsStopZeroAndLoadsTheCitysVehicleTypes() {
        MainActivity main = home();
        assertEquals("苏州市", main.tvLocation.getText().toString());
        assertNotNull(main.pathAdapter.getItem(0).getAddress());
        assertEquals("320508000000", main.pathAdapter.getItem(0).getCounty_id());
        assertEquals("320500000000", main.pathAdapter.getItem(0).getAdcode());
        // More than one vehicle type is needed, because the J5 arrow moves from tab 0 to tab 1.
        assertTrue(main.recyclerVehicle.getAdapter().getItemCount() > 1);
        assertEquals(0, main.tabLayoutCarType.getSelectedTabPosition());

        // the map dragged far from any place: the reverse geocode answers nothing, and the city and
        // the pickup stay
        String pickup = main.pathAdapter.getItem(0).getAddress();
        // Moves the camera to latitude 0, longitude 0 at zoom 17, which fires the screen's
        // camera-change handling.
        main.mapView.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(0, 0), 17, 0, 0)));
        idle();
        assertFalse(main.isFinishing());
        assertEquals("苏州市", main.tvLocation.getText().toString());
        assertEquals(pickup, main.pathAdapter.getItem(0).getAddress());
    }

    // ---- J4 ----

    @Test
    public void changingCityMovesTheMapAndReloadsTheStart() {
        MainActivity main = home();
        pickCity(main, "广州市");
        // The waited-for county prefix is the start of the Guangzhou adcode checked below.
        runUntil(() -> main.pathAdapter.getItem(0).getCounty_id().startsWith("4401"));
        assertEquals("广州市", main.tvLocation.getText().toString());
        assertEquals("440100000000", main.pathAdapter.getItem(0).getAdcode());
        // Guangzhou has vehicle types, so the empty overlay stays hidden. Compare 重庆市 below.
        assertEquals(View.GONE, main.llEmpty.getVisibility());
    }

    // ---- J5 ----

    @Test
    public void vehicleTypeFromTabsArrowsAndTheAllTypesPopup() {
        MainActivity main = home();
        String first = main.vehicleTypeId;
        tap(main.findViewById(R.id.iv_vehicle_more));
        // The arrow selects the next tab and changes the selected vehicle type id.
        assertEquals(1, main.tabLayoutCarType.getSelectedTabPosition());
        assertFalse(first.equals(main.vehicleTypeId));

        tap(main.findViewById(R.id.btn_more_car_type));
        Dialog popup = dialog(R.id.recycler);
        RecyclerView grid = popup.findViewById(R.id.recycler);
        // Clicks the grid's third item directly. The popup selects that tab and closes.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(2, main.tabLayoutCarType.getSelectedTabPosition());
        assertFalse(popup.isShowing());
    }

    @Test
    public void aCityWithoutVehicleTypesShowsTheEmptyOverlay() {
        MainActivity main = home();
        pickCity(main, "重庆市");
        runUntil(() -> main.llEmpty.getVisibility() == View.VISIBLE);
        // With no vehicle types, booking a time is disabled.
        assertFalse(main.radioAppointment.isEnabled());
    }

    // ---- J6, J7 ----

    @Test
    public void editingTheEndStopChecksThePhoneThenEstimatesTheFare() {
        MainActivity main = home();
        Dialog dialog = endDialog(main);
        assertEquals("收货人信息", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The address comes from the place that endDialog hands back.
        assertEquals("拙政园", ((TextView) dialog.findViewById(R.id.tv_address)).getText().toString());

        EditText phone = dialog.findViewById(R.id.edit_contact_phone);
        // Three commits test the checks in order: an empty phone, a ten-digit phone, then a valid
        // eleven-digit phone that closes the dialog.
        dialog.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入收货人手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("1391234567");
        dialog.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13912345678");
        dialog.findViewById(R.id.btn_commit).performClick();
        assertFalse(dialog.isShowing());

        assertEquals("13912345678", main.pathAdapter.getItem(1).getTel());
        // The fare estimate appears once both ends are filled and the server has answered.
        runUntil(() -> main.linearMaybePrice.getVisibility() == View.VISIBLE);
        assertTrue(Double.parseDouble(main.tvMaybePrice.getText().toString()) > 0);
    }

    // ---- J8 ----

    @Test
    public void waypointsAreAddedBeforeTheEndRemovedInTheMiddleAndLimitedToTen() {
        MainActivity main = home();
        // The route starts with two stops. The dot on the end stop adds a waypoint before it, and
        // the same dot position, now a middle stop, removes it again.
        dot(main, 1).performClick();
        assertEquals(3, main.pathAdapter.getCount());
        dot(main, 1).performClick();
        assertEquals(2, main.pathAdapter.getCount());
        // Ten clicks on the last stop's dot give the start, ten waypoints and the end, 12 stops in
        // total. The eleventh click is refused with a toast and the count stays at 12.
        for (int i = 0; i < 10; i++) dot(main, main.pathAdapter.getCount() - 1).performClick();
        assertEquals(12, main.pathAdapter.getCount());
        dot(main, 11).performClick();
        assertEquals(12, main.pathAdapter.getCount());
        assertEquals("最多可添加10个途经地", ShadowToast.getTextOfLatestToast());
    }

    // ---- J9 ----

    @Test
    public void swapExchangesStartAndEndOnlyOnceTheEndHasAnAddress() {
        MainActivity main = home();
        String start = main.pathAdapter.getItem(0).getAddress();
        tap(main.findViewById(R.id.btn_update));
        // Without an end address the swap does nothing.
        assertEquals(start, main.pathAdapter.getItem(0).getAddress());

        // Sets the end's address on the bean directly, without going through the dialog.
        main.pathAdapter.getItem(1).setAddress("苏州站");
        tap(main.findViewById(R.id.btn_update));
        assertEquals("苏州站", main.pathAdapter.getItem(0).getAddress());
        assertEquals(start, main.pathAdapter.getItem(1).getAddress());
    }

    // ---- J10 ----

    @Test
    public void bookingATimeNeedsALoginThenPicksFromTheServersSlots() throws Exception {
        MainActivity main = home();
        main.radioAppointment.performClick();
        // Logged out, the booking choice only opens the login screen.
        assertEquals(LoginAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login();
        tap(main.linearAppointment);
        // The time picker appears after the server answers with its slots; its 确定 button is found
        // by text.
        runUntil(() -> dialog("确定") != null);
        click(dialog("确定").getWindow().getDecorView(), "确定");
        idle();
        assertTrue(main.tvAppointment.getText().toString().startsWith("预约时间："));
        assertTrue(main.radioAppointment.isChecked());
    }

    // ---- J11 ----

    @Test
    public void nextChecksLoginStopsAndPhonesThenOpensConfirmation() throws Exception {
        MainActivity main = home();
        tap(main.btnNext);
        assertEquals(LoginAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login();
        tap(main.btnNext);
        // The first check names the start address in its message and asks for that stop's phone.
        assertEquals("请填写 " + main.pathAdapter.getItem(0).getAddress() + " 项联系电话", ShadowToast.getTextOfLatestToast());

        main.pathAdapter.getItem(0).setTel("13812345678");
        tap(main.btnNext);
        // With the start phone set, the next check asks for a waypoint or an end.
        assertEquals("请选择添加途径点或收货地", ShadowToast.getTextOfLatestToast());

        fillEnd(main);
        runUntil(() -> main.linearMaybePrice.getVisibility() == View.VISIBLE);
        tap(main.btnNext);
        Intent useCar = shadowOf(main).getNextStartedActivity();
        assertEquals(UseCarAty.class.getName(), useCar.getComponent().getClassName());
        PrepareOrderBean bean = (PrepareOrderBean) useCar.getSerializableExtra("bean");
        // The confirmation screen receives the order as a PrepareOrderBean, with type "1" and the
        // selected vehicle type.
        assertEquals("1", bean.getType());
        assertEquals(main.vehicleTypeId, bean.getVehicle_model_id());

        // A RESULT_OK from the confirmation screen resets the route to an empty end stop.
        shadowOf(main).receiveResult(useCar, Activity.RESULT_OK, new Intent());
        assertEquals(2, main.pathAdapter.getCount());
        assertNull(main.pathAdapter.getItem(1).getAddress());
    }

    // ---- J12-J14 ----

    @Test
    public void anUnfinishedOrderOffersItsDetail() throws Exception {
        login();
        int id = order();
        MainActivity main = home();
        // The home screen checks for this user's open order after it starts. It is ready once
        // dealId holds the new order's id and the prompt is showing.
        runUntil(() -> main.dealId == id && dialog("立即前往") != null);
        Dialog alert = dialog("立即前往");
        click(alert.getWindow().getDecorView(), "立即前往");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailAty.class.getName(), detail.getComponent().getClassName());
        // The order id is passed as a string extra.
        assertEquals(String.valueOf(id), detail.getStringExtra("id"));

        alert.dismiss();
        tap(main.btnNext);
        // With the order still open, the next button shows the same prompt again.
        runUntil(() -> dialog("立即前往") != null);
    }

    @Test
    public void anOrderToPayOpensThePayPopupAndAlipayAnswersUnpaid() throws Exception {
        login();
        int id = order();
        // Moves the order to status 7 through the driver endpoint before the home screen opens, so
        // the screen finds it at that status.
        driver(id, 7);
        MainActivity main = home();
        runUntil(() -> dialog(R.id.tv_confirm_pay) != null);
        Dialog pay = dialog(R.id.tv_confirm_pay);
        TextView confirm = pay.findViewById(R.id.tv_confirm_pay);
        assertTrue(confirm.getText().toString().startsWith("确认支付"));
        confirm.performClick();
        // Tapping pay ends with the payment-cancelled toast.
        runUntil(() -> "支付已取消，请重新支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCancelledOrderWithPenaltyOpensThePenaltyPopup() throws Exception {
        login();
        int id = order();
        driver(id, 3);
        Map<String, Object> cancel = new HashMap<>();
        cancel.put("order_id", id);
        // The cancel call must succeed with code 200 before the home screen opens.
        assertEquals(200, ServiceFactory.createService(FactoryInters.class).orderCancel(cancel).toBlocking().first().getCode());
        MainActivity main = home();
        runUntil(() -> dialog(R.id.tv_confirm_pay) != null);
        Dialog pay = dialog(R.id.tv_confirm_pay);
        // The popup must show a non-empty amount.
        assertTrue(((TextView) pay.findViewById(R.id.tv_amount)).getText().length() > 0);
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        runUntil(() -> "支付已取消，请重新支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWechatPaymentSuccessIsRecordedByTheCallbackAndShownOnTheHomeScreen() {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A user-cancel response leaves the "we_pay_result" preference false.
        entry.onResp(resp);
        assertFalse((Boolean) SharedPreferencesUtils.getParam("we_pay_result", false));
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // Only ERR_OK stores true and finishes the callback screen.
        assertTrue((Boolean) SharedPreferencesUtils.getParam("we_pay_result", false));

        home();
        // The home screen shows the stored success as a toast and resets the flag to false.
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse((Boolean) SharedPreferencesUtils.getParam("we_pay_result", false));
    }

    // ---- App: request errors ----

    @Test
    public void anExpiredSessionOpensLoginToLogInAgainAndOtherErrorsShowTheirMessage() throws Exception {
        MainActivity main = home();
        login();
        // A failing request with a valid session shows some toast and keeps the login.
        main.presenter.getDetail("999999");
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(LoginManager.getInstance().isLogin());

        LoginBean expired = new LoginBean();
        expired.setSessionid("expired");
        LoginManager.getInstance().setLogin(expired);
        // The same kind of request with an unknown session id clears the login.
        main.presenter.getDetail("1");
        runUntil(() -> !LoginManager.getInstance().isLogin());
        // The login screen is started from the application context, with reLogin set to 1.
        Intent login = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(LoginAty.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("reLogin", 0));
    }

    // ---- J15 ----

    @Test
    public void backTwiceExits() {
        MainActivity main = home();
        main.onBackPressed();
        // The first back press does not finish the screen; the second one does.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // ---- helpers ----

    /** The home screen once the pickup is located and the city's vehicle types are in. */
    private MainActivity home() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Both the pickup's coordinates and the vehicle types arrive later. The extra idle runs
        // the work those callbacks posted.
        runUntil(() -> main.pathAdapter.getItem(0).getLatitude() != null
                && main.recyclerVehicle.getAdapter().getItemCount() > 0);
        idle();
        return main;
    }

    /** Picks the city in CityActivity's place, as its result comes back to the home screen. */
    private static void pickCity(MainActivity main, String name) {
        tap(main.tvLocation);
        // Takes the for-result intent that the location tap started. The city handed back carries
        // only a name.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CityActivity.class.getName(), pick.getComponent().getClassName());
        CityBean.All.City city = new CityBean.All.City();
        city.setName(name);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", city));
    }

    private static View row(MainActivity main, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out. Scrolling and then
        // idling lays the row out first, for example row 11 of a 12-stop route.
        main.recyclerRoute.scrollToPosition(position);
        idle();
        return main.recyclerRoute.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View dot(MainActivity main, int position) {
        return row(main, position).findViewById(R.id.iv_dot);
    }

    /** Opens the end stop's dialog and picks its address through the place search. */
    private static Dialog endDialog(MainActivity main) {
        // Row 1 is the end stop while there are no waypoints.
        row(main, 1).findViewById(R.id.tv_address_name).performClick();
        idle();
        // The stop dialog is recognised by its phone field.
        Dialog dialog = dialog(R.id.edit_contact_phone);
        dialog.findViewById(R.id.tv_address).performClick();
        Intent search = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PoiSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("shou", search.getStringExtra("chooseType"));
        // Answers the place search that the dialog's address opened, with a place named 拙政园.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("address",
                new SearchPoiBean(31.3244, 120.6293, "拙政园", "东北街178号", "320508", false)));
        return dialog;
    }

    private static void fillEnd(MainActivity main) {
        Dialog dialog = endDialog(main);
        ((EditText) dialog.findViewById(R.id.edit_contact_phone)).setText("13912345678");
        // With a valid phone set, the commit closes the dialog and fills the end stop.
        dialog.findViewById(R.id.btn_commit).performClick();
    }

    /** ButterKnife's click debouncing lets the next click through once the main looper has run. */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The showing dialog that holds a view with this id or text. */
    private static Dialog dialog(Object idOrText) {
        // ShadowDialog lists dialogs shown before, including ones since closed, so only those
        // still showing are searched.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            View root = d.getWindow().getDecorView();
            // An int id arrives boxed as Integer and is looked up with findViewById; any other
            // argument is treated as text and matched by exact TextView text. The first matching
            // dialog is returned, or null if none matches.
            if (idOrText instanceof Integer ? root.findViewById((Integer) idOrText) != null : find(root, (String) idOrText) != null) return d;
        }
        return null;
    }

    private static void click(View root, String text) {
        View view = find(root, text);
        // Fails with the wanted text as the message when no view shows it.
        assertNotNull(text, view);
        tap(view);
    }

    private static View find(View view, String text) {
        // Buttons extend TextView, so button labels match here. The search is depth-first and
        // returns the first match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs only the main-looper tasks already due. The clock does not move, so delayed tasks
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, with the clock moving, while the backend answers on its threads. */
    private static void runUntil(BooleanSupplier done) {
        // The condition is checked before each round. A round sleeps 20 ms of real time for the
        // server's threads, then advances the looper clock by 100 ms so delayed tasks run. There
        // are at most 150 rounds, giving 3 s of sleep and 15 s of looper time, before the final
        // assertion.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** Logs in a new user by SMS code (the backend prints the code it sends). */
    private static void login() throws Exception {
        // Pads the counter to four digits, so the first call logs in 13700000001.
        OrderTestBase.login("1370000" + String.format("%04d", ++mobiles));
    }

    /** Places an order in Suzhou for the logged-in user and returns its id. */
    private static int order() {
        Map<String, Object> p = new HashMap<>();
        p.put("type", "1");
        p.put("vehicle_model_id", "1");
        p.put("start_address", "观前街");
        p.put("start_latitude", "31.3106");
        p.put("start_longitude", "120.6267");
        p.put("start_tel", "13812345678");
        p.put("start_county_id", "320508000000");
        p.put("start_city_id", "320500000000");
        p.put("end_address", "拙政园");
        p.put("end_latitude", "31.3244");
        p.put("end_longitude", "120.6293");
        p.put("end_tel", "13912345678");
        p.put("end_county_id", "320508000000");
        p.put("end_city_id", "320500000000");
        // Returns the order id from the response's data.
        return ServiceFactory.createService(FactoryInters.class).doneOrder(p).toBlocking().first().getData().getOrder_id();
    }

    /** The backend's stand-in for the driver's side: moves the order to a status. */
    private static void driver(int orderId, int status) throws Exception {
        // Posts the order id and the status as query parameters and expects HTTP 200.
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/driver/advance?order_id=" + orderId + "&status=" + status).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
