/*
 * Groups the choice lists for an order's goods: goods types, lengths, heights, other options and
 * the user's past entries. All five lists hold the same GoodsBean type, so the same selection code
 * can serve each of them. The per-item check flag records what is picked.
 */
package com.mideren.lahuom.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The goods options of an order: goods types, lengths, heights, other needs, and the user's earlier
 * remarks.
 */
public class GoodsConfig {
    /**
     * Each list stays null until set and is kept by reference, so flipping check on an item
     * changes it inside the list this object returns.
     */
    private List<GoodsBean> goods;
    private List<GoodsBean> lengths;
    private List<GoodsBean> heights;
    private List<GoodsBean> others;
    private List<GoodsBean> user_other_log;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public List<GoodsBean> getLengths() {
        return lengths;
    }

    public void setLengths(List<GoodsBean> lengths) {
        this.lengths = lengths;
    }

    public List<GoodsBean> getHeights() {
        return heights;
    }

    public void setHeights(List<GoodsBean> heights) {
        this.heights = heights;
    }

    public List<GoodsBean> getOthers() {
        return others;
    }

    public void setOthers(List<GoodsBean> others) {
        this.others = others;
    }

    public List<GoodsBean> getUser_other_log() {
        return user_other_log;
    }

    public void setUser_other_log(List<GoodsBean> user_other_log) {
        this.user_other_log = user_other_log;
    }

    /**
     * One option. check is the screen's own selection; the bean travels in Intent extras.
     */
    public static class GoodsBean implements Serializable {
        /**
         * All three fields are String or boolean, both of which are serializable, so the whole
         * item serializes without extra code.
         */
        private String id;
        private String name;
        /**
         * check defaults to false, so items arrive unpicked until setCheck(true) runs.
         */
        private boolean check;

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

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
