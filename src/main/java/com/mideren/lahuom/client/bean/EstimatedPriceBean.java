/*
 * Serializable holder for a price estimate: a model id and distance, the start and excess pricing
 * terms, and an amount.
 */
package com.mideren.lahuom.client.bean;

import java.io.Serializable;

public class EstimatedPriceBean implements Serializable {

    /**
     * The field name modleId is spelled this way, and so are its accessors getModleId and
     * setModleId.
     */
    private String modleId;

    /**
     * distance is a String, so a caller must parse it before doing any arithmetic with it.
     */
    private String distance;

    /**
     * 起步价
     */
    private String start_price;

    /**
     * 起步里程/km
     */
    private String start_kilometre_number;

    /**
     * 超出里程(km/n)
     */
    private String go_beyond_kilometre_number;

    /**
     * 超出里程单价(元/km/n)
     */
    private String go_beyond_price;

    /**
     * amount is stored as given; nothing in this class derives it from distance or from the
     * pricing fields.
     */
    private String amount;

    public String getModleId() {
        return modleId;
    }

    public void setModleId(String modleId) {
        this.modleId = modleId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
