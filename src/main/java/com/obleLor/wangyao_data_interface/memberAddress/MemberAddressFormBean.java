/*
 * Serializable record of one member address with plain getters and setters. Every field is a
 * String and no setter checks its input, so any value, null included, is stored exactly as given.
 */
package com.obleLor.wangyao_data_interface.memberAddress;

import java.io.Serializable;

/**
 *会员收货地址FormBean
 */
public class MemberAddressFormBean implements Serializable {
	/**
	 * Fixed serialization version. While it stays 1L, streams written before fields are added or
	 * removed still deserialize, and any new fields are left null.
	 */
	private static final long serialVersionUID = 1L;
	private String addr_id;
	private String mem_id;
	private String street_addr;
	private String area_addr;
	private String area_code;

	private String mob_phone;
    private String contact;//联系人
	/**
	 * Longitude and latitude are held as text. Nothing here parses or range-checks them, so
	 * callers must convert them and handle null or malformed values.
	 */
	private String addr_lon;
	private String addr_lat;
	/**
	 * The default-address marker is free text; this class does not fix which values count as
	 * default.
	 */
	private String is_def_addr;
	private String remark;
	/**
	 * The creation time is kept as a string, so sorting or comparing it depends on the format its
	 * producer wrote.
	 */
	private String create_time;
	private String create_user_id;

	public String getArea_addr() {
		return area_addr;
	}

	public void setArea_addr(String area_addr) {
		this.area_addr = area_addr;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getAddr_id() {
		return addr_id;
	}

	public void setAddr_id(String addr_id) {
		this.addr_id = addr_id;
	}

	public String getMem_id() {
		return mem_id;
	}

	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}

	public String getStreet_addr() {
		return street_addr;
	}

	public void setStreet_addr(String street_addr) {
		this.street_addr = street_addr;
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

	public String getAddr_lon() {
		return addr_lon;
	}

	public void setAddr_lon(String addr_lon) {
		this.addr_lon = addr_lon;
	}

	public String getAddr_lat() {
		return addr_lat;
	}

	public void setAddr_lat(String addr_lat) {
		this.addr_lat = addr_lat;
	}

	public String getIs_def_addr() {
		return is_def_addr;
	}

	public void setIs_def_addr(String is_def_addr) {
		this.is_def_addr = is_def_addr;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCreate_user_id() {
		return create_user_id;
	}

	public void setCreate_user_id(String create_user_id) {
		this.create_user_id = create_user_id;
	}

	
}
