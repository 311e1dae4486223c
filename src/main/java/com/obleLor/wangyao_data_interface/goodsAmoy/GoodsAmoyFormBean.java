/*
 * Holds nine string fields in a mutable record that extends BaseFormBean, each stored and returned
 * unchanged by a plain getter and setter. Six fields repeat those of GoodsAmoyDto in the same
 * package. It adds mer_amoy_id, mem_id and create_time, which the DTO lacks, while the DTO's
 * goods_qty has no counterpart here.
 */
package com.obleLor.wangyao_data_interface.goodsAmoy;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

/**
 * Implements Serializable with serialVersionUID fixed at 1L, so the version check does not flag
 * field changes, and an incompatible change such as retyping a field makes older serialized copies
 * fail to load.
 */
public class GoodsAmoyFormBean extends BaseFormBean implements Serializable {
    /**
     * 专患表
     */
    private static final long serialVersionUID = 1L;
    private String mer_amoy_id;
    private String mem_id;
    private String goods_name;
    private String mer_spec;
    private String prod_name;
    private String mob_phone;
    private String contact;
    private String mem_message;
    /**
     * Stored as a String with no format check, so any date parsing or ordering is left to callers.
     */
    private String create_time;

    public String getMer_amoy_id() {
        return mer_amoy_id;
    }

    public void setMer_amoy_id(String mer_amoy_id) {
        this.mer_amoy_id = mer_amoy_id;
    }

    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
