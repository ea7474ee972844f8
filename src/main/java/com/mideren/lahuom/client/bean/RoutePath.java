/*
 * Describes one stop on a delivery route: its role in the route, the address shown and the address
 * used for navigation, coordinates, a contact and region codes. Instances are Serializable and
 * every field is a String or an int. That lets Java serialization write them, for example into an
 * Android Bundle, to pass a route from one screen to another.
 */
package com.mideren.lahuom.client.bean;

import java.io.Serializable;

/**
 * One stop of a route. type is 1 for the start, 0 for a stop between, 2 for the end.
 * Coordinates are strings; adcode and county_id are twelve-digit codes.
 */
public class RoutePath implements Serializable {
    /**
     * The int role code given in the class comment; the setter accepts any value, so other numbers
     * are stored unchanged.
     */
    private int type;
    private String address;
    /**
     * Kept apart from address so the text shown to the user can differ from the text handed to
     * navigation.
     */
    private String navigation_address;
    /**
     * Stored as text, with no parsing or range check; a caller that needs numbers must parse them
     * and handle bad input itself.
     */
    private String latitude;
    private String longitude;
    private String contacter;
    private String tel;
    /**
     * Kept as a String so leading zeros of the code survive.
     */
    private String adcode;
    private String county_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNavigation_address() {
        return navigation_address;
    }

    public void setNavigation_address(String navigation_address) {
        this.navigation_address = navigation_address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCounty_id() {
        return county_id;
    }

    public void setCounty_id(String county_id) {
        this.county_id = county_id;
    }
}
