/*
 * Carries seven string values in a BaseDto subtype, each reached only through its own getter and
 * setter, with no checks or conversion. Every field starts null and keeps whatever a setter last
 * stored, so an unset value reads back as null.
 */
package com.obleLor.wangyao_data_interface.goodsAmoy;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class GoodsAmoyDto extends BaseDto {
    private String goods_name;
    /**
     * Held as a String rather than a number, so callers that need a count must parse it and handle
     * null or non-numeric text themselves.
     */
    private String goods_qty;
    private String mer_spec;
    private String prod_name;
    private String mob_phone;
    private String contact;
    private String mem_message;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_qty() {
        return goods_qty;
    }

    public void setGoods_qty(String goods_qty) {
        this.goods_qty = goods_qty;
    }

    public String getMer_spec() {
        return mer_spec;
    }

    public void setMer_spec(String mer_spec) {
        this.mer_spec = mer_spec;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public String getMob_phone() {
        return mob_phone;
    }

    public void setMob_phone(String mob_phone) {
        this.mob_phone = mob_phone;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMem_message() {
        return mem_message;
    }

    public void setMem_message(String mem_message) {
        this.mem_message = mem_message;
    }
}
