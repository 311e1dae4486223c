/*
 * Holds one spend-and-reduce rule as plain strings: threshold, amount taken off, free-freight
 * flag, validity times and status flags. No accessor validates anything. Two separate lists of
 * this same type let one instance carry reduction rules and free-freight rules side by side. Each
 * list has its own getter and setter, and nothing links the two.
 */
package com.obleLor.wangyao_data_interface.orderSubtract;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: OrderSubtractFormBean
 * @Description: 满减规则实体bean
 */
public class OrderSubtractFormBean implements Serializable {
    /**
     * Held at 1 so that older serialized forms still load after compatible field additions.
     */
    private static final long serialVersionUID = 1L; // 序列化的类必须实现这个接口 Serializable

    private  String desc_content;
    private  String begin_time;
    private  String end_time;
    private  String is_disable;
    private  String is_share;
    /**
     * The threshold and subtract_amt are both text; nothing here checks that either is numeric or
     * that the reduction is below the threshold.
     */
    private  String full_amt;
    private  String create_time;
    private  String order_subtract_id;
    private  String is_free_freight;
    private  String subtract_amt;

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public ArrayList<OrderSubtractFormBean> getOrderFreeFreightFormBeans() {
        return orderFreeFreightFormBeans;
    }

    public void setOrderFreeFreightFormBeans(ArrayList<OrderSubtractFormBean> orderFreeFreightFormBeans) {
        this.orderFreeFreightFormBeans = orderFreeFreightFormBeans;
    }

    /**
     * Kept apart from orderSubtractFormBeans even though its elements are the same bean type; its
     * getter and setter pass the list reference along without copying.
     */
    private ArrayList<OrderSubtractFormBean>orderFreeFreightFormBeans;


    public String getDesc_content() {
        return desc_content;
    }

    public void setDesc_content(String desc_content) {
        this.desc_content = desc_content;
    }

    public ArrayList<OrderSubtractFormBean> getOrderSubtractFormBeans() {
        return orderSubtractFormBeans;
    }

    public void setOrderSubtractFormBeans(ArrayList<OrderSubtractFormBean> orderSubtractFormBeans) {
        this.orderSubtractFormBeans = orderSubtractFormBeans;
    }

    /**
     * Setting one list leaves the other untouched, so a caller that fills only this one gets null
     * from getOrderFreeFreightFormBeans.
     */
    private ArrayList<OrderSubtractFormBean>orderSubtractFormBeans;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIs_disable() {
        return is_disable;
    }

    public void setIs_disable(String is_disable) {
        this.is_disable = is_disable;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public String getOrder_subtract_id() {
        return order_subtract_id;
    }

    public void setOrder_subtract_id(String order_subtract_id) {
        this.order_subtract_id = order_subtract_id;
    }

    public String getIs_free_freight() {
        return is_free_freight;
    }

    public void setIs_free_freight(String is_free_freight) {
        this.is_free_freight = is_free_freight;
    }

    public String getFull_amt() {
        return full_amt;
    }

    public void setFull_amt(String full_amt) {
        this.full_amt = full_amt;
    }

    public String getSubtract_amt() {
        return subtract_amt;
    }

    public void setSubtract_amt(String subtract_amt) {
        this.subtract_amt = subtract_amt;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
