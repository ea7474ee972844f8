/*
 * Keeps orders in memory and serves their fare, booking, cancel, pay, review and route calls. The
 * driver's accepting, arriving, loading and completing, the payment result and the driver's
 * position do not come from drivers, a payment provider or a tracking service. Instead,
 * /driver/advance, /pay/notify and /track/latestPoint let a caller set them by hand.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Fares, orders, their payments and reviews, and the driver's side (see FreightServer). */
class Orders {
    static final int PAGE = 10;
    private final Store store;

    Orders(Store store) {
        this.store = store;
    }

    void register(FreightServer s) {
        s.open("GET", "order/estimatedPrice", this::estimate);
        s.open("GET", "order/appointmentTime", r -> appointmentTimes(System.currentTimeMillis()));
        s.auth("POST", "order/done", this::create);
        s.auth("GET", "order/getByPage", this::list);
        s.auth("GET", "order/info", r -> detail(mine(r, "id")));
        s.auth("GET", "order/noFinished", this::unfinished);
        s.auth("POST", "order/cancel", this::cancel);
        s.open("GET", "order/cancelReason", r -> reasons(r.str("type")));
        s.auth("POST", "order/addCancelReason", this::addCancelReason);
        s.auth("GET", "order/cast", r -> amountInfo(mine(r, "id")));
        s.auth("GET", "order/bill", r -> bill(mine(r, "id")));
        s.auth("POST", "order/pay", r -> payInfo(mine(r, "order_id"), 7, r));
        s.auth("GET", "order/liquidatedDamages", r -> payInfo(mine(r, "order_id"), 10, r));
        s.open("GET", "order/commentTags", r -> store.seed.comment_tags);
        s.auth("POST", "order/comment", this::comment);
        s.auth("GET", "order/share", this::share);
        s.auth("POST", "order/collectRout", this::collectRoute);
        s.open("GET", "order/getElectronicImage", r -> new FreightServer.Raw("image/png", Pages.png(r.integer("id", 0) * 7919)));
        s.open("POST", "/driver/advance", this::advance);
        s.open("POST", "/pay/notify", this::notifyPaid);
        s.open("GET", "/track/latestPoint", this::latestPoint);
    }

    // ---- fares ----

    private Object estimate(FreightServer.Req r) {
        if (store.city(r.str("county_id")) == null || !store.city(r.str("county_id")).served) throw new FreightServer.Fail("此城市暂未开通");
        Store.Model m = store.model(r.str("model_id"));
        List<double[]> points = new ArrayList<>();
        points.add(new double[]{r.dbl("start_latitude"), r.dbl("start_longitude")});
        for (String p : r.str("waypoints").split(";")) {
            String[] lngLat = p.split(",");
            if (lngLat.length == 2) points.add(new double[]{Double.parseDouble(lngLat[1].trim()), Double.parseDouble(lngLat[0].trim())});
        }
        points.add(new double[]{r.dbl("end_latitude"), r.dbl("end_longitude")});
        Order.Fare f = new Order.Fare(m, points);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("distance", String.valueOf(f.distance));
        e.put("start_price", Store.fmt(f.startPrice));
        e.put("start_kilometre_number", f.startKm);
        e.put("go_beyond_kilometre_number", String.valueOf(f.beyondKm));
        e.put("go_beyond_price", Store.fmt(f.beyondPrice));
        e.put("amount", Store.fmt(f.amount));
        return e;
    }

