/*
 * Holds one fee row as given: the constructor stores the name, the fee text and the image list
 * without checking them, keeping the caller's list itself. The fee stays a String, so any sum is
 * left to the caller.
 */
package com.mideren.lahuom.client.bean;

import java.util.List;

/**
 * One extra-fee row of the bill: its name, amount and receipt images. Built by OrderBillAty.
 */
public class BillBean {
    private String name;
    private String fee;
    private List<String> images;

    public BillBean(String name, String fee, List<String> images) {
        this.name = name;
        this.fee = fee;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
