/*
 * Describes a goods package in one flat mutable record that mixes package-level fields with
 * per-item fields, so an instance can hold either set or both. Every field except the boolean
 * is_select is a String, read and written by plain accessors with no parsing, checks or derived
 * values. Two lists nest further data: one of GoodsPackageFormBean itself and one of
 * GoodsPackageDetailFormBean. Neither list is filled, copied or kept in step with the flat fields
 * here.
 */
package com.obleLor.wangyao_data_interface.goodsPackage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable with serialVersionUID fixed at 1L. Both nested lists are ArrayLists of Serializable
 * types, so a package with its sub-packages and detail rows can be written as one object graph,
 * and an incompatible field change makes older streams fail to load.
 */
public class GoodsPackageFormBean implements Serializable {
    /**
     * 商品搭配-实体表
     **/
    private static final long serialVersionUID = 1L;
    /**
     * b_goods_package_table, goods_table, goods_package_table and goods_package_detail_table are
     * separate Strings, each set and read on its own with no link between them.
     */
    private String b_goods_package_table;
    private String package_id;
    private String goods_id;
    private String package_name;
    private String package_descr;
    /**
     * package_price, old_price and subtract_amt are held as text and never compared or subtracted
     * here. Any price difference is computed by the caller after parsing, and null and non-numeric
     * values are handled there.
     */
    private String package_price;
    private String client_type;
    /**
     * main_goods_ids is a single String, not a list, so any splitting into separate IDs is up to
     * the code that reads it.
     */
    private String main_goods_ids;
    /**
     * sequ is text, so sorting beans by it compares characters rather than numbers unless callers
     * parse it. For example, as strings "10" sorts before "9".
     */
    private String sequ;
    private String remark;
    private String old_price;
    private String goods_table;
    private String goods_package_table;
    private String goods_package_detail_table;
    /**
     * islimit is a String, not a boolean, and an unset value reads as null.
     */
    private String islimit;
    private String package_logo;
    private String package_No;
    private String subtract_amt;
    /**
     * These four per-item fields, through goods_logo, repeat GoodsPackageDetailFormBean fields of
     * the same names. Nothing here keeps them in step with the detail list.
     */
    private String package_detail_id;//搭配明细表ID
    private String goods_package_qty;//商品数
    private String goods_package_price;//商品价格
    private String goods_logo;//商品logo图标
    private ArrayList<GoodsPackageFormBean> goodsPackageFormBeans;
    private ArrayList<GoodsPackageDetailFormBean> goodsPackageDetailFormBeans;
    /**
     * price_economize and price_sum are stored, not derived. Nothing here recomputes them when
     * package_price, old_price or item prices change, so they can disagree with those prices.
     */
    private String price_economize;//经济优惠
    private String price_sum;//共计价格
    private String goods_main_title;//商品标题
    private String img_urls01;//商品图片
    private String mob_price;//产品价格
    /**
     * A primitive boolean, so it defaults to false and is never null, unlike every other field
     * here.
     */
    private boolean is_select;//商品是否被选择
    private String goods_name;//商品名称
    private String favorable_price;

    public ArrayList<GoodsPackageDetailFormBean> getGoodsPackageDetailFormBeans() {
        return goodsPackageDetailFormBeans;
    }

    public void setGoodsPackageDetailFormBeans(ArrayList<GoodsPackageDetailFormBean> goodsPackageDetailFormBeans) {
        this.goodsPackageDetailFormBeans = goodsPackageDetailFormBeans;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * Named isIs_select to follow the JavaBeans boolean getter form, under which introspection
     * reports the property as is_select, matching the field name.
     */
    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public String getFavorable_price() {
        return favorable_price;
    }

    public void setFavorable_price(String favorable_price) {
        this.favorable_price = favorable_price;
    }

    /**
     * Returns the stored list itself, not a copy. It is null until set, so callers iterating it
     * must check for null first.
     */
    public ArrayList<GoodsPackageFormBean> getGoodsPackageFormBeans() {
        return goodsPackageFormBeans;
    }

    public void setGoodsPackageFormBeans(ArrayList<GoodsPackageFormBean> goodsPackageFormBeans) {
        this.goodsPackageFormBeans = goodsPackageFormBeans;
    }

    public String getImg_urls01() {
        return img_urls01;
    }

    public void setImg_urls01(String img_urls01) {
        this.img_urls01 = img_urls01;
    }

    public String getMob_price() {
        return mob_price;
    }

    public void setMob_price(String mob_price) {
        this.mob_price = mob_price;
    }

    public String getGoods_main_title() {
        return goods_main_title;
    }

    public void setGoods_main_title(String goods_main_title) {
        this.goods_main_title = goods_main_title;
    }

    public String getPrice_economize() {
        return price_economize;
    }

    public void setPrice_economize(String price_economize) {
        this.price_economize = price_economize;
    }

    public String getPrice_sum() {
        return price_sum;
    }

    public void setPrice_sum(String price_sum) {
        this.price_sum = price_sum;
    }

    public String getB_goods_package_table() {
        return b_goods_package_table;
    }

    public void setB_goods_package_table(String b_goods_package_table) {
        this.b_goods_package_table = b_goods_package_table;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_descr() {
        return package_descr;
    }

    public void setPackage_descr(String package_descr) {
        this.package_descr = package_descr;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getMain_goods_ids() {
        return main_goods_ids;
    }

    public void setMain_goods_ids(String main_goods_ids) {
        this.main_goods_ids = main_goods_ids;
    }

    public String getSequ() {
        return sequ;
    }

    public void setSequ(String sequ) {
        this.sequ = sequ;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getGoods_table() {
        return goods_table;
    }

    public void setGoods_table(String goods_table) {
        this.goods_table = goods_table;
    }

    public String getGoods_package_table() {
        return goods_package_table;
    }

    public void setGoods_package_table(String goods_package_table) {
        this.goods_package_table = goods_package_table;
    }

    public String getGoods_package_detail_table() {
        return goods_package_detail_table;
    }

    public void setGoods_package_detail_table(String goods_package_detail_table) {
        this.goods_package_detail_table = goods_package_detail_table;
    }

    public String getIslimit() {
        return islimit;
    }

    public void setIslimit(String islimit) {
        this.islimit = islimit;
    }

    public String getPackage_detail_id() {
        return package_detail_id;
    }

    public void setPackage_detail_id(String package_detail_id) {
        this.package_detail_id = package_detail_id;
    }

    public String getGoods_package_qty() {
        return goods_package_qty;
    }

    public void setGoods_package_qty(String goods_package_qty) {
        this.goods_package_qty = goods_package_qty;
    }

    public String getGoods_package_price() {
        return goods_package_price;
    }

    public void setGoods_package_price(String goods_package_price) {
        this.goods_package_price = goods_package_price;
    }

    public String getGoods_logo() {
        return goods_logo;
    }

    public void setGoods_logo(String goods_logo) {
        this.goods_logo = goods_logo;
    }

    public String getPackage_No() {
        return package_No;
    }

    public void setPackage_No(String package_No) {
        this.package_No = package_No;
    }

    public String getPackage_logo() {
        return package_logo;
    }

    public void setPackage_logo(String package_logo) {
        this.package_logo = package_logo;
    }

    public String getSubtract_amt() {
        return subtract_amt;
    }

    public void setSubtract_amt(String subtract_amt) {
        this.subtract_amt = subtract_amt;
    }
}
