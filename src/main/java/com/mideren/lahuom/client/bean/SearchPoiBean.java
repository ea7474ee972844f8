/*
 * Point-of-interest record holding coordinates, name, address, a history flag and two codes
 * derived from one raw adcode. The constructor sends that raw adcode through both normalizing
 * setters, so the stored adcode and countyAdcode differ from the value passed in, and the getters
 * return those derived forms.
 */
package com.mideren.lahuom.client.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Poi信息
 */

public class SearchPoiBean implements Serializable {

    private double latitude;
    private double longitude;
    private String name;
    private String address;
    /**
     * Both code fields stay null when the constructor receives a null or empty adcode, because
     * each setter skips empty input.
     */
    private String countyAdcode;
    private String adcode;
    private boolean history;

    public SearchPoiBean(double latitude, double longitude, String name, String address, String adcode, boolean history) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
        this.history = history;
        // The same raw adcode goes to both setters: "123456" gives adcode "123400000000" and
        // countyAdcode "123456000000".
        setAdcode(adcode);
        setCountyAdcode(adcode);
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        if (!TextUtils.isEmpty(adcode)) {
            // Drops the last two characters, then appends eight zeros, so "123456" becomes "1234"
            // + "00000000". The input needs at least two characters, since a one-character string
            // makes substring throw StringIndexOutOfBoundsException. Passing getAdcode() back in
            // transforms it again, so "123400000000" would become "123400000000000000". Empty or
            // null input leaves the field unchanged, so this setter cannot clear it.
            this.adcode = adcode.substring(0, adcode.length() - 2) + "00000000";
        }
    }

    public String getCountyAdcode() {
        return countyAdcode;
    }

    public void setCountyAdcode(String countyAdcode) {
        if (!TextUtils.isEmpty(countyAdcode)) {
            // Appends six zeros with no trimming, so "123456" becomes "123456000000"; empty or
            // null input leaves the field as it was.
            this.countyAdcode = countyAdcode + "000000";
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }
}