    /** Booking slots: three days from half an hour from now, every ten minutes. */
    static List<Map<String, Object>> appointmentTimes(long now) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now + 30 * 60 * 1000);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int m = c.get(Calendar.MINUTE);
        if (m % 10 != 0) c.add(Calendar.MINUTE, 10 - m % 10);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        String[] names = {"今天", "明天", "后天"};
        List<Map<String, Object>> days = new ArrayList<>();
        for (int d = 0; d < 3; d++) {
            Calendar day = (Calendar) today.clone();
            day.add(Calendar.DAY_OF_MONTH, d);
            List<Map<String, Object>> hours = new ArrayList<>();
            for (int h = 0; h < 24; h++) {
                List<String> minutes = new ArrayList<>();
                for (int min = 0; min < 60; min += 10) {
                    Calendar slot = (Calendar) day.clone();
                    slot.set(Calendar.HOUR_OF_DAY, h);
                    slot.set(Calendar.MINUTE, min);
                    if (!slot.before(c)) minutes.add(String.format("%02d分", min));
                }
                if (minutes.isEmpty()) continue;
                Map<String, Object> hour = new LinkedHashMap<>();
                hour.put("hour", String.format("%02d时", h));
                hour.put("minute", minutes);
                hours.add(hour);
            }
            if (hours.isEmpty()) continue;
            Map<String, Object> m2 = new LinkedHashMap<>();
            m2.put("date", new SimpleDateFormat("yyyy年MM月dd日").format(day.getTime()));
            m2.put("name", names[d]);
            m2.put("time", hours);
            days.add(m2);
        }
        return days;
    }

    // ---- orders ----

    private Store.Stop stop(FreightServer.Req r, String prefix, String what) {
        Store.Stop s = new Store.Stop();
        s.address = r.need(prefix + "address", "请选择" + what);
        s.navigation_address = r.str(prefix + "navigation_address");
        s.contacter = r.str(prefix + "contacter");
        s.tel = r.str(prefix + "tel");
        s.city_id = r.str(prefix + "city_id");
        s.county_id = r.str(prefix + "county_id");
        s.latitude = r.dbl(prefix + "latitude");
        s.longitude = r.dbl(prefix + "longitude");
        return s;
    }

    private Object create(FreightServer.Req r) {
        for (Order o : store.orders) {
            expireDispatch(o);
            if (o.user == r.user && Order.inGroup(o.status, Order.OPEN)) throw new FreightServer.Fail("您还有未完成的订单");
        }
        Order o = new Order();
        o.model = store.model(r.str("vehicle_model_id"));
        o.stops.add(stop(r, "start_", "发货地"));
        if (!r.str("waypoints").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(r.str("waypoints")).getAsJsonArray()) {
                JsonObject w = e.getAsJsonObject();
                Map<String, String> p = new LinkedHashMap<>();
                for (String k : w.keySet()) p.put(k, w.get(k).isJsonNull() ? "" : w.get(k).getAsString());
                o.stops.add(stop(new FreightServer.Req(p), "", "途经地"));
            }
        }
        o.stops.add(stop(r, "end_", "收货地"));
        Store.City city = store.city(o.start().county_id.isEmpty() ? o.start().city_id : o.start().county_id);
        if (city == null || !city.served) throw new FreightServer.Fail("此城市暂未开通");
        o.created = System.currentTimeMillis();
        o.type = "2".equals(r.str("type")) ? "2" : "1";
        o.expire = o.created;
        if ("2".equals(o.type)) {
            try {
                o.expire = new SimpleDateFormat("yyyy年MM月dd日HH时mm分").parse(r.str("expire_time")).getTime();
            } catch (ParseException e) {
                throw new FreightServer.Fail("请选择预约时间");
            }
            if (o.expire < o.created) throw new FreightServer.Fail("预约时间已过，请重新选择");
        }
        o.needReceipt = r.integer("need_take_electronic_back", 0);
        o.needBackAmount = r.integer("need_take_back_amount", 0);
        if (o.needBackAmount == 1) {
            if (Store.money(r.str("take_back_amount")).signum() <= 0) throw new FreightServer.Fail("请输入回款金额");
            o.backAmount = Store.fmt(Store.money(r.str("take_back_amount")));
        }
        o.driverFavouritesFirst = r.integer("collection_driver_first", 0);
        o.goodsRemarks = r.str("goods_remarks");
        List<double[]> points = new ArrayList<>();
        for (Store.Stop s : o.stops) points.add(new double[]{s.latitude, s.longitude});
        o.fare = new Order.Fare(o.model, points);
        o.id = store.nextId();
        o.user = r.user;
        o.status = 0;
        o.log("订单已提交，正在为您派单");
        store.orders.add(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_id", o.id);
        return m;
    }

    private Order mine(FreightServer.Req r, String param) {
        Order o = store.order(r.user, r.need(param, "订单编号为空"));
        expireDispatch(o);
        return o;
    }

    /** An order that no driver took within the dispatch time (or by its booked time) is cancelled. */
    private void expireDispatch(Order o) {
        if (o.status == 0 && deadline(o) < System.currentTimeMillis()) {
            o.status = 1;
            o.log("超时无司机接单，订单已自动取消");
            store.message(o.user, 2, o.id, "订单已取消", "订单超时无司机接单，已自动取消。");
        }
    }

    private long deadline(Order o) {
        return "2".equals(o.type) ? o.expire : o.created + store.seed.config.dispatch_seconds * 1000L;
    }

    private Object list(FreightServer.Req r) {
        int filter = r.integer("status", 0), page = Math.max(1, r.integer("page", 1));
        int[] group = filter == 2 ? Order.IN_SERVICE : filter == 8 ? Order.TO_REVIEW : filter == 1 ? Order.CANCELLED : null;
        List<Order> mine = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            expireDispatch(o);
            if (o.user == r.user && (group == null || Order.inGroup(o.status, group))) mine.add(o);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : page(mine, page)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", o.id);
            m.put("status", o.status);
            m.put("status_name", Order.statusName(o.status));
            m.put("show_time", o.showTime());
            m.put("start_address", o.start().address);
            m.put("end_address", o.end().address);
            m.put("vehicle_model", o.model.name);
            m.put("price", Store.fmt(o.total()));
            m.put("need_take_electronic_back", o.needReceipt);
            m.put("vehicle_owner_id", o.driver == null ? "" : String.valueOf(o.driver.id));
            m.put("vehicle_owner_mobile", o.driver == null ? "" : o.driver.mobile);
            m.put("is_collect", o.driver != null && r.user.favouriteDrivers.contains(o.driver.id) ? 1 : 0);
            list.add(m);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("total", mine.size());
        bean.put("list", list);
        return bean;
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private Map<String, Object> detail(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        Store.Model model = o.model;
        m.put("id", o.id);
        m.put("status", o.status);
        m.put("status_name", Order.statusName(o.status));
        m.put("show_time", o.showTime());
        m.put("surplus_time", o.status == 0 ? (int) Math.max(0, (deadline(o) - System.currentTimeMillis()) / 1000) : 0);
        m.put("vehicle_count", String.valueOf(nearbyCount(o)));
        m.put("service_id", String.valueOf(store.seed.config.track_service_id));
        m.put("terminal_id", o.driver == null ? "0" : String.valueOf(o.driver.terminal_id));
        m.put("paid_time", String.valueOf(o.status == 3 || o.status == 5
                ? model.free_wait_time * 60L - (System.currentTimeMillis() - o.arrivedAt) / 1000 : 0));
        m.put("go_beyond_free_wait_time", String.valueOf(model.go_beyond_free_wait_time));
        m.put("go_beyond_free_wait_time_price", model.go_beyond_free_wait_time_price);
        m.put("cancel_description", "司机已到达发货地，现在取消订单需支付违约金" + store.seed.config.cancel_penalty + "元");
        m.put("total_amount", Store.fmt(o.total()));
        m.put("vehicle_model_id", String.valueOf(model.id));
        m.put("vehicle_model", model.name);
        m.put("goods_remarks", o.goodsRemarks);
        m.put("need_take_back_amount", o.needBackAmount);
        m.put("take_back_amount", o.backAmount);
        m.put("need_take_electronic_back", o.needReceipt);
        m.put("is_collect", o.driver != null && o.user.favouriteDrivers.contains(o.driver.id));
        m.put("route_is_collect", o.collectedRoute != null);
        o.stopFields("start_", o.start(), m);
        o.stopFields("end_", o.end(), m);
        m.put("points", o.points());
        if (o.driver != null) {
            Store.Driver d = o.driver;
            Store.Model dm = store.model(String.valueOf(d.model_id));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", d.id);
            v.put("name", d.name);
            v.put("mobile", d.mobile);
            v.put("portrait", Extras.portrait(d));
            v.put("code", d.code);
            v.put("model", dm.name);
            v.put("model_icon", dm.icon);
            v.put("is_new_energy", d.is_new_energy);
            v.put("score", d.score);
            v.put("volume", String.valueOf(d.volume));
            v.put("length", dm.length);
            v.put("width", dm.width);
            v.put("height", dm.height);
            m.put("vehicle_owner", v);
        }
        if (o.commentScore != null) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("score", o.commentScore);
            c.put("content", o.commentContent);
            c.put("tags", o.commentTags);
            m.put("comment", c);
        }
        List<Map<String, Object>> logs = new ArrayList<>();
        for (String[] l : o.logs) {
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("content", l[0]);
            log.put("create_time", l[1]);
            logs.add(log);
        }
        m.put("logs", logs);
        return m;
    }

    /** Drivers of the order's model within 10 km of its start. */
    private int nearbyCount(Order o) {
        int n = 0;
        for (Store.Driver d : store.seed.drivers) {
            if (d.model_id == o.model.id && Store.km(d.lat, d.lng, o.start().latitude, o.start().longitude) <= 10) n++;
        }
        return n;
    }

    private Object unfinished(FreightServer.Req r) {
        int id = 0;
        for (Order o : store.orders) {
            expireDispatch(o);
            if (o.user == r.user && Order.inGroup(o.status, Order.OPEN)) id = o.id;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_id", id);
        return m;
    }

    /** Free before the driver arrives; once the driver waits at the start it costs the penalty. */
    private Object cancel(FreightServer.Req r) {
        Order o = mine(r, "order_id");
        if (o.status == 0 || o.status == 2) {
            o.status = 1;
            o.log("用户已取消订单");
        } else if (o.status == 3) {
            o.status = 10;
            o.penalty = Store.money(store.seed.config.cancel_penalty);
            o.log("司机到达后取消订单，需支付违约金" + Store.fmt(o.penalty) + "元");
        } else {
            throw new FreightServer.Fail("订单当前状态不能取消");
        }
        if (o.driver != null) store.message(o.user, 2, o.id, "订单已取消", "您已取消订单，司机" + o.driver.name + "已收到通知。");
        return null;
    }

    private List<Map<String, Object>> reasons(String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Store.Option> options = store.seed.cancel_reasons.get(type);
        if (options != null) {
            for (Store.Option op : options) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(op.id));
                m.put("reason", op.reason);
                list.add(m);
            }
        }
        return list;
    }

    private Object addCancelReason(FreightServer.Req r) {
        Order o = mine(r, "order_id");
        if (!Order.inGroup(o.status, Order.CANCELLED)) throw new FreightServer.Fail("订单未取消");
        String reasonId = r.str("reason_id"), other = r.str("other_reason");
        String reason = null;
        for (Map<String, Object> m : reasons(r.str("type"))) if (m.get("id").equals(reasonId)) reason = (String) m.get("reason");
        if (reason == null && other.isEmpty()) throw new FreightServer.Fail("请选择或填写原因");
        o.cancelReason = reason == null ? other : other.isEmpty() ? reason : reason + "；" + other;
        o.log("取消原因：" + o.cancelReason);
        return null;
    }

    private Object amountInfo(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("start_address", o.start().address);
        m.put("end_address", o.end().address);
        m.put("mileage", String.valueOf(o.fare.distance));
        m.put("start_kilometre_number", o.fare.startKm);
        m.put("start_price", Store.fmt(o.fare.startPrice));
        m.put("beyond_mileage", o.fare.beyondKm);
        m.put("beyond_mileage_price", Store.fmt(o.fare.beyondPrice));
        m.put("beyond_wait_time", o.beyondWait);
        m.put("beyond_wait_time_price", Store.fmt(o.beyondWaitPrice));
        fees(o, m);
        m.put("total_amount", Store.fmt(o.total()));
        return m;
    }

    private Object bill(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        fees(o, m);
        m.put("total_amount", Store.fmt(o.extraFees()));
        return m;
    }

    private static void fees(Order o, Map<String, Object> m) {
        for (int i = 0; i < Order.FEE_NAMES.length; i++) {
            m.put(Order.FEE_NAMES[i], Store.fmt(o.fees[i]));
            m.put(Order.FEE_NAMES[i] + "_images", o.feeImages(i));
        }
    }

    /** Pay info for the fare (order at 7) or the penalty (order at 10); /pay/notify then records it. */
    private Object payInfo(Order o, int status, FreightServer.Req r) {
        if (o.status != status) throw new FreightServer.Fail(status == 7 ? "订单当前无需支付" : "订单无需支付违约金");
        int type = r.integer("pay_type", 2);
        String amount = Store.fmt(o.total());
        o.pendingTrade = "T" + o.id + "_" + System.currentTimeMillis();
        Map<String, Object> m = new LinkedHashMap<>();
        if (type == 1) {
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("appid", "wx0000000000000000");
            w.put("partnerid", "1000000000");
            w.put("prepayid", "wx" + o.pendingTrade);
            w.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            w.put("timestamp", System.currentTimeMillis() / 1000);
            // The sign here is only the hex hashCode of the trade number plus amount. WeChat Pay's
            // app payment sign is computed from the request parameters with the merchant key. The
            // prepayid is also built locally, where WeChat Pay returns it from its unified order
            // call.
            w.put("paysign", Integer.toHexString((o.pendingTrade + amount).hashCode()));
            m.put("wechat", w);
        } else {
            // This order string has no app_id, method or sign fields. The Alipay app SDK needs
            // those in the signed string the server hands to the app.
            m.put("alipay", "out_trade_no=" + o.pendingTrade + "&total_amount=" + amount + "&subject="
                    + (status == 7 ? "货运订单" : "订单违约金") + o.id);
        }
        return m;
    }

    /**
     * Accepts any request that names an order with a pending trade, and checks no amount or trade
     * number. WeChat Pay and Alipay payment notices carry a signature that the receiver verifies
     * before recording the payment.
     */
    private Object notifyPaid(FreightServer.Req r) {
        Order o = anyOrder(r);
        if (o.pendingTrade == null) throw new FreightServer.Fail("该订单未发起支付");
        if (o.status == 7) {
            o.status = 8;
            o.log("已支付" + Store.fmt(o.total()) + "元");
            store.message(o.user, 2, o.id, "支付成功", "订单已支付" + Store.fmt(o.total()) + "元，欢迎评价本次服务。");
        } else if (o.status == 10) {
            o.status = 11;
            o.log("已支付违约金" + Store.fmt(o.penalty) + "元");
        } else {
            throw new FreightServer.Fail("订单当前无需支付");
        }
        o.pendingTrade = null;
        return detail(o);
    }

    private Object comment(FreightServer.Req r) {
        Order o = mine(r, "order_id");
        if (o.status != 8) throw new FreightServer.Fail("订单当前不能评价");
        int score = r.integer("score", 0);
        if (score < 1 || score > 5) throw new FreightServer.Fail("请选择评分");
        o.commentScore = score;
        o.commentContent = r.str("content");
        o.commentTags = new ArrayList<>();
        for (String t : r.str("tags").split(",")) if (!t.trim().isEmpty()) o.commentTags.add(t.trim());
        o.status = 9;
        o.log("已评价");
        Store.Driver d = o.driver;
        d.score = Math.round((d.score * d.volume + score) / (d.volume + 1) * 10) / 10.0;
        Store.Comment c = new Store.Comment();
        c.driver_id = d.id;
        c.score = score;
        c.content = o.commentContent;
        c.tags = o.commentTags;
        c.name = o.user.nickname;
        c.create_time = Store.time(System.currentTimeMillis());
        store.seed.driver_comments.add(0, c);
        return null;
    }

    private Object share(FreightServer.Req r) {
        Order o = mine(r, "id");
        Store.Config c = store.seed.config;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("app_share_title", "我的货运订单：" + Order.statusName(o.status));
        m.put("app_share_description", o.start().address + " → " + o.end().address
                + (o.driver == null ? "" : "，司机" + o.driver.name + " " + o.driver.code));
        m.put("app_share_url", c.app_share_url + "?order_id=" + o.id);
        m.put("app_share_logo", c.app_share_logo);
        return m;
    }

    /** Saves the order's stops as a common route, or removes the route saved from it. */
    private Object collectRoute(FreightServer.Req r) {
        Order o = mine(r, "id");
        if (o.collectedRoute != null) {
            r.user.routes.remove(o.collectedRoute);
            o.collectedRoute = null;
        } else {
            Store.Route route = new Store.Route();
            route.id = store.nextId();
            route.name = o.start().address + "—" + o.end().address;
            route.stops.addAll(o.stops);
            r.user.routes.add(route);
            o.collectedRoute = route;
        }
        return null;
    }

    // ---- the driver's side ----

    private Order anyOrder(FreightServer.Req r) {
        String id = r.need("order_id", "订单编号为空");
        for (Order o : store.orders) if (String.valueOf(o.id).equals(id)) return o;
        throw new FreightServer.Fail("订单不存在");
    }

    /** Moves the order step by step along FLOW to the status asked for (default: the next one). */
    private Object advance(FreightServer.Req r) {
        Order o = anyOrder(r);
        expireDispatch(o);
        int at = indexOf(o.status);
        if (at < 0 || at == Order.FLOW.length - 1) throw new FreightServer.Fail("订单状态为" + Order.statusName(o.status) + "，司机无法操作");
        int to = r.str("status").isEmpty() ? at + 1 : indexOf(r.integer("status", -1));
        if (to <= at) throw new FreightServer.Fail("只能前进到后续状态：" + Arrays.toString(Order.FLOW));
        for (int i = 0; i < Order.FEE_NAMES.length; i++) {
            if (!r.str(Order.FEE_NAMES[i]).isEmpty()) o.fees[i] = Store.money(r.str(Order.FEE_NAMES[i]));
        }
        for (int i = at + 1; i <= to; i++) step(o, Order.FLOW[i], r);
        return detail(o);
    }

    private static int indexOf(int status) {
        for (int i = 0; i < Order.FLOW.length; i++) if (Order.FLOW[i] == status) return i;
        return -1;
    }

    private void step(Order o, int status, FreightServer.Req r) {
        long now = System.currentTimeMillis();
        switch (status) {
            case 2:
                o.driver = r.str("driver_id").isEmpty() ? pickDriver(o) : store.driver(r.str("driver_id"));
                o.log("司机" + o.driver.name + "已接单");
                store.message(o.user, 2, o.id, "司机已接单", "司机" + o.driver.name + "（" + o.driver.code + "）已接单，正在前往发货地。");
                break;
            case 3:
                moveTo(o.driver, o.start(), 1);
                o.arrivedAt = now;
                o.log("司机已到达发货地");
                store.message(o.user, 2, o.id, "司机已到达", "司机已到达发货地，请尽快装货。");
                break;
            case 41: {
                int waited = r.str("wait_minutes").isEmpty() ? (int) ((now - o.arrivedAt) / 60000) : r.integer("wait_minutes", 0);
                o.beyondWait = Math.max(0, waited - o.model.free_wait_time);
                int units = (o.beyondWait + o.model.go_beyond_free_wait_time - 1) / Math.max(1, o.model.go_beyond_free_wait_time);
                o.beyondWaitPrice = Store.money(o.model.go_beyond_free_wait_time_price).multiply(BigDecimal.valueOf(units));
                o.log("装货完成，开始运输");
                break;
            }
            case 5:
                moveTo(o.driver, o.end(), 1);
                o.arrivedAt = now;
                o.log("司机已到达目的地");
                break;
            case 6:
                o.log("卸货完成");
                break;
            case 7:
                o.driver.volume++;
                o.log("服务完成，待支付" + Store.fmt(o.total()) + "元");
                store.message(o.user, 2, o.id, "订单待支付", "本次服务费用" + Store.fmt(o.total()) + "元，请及时支付。");
                break;
            default:
        }
        o.status = status;
    }

    /** The nearest free driver of the order's model, the user's favourites first when asked for. */
    private Store.Driver pickDriver(Order o) {
        Store.Driver best = null;
        double bestKm = 0;
        for (Store.Driver d : store.seed.drivers) {
            if (d.model_id != o.model.id || store.busy(d)) continue;
            double km = Store.km(d.lat, d.lng, o.start().latitude, o.start().longitude);
            if (o.driverFavouritesFirst == 1 && o.user.favouriteDrivers.contains(d.id)) km -= 1e6;
            if (best == null || km < bestKm) {
                best = d;
                bestKm = km;
            }
        }
        if (best == null) throw new FreightServer.Fail("暂无该车型的空闲司机，可用 driver_id 指定");
        return best;
    }

    /** Moves a driver the given share of the way to a stop. */
    private static void moveTo(Store.Driver d, Store.Stop s, double share) {
        d.lat += (s.latitude - d.lat) * share;
        d.lng += (s.longitude - d.lng) * share;
    }

    /** The driver's position; a driver on the way covers a fifth of what is left at each query. */
    private Object latestPoint(FreightServer.Req r) {
        if (r.integer("service_id", 0) != store.seed.config.track_service_id) throw new FreightServer.Fail("service_id 不正确");
        String terminal = r.need("terminal_id", "terminal_id 为空");
        for (Store.Driver d : store.seed.drivers) {
            if (!terminal.equals(String.valueOf(d.terminal_id)) && !terminal.equals(String.valueOf(d.id))) continue;
            for (Order o : store.orders) {
                if (o.driver != d) continue;
                if (o.status == 2) moveTo(d, o.start(), 0.2);
                if (o.status == 41) moveTo(d, o.end(), 0.2);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("latitude", BigDecimal.valueOf(d.lat).setScale(6, RoundingMode.HALF_UP).doubleValue());
            m.put("longitude", BigDecimal.valueOf(d.lng).setScale(6, RoundingMode.HALF_UP).doubleValue());
            return m;
        }
        throw new FreightServer.Fail("终端不存在");
    }
}
