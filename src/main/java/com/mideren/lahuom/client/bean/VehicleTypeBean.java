/*
 * Describes a vehicle model offered in a county, with an id, a display name, an icon and size and
 * load values, all held as Strings. Because the dimensions and capacity are text, any comparison
 * or arithmetic on them needs parsing first.
 */
package com.mideren.lahuom.client.bean;

/**
 * A vehicle model served in a county. id is a String, compared with equals.
 */
public class VehicleTypeBean {
    private String id;
    private String name;
    /**
     * Icon value as received, used as is for display.
     */
    private String icon;
    private String bearing;
    /**
     * Length, width and height are separate text fields with no unit attached here.
     */
    private String length;
    private String width;
    private String height;
    /**
     * Capacity as text, the same kind of value VehicleModelDetailBean carries.
     */
    private String capacity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBearing() {
        return bearing;
    }

    public void setBearing(String bearing) {
        this.bearing = bearing;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }
}
