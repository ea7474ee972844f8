/*
 * Holds one page of messages as a list of rows. Each row carries the server's values plus a local
 * checked flag for choosing rows to delete. A row built without a checked value starts with it
 * false, so selections do not carry over when a page is loaded into new objects.
 */
package com.mideren.lahuom.client.bean;

import java.util.List;

/**
 * One page of messages.
 */
public class MessageBean {
    /**
     * Null until set. The list is kept by reference, so removing deleted rows from it changes what
     * getList returns.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * type 2 is an order message whose relation_id is the order id. checked is the screen's own
     * selection for deleting.
     */
    public static class ListBean {
        private int id;
        private int type;
        /**
         * relation_id defaults to 0 when absent, which cannot be told apart from a real 0, so type
         * is tested before relation_id is used.
         */
        private int relation_id;
        private String title;
        private String content;
        private String create_time;
        /**
         * is_read is held as an int rather than a boolean, so any read/unread test on it is a
         * numeric comparison.
         */
        private int is_read;
        private boolean checked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(int relation_id) {
            this.relation_id = relation_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
