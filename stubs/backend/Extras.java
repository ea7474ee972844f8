package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Cities, vehicle models and fee standards, drivers nearby and favourite drivers, common routes,
 * messages, goods options and app config of the freight server stand-in (see FreightServer).
 */
class Extras {
    private final Store store;

    Extras(Store store) {
        this.store = store;
    }

    void register(FreightServer s) {
        s.open("GET", "area/cityList", r -> cities());
        s.open("GET", "vehicleModel/getAll", r -> models(r.str("county_id")));
        s.open("GET", "vehicleModel/getInfo", r -> modelInfo(store.model(r.str("id"))));
        s.open("GET", "user/feeStandard", r -> feeStandards(r.str("province_code")));
        s.open("GET", "vehiclesNearby", this::nearby);
        s.open("GET", "order/vehicleOwner", r -> driverInfo(store.driver(r.str("vehicle_owner_id"))));
        s.auth("GET", "collection/search", this::searchDriver);
        s.auth("POST", "collection/create", this::toggleFavourite);
        s.auth("GET", "collection/getByPage", this::favourites);
        s.auth("POST", "routs/create", r -> saveRoute(r, new Store.Route()));
        s.auth("POST", "routs/update", r -> saveRoute(r, route(r)));
        s.auth("GET", "routs/getAll", this::routes);
        s.auth("GET", "routs/info", r -> routeDetail(route(r)));
        s.auth("DELETE", "routs/delete", r -> {
            Store.Route route = route(r);
            r.user.routes.remove(route);
            for (Order o : store.orders) if (o.collectedRoute == route) o.collectedRoute = null;
            return null;
        });
        s.auth("GET", "message/getByPage", this::messages);
        s.auth("GET", "message/setRead", r -> {
            message(r).read = true;
            return null;
        });
        s.auth("GET", "message/info", this::messageInfo);
        s.auth("DELETE", "message/delete", this::deleteMessages);
        s.auth("GET", "goods/config", this::goods);
        s.open("GET", "config/banner", this::banners);
        s.open("GET", "config/site", r -> config());
    }

    static String portrait(Store.Driver d) {
        return "http://www.freight.example/static/driver_" + d.id + ".png";
    }

    // ---- cities, models, fees ----

