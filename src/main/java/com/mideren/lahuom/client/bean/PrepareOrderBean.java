/*
 * Serializable request data for placing an order: goods ids and remarks, return-receipt options,
 * order type, booking time, vehicle model id and a list of RoutePath entries. Setters store values
 * unchecked. Java serialization of an instance succeeds only if the routePaths list and every
 * element in it are serializable too.
 */
package com.mideren.lahuom.client.bean;

import java.io.Serializable;
import java.util.List;

public class PrepareOrderBean implements Serializable {

    /**
     * An int with no comment and no logic attached; it reads 0 when unset.
     */
    private int collection_driver_first;
    /**
     * 商品 ID
     */
    private String goods_id;

    /**
     * 商品货长 ID
     */
    private String goods_length_id;

    /**
     * 商品货高 ID
     */
    private String goods_height_id;

    /**
     * 商品其他信息 ID
     */
    private String goods_other_id;

    /**
     * 商品备注
     */
    private String goods_remarks;

    /**
     * 司机是否需要带回签收单
     */
    private int need_take_electronic_back;

    /**
     * 是否需要回单金额
     */
    private int need_take_back_amount;

    /**
     * 回单金额
     */
    private String take_back_amount;

    /**
     * 订单类型
     */
    private String type;

    /**
     * 预约时间
     */
    private String expire_time;

    /**
     * 车型id
     */
    private String vehicle_model_id;

    /**
     * 订单路线
     */
    private List<RoutePath> routePaths;

    public int getCollection_driver_first() {
        return collection_driver_first;
    }

    public void setCollection_driver_first(int collection_driver_first) {
        this.collection_driver_first = collection_driver_first;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_length_id() {
        return goods_length_id;
    }

    public void setGoods_length_id(String goods_length_id) {
        this.goods_length_id = goods_length_id;
    }

    public String getGoods_height_id() {
        return goods_height_id;
    }

    public void setGoods_height_id(String goods_height_id) {
        this.goods_height_id = goods_height_id;
    }

    public String getGoods_other_id() {
        return goods_other_id;
    }

    public void setGoods_other_id(String goods_other_id) {
        this.goods_other_id = goods_other_id;
    }

    public String getGoods_remarks() {
        return goods_remarks;
    }

    public void setGoods_remarks(String goods_remarks) {
        this.goods_remarks = goods_remarks;
    }

    public int getNeed_take_electronic_back() {
        return need_take_electronic_back;
    }

    public void setNeed_take_electronic_back(int need_take_electronic_back) {
        this.need_take_electronic_back = need_take_electronic_back;
    }

    public int getNeed_take_back_amount() {
        return need_take_back_amount;
    }

    public void setNeed_take_back_amount(int need_take_back_amount) {
        this.need_take_back_amount = need_take_back_amount;
    }

    public String getTake_back_amount() {
        return take_back_amount;
    }

    public void setTake_back_amount(String take_back_amount) {
        this.take_back_amount = take_back_amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getVehicle_model_id() {
        return vehicle_model_id;
    }

    public void setVehicle_model_id(String vehicle_model_id) {
        this.vehicle_model_id = vehicle_model_id;
    }

    public List<RoutePath> getRoutePaths() {
        return routePaths;
    }

    public void setRoutePaths(List<RoutePath> routePaths) {
        this.routePaths = routePaths;
    }
}
