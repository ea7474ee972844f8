/*
 * Holds an int id and a boolean is_collect flag that defaults to false; the accessor keeps the
 * field name, which gives isIs_collect().
 */
package com.mideren.lahuom.client.bean;

public class SearchDriverBean {

    private boolean is_collect;
    private int id;

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