    private Object cities() {
        TreeMap<String, List<Map<String, Object>>> byLetter = new TreeMap<>();
        for (Store.City c : store.seed.cities) byLetter.computeIfAbsent(c.letter, k -> new ArrayList<>()).add(city(c));
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byLetter.entrySet()) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("firstChar", e.getKey());
            g.put("members", e.getValue());
            groups.add(g);
        }
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Long code : store.seed.hot) {
            for (Store.City c : store.seed.cities) if (c.code == code) hot.add(city(c));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("city", groups);
        m.put("hot", hot);
        return m;
    }

    private static Map<String, Object> city(Store.City c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("code", c.code);
        m.put("name", c.name);
        return m;
    }

    /** The models served in the city of a county code; none (null) where the city is not served. */
    private Object models(String county) {
        Store.City c = store.city(county);
        if (c == null || !c.served) return null;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Model m : store.seed.vehicle_models) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", String.valueOf(m.id));
            t.put("name", m.name);
            t.put("icon", m.icon);
            t.put("bearing", String.valueOf(m.bearing));
            t.put("length", m.length);
            t.put("width", m.width);
            t.put("height", m.height);
            t.put("capacity", m.capacity);
            list.add(t);
        }
        return list;
    }

    private Object modelInfo(Store.Model m) {
        List<Map<String, Object>> images = new ArrayList<>();
        for (String url : m.details_image) {
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("url", url);
            images.add(i);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("name", m.name);
        d.put("details_image", images);
        d.put("capacity", m.capacity);
        d.put("bearing", String.valueOf(m.bearing));
        d.put("consult", m.consult);
        return d;
    }

    private Object feeStandards(String code) {
        List<Map<String, Object>> list = new ArrayList<>();
        Store.City c = store.city(code);
        if (c == null || !c.served) return list;
        for (Store.Model m : store.seed.vehicle_models) {
            Map<String, Object> fee = new LinkedHashMap<>();
            fee.put("go_beyond_kilometre_price", m.go_beyond_kilometre_price);
            fee.put("start_price", m.start_price);
            fee.put("start_kilometre_number", m.start_kilometre_number);
            fee.put("free_wait_time", m.free_wait_time);
            fee.put("go_beyond_free_wait_time", m.go_beyond_free_wait_time);
            fee.put("go_beyond_free_wait_time_price", m.go_beyond_free_wait_time_price);
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("vehicle_model_id", m.id);
            rule.put("icon", m.icon);
            rule.put("name", m.name);
            rule.put("bearing", String.valueOf(m.bearing));
            rule.put("length", m.length);
            rule.put("width", m.width);
            rule.put("height", m.height);
            rule.put("start_price", m.start_price);
            rule.put("start_kilometre_number", m.start_kilometre_number);
            rule.put("fee_standard", fee);
            list.add(rule);
        }
        return list;
    }

    // ---- drivers ----

    /** Drivers within 20 km of a point, nearest first. */
    private Object nearby(FreightServer.Req r) {
        double lat = r.dbl("latitude"), lng = r.dbl("longitude");
        List<Store.Driver> near = new ArrayList<>();
        for (Store.Driver d : store.seed.drivers) if (Store.km(lat, lng, d.lat, d.lng) <= 20) near.add(d);
        near.sort(Comparator.comparingDouble(d -> Store.km(lat, lng, d.lat, d.lng)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Driver d : near) {
            boolean busy = store.busy(d);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(d.id));
            m.put("portrait", portrait(d));
            m.put("name", d.name);
            m.put("status", busy ? 1 : 2);
            m.put("status_name", busy ? "服务中" : "空闲");
            m.put("code", d.code);
            m.put("model", store.model(String.valueOf(d.model_id)).name);
            m.put("address", d.address);
            m.put("distance", Store.distance(Store.km(lat, lng, d.lat, d.lng)));
            m.put("latitude", String.valueOf(d.lat));
            m.put("longitude", String.valueOf(d.lng));
            list.add(m);
        }
        return list;
    }

    private Object driverInfo(Store.Driver d) {
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Store.Comment c : store.seed.driver_comments) {
            if (c.driver_id != d.id) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("score", c.score);
            m.put("content", c.content);
            m.put("create_time", c.create_time);
            comments.add(m);
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("list", comments);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("portrait", portrait(d));
        m.put("name", d.name);
        m.put("score", d.score);
        m.put("volume", String.valueOf(d.volume));
        m.put("code", d.code);
        m.put("model", store.model(String.valueOf(d.model_id)).name);
        m.put("mobile", d.mobile);
        m.put("image", "http://www.freight.example/static/car_" + d.id + ".png");
        m.put("comment", comment);
        return m;
    }

    private Object searchDriver(FreightServer.Req r) {
        String mobile = r.need("mobile", "请输入司机手机号");
        for (Store.Driver d : store.seed.drivers) {
            if (!d.mobile.equals(mobile)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", d.id);
            m.put("is_collect", r.user.favouriteDrivers.contains(d.id));
            return m;
        }
        throw new FreightServer.Fail("未找到该手机号的司机");
    }

    private Object toggleFavourite(FreightServer.Req r) {
        Store.Driver d = store.driver(r.str("vehicle_owner_id"));
        if (!r.user.favouriteDrivers.remove(d.id)) r.user.favouriteDrivers.add(d.id);
        return null;
    }

    /** Favourite drivers of a model (all models when none is given), nearest to the point first. */
    private Object favourites(FreightServer.Req r) {
        String model = r.str("model_id");
        boolean located = !r.str("latitude").isEmpty() && !r.str("longitude").isEmpty();
        double lat = located ? r.dbl("latitude") : 0, lng = located ? r.dbl("longitude") : 0;
        List<Store.Driver> fav = new ArrayList<>();
        for (Integer id : r.user.favouriteDrivers) {
            Store.Driver d = store.driver(String.valueOf(id));
            if (model.isEmpty() || model.equals(String.valueOf(d.model_id))) fav.add(d);
        }
        if (located) fav.sort(Comparator.comparingDouble(d -> Store.km(lat, lng, d.lat, d.lng)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Driver d : Orders.page(fav, Math.max(1, r.integer("page", 1)))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("vehicle_owner_id", String.valueOf(d.id));
            m.put("portrait", portrait(d));
            m.put("name", d.name);
            m.put("code", d.code);
            m.put("model", store.model(String.valueOf(d.model_id)).name);
            m.put("score", d.score);
            m.put("volume", String.valueOf(d.volume));
            m.put("distance", located ? Store.distance(Store.km(lat, lng, d.lat, d.lng)) : "");
            list.add(m);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", list);
        return bean;
    }

    // ---- common routes ----

    private Store.Route route(FreightServer.Req r) {
        String id = r.need("id", "路线编号为空");
        for (Store.Route route : r.user.routes) if (String.valueOf(route.id).equals(id)) return route;
        throw new FreightServer.Fail("路线不存在");
    }

    private static Store.Stop stop(Map<String, String> p, String prefix) {
        Store.Stop s = new Store.Stop();
        s.address = p.getOrDefault(prefix + "address", "");
        if (s.address.isEmpty()) throw new FreightServer.Fail("请将添加的途径点或收货地址编辑完整");
        s.navigation_address = p.getOrDefault(prefix + "navigation_address", "");
        s.contacter = p.getOrDefault(prefix + "contacter", "");
        s.tel = p.getOrDefault(prefix + "tel", "");
        s.city_id = p.getOrDefault(prefix + "city_id", "");
        s.county_id = p.getOrDefault(prefix + "county_id", "");
        try {
            s.latitude = Double.parseDouble(p.getOrDefault(prefix + "latitude", ""));
            s.longitude = Double.parseDouble(p.getOrDefault(prefix + "longitude", ""));
        } catch (NumberFormatException e) {
            throw new FreightServer.Fail("请将添加的途径点或收货地址编辑完整");
        }
        return s;
    }

    private Object saveRoute(FreightServer.Req r, Store.Route route) {
        String name = r.need("name", "请输入路线名称");
        List<Store.Stop> stops = new ArrayList<>();
        stops.add(stop(r.p, "start_"));
        if (!r.str("points").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(r.str("points")).getAsJsonArray()) {
                JsonObject w = e.getAsJsonObject();
                Map<String, String> p = new LinkedHashMap<>();
                for (String k : w.keySet()) p.put(k, w.get(k).isJsonNull() ? "" : w.get(k).getAsString());
                stops.add(stop(p, ""));
            }
        }
        stops.add(stop(r.p, "end_"));
        route.name = name;
        route.stops.clear();
        route.stops.addAll(stops);
        if (route.id == 0) {
            route.id = store.nextId();
            r.user.routes.add(route);
        }
        return null;
    }

    private Object routes(FreightServer.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Route route : r.user.routes) {
            Store.Stop start = route.stops.get(0), end = route.stops.get(route.stops.size() - 1);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(route.id));
            m.put("name", route.name);
            m.put("start_address", start.address);
            m.put("start_contacter", start.contacter);
            m.put("start_tel", start.tel);
            m.put("end_address", end.address);
            m.put("end_contacter", end.contacter);
            m.put("end_tel", end.tel);
            m.put("point_number", route.stops.size() - 2);
            list.add(m);
        }
        return list;
    }

    private Object routeDetail(Store.Route route) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", route.name);
        stopFields(m, "start_", route.stops.get(0));
        stopFields(m, "end_", route.stops.get(route.stops.size() - 1));
        List<Map<String, Object>> points = new ArrayList<>();
        for (int i = 1; i < route.stops.size() - 1; i++) points.add(stopFields(new LinkedHashMap<>(), "", route.stops.get(i)));
        m.put("points", points);
        return m;
    }

    private static Map<String, Object> stopFields(Map<String, Object> m, String prefix, Store.Stop s) {
        m.put(prefix + "address", s.address);
        m.put(prefix + "navigation_address", s.navigation_address);
        m.put(prefix + "contacter", s.contacter);
        m.put(prefix + "tel", s.tel);
        m.put(prefix + "latitude", String.valueOf(s.latitude));
        m.put(prefix + "longitude", String.valueOf(s.longitude));
        return m;
    }

    // ---- messages ----

    private Store.Message message(FreightServer.Req r) {
        String id = r.need("id", "消息编号为空");
        for (Store.Message m : r.user.messages) if (String.valueOf(m.id).equals(id)) return m;
        throw new FreightServer.Fail("消息不存在");
    }

    private Object messages(FreightServer.Req r) {
        int type = r.integer("type", 0);
        List<Store.Message> all = new ArrayList<>();
        for (Store.Message m : r.user.messages) if (type == 0 || m.type == type) all.add(m);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Message msg : Orders.page(all, Math.max(1, r.integer("page", 1)))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", msg.id);
            m.put("type", msg.type);
            m.put("relation_id", msg.relationId);
            m.put("title", msg.title);
            m.put("content", msg.content);
            m.put("create_time", msg.time);
            m.put("is_read", msg.read ? 1 : 0);
            list.add(m);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", list);
        return bean;
    }

    private Object messageInfo(FreightServer.Req r) {
        Store.Message m = message(r);
        m.read = true;
        return Pages.html(m.title, "<p>" + Pages.escape(m.content) + "</p><p style=\"color:#999\">" + m.time + "</p>");
    }

    /** ids as the app sends them, "[1,2]", or plain "1,2". */
    private Object deleteMessages(FreightServer.Req r) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : r.need("ids", "请选择消息").replaceAll("[\\[\\]\"\\s]", "").split(",")) if (!id.isEmpty()) ids.add(id);
        int before = r.user.messages.size();
        for (Iterator<Store.Message> it = r.user.messages.iterator(); it.hasNext(); ) {
            if (ids.contains(String.valueOf(it.next().id))) it.remove();
        }
        if (before == r.user.messages.size()) throw new FreightServer.Fail("消息不存在");
        return null;
    }

    // ---- goods options and config ----

    /** The goods options, and the user's earlier goods remarks as history. */
    private Object goods(FreightServer.Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, List<Store.Option>> e : store.seed.goods.entrySet()) m.put(e.getKey(), options(e.getValue()));
        Set<String> remarks = new LinkedHashSet<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            if (o.user == r.user && !o.goodsRemarks.isEmpty()) remarks.add(o.goodsRemarks);
        }
        List<Map<String, Object>> history = new ArrayList<>();
        int n = 0;
        for (String remark : remarks) {
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("id", String.valueOf(++n));
            h.put("name", remark);
            history.add(h);
        }
        m.put("user_other_log", history);
        return m;
    }

    private static List<Map<String, Object>> options(List<Store.Option> options) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Option op : options) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(op.id));
            m.put("name", op.name);
            list.add(m);
        }
        return list;
    }

    private Object banners(FreightServer.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Store.Option> banners = store.seed.banners.get(r.str("position"));
        if (banners != null) {
            for (Store.Option b : banners) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", b.id);
                m.put("title", b.title);
                m.put("image", b.image);
                m.put("url", b.url);
                list.add(m);
            }
        }
        return list;
    }

    private Object config() {
        Store.Config c = store.seed.config;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("customer_telephone", c.customer_telephone);
        m.put("alarm_telephone", c.alarm_telephone);
        m.put("app_share_logo", c.app_share_logo);
        m.put("app_share_title", c.app_share_title);
        m.put("app_share_description", c.app_share_description);
        m.put("app_share_url", c.app_share_url);
        return m;
    }
}
