package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An order of the freight server stand-in: its route, fare, driver, fees, logs and status. */
class Order {
    /** The statuses the driver moves an order through, in order (see FreightServer, /driver/advance). */
    static final int[] FLOW = {0, 2, 3, 41, 5, 6, 7};
    static final int[] IN_SERVICE = {0, 2, 3, 41, 5, 6, 7};
    static final int[] TO_REVIEW = {8};
    static final int[] CANCELLED = {1, 10, 11};
    /** Not finished: the app's home screen sends the user back to such an order. */
    static final int[] OPEN = {0, 2, 3, 41, 5, 6, 7, 10};

    static boolean inGroup(int status, int[] group) {
        for (int s : group) if (s == status) return true;
        return false;
    }

    static String statusName(int status) {
        switch (status) {
            case 0: return "等待接单";
            case 1: return "已取消";
            case 2: return "司机已接单";
            case 3: return "司机已到达";
            case 41: return "运输中";
            case 5: return "已到达目的地";
            case 6: return "卸货完成";
            case 7: return "待支付";
            case 8: return "待评价";
            case 9: return "已完成";
            case 10: return "待支付违约金";
            case 11: return "已取消";
            default: return "未知状态";
        }
    }

    /** The fare of a route for a model: start price for the first kilometres, then each started kilometre. */
    static class Fare {
        double distance;
        int beyondKm;
        BigDecimal startPrice, beyondPrice, amount;
        String startKm;

        Fare(Store.Model m, List<double[]> points) {
            double km = 0;
            for (int i = 1; i < points.size(); i++) {
                double[] a = points.get(i - 1), b = points.get(i);
                km += Store.km(a[0], a[1], b[0], b[1]);
            }
            distance = Math.round(km * 10) / 10.0;
            startKm = m.start_kilometre_number;
            double over = distance - Double.parseDouble(startKm);
            beyondKm = over > 0 ? (int) Math.ceil(over - 1e-9) : 0;
            startPrice = Store.money(m.start_price);
            beyondPrice = Store.money(m.go_beyond_kilometre_price).multiply(BigDecimal.valueOf(beyondKm));
            amount = startPrice.add(beyondPrice);
        }
    }

    int id;
    Store.User user;
    Store.Model model;
    int status;
    String type;
    long created, expire;
    final List<Store.Stop> stops = new ArrayList<>();
    Fare fare;
    String goodsRemarks = "";
    int needReceipt, needBackAmount, driverFavouritesFirst;
    String backAmount = "";
    Store.Driver driver;
    long arrivedAt;
    int beyondWait;
    BigDecimal beyondWaitPrice = BigDecimal.ZERO;
    /** handling, parking, other, passage and bridge fees, in that order. */
    final BigDecimal[] fees = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
    static final String[] FEE_NAMES = {"handling_fee", "parking_fee", "other_fee", "passage_bridge_fee"};
    BigDecimal penalty = BigDecimal.ZERO;
    final List<String[]> logs = new ArrayList<>();
    Integer commentScore;
    String commentContent;
    List<String> commentTags;
    String cancelReason;
    Store.Route collectedRoute;
    /** The payment asked for through order/pay or order/liquidatedDamages, until it is notified. */
    String pendingTrade;

    Store.Stop start() {
        return stops.get(0);
    }

    Store.Stop end() {
        return stops.get(stops.size() - 1);
    }

    void log(String content) {
        logs.add(new String[]{content, Store.time(System.currentTimeMillis())});
    }

    BigDecimal extraFees() {
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal f : fees) sum = sum.add(f);
        return sum;
    }

    /** What the user owes: the penalty of an order cancelled late, else fare, waiting and fees. */
    BigDecimal total() {
        if (status == 10 || status == 11) return penalty;
        return fare.amount.add(beyondWaitPrice).add(extraFees());
    }

    String showTime() {
        return Store.time("2".equals(type) ? expire : created);
    }

    List<String> feeImages(int fee) {
        if (fees[fee].signum() <= 0) return new ArrayList<>();
        return Arrays.asList("http://www.freight.example/static/bill_" + id + "_" + FEE_NAMES[fee] + ".png");
    }

    Map<String, Object> stopFields(String prefix, Store.Stop s, Map<String, Object> into) {
        into.put(prefix + "address", s.address);
        into.put(prefix + "navigation_address", s.navigation_address);
        into.put(prefix + "contacter", s.contacter);
        into.put(prefix + "tel", s.tel);
        into.put(prefix + "city_id", s.city_id);
        into.put(prefix + "county_id", s.county_id);
        into.put(prefix + "latitude", String.valueOf(s.latitude));
        into.put(prefix + "longitude", String.valueOf(s.longitude));
        return into;
    }

    List<Map<String, Object>> points() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i < stops.size() - 1; i++) list.add(stopFields("", stops.get(i), new LinkedHashMap<>()));
        return list;
    }
}
