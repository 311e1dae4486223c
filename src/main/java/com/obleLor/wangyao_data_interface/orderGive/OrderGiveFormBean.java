/*
 * Holds one gift-on-threshold rule as plain string properties, such as threshold amount, gift or
 * goods details, prices, quantity and time fields. No accessor validates or converts anything, so
 * each value stays exactly the text the caller set, and stays null until it is set. An instance
 * can also carry a list of beans of its own type, so one object can act as a carrier for several
 * rules. Each getter returns the stored reference and each setter replaces it.
 */
package com.obleLor.wangyao_data_interface.orderGive;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: OrderGiveFormBean
 * @Description: 满赠规则实体bean
 */
public class OrderGiveFormBean implements Serializable {
    /**
     * Keeping this fixed at 1 lets streams written before a field was added still deserialize;
     * standard Java serialization leaves the added fields null instead of rejecting the stream.
     */
    private static final long serialVersionUID = 1L; // 序列化的类必须实现这个接口 Serializable

    private  String desc_content;
    private String begin_time;
    private  String end_time;
    private  String is_disable;
    private  String is_share;
    /**
     * Stored as text, so comparing it with an order total needs parsing first; a plain String
     * comparison ranks "100" below "99".
     */
    private  String full_amt;
    private  String give_gift_id;
    private  String gift_name;
    private  String gift_logo;
    private  String give_goods_id;
    private  String goods_name;
    private  String goods_logo;
    private  String goods_table;
    /**
     * Like gift_price, this is held as text with no numeric check, so any string is accepted, an
     * empty one included.
     */
    private  String mob_price;
    private  String gift_price;
    /**
     * The quantity is kept as a string; nothing here ensures it is a positive whole number.
     */
    private  String give_qty;
    private  String create_time;
    private  String order_give_id;

    /**
     * The backing field is declared further down, beside old_mob_price; Java lets fields follow
     * their accessors, so this order has no effect.
     */
    public String getOld_gift_price() {
        return old_gift_price;
    }

    public void setOld_gift_price(String old_gift_price) {
        this.old_gift_price = old_gift_price;
    }

    public String getGift_price() {
        return gift_price;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }

    public String getOld_mob_price() {
        return old_mob_price;
    }

    public void setOld_mob_price(String old_mob_price) {
        this.old_mob_price = old_mob_price;
    }

    private String old_gift_price;  //市场价
    private String old_mob_price;   //商品市场价

    /**
     * Returns the stored list itself, not a copy, so edits the caller makes to it show up in this
     * bean.
     */
    public ArrayList<OrderGiveFormBean> getOrderGiveFormBeans() {
        return orderGiveFormBeans;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are seen here; passing null
     * clears the nested rules.
     */
    public void setOrderGiveFormBeans(ArrayList<OrderGiveFormBean> orderGiveFormBeans) {
        this.orderGiveFormBeans = orderGiveFormBeans;
    }

    /**
     * A nested list of the same type, so each nested bean may carry a list of its own; serializing
     * this bean writes every element too.
     */
    private ArrayList<OrderGiveFormBean> orderGiveFormBeans;

    public String getOrder_give_id() {
        return order_give_id;
    }

    public void setOrder_give_id(String order_give_id) {
        this.order_give_id = order_give_id;
    }




    public String getGoods_table() {
        return goods_table;
    }

    public void setGoods_table(String goods_table) {
        this.goods_table = goods_table;
    }

    public  String getDesc_content() {
        return desc_content;
    }

    public  void setDesc_content(String desc_content) {
        this.desc_content = desc_content;
    }

    public  String getBegin_time() {
        return begin_time;
    }

    public  void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public  String getEnd_time() {
        return end_time;
    }

    public  void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIs_disable() {
        return is_disable;
    }

    public void setIs_disable(String is_disable) {
        this.is_disable = is_disable;
    }

    public  String getIs_share() {
        return is_share;
    }

    public  void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public  String getFull_amt() {
        return full_amt;
    }

    public  void setFull_amt(String full_amt) {
        this.full_amt = full_amt;
    }

    public  String getGive_gift_id() {
        return give_gift_id;
    }

    public  void setGive_gift_id(String give_gift_id) {
        this.give_gift_id = give_gift_id;
    }

    public  String getGift_name() {
        return gift_name;
    }

    public  void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public  String getGift_logo() {
        return gift_logo;
    }

    public  void setGift_logo(String gift_logo) {
        this.gift_logo = gift_logo;
    }

    public  String getGive_goods_id() {
        return give_goods_id;
    }

    public  void setGive_goods_id(String give_goods_id) {
        this.give_goods_id = give_goods_id;
    }

    public  String getGoods_name() {
        return goods_name;
    }

    public  void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public  String getGoods_logo() {
        return goods_logo;
    }

    public  void setGoods_logo(String goods_logo) {
        this.goods_logo = goods_logo;
    }

    public  String getMob_price() {
        return mob_price;
    }

    public  void setMob_price(String mob_price) {
        this.mob_price = mob_price;
    }

    public  String getGive_qty() {
        return give_qty;
    }

    public  void setGive_qty(String give_qty) {
        this.give_qty = give_qty;
    }

    public  String getCreate_time() {
        return create_time;
    }

    public  void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
