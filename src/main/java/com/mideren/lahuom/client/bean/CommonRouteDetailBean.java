/*
 * Carries one saved route in three parts: the start, the end, and an ordered list of stops between
 * them. Each part holds an address, a navigation address, a contact name, a phone and a
 * latitude/longitude. The start and end sit as flat fields with start_ and end_ prefixes, while
 * each stop is a PointsBean with the same fields and no prefix. A full path is therefore the
 * start, then the points in list order, then the end. Every accessor only stores or returns a
 * value.
 */
package com.mideren.lahuom.client.bean;

import java.util.List;

/**
 * A saved route: start, end and the stops between them, with coordinates as strings.
 */
public class CommonRouteDetailBean {
    private String name;
    private String start_address;
    /**
     * navigation_address is held apart from address at the start, at the end and at each stop.
     * They are separate fields, and nothing here keeps them in step.
     */
    private String start_navigation_address;
    private String start_contacter;
    private String start_tel;
    /**
     * Latitude and longitude are text, so a map call needs them parsed. For example,
     * Double.parseDouble("31.23") gives 31.23, while null or non-numeric text makes the parse
     * throw.
     */
    private String start_latitude;
    private String start_longitude;
    private String end_address;
    private String end_navigation_address;
    private String end_contacter;
    private String end_tel;
    private String end_latitude;
    private String end_longitude;
    /**
     * Null until set. setPoints keeps the given list by reference, so a route with no stops may
     * carry an empty list or no list at all.
     */
    private List<PointsBean> points;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getStart_navigation_address() {
        return start_navigation_address;
    }

    public void setStart_navigation_address(String start_navigation_address) {
        this.start_navigation_address = start_navigation_address;
    }

    public String getStart_contacter() {
        return start_contacter;
    }

    public void setStart_contacter(String start_contacter) {
        this.start_contacter = start_contacter;
    }

    public String getStart_tel() {
        return start_tel;
    }

    public void setStart_tel(String start_tel) {
        this.start_tel = start_tel;
    }

    public String getStart_latitude() {
        return start_latitude;
    }

    public void setStart_latitude(String start_latitude) {
        this.start_latitude = start_latitude;
    }

    public String getStart_longitude() {
        return start_longitude;
    }

    public void setStart_longitude(String start_longitude) {
        this.start_longitude = start_longitude;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getEnd_navigation_address() {
        return end_navigation_address;
    }

    public void setEnd_navigation_address(String end_navigation_address) {
        this.end_navigation_address = end_navigation_address;
    }

    public String getEnd_contacter() {
        return end_contacter;
    }

    public void setEnd_contacter(String end_contacter) {
        this.end_contacter = end_contacter;
    }

    public String getEnd_tel() {
        return end_tel;
    }

    public void setEnd_tel(String end_tel) {
        this.end_tel = end_tel;
    }

    public String getEnd_latitude() {
        return end_latitude;
    }

    public void setEnd_latitude(String end_latitude) {
        this.end_latitude = end_latitude;
    }

    public String getEnd_longitude() {
        return end_longitude;
    }

    public void setEnd_longitude(String end_longitude) {
        this.end_longitude = end_longitude;
    }

    public List<PointsBean> getPoints() {
        return points;
    }

    public void setPoints(List<PointsBean> points) {
        this.points = points;
    }

    /**
     * One stop between start and end. It has the same fields as the start_ and end_ groups without
     * their prefix, so values copy field for field between a stop and either end.
     */
    public static class PointsBean {
        private String address;
        private String navigation_address;
        private String contacter;
        private String tel;
        private String latitude;
        private String longitude;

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
}
