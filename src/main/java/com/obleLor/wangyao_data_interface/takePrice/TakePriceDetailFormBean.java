/*
 * Serializable record of one take-price detail entry. It holds its own id, the take_id and
 * goods_id it refers to, the price, the check status with checker and check time, an image url, an
 * expiry flag, mob_price, area code, mem_id and dist_status. Each accessor stores or returns the
 * raw string with no validation, so callers decide the formats for times, prices and status codes.
 * TakePriceDto carries lists of these beans.
 */
package com.obleLor.wangyao_data_interface.takePrice;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

public class TakePriceDetailFormBean extends BaseFormBean implements
		Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The detail's own identifier, kept separate from take_id; the two are independent fields, and
	 * no link between them is enforced here.
	 */
	private String take_detail_id;

	private String take_id;

	private String goods_id;
	private String take_price;

	/**
	 * Status held as free text; no set of allowed codes is checked.
	 */
	private String check_status;

	/**
	 * Time stored as text, so any ordering or comparison needs parsing by the caller.
	 */
	private String check_time;
	private String check_user_id;
	private String check_user;
	private String take_img_url;
	private String is_expired;
	private String mob_price;
	private String area_code;
	private String mem_id;
	private String dist_status;

	public String getTake_detail_id() {
		return take_detail_id;
	}

	public void setTake_detail_id(String take_detail_id) {
		this.take_detail_id = take_detail_id;
	}

	public String getTake_id() {
		return take_id;
	}

	public void setTake_id(String take_id) {
		this.take_id = take_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getTake_price() {
		return take_price;
	}

	public void setTake_price(String take_price) {
		this.take_price = take_price;
	}

	public String getCheck_status() {
		return check_status;
	}

	public void setCheck_status(String check_status) {
		this.check_status = check_status;
	}

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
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

	public String getMob_price() {
		return mob_price;
	}

	public void setMob_price(String mob_price) {
		this.mob_price = mob_price;
	}

	public String getMem_id() {
		return mem_id;
	}

	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getDist_status() {
		return dist_status;
	}

	public void setDist_status(String dist_status) {
		this.dist_status = dist_status;
	}

}
