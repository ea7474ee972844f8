/*
 * Holds the full state of one order for its detail view: timing, fee amounts, goods and vehicle
 * choices, route ends with stops, the assigned driver, the user's review and a list of event logs.
 * The route uses the same start_/end_ prefixed layout as CommonRouteDetailBean, with city and
 * county ids added at each end and in each stop. A saved route and an order route therefore map
 * field for field on the names they share. The nested parts (vehicle_owner, comment, points, logs)
 * are separate objects that stay null until set, so reading them needs a null check. Every
 * accessor only stores or returns a value.
 */
package com.mideren.lahuom.client.bean;

import java.util.List;

/**
 * One order with its route, driver, fees, review and logs. status: 0 waiting for a driver; 2, 41,
 * 3, 5 and 6 with a driver (the detail screen polls); 7 to pay; 8 to review; 9 reviewed; 10
 * penalty to pay; 1 and 11 closed. Coordinates and most amounts are strings. Kotlin reads
 * is_collect and route_is_collect by those names, so their getters start with get.
 */
public class OrderDetailBean {
    private int id;
    /**
     * Branching goes on the int code. status_name is display text and is never checked against the
     * code here.
     */
    private int status;
    private String status_name;
    private String show_time;
    /**
     * surplus_time is the only time-related field held as an int. show_time, paid_time and the
     * over-wait time are strings kept as given.
     */
    private int surplus_time;
    /**
     * vehicle_count is text, not an int, so counting or comparing it needs Integer.parseInt first;
     * for example, "2" gives 2, and non-numeric text throws.
     */
    private String vehicle_count;
    private String service_id;
    private String terminal_id;
    private String paid_time;
    /**
     * The over-wait time and its price are separate text fields. Nothing here computes the price
     * from the time, so both arrive as given.
     */
    private String go_beyond_free_wait_time;
    private String go_beyond_free_wait_time_price;
    /**
     * cancel_description is plain text with no link to CancelBean's id. A cancelled order carries
     * only the wording.
     */
    private String cancel_description;
    /**
     * total_amount is text, so adding fees to it needs parsing. BigDecimal keeps an amount such as
     * "35.50" exact, where a double may not.
     */
    private String total_amount;
    /**
     * The model id and the model name are held side by side as strings. Nothing here keeps them in
     * step.
     */
    private String vehicle_model_id;
    private String vehicle_model;
    /**
     * goods_remarks is a single string. The goods choices in GoodsConfig are not stored here as a
     * list.
     */
    private String goods_remarks;
    /**
     * need_take_back_amount is an int and take_back_amount is text, so the flag and the amount are
     * tested differently: a numeric compare for the flag, and a null or empty check for the
     * amount.
     */
    private int need_take_back_amount;
    private String take_back_amount;
    /**
     * An int flag, the same type as in OrderBean.ListBean, so list rows and detail are tested
     * alike.
     */
    private int need_take_electronic_back;
    /**
     * Unlike OrderBean.ListBean.is_collect, these two are booleans, and they default to false when
     * never set.
     */
    private boolean is_collect;
    private boolean route_is_collect;
    private String start_address;
    private String start_navigation_address;
    private String start_contacter;
    /**
     * Phone numbers are text at each end and in each stop, so leading zeros stay as given.
     */
    private String start_tel;
    /**
     * City and county ids appear at each end and in each stop. CommonRouteDetailBean has no such
     * fields, so copying a saved route into this layout leaves them null.
     */
    private String start_city_id;
    private String start_county_id;
    /**
     * Coordinates are text: Double.parseDouble("22.54") gives 22.54, and the call throws on null
     * or non-numeric text.
     */
    private String start_latitude;
    private String start_longitude;
    private String end_address;
    private String end_navigation_address;
    private String end_contacter;
    private String end_tel;
    private String end_city_id;
    private String end_county_id;
    private String end_latitude;
    private String end_longitude;
    /**
     * points holds only the stops between start and end. It is stored by reference and stays null
     * until set.
     */
    private List<PointsBean> points;
    /**
     * vehicle_owner is null until set, so every driver field is reached through a null check
     * first.
     */
    private VehicleOwnerBean vehicle_owner;
    /**
     * comment is null until set, so reading the score, text or tags goes through a null check
     * first.
     */
    private CommentBean comment;
    /**
     * Null until set and kept in the order it was given, since nothing here sorts it.
     */
    private List<LogsBean> logs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public int getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(int surplus_time) {
        this.surplus_time = surplus_time;
    }

