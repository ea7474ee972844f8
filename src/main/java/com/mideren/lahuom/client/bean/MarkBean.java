/*
 * Pairs a review tag's title with a picked flag that starts out false.
 */
package com.mideren.lahuom.client.bean;

/**
 * One review tag and whether the user picked it.
 */
public class MarkBean {
    private String title;
    private boolean check;

    /**
     * Only the title is set here; check stays false until setCheck runs.
     */
    public MarkBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
