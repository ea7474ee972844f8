/*
 * Tests the login, estimate and order flows against FreightServer through the app's real
 * presenters. startServer redirects System.out into a buffer and points ServiceFactory at
 * FreightServer's address; stop restores both and logs out. Each view is a dynamic proxy that
 * records its calls into calls. await then pumps the main looper until a named call shows up. SMS
 * codes are read back from the captured server output, so login and bind go through the same check
 * a real user's code would.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvirel.http.ServiceFactory;
import com.ixvirel.http.exception.ApiException;
import com.mideren.lahuom.client.LoginManager;
import com.mideren.lahuom.client.bean.EstimatedPriceBean;
import com.mideren.lahuom.client.bean.LoginBean;
import com.mideren.lahuom.client.bean.OrderBean;
import com.mideren.lahuom.client.bean.PrepareOrderBean;
import com.mideren.lahuom.client.bean.RoutePath;
import com.mideren.lahuom.client.bean.UserInfoBean;
import com.mideren.lahuom.client.presenter.DealCollection;
import com.mideren.lahuom.client.presenter.LoginCollection;
import com.mideren.lahuom.client.presenter.MainCollection;
import com.mideren.lahuom.client.presenter.OrderCollection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The backend replacement, reached through the app's own presenters as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class FreightServerTest {
    /**
     * Login and bind both use this number, and issuedCode finds codes by matching this prefix in
     * the log.
     */
    private static final String MOBILE = "13800138000";
    /**
     * Each entry holds the method name followed by its arguments. The proxy handler and await both
     * lock the list before touching it.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void startServer() throws Exception {
        out = System.out;
        // Autoflush is on, so a code the server prints is in the buffer before issuedCode reads
        // it.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        System.setProperty(ServiceFactory.SERVER_PROPERTY, FreightServer.start(0));
    }

    @After
    public void stop() {
        System.setOut(out);
        // Logging out keeps one test's session from leaking into the next. The order test depends
        // on that when it expects 401 before logging in.
        LoginManager.getInstance().loginOut();
        System.clearProperty(ServiceFactory.SERVER_PROPERTY);
    }

    /** A view of the given type that records every call: {method name, args...}. */
    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            call[0] = method.getName();
            if (args != null) System.arraycopy(args, 0, call, 1, args.length);
            synchronized (calls) {
                calls.add(call);
            }
            // Every recorded call returns null to the presenter.
            return null;
        });
    }

    /** Runs the main looper until the view gets `method` (returns its first argument) or a request error (fails). */
    private Object await(String method) throws Exception {
        // Waits up to 1000 rounds of 10 ms sleep, about ten seconds plus looper time, before
        // failing with the names of the calls seen.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (calls) {
                for (Object[] c : calls) {
                    // A requestException seen while waiting for something else fails at once, with
                    // the server's message and cause.
                    if (c[0].equals("requestException") && !method.equals("requestException")) {
                        throw new AssertionError("request failed: " + ((ApiException) c[1]).getMessage(), ((ApiException) c[1]).getCause());
                    }
                    if (c[0].equals(method)) {
                        // Clearing on a match means the next await only sees calls made after this
                        // one. Other calls recorded so far are discarded as well.
                        calls.clear();
                        // A call without arguments returns the method name, so callers can still
                        // wait on it.
                        return c.length > 1 ? c[1] : method;
                    }
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + method + " in " + callNames());
    }

    private List<Object> callNames() {
        List<Object> names = new ArrayList<>();
        synchronized (calls) {
            for (Object[] c : calls) names.add(c[0]);
        }
        return names;
    }

    private ApiException awaitError() throws Exception {
        return (ApiException) await("requestException");
    }

    private String issuedCode() {
        Matcher m = Pattern.compile(MOBILE + ": (\\d{6})").matcher(new String(log.toByteArray(), StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) code = m.group(1);
        assertNotNull("no SMS code in the server log", code);
        return code;
    }

    private LoginBean login() throws Exception {
        LoginCollection.LoginPresenter presenter = new LoginCollection.LoginPresenter();
        presenter.attach(view(LoginCollection.LoginView.class));
        presenter.getCode(MOBILE);
        await("sendCode");
        presenter.login(MOBILE, issuedCode());
        LoginBean bean = (LoginBean) await("loginSuccess");
        // Stores the session in LoginManager, so later presenter requests are made as the
        // logged-in user.
        LoginManager.getInstance().setLogin(bean);
        return bean;
    }

    @Test
    public void loginNeedsTheIssuedCode() throws Exception {
        LoginCollection.LoginPresenter presenter = new LoginCollection.LoginPresenter();
        presenter.attach(view(LoginCollection.LoginView.class));
        presenter.getCode(MOBILE);
        await("sendCode");
        String code = issuedCode();

        // The wrong code is chosen to differ from the issued one, so the test cannot pass by
        // chance.
        presenter.login(MOBILE, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", awaitError().getMessage());

        presenter.login(MOBILE, code);
        LoginBean bean = (LoginBean) await("loginSuccess");
        assertFalse(bean.getSessionid().isEmpty());

        // a code serves one login
        presenter.login(MOBILE, code);
        // A code that has been used once is rejected with 400 on reuse.
        assertEquals(400, awaitError().code);
    }

    @Test
    public void wechatIdLogsInOnceBoundToAMobile() throws Exception {
        LoginCollection.LoginPresenter login = new LoginCollection.LoginPresenter();
        login.attach(view(LoginCollection.LoginView.class));
        Map<String, String> auth = new HashMap<>();
        auth.put("openid", "wx-open-1");
        login.wechatLogin(auth);
        // An unbound openid gives unBind with the same auth map, not a login.
        assertEquals(auth, await("unBind"));

        LoginCollection.BindMobilePresenter bind = new LoginCollection.BindMobilePresenter();
        bind.attach(view(LoginCollection.BindMobileView.class));
        bind.getCode(MOBILE);
        await("sendCode");
        bind.bind(MOBILE, issuedCode(), "wx-open-1", "http://img.example/a.png", "微信用户");
        await("bindSuccess");

        // After binding, the same auth map logs in and gets a session.
        login.wechatLogin(auth);
        assertFalse(((LoginBean) await("loginSuccess")).getSessionid().isEmpty());
    }

    @Test
    public void estimateComesFromTheRouteAndTheModelsFees() throws Exception {
        MainCollection.MainPresenter presenter = new MainCollection.MainPresenter();
        presenter.attach(view(MainCollection.MainView.class));
        // 10.8 km over the waypoint; model 1 charges 30 for 5 km, then 3 a started kilometre
        presenter.estimatedPrice("1", 22.6095, 114.0290, 22.5390, 114.0560, "114.04,22.62", "440309000000");
        EstimatedPriceBean bean = (EstimatedPriceBean) await("setEstimatedPrice");
        assertEquals("10.8", bean.getDistance());
        assertEquals("6", bean.getGo_beyond_kilometre_number());
        assertEquals("48.00", bean.getAmount());
        assertEquals("1", bean.getModleId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void orderIsCreatedListedAndCancelled() throws Exception {
        OrderCollection.OrderListPresenter list = new OrderCollection.OrderListPresenter();
        list.attach(view(OrderCollection.OrderListView.class));
        list.getList(1, 0);
        // The order list needs a session, so the call fails with 401 before login.
        assertEquals(401, awaitError().code);

        login();
        PrepareOrderBean order = new PrepareOrderBean();
        order.setType("1");
        order.setExpire_time("");
        order.setVehicle_model_id("3");
        // as UseCarAty fills it once goods are chosen
        order.setGoods_id("1");
        order.setGoods_length_id("11");
        order.setGoods_height_id("21");
        order.setGoods_other_id("31");
        order.setGoods_remarks("");
        order.setTake_back_amount("0");
        order.setRoutePaths(Arrays.asList(stop(1, "深圳北站", "22.6095", "114.0290"), stop(2, "福田站", "22.5390", "114.0560")));
        DealCollection.UseCarPresneter useCar = new DealCollection.UseCarPresneter();
        useCar.attach(view(DealCollection.UseCarView.class));
        useCar.creatOrder(order);
        // sureOrder passes the new order's id, which the list and the cancel calls below use.
        String id = (String) await("sureOrder");

        // List 2 holds the new order, with status 0 and a price of 85.00.
        list.getList(1, 2);
        List<OrderBean.ListBean> inService = (List<OrderBean.ListBean>) await("getList");
        assertEquals(1, inService.size());
        assertEquals(id, String.valueOf(inService.get(0).getId()));
        assertEquals(0, inService.get(0).getStatus());
        assertEquals("85.00", inService.get(0).getPrice());
        list.getCount();
        assertEquals(1, ((UserInfoBean) await("getCount")).getOrder_in_service_number());

        OrderCollection.OrderDetailPresenter detail = new OrderCollection.OrderDetailPresenter();
        detail.attach(view(OrderCollection.OrderDetailView.class));
        detail.cancel(id);
        await("cancel");
        // A second cancel of the same order is refused with the server's status message.
        detail.cancel(id);
        assertEquals("订单当前状态不能取消", awaitError().getMessage());

        // After cancelling, list 2 is empty and list 1 holds the order with status 1 and the name
        // 已取消.
        list.getList(1, 2);
        assertTrue(((List<?>) await("getList")).isEmpty());
        list.getList(1, 1);
        List<OrderBean.ListBean> cancelled = (List<OrderBean.ListBean>) await("getList");
        assertEquals(1, cancelled.get(0).getStatus());
        assertEquals("已取消", cancelled.get(0).getStatus_name());
    }

    /**
     * Builds one route stop of the given type, position and address, with fixed contact and region
     * codes; type 1 and type 2 stops are used in the test.
     */
    private static RoutePath stop(int type, String address, String lat, String lng) {
        RoutePath p = new RoutePath();
        p.setType(type);
        p.setAddress(address);
        p.setNavigation_address(address);
        p.setLatitude(lat);
        p.setLongitude(lng);
        p.setContacter("王先生");
        p.setTel("13800138001");
        p.setAdcode("440300000000");
        p.setCounty_id("440309000000");
        return p;
    }
}
