/*
 * Base for the order-screen tests. It points the app's ServiceFactory at a freshly started
 * FreightServer before each test, and after each test it logs out and clears that address. login
 * fetches a real session by reading the SMS code from the server's console output. The other
 * helpers drive Robolectric's paused main looper, because request answers and searches arrive
 * later. start, click and await all idle the main looper, so work posted by the screens has run
 * before a test asserts anything.
 */
package com.mideren.lahuom.client.ui.main.view;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.ixvirel.http.ServiceFactory;
import com.mideren.lahuom.client.LoginManager;
import com.mideren.lahuom.client.api.FactoryInters;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.FreightServer;

/** The order screens' tests: a fresh backend replacement per test, reached as the app reaches it. */
public abstract class OrderTestBase {

    @Before
    public void startServer() throws Exception {
        // The value start returns becomes the base address that ServiceFactory reads from this
        // system property. The property has to be set before any screen or service is created in
        // the test.
        System.setProperty(ServiceFactory.SERVER_PROPERTY, FreightServer.start(0));
    }

    @After
    public void stopServer() {
        // Clears the login held by the LoginManager singleton, which would otherwise carry into
        // the next test, and then unsets the address.
        LoginManager.getInstance().loginOut();
        System.clearProperty(ServiceFactory.SERVER_PROPERTY);
    }

    /** Logs in with the SMS code that the server prints to its log. */
    public static void login() throws Exception {
        login("13900139000");
    }

    /** Logs the mobile in with the SMS code that the server prints to its log. */
    static void login(String mobile) throws Exception {
        // Talks to the server the same way the app does, through the service interface, and blocks
        // on each call. The session is therefore set before the method returns.
        FactoryInters api = ServiceFactory.createService(FactoryInters.class);
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", mobile);
        form.put("type", 1);
        // The server prints the code it sends to System.out, so stdout is swapped for an in-memory
        // UTF-8 stream only while the code is requested.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            api.getSmsCode(form).toBlocking().first();
        } finally {
            // Restored in finally so a failing request cannot leave the JVM's stdout redirected
            // for later tests.
            System.setOut(out);
        }
        // Looks for the mobile followed by ": " and exactly six digits, and keeps the digits as
        // group 1. The mobile is put into the regex as written, so it must not contain regex
        // metacharacters.
        Matcher code = Pattern.compile(mobile + ": (\\d{6})").matcher(new String(log.toByteArray(), StandardCharsets.UTF_8));
        // Checked before group(1), which would throw IllegalStateException if find had failed.
        assertTrue("no SMS code in the server log", code.find());
        form.put("captcha", code.group(1));
        // The same form, now holding the captcha, is posted to the SMS login. The returned data
        // becomes the app's current login.
        LoginManager.getInstance().setLogin(api.smsLogin(form).toBlocking().first().getData());
    }

    /** Runs the main looper until the condition holds (requests and searches answer later). */
    /** The markers on the map of the screen's MapView with the given id. */
    @SuppressWarnings("unchecked")
    public static List<Marker> markers(Activity activity, int mapViewId) throws Exception {
        AMap map = ((MapView) activity.findViewById(mapViewId)).getMap();
        // Reads AMap's private markers field by reflection, because the test needs the markers
        // that the screen placed on the map.
        Field markers = AMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        return (List<Marker>) markers.get(map);
    }

    /**
     * Polls for up to 30 seconds of wall time. Each round first idles the main looper so posted
     * callbacks run, then checks the condition, then sleeps 20 ms so other threads such as the
     * server can progress. If the deadline passes, the test fails with the given description.
     */
    static void await(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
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
        try {
            // The lambda compares against the toast shown last at each check, so it only succeeds
            // once the expected text is the latest toast.
            await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // Adds the latest toast's text to the timeout message, so a failure shows what the
            // screen said instead.
            throw new AssertionError(e.getMessage() + ", the last one says " + ShadowToast.getTextOfLatestToast());
        }
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume. The idle that follows runs
        // whatever those callbacks posted.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view of the class in the tree (depth first). */
    static <T extends View> T find(View view, Class<T> cls) {
        // Depth-first and pre-order: the view itself is tested before its children, and the first
        // match down the leftmost branch wins. A view that is not a ViewGroup ends the loop at
        // once, and null comes back when nothing matches.
        if (cls.isInstance(view)) return cls.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    static Intent nextStarted(Activity activity) {
        // Takes the next activity-start intent recorded by the shadow, or null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }
}
