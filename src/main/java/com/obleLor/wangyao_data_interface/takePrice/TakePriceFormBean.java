/*
 * Serializable header of a take-price record. It holds the member, the address with coordinates,
 * create and end times, review fields, area code, expiry flag and goods logo, all as strings, plus
 * two lists. One list holds GoodsAndTakePriceDetailFormBean rows. The other holds further
 * TakePriceFormBean instances, so a bean can contain beans of its own type. Accessors only store
 * and return fields, with no checks and no copying.
 */
package com.obleLor.wangyao_data_interface.takePrice;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;
import java.util.ArrayList;

public class TakePriceFormBean extends BaseFormBean implements Serializable{
	/**
	 * Serialization version stamp; changing it breaks deserialization of instances written with
	 * the old value.
	 */
	private static final long serialVersionUID = 1L;
	private String take_id;
	
	private String mem_id;
	private String mem_account;
	private String remark;
	private String take_addr_lon;
	private String take_addr_lat;
	
	private String take_addr;
	
	/**
	 * Times are kept as text; nothing checks their format or that end_time comes after
	 * create_time.
	 */
	private String create_time;
	
	private String check_opinion;
	private String check_status;
	private String check_user_id;
	private String check_user;
	/**
	 * These rows are serialized along with this bean, which is why GoodsAndTakePriceDetailFormBean
	 * also implements Serializable.
	 */
	private ArrayList<GoodsAndTakePriceDetailFormBean> goodsAndTakePriceDetailFormBeans;
	private String end_time ;
	private String goods_logo ;
	private String area_code;
	/**
	 * Holds beans of this same class. Code that walks the list recursively has to stop at a null
	 * or empty list, and Java serialization writes a repeated reference only once.
	 */
	private ArrayList<TakePriceFormBean> takePriceFormBeans;
	
	private String is_expired;

	public String getTake_id() {
		return take_id;
	}

	public void setTake_id(String take_id) {
		this.take_id = take_id;
	}

	/**
	 * Returns the stored list itself, or null if setTakePriceFormBeans was never called.
	 */
	public ArrayList<TakePriceFormBean> getTakePriceFormBeans() {
		return takePriceFormBeans;
	}

	public void setTakePriceFormBeans(
			ArrayList<TakePriceFormBean> takePriceFormBeans) {
		this.takePriceFormBeans = takePriceFormBeans;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getMem_id() {
		return mem_id;
	}

	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}

	public String getMem_account() {
		return mem_account;
	}

	public void setMem_account(String mem_account) {
		this.mem_account = mem_account;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTake_addr_lon() {
		return take_addr_lon;
	}

	public void setTake_addr_lon(String take_addr_lon) {
		this.take_addr_lon = take_addr_lon;
	}

	public String getTake_addr_lat() {
		return take_addr_lat;
	}

	public void setTake_addr_lat(String take_addr_lat) {
		this.take_addr_lat = take_addr_lat;
	}

	public String getTake_addr() {
		return take_addr;
	}

	public void setTake_addr(String take_addr) {
		this.take_addr = take_addr;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCheck_opinion() {
		return check_opinion;
	}

	public void setCheck_opinion(String check_opinion) {
		this.check_opinion = check_opinion;
	}

	public String getCheck_status() {
		return check_status;
	}

	public void setCheck_status(String check_status) {
		this.check_status = check_status;
	}

	public String getCheck_user_id() {
		return check_user_id;
	}

	public void setCheck_user_id(String check_user_id) {
		this.check_user_id = check_user_id;
	}

	public String getCheck_user() {
		return check_user;
	}

	public void setCheck_user(String check_user) {
		this.check_user = check_user;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getGoods_logo() {
		return goods_logo;
	}

	public void setGoods_logo(String goods_logo) {
		this.goods_logo = goods_logo;
	}

	/**
	 * Returns the live list, so adding or removing rows through it changes this bean's contents
	 * directly.
	 */
	public ArrayList<GoodsAndTakePriceDetailFormBean> getGoodsAndTakePriceDetailFormBeans() {
		return goodsAndTakePriceDetailFormBeans;
	}

	public void setGoodsAndTakePriceDetailFormBeans(
			ArrayList<GoodsAndTakePriceDetailFormBean> goodsAndTakePriceDetailFormBeans) {
		this.goodsAndTakePriceDetailFormBeans = goodsAndTakePriceDetailFormBeans;
	}

	public String getIs_expired() {
		return is_expired;
	}

	public void setIs_expired(String is_expired) {
		this.is_expired = is_expired;
	}

	

}
