/*
 * Carries the signed-in user's profile together with counters for the account screen: unread
 * messages, all orders, and orders in three groups. Fields are plain ints and a boolean with
 * getters and setters. The group counters are set on their own, so nothing keeps them adding up to
 * total_order_number.
 */
package com.mideren.lahuom.client.bean;

/**
 * The user with order counts by group and unread messages. weixin_login_code tells whether
 * WeChat is bound.
 */
public class UserInfoBean {
    private String name;
    private String mobile;
    /**
     * Profile value as received; this class does not load or check it.
     */
    private String profile;
    /**
     * Unread message count; an int field defaults to 0 when never set.
     */
    private int message_number;
    /**
     * Total order count, set independently of the three group counters below.
     */
    private int total_order_number;
    /**
     * Orders still in service, one of the three groups shown beside the total.
     */
    private int order_in_service_number;
    private int order_to_comment_number;
    /**
     * Orders in the cancel group; like the other counters, negative values are not rejected.
     */
    private int order_to_cancel_number;
    /**
     * Despite the name this is a flag and not a code: true means WeChat is bound, and it defaults
     * to false.
     */
    private boolean weixin_login_code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getMessage_number() {
        return message_number;
    }

    public void setMessage_number(int message_number) {
        this.message_number = message_number;
    }

    public int getTotal_order_number() {
        return total_order_number;
    }

    public void setTotal_order_number(int total_order_number) {
        this.total_order_number = total_order_number;
    }

    public int getOrder_in_service_number() {
        return order_in_service_number;
    }

    public void setOrder_in_service_number(int order_in_service_number) {
        this.order_in_service_number = order_in_service_number;
    }

    public int getOrder_to_comment_number() {
        return order_to_comment_number;
    }

    public void setOrder_to_comment_number(int order_to_comment_number) {
        this.order_to_comment_number = order_to_comment_number;
    }

    public int getOrder_to_cancel_number() {
        return order_to_cancel_number;
    }

    public void setOrder_to_cancel_number(int order_to_cancel_number) {
        this.order_to_cancel_number = order_to_cancel_number;
    }

    public boolean isWeixin_login_code() {
        return weixin_login_code;
    }

    public void setWeixin_login_code(boolean weixin_login_code) {
        this.weixin_login_code = weixin_login_code;
    }
}
