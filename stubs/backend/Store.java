package backend;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** In-memory state of the freight server stand-in (see FreightServer), seeded from seed.json. */
class Store {

    static class City {
        int id;
        long code;
        String name, letter;
        double lat, lng;
        boolean served;
    }

    static class Model {
        int id, bearing, free_wait_time, go_beyond_free_wait_time;
        String name, icon, length, width, height, capacity, consult;
        String start_price, start_kilometre_number, go_beyond_kilometre_price, go_beyond_free_wait_time_price;
        List<String> details_image;
    }

    static class Driver {
        int id, model_id, is_new_energy, volume;
        long terminal_id;
        String name, mobile, code, address;
        double lat, lng, score;
    }

    static class Comment {
        int driver_id, score;
        String name, content, create_time;
        List<String> tags;
    }

    static class Option {
        int id;
        String name, reason, title, image, url;
    }

    static class Config {
        String customer_telephone, alarm_telephone, app_share_title, app_share_description, app_share_logo, app_share_url;
        long track_service_id;
        int dispatch_seconds;
        String cancel_penalty;
    }

    static class Seed {
        List<City> cities;
        List<Long> hot;
        List<Model> vehicle_models;
        Map<String, List<Option>> goods, cancel_reasons, banners;
        List<String> comment_tags;
        Config config;
        List<Driver> drivers;
        List<Comment> driver_comments;
    }

    static class User {
        int id;
        String mobile, nickname = "", portrait = "", wechat;
        final Set<Integer> favouriteDrivers = new LinkedHashSet<>();
        final List<Message> messages = new ArrayList<>();
        final List<Route> routes = new ArrayList<>();
        final List<String> suggestions = new ArrayList<>();
    }

    static class Message {
        int id, type, relationId;
        boolean read;
        String title, content, time;
    }

    /** A stop of a route or an order: the fields the app sends for each. */
    static class Stop {
        String address, navigation_address, contacter, tel, city_id, county_id;
        double latitude, longitude;
    }

    static class Route {
        int id;
        String name;
        final List<Stop> stops = new ArrayList<>();
    }

    static class Session {
        User user;
        long expires;
    }

    final Seed seed;
    final Map<Integer, User> users = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    private int lastId;

    static final long SESSION_MILLIS = 7L * 24 * 3600 * 1000;

    private Store(Seed seed) {
        this.seed = seed;
        String now = time(System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
        for (Comment c : seed.driver_comments) c.create_time = now;
    }

    static Store seeded() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Store(FreightServer.GSON.fromJson(in, Seed.class));
        } catch (Exception e) {
            throw new IllegalStateException("backend/seed.json not readable", e);
        }
    }

    int nextId() {
        return ++lastId;
    }

    User userOf(String sessionId) {
        Session s = sessionId == null ? null : sessions.get(sessionId);
        if (s == null || s.expires < System.currentTimeMillis()) return null;
        return s.user;
    }

    /** The served city whose code shares the first four digits (province and city) with an adcode. */
    City city(String adcode) {
        String a = adcode == null ? "" : adcode.trim();
        if (a.length() < 4) return null;
        for (City c : seed.cities) if (String.valueOf(c.code).startsWith(a.substring(0, 4))) return c;
        return null;
    }

    Model model(String id) {
        for (Model m : seed.vehicle_models) if (String.valueOf(m.id).equals(id)) return m;
        throw new FreightServer.Fail("车型不存在");
    }

    Driver driver(String id) {
        for (Driver d : seed.drivers) if (String.valueOf(d.id).equals(id)) return d;
        throw new FreightServer.Fail("司机不存在");
    }

    Order order(User user, String id) {
        for (Order o : orders) if (o.user == user && String.valueOf(o.id).equals(id)) return o;
        throw new FreightServer.Fail("订单不存在");
    }

    /** A driver on the way to, at or between the stops of an order. */
    boolean busy(Driver d) {
        for (Order o : orders) if (o.driver == d && Order.inGroup(o.status, new int[]{2, 3, 41, 5, 6})) return true;
        return false;
    }

    void message(User user, int type, int relationId, String title, String content) {
        Message m = new Message();
        m.id = nextId();
        m.type = type;
        m.relationId = relationId;
        m.title = title;
        m.content = content;
        m.time = time(System.currentTimeMillis());
        user.messages.add(0, m);
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s == null || s.trim().isEmpty() ? "0" : s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new FreightServer.Fail("金额格式不正确");
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** Metres below 1 km ("850m"), else kilometres in tenths ("12.5km"). */
    static String distance(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }
}
