/*
 * Holds one page of orders as a list of summary rows, one per order. Each row has status, time,
 * route ends, vehicle model, price, and the driver's id and phone. These rows are lighter than
 * OrderDetailBean, with no stops, fees or logs. is_collect is an int here, while the detail bean
 * holds it as a boolean.
 */
package com.mideren.lahuom.client.bean;

import java.util.List;

/**
 * One page of orders.
 */
public class OrderBean {
    /**
     * Null until set and kept by reference, so rows appended to this list for the next page show
     * through getList.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * is_collect is 1 when the driver is a favourite, else 0.
     */
    public static class ListBean {
        /**
         * The order id is an int, while vehicle_owner_id below is a String, so each is handed on
         * with its own type.
         */
        private int id;
        /**
         * Both the status code and its label come from the data. Nothing here derives one from the
         * other.
         */
        private int status;
        private String status_name;
        private String show_time;
        private String start_address;
        private String end_address;
        private String vehicle_model;
        /**
         * price is text and is shown as given. Summing prices needs parsing: new
         * BigDecimal("12.50") keeps the cents exact, where a double could round them.
         */
        private String price;
        /**
         * An int flag, the same type as need_take_electronic_back in OrderDetailBean, so both
         * beans are tested the same way.
         */
        private int need_take_electronic_back;
        private String vehicle_owner_id;
        private String vehicle_owner_mobile;
        /**
         * To match OrderDetailBean's boolean is_collect, compare this value with 1: is_collect ==
         * 1 gives true, and 0 gives false.
         */
        private int is_collect;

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

        public String getStart_address() {
            return start_address;
        }

        public void setStart_address(String start_address) {
            this.start_address = start_address;
        }

        public String getEnd_address() {
            return end_address;
        }

        public void setEnd_address(String end_address) {
            this.end_address = end_address;
        }

        public String getVehicle_model() {
            return vehicle_model;
        }

        public void setVehicle_model(String vehicle_model) {
            this.vehicle_model = vehicle_model;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getNeed_take_electronic_back() {
            return need_take_electronic_back;
        }

        public void setNeed_take_electronic_back(int need_take_electronic_back) {
            this.need_take_electronic_back = need_take_electronic_back;
        }

        public String getVehicle_owner_id() {
            return vehicle_owner_id;
        }

        public void setVehicle_owner_id(String vehicle_owner_id) {
            this.vehicle_owner_id = vehicle_owner_id;
        }

        public String getVehicle_owner_mobile() {
            return vehicle_owner_mobile;
        }

        public void setVehicle_owner_mobile(String vehicle_owner_mobile) {
            this.vehicle_owner_mobile = vehicle_owner_mobile;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }
    }
}
