/*
 * Breakdown of an order's cost: the start and end addresses, mileage, the start and excess terms,
 * four extra fees each paired with a list of image strings, and a stored total. OrderBillBean
 * holds the same four fees, their image lists and the total, but no code here converts between the
 * two classes.
 */
package com.mideren.lahuom.client.bean;

import java.util.List;

public class OrderAmountInfo {
    private String start_address;

    private String end_address;


    /**
     * mileage is a String, while beyond_mileage and beyond_wait_time are ints, so mixing them in
     * arithmetic needs parsing first.
     */
    private String mileage;
    private String start_kilometre_number;
    private String start_price;
    /**
     * beyond_mileage and beyond_wait_time are ints and read 0 when unset, whereas their matching
     * price Strings read null.
     */
    private int beyond_mileage;
    private String beyond_mileage_price;
    private int beyond_wait_time;
    private String beyond_wait_time_price;
    private String handling_fee;
    private String parking_fee;
    private String other_fee;
    private String passage_bridge_fee;
    /**
     * total_amount is stored as given and never computed from the fee fields, so updating a single
     * fee leaves it unchanged.
     */
    private String total_amount;


    /**
     * Each image list pairs with the fee of the same name; all four stay null until set, so they
     * need a null check before iterating.
     */
    private List<String> handling_fee_images;
    private List<String> parking_fee_images;
    private List<String> other_fee_images;
    private List<String> passage_bridge_fee_images;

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

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getStart_kilometre_number() {
        return start_kilometre_number;
    }

    public void setStart_kilometre_number(String start_kilometre_number) {
        this.start_kilometre_number = start_kilometre_number;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public int getBeyond_mileage() {
        return beyond_mileage;
    }

    public void setBeyond_mileage(int beyond_mileage) {
        this.beyond_mileage = beyond_mileage;
    }

    public String getBeyond_mileage_price() {
        return beyond_mileage_price;
    }

    public void setBeyond_mileage_price(String beyond_mileage_price) {
        this.beyond_mileage_price = beyond_mileage_price;
    }

    public int getBeyond_wait_time() {
        return beyond_wait_time;
    }

    public void setBeyond_wait_time(int beyond_wait_time) {
        this.beyond_wait_time = beyond_wait_time;
    }

    public String getBeyond_wait_time_price() {
        return beyond_wait_time_price;
    }

    public void setBeyond_wait_time_price(String beyond_wait_time_price) {
        this.beyond_wait_time_price = beyond_wait_time_price;
    }

    public String getHandling_fee() {
        return handling_fee;
    }

    public void setHandling_fee(String handling_fee) {
        this.handling_fee = handling_fee;
    }

    public String getParking_fee() {
        return parking_fee;
    }

    public void setParking_fee(String parking_fee) {
        this.parking_fee = parking_fee;
    }

    public String getOther_fee() {
        return other_fee;
    }

    public void setOther_fee(String other_fee) {
        this.other_fee = other_fee;
    }

    public String getPassage_bridge_fee() {
        return passage_bridge_fee;
    }

    public void setPassage_bridge_fee(String passage_bridge_fee) {
        this.passage_bridge_fee = passage_bridge_fee;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public List<String> getHandling_fee_images() {
        return handling_fee_images;
    }

    /**
     * The setter keeps the caller's list object itself, and the getter returns that same object,
     * so a change made through either reference shows up in the other.
     */
    public void setHandling_fee_images(List<String> handling_fee_images) {
        this.handling_fee_images = handling_fee_images;
    }

    public List<String> getParking_fee_images() {
        return parking_fee_images;
    }

    public void setParking_fee_images(List<String> parking_fee_images) {
        this.parking_fee_images = parking_fee_images;
    }

    public List<String> getOther_fee_images() {
        return other_fee_images;
    }

    public void setOther_fee_images(List<String> other_fee_images) {
        this.other_fee_images = other_fee_images;
    }

    public List<String> getPassage_bridge_fee_images() {
        return passage_bridge_fee_images;
    }

    public void setPassage_bridge_fee_images(List<String> passage_bridge_fee_images) {
        this.passage_bridge_fee_images = passage_bridge_fee_images;
    }
}
