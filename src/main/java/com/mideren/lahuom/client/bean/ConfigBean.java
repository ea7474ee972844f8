/*
 * Holds app configuration values: two telephone numbers, the share logo, title, description and
 * URL, and a nested TokenBean. There is no logic; each setter stores its argument as given.
 */
package com.mideren.lahuom.client.bean;

public class ConfigBean {
    private String customer_telephone;
    private String alarm_telephone;
    private String app_share_logo;
    private String app_share_title;
    private String app_share_description;
    private String app_share_url;
    /**
     * Null until setToken is called, so reading token fields through getToken() needs a null check
     * first.
     */
    private TokenBean token;

    public String getCustomer_telephone() {
        return customer_telephone;
    }

    public void setCustomer_telephone(String customer_telephone) {
        this.customer_telephone = customer_telephone;
    }

    public String getAlarm_telephone() {
        return alarm_telephone;
    }

    public void setAlarm_telephone(String alarm_telephone) {
        this.alarm_telephone = alarm_telephone;
    }

    public String getApp_share_logo() {
        return app_share_logo;
    }

    public void setApp_share_logo(String app_share_logo) {
        this.app_share_logo = app_share_logo;
    }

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

    public TokenBean getToken() {
        return token;
    }

    public void setToken(TokenBean token) {
        this.token = token;
    }

    /**
     * Static nested class whose fields start with capital letters; the accessors still follow
     * getX/setX form, for example getExpireTime for the field ExpireTime.
     */
    public static class TokenBean {

        /**
         * An int that defaults to 0 when unset; this class never converts or checks it.
         */
        private int ExpireTime;
        private String Id;
        private String UserId;

        public int getExpireTime() {
            return ExpireTime;
        }

        public void setExpireTime(int ExpireTime) {
            this.ExpireTime = ExpireTime;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }
    }
}
