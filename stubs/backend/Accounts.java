/*
 * Registers handlers on FreightServer for SMS-code login, WeChat login, bind and unbind, the user
 * summary and feedback. Codes, users and sessions are kept in the shared Store. smsLogin accepts
 * only an unexpired code that sendCode stored for the same mobile, removes it, creates the user on
 * first login and returns a new session id.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** Login by SMS code or WeChat id, sessions, the user's profile and feedback (see FreightServer). */
class Accounts {
    private static final long CODE_MILLIS = 5 * 60 * 1000;
    private final Store store;
    private final Random random = new Random();

    Accounts(Store store) {
        this.store = store;
    }

    void register(FreightServer s) {
        s.open("POST", "captcha", this::sendCode);
        s.open("POST", "login", this::smsLogin);
        s.open("POST", "user/otherLogin", this::wechatLogin);
        s.auth("POST", "user/otherLoginBind", this::wechatBind);
        s.auth("GET", "user/wechatUnbind", this::wechatUnbind);
        s.auth("GET", "user/info", this::info);
        s.open("GET", "/sns/userinfo", this::wechatUserInfo);
        s.auth("POST", "feedback/create", r -> {
            r.user.suggestions.add(r.need("content", "请输入反馈内容"));
            return null;
        });
    }

    private static String mobile(FreightServer.Req r) {
        String mobile = r.str("mobile");
        if (!mobile.matches("1\\d{10}")) throw new FreightServer.Fail("请输入正确的手机号");
        return mobile;
    }

    private Object sendCode(FreightServer.Req r) {
        String mobile = mobile(r);
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_MILLIS)});
        System.out.println("短信验证码 " + mobile + ": " + code);
        return null;
    }

    private Object smsLogin(FreightServer.Req r) {
        String mobile = mobile(r);
        String captcha = r.need("captcha", "请输入验证码");
        String[] sent = store.smsCodes.get(mobile);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis()) throw new FreightServer.Fail("验证码已失效，请重新获取");
        if (!sent[0].equals(captcha)) throw new FreightServer.Fail("验证码错误");
        String openId = r.str("weixin_login_code");
        if (!openId.isEmpty()) {
            Store.User other = byWechat(openId);
            if (other != null && !mobile.equals(other.mobile)) throw new FreightServer.Fail("该微信已绑定其他手机号");
        }
        store.smsCodes.remove(mobile);
        Store.User user = null;
        for (Store.User u : store.users.values()) if (u.mobile.equals(mobile)) user = u;
        if (user == null) {
            user = new Store.User();
            user.id = store.nextId();
            user.mobile = mobile;
            user.nickname = "用户" + mobile.substring(7);
            store.users.put(user.id, user);
            store.message(user, 1, 0, "欢迎使用", "欢迎注册，下单用车、收藏司机、常用路线都可以在这里完成。");
        }
        if (!openId.isEmpty()) bindWechat(user, openId, r);
        return session(user);
    }

    private Object wechatLogin(FreightServer.Req r) {
        Store.User user = byWechat(r.need("weixin_login_code", "微信授权信息为空"));
        if (user == null) throw new FreightServer.Fail(1009, "该微信未绑定手机号，请先绑定");
        return session(user);
    }

    private Object wechatBind(FreightServer.Req r) {
        String openId = r.need("weixin_login_code", "微信授权信息为空");
        Store.User other = byWechat(openId);
        if (other != null && other != r.user) throw new FreightServer.Fail("该微信已绑定其他账号");
        bindWechat(r.user, openId, r);
        return null;
    }

    /** Stand-in for WeChat's web API: the profile of the WeChat user with this openid, as WeChat answers it. */
    private Object wechatUserInfo(FreightServer.Req r) {
        // WeChat's real sns/userinfo also needs an access token and returns more fields. This stub
        // takes no token and makes up only openid, nickname and headimgurl from the openid.
        String openId = r.need("openid", "openid为空");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("openid", openId);
        m.put("nickname", "微信用户" + openId.substring(Math.max(0, openId.length() - 4)));
        m.put("headimgurl", "http://www.freight.example/static/wx/" + openId + ".png");
        return new FreightServer.Raw("application/json; charset=utf-8", FreightServer.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private Object wechatUnbind(FreightServer.Req r) {
        if (r.user.wechat == null) throw new FreightServer.Fail("尚未绑定微信");
        r.user.wechat = null;
        return null;
    }

    private Object info(FreightServer.Req r) {
        int total = 0, service = 0, comment = 0, cancelled = 0, unread = 0;
        for (Order o : store.orders) {
            if (o.user != r.user) continue;
            total++;
            if (Order.inGroup(o.status, Order.IN_SERVICE)) service++;
            if (Order.inGroup(o.status, Order.TO_REVIEW)) comment++;
            if (Order.inGroup(o.status, Order.CANCELLED)) cancelled++;
        }
        for (Store.Message m : r.user.messages) if (!m.read) unread++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", r.user.nickname);
        m.put("mobile", r.user.mobile);
        m.put("profile", r.user.portrait);
        m.put("message_number", unread);
        m.put("total_order_number", total);
        m.put("order_in_service_number", service);
        m.put("order_to_comment_number", comment);
        m.put("order_to_cancel_number", cancelled);
        m.put("weixin_login_code", r.user.wechat != null);
        return m;
    }

    private Store.User byWechat(String openId) {
        for (Store.User u : store.users.values()) if (openId.equals(u.wechat)) return u;
        return null;
    }

    private static void bindWechat(Store.User user, String openId, FreightServer.Req r) {
        user.wechat = openId;
        if (!r.str("nickname").isEmpty()) user.nickname = r.str("nickname");
        if (!r.str("portrait").isEmpty()) user.portrait = r.str("portrait");
    }

    private Map<String, Object> session(Store.User user) {
        Store.Session s = new Store.Session();
        s.user = user;
        s.expires = System.currentTimeMillis() + Store.SESSION_MILLIS;
        String id = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(id, s);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sessionid", id);
        return m;
    }
}
