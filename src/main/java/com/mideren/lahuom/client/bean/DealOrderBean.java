package com.mideren.lahuom.client.bean;

/**
 * Answer of doneOrder and noFinished: the order id, 0 when there is no unfinished order.
 */
public class DealOrderBean {
    private int order_id;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
}
