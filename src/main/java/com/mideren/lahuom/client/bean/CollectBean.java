/*
 * Holds one page of favourite drivers as a list of rows, one row per driver with that driver's
 * display values. The page object owns a single list, and every getter and setter only stores or
 * returns a field, with no checks or copies.
 */
package com.mideren.lahuom.client.bean;

import java.util.List;

/**
 * One page of favourite drivers.
 */
public class CollectBean {
    /**
     * Stays null until setList runs. setList keeps the caller's list itself, so later changes to
     * that list show through getList.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * vehicle_owner_id is a String: it is passed on as the "id" extra and as a request value.
     */
    public static class ListBean {
        private String vehicle_owner_id;
        private String portrait;
        private String name;
        private String code;
        private String model;
        /**
         * A double that defaults to 0.0 when no value is set, so a missing score reads as zero
         * rather than null.
         */
        private double score;
        /**
         * volume and distance are kept as text, so any arithmetic on them needs parsing first.
         * Double.parseDouble throws NumberFormatException on text that is not a number.
         */
        private String volume;
        private String distance;

        public String getVehicle_owner_id() {
            return vehicle_owner_id;
        }

        public void setVehicle_owner_id(String vehicle_owner_id) {
            this.vehicle_owner_id = vehicle_owner_id;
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

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
