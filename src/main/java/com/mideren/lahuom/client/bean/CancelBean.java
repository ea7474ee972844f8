package com.mideren.lahuom.client.bean;

/**
 * One cancel reason. id is a String: "0" stands for no listed reason.
 */
public class CancelBean {
    private String id;
    private String reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
