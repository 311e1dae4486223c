/*
 * Describes one product row within a package: ids, per-item quantity, separate PC and mobile
 * prices, a main-product flag, an image and a name. All are Strings with plain accessors. Because
 * the class is Serializable, these eight fields form its serialized state.
 */
package com.obleLor.wangyao_data_interface.goods;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

public class PackageDetailListBean extends BaseFormBean implements Serializable {

    /**
     * Fixed at 1. Keeping this value while changing the fields affects whether previously
     * serialized rows can still be read.
     */
    private static final long serialVersionUID = 1L;
    private String productId;//产品id
    private String productGoodsId;//产品sku
    /**
     * Quantity and both prices are text. A caller computing a package total, such as goodsNum 2
     * with goodsPriceMobile 9.50 giving 19.00, must parse them itself and handle null or malformed
     * input.
     */
    private String goodsNum;//套餐中每一个产品的数量
    private String goodsPricePc;//套餐中每一个产品的价格
    private String goodsPriceMobile;//手机端套餐中每一个产品的价格
    private String isMainProduct;//是否为主产品
    private String masterImg;//产品Url
    private String name1;//产品名称

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductGoodsId() {
        return productGoodsId;
    }

    public void setProductGoodsId(String productGoodsId) {
        this.productGoodsId = productGoodsId;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsPricePc() {
        return goodsPricePc;
    }

    public void setGoodsPricePc(String goodsPricePc) {
        this.goodsPricePc = goodsPricePc;
    }

    public String getGoodsPriceMobile() {
        return goodsPriceMobile;
    }

    public void setGoodsPriceMobile(String goodsPriceMobile) {
        this.goodsPriceMobile = goodsPriceMobile;
    }

    public String getIsMainProduct() {
        return isMainProduct;
    }

    public void setIsMainProduct(String isMainProduct) {
        this.isMainProduct = isMainProduct;
    }

    public String getMasterImg() {
        return masterImg;
    }

    public void setMasterImg(String masterImg) {
        this.masterImg = masterImg;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }
}
