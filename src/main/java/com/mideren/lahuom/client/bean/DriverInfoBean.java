/*
 * Holds one driver's profile for display, with the driver's reviews nested two levels down: the
 * profile holds a CommentBean, and that holds a list of review rows. Reaching one review goes
 * through getComment().getList().get(i), and either link stays null until set.
 */
package com.mideren.lahuom.client.bean;

import java.util.List;

/**
 * A driver's profile with the reviews of the driver.
 */
public class DriverInfoBean {
    private String portrait;
    private String name;
    /**
     * The overall score is a double, while each review row's score is an int. An average such as
     * 4.5 fits here, but a single review holds whole numbers only.
     */
    private double score;
    private String volume;
    private String code;
    private String model;
    /**
     * mobile is text, so a leading zero or plus sign stays exactly as given.
     */
    private String mobile;
    private String image;
    private CommentBean comment;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public static class CommentBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int score;
            private String content;
            /**
             * create_time is text and is not parsed here. Sorting by it compares strings, which
             * matches time order only when every value has the same fixed-width format.
             */
            private String create_time;

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
