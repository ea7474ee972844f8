/*
 * Flat data holder describing one vehicle type: its name, icon, size, capacity, detail image and
 * the fee fields that AmounRuleBean keeps in a nested FeeStandardBean. It has no logic; getters
 * return the stored values and setters overwrite them unchecked.
 */
package com.mideren.lahuom.client.bean;

public class CarTypeDetail {

    private int id;
    private String name;
    private String icon;
    /**
     * bearing is an int here but a String in AmounRuleBean, so copying between the two classes
     * needs parsing or String.valueOf.
     */
    private int bearing;
    private String length;
    private String width;
    private String height;
    /**
     * The size and capacity values are Strings and stay null until set, unlike the int fields,
     * which default to 0.
     */
    private String capacity;
    /**
     * length_type and length_value are stored independently; nothing in this class ties one to the
     * other.
     */
    private int length_type;
    private String length_value;
    private String details_image;
    private String consult;
    private String start_price;
    private String start_kilometre_number;
    /**
     * The fee fields use different names from AmounRuleBean.FeeStandardBean: here the excess price
     * is go_beyond_price, there it is go_beyond_kilometre_price.
     */
    private String go_beyond_kilometre_number;
    private String go_beyond_price;
    private int free_wait_time;
    private int go_beyond_free_wait_time;
    /**
     * An int here, whereas the matching field in AmounRuleBean.FeeStandardBean is a String, so the
     * two cannot be assigned to each other directly.
     */
    private int go_beyond_free_wait_time_price;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getBearing() {
        return bearing;
    }

    public void setBearing(int bearing) {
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

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public int getLength_type() {
        return length_type;
    }

    public void setLength_type(int length_type) {
        this.length_type = length_type;
    }

    public String getLength_value() {
        return length_value;
    }

    public void setLength_value(String length_value) {
        this.length_value = length_value;
    }

    public String getDetails_image() {
        return details_image;
    }

    public void setDetails_image(String details_image) {
        this.details_image = details_image;
    }

    public String getConsult() {
        return consult;
    }

    public void setConsult(String consult) {
        this.consult = consult;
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

    public String getGo_beyond_kilometre_number() {
        return go_beyond_kilometre_number;
    }

    public void setGo_beyond_kilometre_number(String go_beyond_kilometre_number) {
        this.go_beyond_kilometre_number = go_beyond_kilometre_number;
    }

    public String getGo_beyond_price() {
        return go_beyond_price;
    }

    public void setGo_beyond_price(String go_beyond_price) {
        this.go_beyond_price = go_beyond_price;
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

    public int getGo_beyond_free_wait_time_price() {
        return go_beyond_free_wait_time_price;
    }

    public void setGo_beyond_free_wait_time_price(int go_beyond_free_wait_time_price) {
        this.go_beyond_free_wait_time_price = go_beyond_free_wait_time_price;
    }
}
