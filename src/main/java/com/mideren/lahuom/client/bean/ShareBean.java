/*
 * Holds the four text values used to share the app: a title, a description, a target URL and a
 * logo. Each has a plain getter and setter with no checks, so any of them stays null until it is
 * set.
 */
package com.mideren.lahuom.client.bean;

public class ShareBean {
    private String app_share_title;
    private String app_share_description;
    private String app_share_url;
    /**
     * The logo is kept as a string reference, not as image data; nothing here loads it.
     */
    private String app_share_logo;

    public String getApp_share_title() {
        return app_share_title;
    }

    public void setApp_share_title(String app_share_title) {
        this.app_share_title = app_share_title;
    }

    public String getApp_share_description() {
        return app_share_description;
    }

    public void setApp_share_description(String app_share_description) {
        this.app_share_description = app_share_description;
    }

    public String getApp_share_url() {
        return app_share_url;
    }

    public void setApp_share_url(String app_share_url) {
        this.app_share_url = app_share_url;
    }

    public String getApp_share_logo() {
        return app_share_logo;
    }

    public void setApp_share_logo(String app_share_logo) {
        this.app_share_logo = app_share_logo;
    }
}
