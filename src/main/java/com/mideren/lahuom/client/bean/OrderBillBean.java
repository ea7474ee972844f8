/*
 * Extra fees of an order bill, each fee amount paired with a list of image strings, plus a total.
 * The class holds data only; nothing in it adds the fees up or checks that they match the total.
 */
package com.mideren.lahuom.client.bean;

import java.util.List;

public class OrderBillBean {

    /**
     * 装卸费
     */
    private String handling_fee;

    /**
     * The four image lists stay null until set; each setter stores the list reference itself, so a
     * later change to that list made by the caller shows up through the getter.
     */
    private List<String> handling_fee_images;

    /**
     * 停车费
     */
    private String parking_fee;

    private List<String> parking_fee_images;

    /**
     * 其他费用(0.00)
     */
    private String other_fee;

    private List<String> other_fee_images;

    /**
     * 过路过桥费(0.00)
     */
    private String passage_bridge_fee;

    private List<String> passage_bridge_fee_images;

    /**
     * 总费用(0.00)
     */
    private String total_amount;

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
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

    public List<String> getHandling_fee_images() {
        return handling_fee_images;
    }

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
