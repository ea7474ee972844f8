/*
 * Holds one nearby vehicle as flat display fields: the driver's picture and name, a numeric status
 * with its label, the plate code, model, address, distance and position. The accessors only store
 * and return values.
 */
package com.mideren.lahuom.client.bean;

/**
 * A vehicle near a point. id is the vehicle owner's id as a String (the "id" extra of
 * DriverInfoAty); coordinates and distance are strings.
 */
public class NearVehicleBean {
    private String id;
    private String portrait;
    private String name;
    /**
     * status and status_name are separate fields, and nothing here keeps them in agreement. Code
     * cannot infer one from the other.
     */
    private int status;
    private String status_name;
    private String code;
    private String model;
    private String address;
    /**
     * distance is text, so ordering vehicles by it needs parsing. Comparing the raw strings puts
     * "10" before "9".
     */
    private String distance;
    /**
     * The position is text, so placing a marker needs both values parsed to numbers. A null or
     * malformed value throws when parsed.
     */
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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
}
