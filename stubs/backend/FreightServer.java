package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the freight platform's server, which can't be had: the app's FactoryInters calls
 * www.freight.example/lhm/backend/public/index.php/api/user/1.0/..., and screens open pages and images
 * on other www.*.example hosts. With the system property "lahuom.server" set to this server's base
 * URL, ServiceFactory sends all of them here. JDK HTTP server with Gson, state in memory, seeded
 * from seed.json beside this file.
 *
 * Served (same paths and methods as FactoryInters, under /lhm/backend/public/index.php/api/user/1.0/):
 *  POST captcha, login, user/otherLogin, user/otherLoginBind, order/cancel, order/addCancelReason,
 *       order/collectRout, order/done, order/pay, routs/create, routs/update, order/comment,
 *       feedback/create, collection/create
 *  GET  area/cityList, message/getByPage, message/info (raw HTML), message/setRead,
 *       order/estimatedPrice, vehicleModel/getAll, vehicleModel/getInfo, vehiclesNearby,
 *       user/feeStandard, order/getByPage, order/info, order/bill, user/info, order/cancelReason,
 *       order/vehicleOwner, collection/search, user/wechatUnbind, order/noFinished, routs/getAll,
 *       routs/info, order/appointmentTime, order/share, goods/config, order/cast,
 *       order/liquidatedDamages, order/commentTags, collection/getByPage, config/banner,
 *       config/site, order/getElectronicImage (a PNG receipt)
 *  DELETE message/delete, routs/delete
 *  Calls that need a login take header "sessionid" (from login's LoginBean) and answer code 401
 *  without a valid one; an SMS code is printed to the log ("短信验证码 <mobile>: <code>").
 * Other paths: GET /track/latestPoint?service_id=&terminal_id= (data {latitude, longitude}: the
 * driver's position for the AMap track replacement; terminal_id is the order's terminal_id or the
 * driver id), any path ending in "Agreement" (an HTML page), any *.png/*.jpg (a placeholder image).
 * WeChat's web API, a stand-in (ServiceFactory sends api.weixin.qq.com here too): GET /sns/userinfo?openid=
 * answers {openid, nickname, headimgurl} for that openid, as WeChat does, outside the envelope.
 * An order that no driver takes within config.dispatch_seconds (or by its booked time) is cancelled.
 *
 * The driver's side and the payment platform, which don't exist here:
 *  POST /driver/advance?order_id=N[&status=S][&driver_id=D][&handling_fee=..&parking_fee=..
 *       &other_fee=..&passage_bridge_fee=..][&wait_minutes=M]
 *       moves order N to status S, or to the next one of 0 → 2 accepted → 3 at pickup → 41 loaded,
 *       on the way → 5 at destination → 6 unloaded → 7 to pay, recording any fees given. The
 *       driver is driver_id, else the nearest free one of the order's model (favourites first when
 *       the order asks); waiting beyond the model's free time is timed from 3 to 41 unless
 *       wait_minutes is given.
 *  POST /pay/notify?order_id=N   records the payment asked for by order/pay (7 → 8) or by
 *       order/liquidatedDamages (10 → 11).
 *  e.g. curl -X POST 'http://127.0.0.1:8123/driver/advance?order_id=1'
 *
 * Start on its own: mvn -B -q compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java
 * -Dexec.mainClass=backend.FreightServer -Dexec.args=8123 (no port: a free one); in-process:
 * FreightServer.start(port) (0 = a free port) returns the base URL, e.g. http://127.0.0.1:8123.
 */
public class FreightServer {
    static final String API = "/lhm/backend/public/index.php/api/user/1.0/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A failed call: answered in the envelope with this code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(400, msg);
        }
    }

    /** One request: its parameters (query and form) and, for calls that need a login, the user. */
    static class Req {
        final Map<String, String> p;
        Store.User user;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String str(String name) {
            String v = p.get(name);
            return v == null ? "" : v.trim();
        }

        String need(String name, String msg) {
            String v = str(name);
            if (v.isEmpty()) throw new Fail(msg);
            return v;
        }

        int integer(String name, int def) {
            String v = str(name);
            try {
                return v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + name);
            }
        }

        double dbl(String name) {
            try {
                return Double.parseDouble(str(name));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + name);
            }
        }
    }

    interface Api {
        Object call(Req r);
    }

    /** A handler whose answer is written as is (content type, bytes), not in the envelope. */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private final Store store;
    private final Map<String, Api> open = new HashMap<>();
    private final Map<String, Api> auth = new HashMap<>();

    private FreightServer(Store store) {
        this.store = store;
        new Accounts(store).register(this);
        new Orders(store).register(this);
        new Extras(store).register(this);
    }

    /** A call that anyone may make; method and path as in FactoryInters (path after API). */
    void open(String method, String path, Api api) {
        open.put(method + " " + path, api);
    }

    /** A call that needs a valid session. */
    void auth(String method, String path, Api api) {
        auth.put(method + " " + path, api);
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free one) and returns its base URL. */
    public static String start(int port) throws IOException {
        FreightServer app = new FreightServer(Store.seeded());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", app::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "freight-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Freight server at " + url);
        System.out.println("Driver side: curl -X POST '" + url + "/driver/advance?order_id=N'; payment: curl -X POST '"
                + url + "/pay/notify?order_id=N'");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equals(ex.getRequestMethod())) parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            Req req = new Req(params);
            Object answer;
            String key = ex.getRequestMethod() + " " + (path.startsWith(API) ? path.substring(API.length()) : path);
            try {
                synchronized (store) {
                    answer = dispatch(key, path, req, ex.getRequestHeaders().getFirst("sessionid"));
                }
                if (answer == null) {
                    send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + key).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } catch (Fail f) {
                answer = envelope(f.code, f.getMessage(), null);
            } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
                answer = envelope(400, "参数格式错误", null);
            }
            if (answer instanceof Raw) {
                send(ex, 200, ((Raw) answer).type, ((Raw) answer).body);
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(String key, String path, Req req, String session) {
        Api api = open.get(key);
        if (api == null && (api = auth.get(key)) != null) {
            req.user = store.userOf(session);
            if (req.user == null) throw new Fail(401, "登录已失效，请重新登录");
        }
        if (api != null) {
            Object data = api.call(req);
            return data instanceof Raw ? data : envelope(200, "操作成功", data);
        }
        if (path.endsWith("Agreement")) return Pages.agreement(path.substring(path.lastIndexOf('/') + 1));
        if (path.endsWith(".png") || path.endsWith(".jpg")) return new Raw("image/png", Pages.png(path.hashCode()));
        return null;
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
