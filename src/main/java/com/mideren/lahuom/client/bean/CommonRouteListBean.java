/*
 * Data holder for a saved route: a name, start and end addresses, each with a contact name and
 * telephone, plus a point count. It has no logic and does not implement Serializable, unlike
 * several other beans in this package.
 */
package com.mideren.lahuom.client.bean;

public class CommonRouteListBean {

    /**
     * The id is a String here, unlike the int ids in CarTypeDetail and SearchDriverBean.
     */
    private String id;
    private String name;
    private String start_address;
    private String start_contacter;
    private String start_tel;
    private String end_address;
    private String end_contacter;
    private String end_tel;
    /**
     * point_number is the only primitive field, so it reads 0 when unset, while every String field
     * reads null.
     */
    private int point_number;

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

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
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

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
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

    public int getPoint_number() {
        return point_number;
    }

    public void setPoint_number(int point_number) {
        this.point_number = point_number;
    }
}
