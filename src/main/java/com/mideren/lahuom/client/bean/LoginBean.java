package com.mideren.lahuom.client.bean;

/**
 * Answer of a login: the session id that later requests carry.
 */
public class LoginBean {
    private String sessionid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
