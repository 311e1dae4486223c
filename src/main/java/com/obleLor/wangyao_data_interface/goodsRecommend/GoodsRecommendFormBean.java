/*
 * Serializable bean holding one recommended goods entry as sixteen text fields, each reached only
 * through a plain getter and setter. GoodsRecommendDto and GoodsRecommendTypeFormBean both use it
 * as the element type of their lists, so the flat view and the grouped view share one shape.
 */
package com.obleLor.wangyao_data_interface.goodsRecommend;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

public class GoodsRecommendFormBean extends BaseFormBean implements Serializable{
	/**
	 * Java compares this fixed value when deserializing, so data written before a field is added
	 * or removed still loads. Added fields come back null and dropped ones are ignored.
	 */
	private static final long serialVersionUID = 1L;
	private String goods_id;
	private String rx_otc;
	/**
	 * Quantity, stock and every price are kept as strings, so the bean does no parsing, rounding
	 * or range checks. A value like "12.50" or "abc" is stored unchanged, and any arithmetic is
	 * left to the caller.
	 */
	private String sale_qty;
	private String goods_logo;
	private String mob_price;
	private String goods_name;
	private String goods_main_title;
	private String goods_sub_title;
	private String manufacturer;
	private String goods_spec;
	private String goods_detail_url;
	/**
	 * A field with the same name exists on the type beans, but no code here copies it between
	 * them. Each bean keeps whatever its own setter received.
	 */
	private String type_descr;
	private String stock;
	private String file_no;
	private String market_price;
	/**
	 * Stored on its own, apart from market_price and mob_price. No setter recomputes it, so
	 * changing either price leaves this value as it was until it is set again.
	 */
	private String difference_price;
	
	
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getRx_otc() {
		return rx_otc;
	}
	public void setRx_otc(String rx_otc) {
		this.rx_otc = rx_otc;
	}
	public String getSale_qty() {
		return sale_qty;
	}
	public void setSale_qty(String sale_qty) {
		this.sale_qty = sale_qty;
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
	public String getGoods_detail_url() {
		return goods_detail_url;
	}
	public void setGoods_detail_url(String goods_detail_url) {
		this.goods_detail_url = goods_detail_url;
	}
	public String getType_descr() {
		return type_descr;
	}
	public void setType_descr(String type_descr) {
		this.type_descr = type_descr;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getFile_no() {
		return file_no;
	}
	public void setFile_no(String file_no) {
		this.file_no = file_no;
	}
	public String getMarket_price() {
		return market_price;
	}
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}
	public String getDifference_price() {
		return difference_price;
	}
	public void setDifference_price(String difference_price) {
		this.difference_price = difference_price;
	}
	

}
