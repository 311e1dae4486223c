/*
 * Carries package data in a BaseDto subtype in two shapes, a single GoodsPackageFormBean and a
 * list of them, plus a goods_id string. The three fields are independent, so setting one leaves
 * the others as they were, and each reads null until set.
 */
package com.obleLor.wangyao_data_interface.goodsPackage;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class GoodsPackageDto extends BaseDto {
    private GoodsPackageFormBean goodsPackageFormBean;
    private ArrayList<GoodsPackageFormBean> goodsPackageFormBeans;
    private String goods_id;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public GoodsPackageFormBean getGoodsPackageFormBean() {
        return goodsPackageFormBean;
    }

    public void setGoodsPackageFormBean(GoodsPackageFormBean goodsPackageFormBean) {
        this.goodsPackageFormBean = goodsPackageFormBean;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public ArrayList<GoodsPackageFormBean> getGoodsPackageFormBeans() {
        return goodsPackageFormBeans;
    }

    public void setGoodsPackageFormBeans(ArrayList<GoodsPackageFormBean> goodsPackageFormBeans) {
        this.goodsPackageFormBeans = goodsPackageFormBeans;
    }
}
