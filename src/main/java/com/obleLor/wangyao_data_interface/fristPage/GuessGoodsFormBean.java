/*
 * Serializable record for one guessed goods item. It holds goods id, name, logo, mob_price, table
 * and member id, plus marketing and score-gift flags, manufacturer, normName and the isO2oProduct
 * flag, all as strings. Accessors are interleaved with field declarations, which does not affect
 * behaviour, and each instance accessor only returns or replaces its field.
 */
package com.obleLor.wangyao_data_interface.fristPage;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

/**
 * B端猜你喜欢
 */
public class GuessGoodsFormBean extends BaseFormBean implements Serializable {
    /**
     * Fixed serialization version. It is also exposed through the static getSerialVersionUID
     * accessor below.
     */
    private static final long serialVersionUID = 1L;
    private String goods_id;
    private String goods_name;
    private String goods_logo;
    /**
     * The price is kept as a string; nothing here parses or checks it.
     */
    private String mob_price;
    private String goods_table;
    private String mem_id;

    public String getIsGiveScore() {
        return isGiveScore;
    }

    public void setIsGiveScore(String isGiveScore) {
        this.isGiveScore = isGiveScore;
    }

    public String getIsMarketing() {
        return isMarketing;
    }

    public void setIsMarketing(String isMarketing) {
        this.isMarketing = isMarketing;
    }

    public String getMarketingList() {
        return marketingList;
    }

    public void setMarketingList(String marketingList) {
        this.marketingList = marketingList;
    }

    public String getGiveType() {
        return giveType;
    }

    public void setGiveType(String giveType) {
        this.giveType = giveType;
    }

    public String getGiveValue() {
        return giveValue;
    }

    public void setGiveValue(String giveValue) {
        this.giveValue = giveValue;
    }

    public String getGiveProductIntegral() {
        return giveProductIntegral;
    }

    public void setGiveProductIntegral(String giveProductIntegral) {
        this.giveProductIntegral = giveProductIntegral;
    }

    /**
     * The is-prefixed fields are strings, not booleans. getIsGiveScore returns text, and the true
     * or false values are whatever the setter was given.
     */
    private String isGiveScore;
    private String isMarketing;
    private String marketingList;
    private String giveType;
    private String giveValue;
    private String giveProductIntegral;

    /**
     * Static, so it belongs to the class and JavaBeans introspection does not treat it as an
     * instance property. It returns the same 1L constant used for serialization.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getNormName() {
        return normName;
    }

    public void setNormName(String normName) {
        this.normName = normName;
    }

    private String manufacturer;
    private String normName;

    public String getIsO2oProduct() {
        return isO2oProduct;
    }

    public void setIsO2oProduct(String isO2oProduct) {
        this.isO2oProduct = isO2oProduct;
    }

    /**
     * Java serialization matches fields by name, not by declaration position. Moving this field
     * does not break compatibility while serialVersionUID stays fixed.
     */
    private String isO2oProduct;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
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

    public String getMob_price() {
        return mob_price;
    }

    public void setMob_price(String mob_price) {
        this.mob_price = mob_price;
    }

    public String getGoods_table() {
        return goods_table;
    }

    public void setGoods_table(String goods_table) {
        this.goods_table = goods_table;
    }

    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }
}
