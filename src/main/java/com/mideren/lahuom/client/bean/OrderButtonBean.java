/*
 * Describes one action button with an int type code, an int resId and a label. The constructor
 * sets all three together.
 */
package com.mideren.lahuom.client.bean;

/**
 * A bottom button of the order detail: its action code, icon and label.
 */
public class OrderButtonBean {
    private int type;
    private int resId;
    private String name;

    /**
     * There is no no-argument constructor, so each button is built with all three values at once.
     * The setters can still change them afterwards.
     */
    public OrderButtonBean(int type, int resId, String name) {
        this.type = type;
        this.resId = resId;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
