/*
 * Holds one record of the goods-gift table as strings: goods and gift names, logos, old and
 * current prices, a begin and end time, two is_ flags, thresholds, target IDs and a creation time.
 * Accessors store and return values unchanged, so nothing is parsed, compared or checked here. The
 * bean also carries a list of its own type, so one instance can contain further records. Nothing
 * here fills or reads that list.
 */
package com.obleLor.wangyao_data_interface.goodsGive;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because the nested ArrayList and its elements are also Serializable, a whole tree of these beans
 * can be written in one stream. With serialVersionUID fixed at 1L, incompatible field changes make
 * older streams fail to load.
 */
public class GoodsGiveFormBean implements Serializable {
    /**
     * 商品赠送表
     **/
    private static final long serialVersionUID = 1L;
    private String goods_give_id;
    private String goods_table;
    private String desc_content;
    private String gift_name;
    private String gift_logo;
    /**
     * Old and current prices for both the gift and the goods are separate Strings. No discount is
     * computed from them here, so parsing, rounding and the null case fall to callers.
     */
    private String old_gift_price;
    private String gift_price;
    private String goods_name;
    private String goods_logo;
    private String old_mob_price;
    private String mob_price;

    /**
     * begin_time and end_time are raw strings with no ordering check, so a begin later than the
     * end is stored as given.
     */
    private String begin_time;
    private String end_time;
    /**
     * is_disable and is_share are Strings rather than booleans, so their accepted values are set
     * by whoever writes them, and an unset flag reads as null.
     */
    private String is_disable;
    private String is_share;
    private String goods_id;//商品ID
    /**
     * Quantities are Strings, so a caller that compares an ordered count against full_qty or adds
     * give_qty must parse both and guard against null or non-numeric text.
     */
    private String full_qty;//满足赠送数量
    private String give_gift_id;//赠品ID
    private String give_goods_id;//赠品商品ID
    private String give_qty;//赠送数量
    private ArrayList<GoodsGiveFormBean> goodsGiveFormBeans;
    private String create_time;


    public String getGoods_give_id() {
        return goods_give_id;
    }

    public void setGoods_give_id(String goods_give_id) {
        this.goods_give_id = goods_give_id;
    }

    public String getGoods_table() {
        return goods_table;
    }

    public void setGoods_table(String goods_table) {
        this.goods_table = goods_table;
    }

    public String getDesc_content() {
        return desc_content;
    }

    public void setDesc_content(String desc_content) {
        this.desc_content = desc_content;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_logo() {
        return gift_logo;
    }

    public void setGift_logo(String gift_logo) {
        this.gift_logo = gift_logo;
    }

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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_logo() {
        return goods_logo;
    }

    public void setGoods_logo(String goods_logo) {
        this.goods_logo = goods_logo;
    }

    public String getOld_mob_price() {
        return old_mob_price;
    }

    public void setOld_mob_price(String old_mob_price) {
        this.old_mob_price = old_mob_price;
    }

    public String getMob_price() {
        return mob_price;
    }

    public void setMob_price(String mob_price) {
        this.mob_price = mob_price;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this bean's contents. It
     * is null until a setter stores a list.
     */
    public ArrayList<GoodsGiveFormBean> getGoodsGiveFormBeans() {
        return goodsGiveFormBeans;
    }

    public void setGoodsGiveFormBeans(ArrayList<GoodsGiveFormBean> goodsGiveFormBeans) {
        this.goodsGiveFormBeans = goodsGiveFormBeans;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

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

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getFull_qty() {
        return full_qty;
    }

    public void setFull_qty(String full_qty) {
        this.full_qty = full_qty;
    }

    public String getGive_gift_id() {
        return give_gift_id;
    }

    public void setGive_gift_id(String give_gift_id) {
        this.give_gift_id = give_gift_id;
    }

    public String getGive_goods_id() {
        return give_goods_id;
    }

    public void setGive_goods_id(String give_goods_id) {
        this.give_goods_id = give_goods_id;
    }

    public String getGive_qty() {
        return give_qty;
    }

    public void setGive_qty(String give_qty) {
        this.give_qty = give_qty;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
