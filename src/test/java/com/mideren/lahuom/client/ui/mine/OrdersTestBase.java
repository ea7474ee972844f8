package com.mideren.lahuom.client.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirel.http.ServiceFactory;
import com.mideren.lahuom.client.LoginManager;
import com.mideren.lahuom.client.api.FactoryInters;
import com.mideren.lahuom.client.ui.main.view.OrderTestBase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.FreightServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The order screens' tests: a fresh backend replacement per test, a logged-in user, orders placed
 * through the app's API and moved through the driver's statuses by the backend's /driver/advance.
 */
abstract class OrdersTestBase {
    String server;
    FactoryInters api;

    @Before
    public void startServer() throws Exception {
        server = FreightServer.start(0);
        System.setProperty(ServiceFactory.SERVER_PROPERTY, server);
        api = ServiceFactory.createService(FactoryInters.class);
        OrderTestBase.login();
    }

    @After
    public void stopServer() {
        LoginManager.getInstance().loginOut();
        System.clearProperty(ServiceFactory.SERVER_PROPERTY);
    }

    /** Places an order in Beijing (near driver 1) for model 1, with an electronic receipt asked for. */
    String placeOrder() {
        return placeOrder(39.9100, 116.4100);
    }

    /** The same order from another pickup point. */
    String placeOrder(double startLat, double startLng) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", "1");
        m.put("vehicle_model_id", "1");
        stop(m, "start_", "王府井大街", startLat, startLng, "13800000001");
        stop(m, "end_", "北京站", 39.9500, 116.4500, "13800000002");
        m.put("need_take_electronic_back", 1);
        m.put("goods_remarks", "小心轻放");
        return String.valueOf(api.doneOrder(m).toBlocking().first().getData().getOrder_id());
    }

    private static void stop(Map<String, Object> m, String prefix, String address, double lat, double lng, String tel) {
        m.put(prefix + "address", address);
        m.put(prefix + "navigation_address", "北京市东城区" + address);
        m.put(prefix + "contacter", "张先生");
        m.put(prefix + "tel", tel);
        m.put(prefix + "city_id", "110100");
        m.put(prefix + "county_id", "110101");
        m.put(prefix + "latitude", lat);
        m.put(prefix + "longitude", lng);
    }

    /** The fare paid (an order at 7 goes to 8), as the payment platform's notice reports it. */
    void pay(String id) throws Exception {
        Map<String, Object> m = new HashMap<>();
        m.put("order_id", id);
        m.put("pay_type", 2);
        api.orderPay(m).toBlocking().first();
        post("/pay/notify?order_id=" + id);
    }

    void cancelOrder(String id) {
        Map<String, Object> m = new HashMap<>();
        m.put("order_id", id);
        api.orderCancel(m).toBlocking().first();
    }

    /** The driver's side: moves the order on to the status (query, e.g. "status=3&handling_fee=20"). */
    void driver(String id, String query) throws Exception {
        post("/driver/advance?order_id=" + id + (query.isEmpty() ? "" : "&" + query));
    }

    void post(String path) throws Exception {
        Request request = new Request.Builder().url(server + path).post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            assertTrue(body, body.contains("\"code\":200"));
        }
    }

    /** Runs the main looper until the condition holds (requests and searches answer later). */
    static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            // The clock moves too, so frames are drawn and posted delays (the detail's poll) run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> T start(Class<T> cls, String id) {
        Intent intent = new Intent();
        if (id != null) intent.putExtra("id", id);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void click(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertStarted(Activity activity, Class<?> cls) {
        Intent next = nextStarted(activity);
        assertTrue("nothing started", next != null);
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    /** Whether the latest dialog (an alert or a popup) is showing with this text. */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The window of the latest dialog (an alert or a popup), which must be showing. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the shown text, or the row or button around it that takes the tap. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertTrue("no " + text + " shown", view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        click(view);
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Asserts that the last started activity dials the number. */
    static void assertDialed(Activity activity, String number) {
        Intent next = nextStarted(activity);
        assertTrue("nothing dialed", next != null);
        assertEquals("tel:" + number, String.valueOf(next.getData()));
    }

    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The row at the position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }
}
