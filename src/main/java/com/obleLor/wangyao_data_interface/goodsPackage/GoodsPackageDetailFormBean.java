/*
 * Describes one goods line within a package as ten String fields with plain accessors and no
 * validation. Quantity, package price, mob_price and favorable_price are all text, so any total or
 * saving must be parsed by callers, who must also handle null and non-numeric values.
 * GoodsPackageFormBean keeps a list of these records and repeats several of the same fields in
 * flat form.
 */
package com.obleLor.wangyao_data_interface.goodsPackage;

import java.io.Serializable;

/**
 * Serializable with serialVersionUID fixed at 1L. GoodsPackageFormBean holds a list of this type,
 * so an incompatible field change here also stops older serialized package beans from loading.
 */
public class GoodsPackageDetailFormBean implements Serializable {
    /**
     * 商品搭配-详情表
     **/
    private static final long serialVersionUID = 1L;
    private String package_detail_id;//搭配明细表ID
    private String goods_package_qty;//商品数
    private String goods_package_price;//商品价格
    private String goods_main_title;//商品标题
    private String goods_name;
    /**
     * The img_urls01 spelling matches the field of the same name in GoodsPackageFormBean, so code
     * that copies values between the two types by property name pairs them.
     */
    private String img_urls01;//商品图片
    private String mob_price;//产品价格
    private String favorable_price;
    private String goods_logo;//商品logo图标
    private String goods_id;//商品id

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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getFavorable_price() {
        return favorable_price;
    }

    public void setFavorable_price(String favorable_price) {
        this.favorable_price = favorable_price;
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

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}
