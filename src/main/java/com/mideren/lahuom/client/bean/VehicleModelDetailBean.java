/*
 * Describes one vehicle model for a detail view: its name, a list of image entries, and capacity,
 * bearing and consult values kept as text. Images are wrapped in DetailsImageBean objects holding
 * one URL each, so the list mirrors an array of objects rather than plain strings.
 */
package com.mideren.lahuom.client.bean;

import java.util.List;

/**
 * Details of one vehicle model.
 */
public class VehicleModelDetailBean {
    private String name;
    /**
     * May be null or empty; callers showing images must handle both, since this class never fills
     * it.
     */
    private List<DetailsImageBean> details_image;
    /**
     * Capacity and bearing are text, so any unit or wording comes with the value and nothing is
     * computed from it.
     */
    private String capacity;
    private String bearing;
    private String consult;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DetailsImageBean> getDetails_image() {
        return details_image;
    }

    public void setDetails_image(List<DetailsImageBean> details_image) {
        this.details_image = details_image;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getBearing() {
        return bearing;
    }

    public void setBearing(String bearing) {
        this.bearing = bearing;
    }

    public String getConsult() {
        return consult;
    }

    public void setConsult(String consult) {
        this.consult = consult;
    }

    /**
     * Wraps a single image URL; one instance per image in details_image.
     */
    public static class DetailsImageBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
