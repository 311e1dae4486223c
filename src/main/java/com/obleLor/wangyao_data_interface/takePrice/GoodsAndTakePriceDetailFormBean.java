/*
 * Serializable row that combines a goods record with one take-price detail. It holds the goods id,
 * name, titles, spec, manufacturer, mob_price, logo, take_price, image url, check status and an
 * expiry flag, all as strings. Every accessor only stores or returns a field, so no price or
 * status is checked here. TakePriceFormBean collects these rows in its
 * goodsAndTakePriceDetailFormBeans list.
 */
package com.obleLor.wangyao_data_interface.takePrice;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

public class GoodsAndTakePriceDetailFormBean extends BaseFormBean implements Serializable  {
	
	/**
	 * Serialization version stamp; keep it unchanged unless previously serialized rows should stop
	 * loading.
	 */
	private static final long serialVersionUID = 1L;
	private String goods_id;
	private String take_img_url;
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	/**
	 * Used before its field is declared further down; Java lets a field be referenced anywhere in
	 * the class body, whatever the declaration order.
	 */
	public String getCheck_status_detail() {
		return check_status_detail;
	}
	public void setCheck_status_detail(String check_status_detail) {
		this.check_status_detail = check_status_detail;
	}
	/**
	 * take_price and mob_price are both kept as text, and the class never converts or compares
	 * them.
	 */
	private String take_price;
	private String check_status_detail;
	public String getTake_price() {
		return take_price;
	}
	public void setTake_price(String take_price) {
		this.take_price = take_price;
	}
	private String goods_name;
	private String goods_main_title;
	private String goods_sub_title;
	private String goods_spec;
	private String manufacturer;
	private String mob_price;
	private String goods_logo;
	/**
	 * Expiry flag held as a string; the class does not restrict which values it may take.
	 */
	private String is_expired;

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_main_title() {
		return goods_main_title;
	}

	public void setGoods_main_title(String goods_main_title) {
		this.goods_main_title = goods_main_title;
	}

	public String getGoods_sub_title() {
		return goods_sub_title;
	}

	public void setGoods_sub_title(String goods_sub_title) {
		this.goods_sub_title = goods_sub_title;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getGoods_spec() {
		return goods_spec;
	}

	public void setGoods_spec(String goods_spec) {
		this.goods_spec = goods_spec;
	}

	public String getMob_price() {
		return mob_price;
	}

	public void setMob_price(String mob_price) {
		this.mob_price = mob_price;
	}

	public String getGoods_logo() {
		return goods_logo;
	}

	public void setGoods_logo(String goods_logo) {
		this.goods_logo = goods_logo;
	}

	public String getTake_img_url() {
		return take_img_url;
	}

	public void setTake_img_url(String take_img_url) {
		this.take_img_url = take_img_url;
	}

	public String getIs_expired() {
		return is_expired;
	}

	public void setIs_expired(String is_expired) {
		this.is_expired = is_expired;
	}
	
}