    public String getVehicle_count() {
        return vehicle_count;
    }

    public void setVehicle_count(String vehicle_count) {
        this.vehicle_count = vehicle_count;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public String getPaid_time() {
        return paid_time;
    }

    public void setPaid_time(String paid_time) {
        this.paid_time = paid_time;
    }

    public String getGo_beyond_free_wait_time() {
        return go_beyond_free_wait_time;
    }

    public void setGo_beyond_free_wait_time(String go_beyond_free_wait_time) {
        this.go_beyond_free_wait_time = go_beyond_free_wait_time;
    }

    public String getGo_beyond_free_wait_time_price() {
        return go_beyond_free_wait_time_price;
    }

    public void setGo_beyond_free_wait_time_price(String go_beyond_free_wait_time_price) {
        this.go_beyond_free_wait_time_price = go_beyond_free_wait_time_price;
    }

    public String getCancel_description() {
        return cancel_description;
    }

    public void setCancel_description(String cancel_description) {
        this.cancel_description = cancel_description;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getVehicle_model_id() {
        return vehicle_model_id;
    }

    public void setVehicle_model_id(String vehicle_model_id) {
        this.vehicle_model_id = vehicle_model_id;
    }

    public String getVehicle_model() {
        return vehicle_model;
    }

    public void setVehicle_model(String vehicle_model) {
        this.vehicle_model = vehicle_model;
    }

    public String getGoods_remarks() {
        return goods_remarks;
    }

    public void setGoods_remarks(String goods_remarks) {
        this.goods_remarks = goods_remarks;
    }

    public int getNeed_take_back_amount() {
        return need_take_back_amount;
    }

    public void setNeed_take_back_amount(int need_take_back_amount) {
        this.need_take_back_amount = need_take_back_amount;
    }

    public String getTake_back_amount() {
        return take_back_amount;
    }

    public void setTake_back_amount(String take_back_amount) {
        this.take_back_amount = take_back_amount;
    }

    public int getNeed_take_electronic_back() {
        return need_take_electronic_back;
    }

    public void setNeed_take_electronic_back(int need_take_electronic_back) {
        this.need_take_electronic_back = need_take_electronic_back;
    }

    public boolean getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public boolean getRoute_is_collect() {
        return route_is_collect;
    }

    public void setRoute_is_collect(boolean route_is_collect) {
        this.route_is_collect = route_is_collect;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getStart_navigation_address() {
        return start_navigation_address;
    }

    public void setStart_navigation_address(String start_navigation_address) {
        this.start_navigation_address = start_navigation_address;
    }

    public String getStart_contacter() {
        return start_contacter;
    }

    public void setStart_contacter(String start_contacter) {
        this.start_contacter = start_contacter;
    }

    public String getStart_tel() {
        return start_tel;
    }

    public void setStart_tel(String start_tel) {
        this.start_tel = start_tel;
    }

    public String getStart_city_id() {
        return start_city_id;
    }

    public void setStart_city_id(String start_city_id) {
        this.start_city_id = start_city_id;
    }

    public String getStart_county_id() {
        return start_county_id;
    }

    public void setStart_county_id(String start_county_id) {
        this.start_county_id = start_county_id;
    }

    public String getStart_latitude() {
        return start_latitude;
    }

    public void setStart_latitude(String start_latitude) {
        this.start_latitude = start_latitude;
    }

    public String getStart_longitude() {
        return start_longitude;
    }

    public void setStart_longitude(String start_longitude) {
        this.start_longitude = start_longitude;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getEnd_navigation_address() {
        return end_navigation_address;
    }

    public void setEnd_navigation_address(String end_navigation_address) {
        this.end_navigation_address = end_navigation_address;
    }

    public String getEnd_contacter() {
        return end_contacter;
    }

    public void setEnd_contacter(String end_contacter) {
        this.end_contacter = end_contacter;
    }

    public String getEnd_tel() {
        return end_tel;
    }

    public void setEnd_tel(String end_tel) {
        this.end_tel = end_tel;
    }

    public String getEnd_city_id() {
        return end_city_id;
    }

    public void setEnd_city_id(String end_city_id) {
        this.end_city_id = end_city_id;
    }

    public String getEnd_county_id() {
        return end_county_id;
    }

    public void setEnd_county_id(String end_county_id) {
        this.end_county_id = end_county_id;
    }

    public String getEnd_latitude() {
        return end_latitude;
    }

    public void setEnd_latitude(String end_latitude) {
        this.end_latitude = end_latitude;
    }

    public String getEnd_longitude() {
        return end_longitude;
    }

    public void setEnd_longitude(String end_longitude) {
        this.end_longitude = end_longitude;
    }

    public List<PointsBean> getPoints() {
        return points;
    }

    public void setPoints(List<PointsBean> points) {
        this.points = points;
    }

    public VehicleOwnerBean getVehicle_owner() {
        return vehicle_owner;
    }

    public void setVehicle_owner(VehicleOwnerBean vehicle_owner) {
        this.vehicle_owner = vehicle_owner;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public List<LogsBean> getLogs() {
        return logs;
    }

    public void setLogs(List<LogsBean> logs) {
        this.logs = logs;
    }

    /**
     * One stop with the same fields as the start_ and end_ groups without their prefix, so a stop
     * copies to or from either end field for field.
     */
    public static class PointsBean {
        private String address;
        private String navigation_address;
        private String contacter;
        private String tel;
        /**
         * city_id and county_id are the two fields this stop has beyond
         * CommonRouteDetailBean.PointsBean.
         */
        private String city_id;
        private String county_id;
        private String latitude;
        private String longitude;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getNavigation_address() {
            return navigation_address;
        }

        public void setNavigation_address(String navigation_address) {
            this.navigation_address = navigation_address;
        }

        public String getContacter() {
            return contacter;
        }

        public void setContacter(String contacter) {
            this.contacter = contacter;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCounty_id() {
            return county_id;
        }

        public void setCounty_id(String county_id) {
            this.county_id = county_id;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * The assigned driver's profile and vehicle. id is an int here, while CollectBean, OrderBean
     * and NearVehicleBean hold a driver id as a String, so passing it on as a String needs
     * String.valueOf: 42 gives "42".
     */
    public static class VehicleOwnerBean {
        private int id;
        private String name;
        private String mobile;
        private String portrait;
        private String code;
        private String model;
        private String model_icon;
        /**
         * is_new_energy is an int flag, not a boolean, and defaults to 0 when absent.
         */
        private int is_new_energy;
        /**
         * score is a double here, while CommentBean.score is an int. The driver's overall figure
         * can hold 4.8; a single review holds only whole numbers.
         */
        private double score;
        private String volume;
        /**
         * length, width and height are text, so comparing sizes needs each value parsed first.
         */
        private String length;
        private String width;
        private String height;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getModel_icon() {
            return model_icon;
        }

        public void setModel_icon(String model_icon) {
            this.model_icon = model_icon;
        }

        public int getIs_new_energy() {
            return is_new_energy;
        }

        public void setIs_new_energy(int is_new_energy) {
            this.is_new_energy = is_new_energy;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }

    /**
     * The user's review: score 1 to 5, text and tags.
     */
    public static class CommentBean {
        /**
         * score is an int that defaults to 0, below the 1 to 5 range, so 0 can only mean no score
         * was set.
         */
        private int score;
        private String content;
        /**
         * tags is a list of plain strings, kept by reference and null until set. MarkBean titles
         * are Strings too, so picked tags can be collected straight into it.
         */
        private List<String> tags;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }

    /**
     * One event line, with its text and time both kept as given.
     */
    public static class LogsBean {
        private String content;
        /**
         * create_time is text. Ordering logs by it compares strings, which follows time order only
         * when every value shares one fixed-width format.
         */
        private String create_time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
