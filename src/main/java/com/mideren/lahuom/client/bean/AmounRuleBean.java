/*
 * Plain data holder for one vehicle model's pricing rule, with a nested FeeStandardBean for the
 * fee details; neither class has any logic, so each getter returns the stored value and each
 * setter overwrites it without checks.
 */
package com.mideren.lahuom.client.bean;

public class AmounRuleBean {

    /**
     * Declared as int here but as String in PrepareOrderBean, so passing this id into an order
     * needs an explicit conversion such as String.valueOf.
     */
    private int vehicle_model_id;
    private String icon;
    private String name;
    /**
     * Bearing and the three dimensions are Strings, so any arithmetic or comparison needs parsing
     * first; each stays null until its setter is called.
     */
    private String bearing;
    private String length;
    private String width;
    private String height;
    /**
     * start_price and start_kilometre_number also exist inside FeeStandardBean, and nothing keeps
     * the two copies in step, so setting one leaves the other unchanged.
     */
    private String start_price;
    private String start_kilometre_number;
    /**
     * Null until setFee_standard is called, so chaining getFee_standard().getX() on a bean that
     * was never filled throws NullPointerException.
     */
    private FeeStandardBean fee_standard;

    public int getVehicle_model_id() {
        return vehicle_model_id;
    }

    public void setVehicle_model_id(int vehicle_model_id) {
        this.vehicle_model_id = vehicle_model_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBearing() {
        return bearing;
    }

    public void setBearing(String bearing) {
        this.bearing = bearing;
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

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getStart_kilometre_number() {
        return start_kilometre_number;
    }

    public void setStart_kilometre_number(String start_kilometre_number) {
        this.start_kilometre_number = start_kilometre_number;
    }

    public FeeStandardBean getFee_standard() {
        return fee_standard;
    }

    public void setFee_standard(FeeStandardBean fee_standard) {
        this.fee_standard = fee_standard;
    }

    /**
     * Static nested class, so it can be created without an enclosing AmounRuleBean instance.
     */
    public static class FeeStandardBean {

        private String go_beyond_kilometre_price;
        private String start_price;
        private String start_kilometre_number;
        /**
         * The two wait-time fields are ints and default to 0 when unset, while the String fee
         * fields beside them default to null.
         */
        private int free_wait_time;
        private int go_beyond_free_wait_time;
        private String go_beyond_free_wait_time_price;

        public String getGo_beyond_kilometre_price() {
            return go_beyond_kilometre_price;
        }

        public void setGo_beyond_kilometre_price(String go_beyond_kilometre_price) {
            this.go_beyond_kilometre_price = go_beyond_kilometre_price;
        }

        public String getStart_price() {
            return start_price;
        }

        public void setStart_price(String start_price) {
            this.start_price = start_price;
        }

        public String getStart_kilometre_number() {
            return start_kilometre_number;
        }

        public void setStart_kilometre_number(String start_kilometre_number) {
            this.start_kilometre_number = start_kilometre_number;
        }

        public int getFree_wait_time() {
            return free_wait_time;
        }

        public void setFree_wait_time(int free_wait_time) {
            this.free_wait_time = free_wait_time;
        }

        public int getGo_beyond_free_wait_time() {
            return go_beyond_free_wait_time;
        }

        public void setGo_beyond_free_wait_time(int go_beyond_free_wait_time) {
            this.go_beyond_free_wait_time = go_beyond_free_wait_time;
        }

        public String getGo_beyond_free_wait_time_price() {
            return go_beyond_free_wait_time_price;
        }

        public void setGo_beyond_free_wait_time_price(String go_beyond_free_wait_time_price) {
            this.go_beyond_free_wait_time_price = go_beyond_free_wait_time_price;
        }
    }
}
