/*
 * Serializable bean for one goods_subtract_id record, made of ten strings with a getter and setter
 * for each and no logic of its own.
 */
package com.obleLor.wangyao_data_interface.goodsSubtract;

import java.io.Serializable;

public class GoodsSubtractFormBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String goods_subtract_id;
	private String desc_content;
	/**
	 * begin_time and end_time are free text. The bean neither parses them nor checks that begin
	 * comes before end, so format and order rest with whoever fills it.
	 */
	private String begin_time;
	private String end_time;
	/**
	 * is_disable and is_share are strings rather than booleans, so any value is accepted. How a
	 * value is read depends on the code that sets and checks it.
	 */
	private String is_disable;
	private String is_share;
	private String goods_id;
	/**
	 * full_amt and subtract_amt are also text, held apart with no check between them. Any
	 * comparison or subtraction needs the caller to parse both first.
	 */
	private String full_amt;
	private String subtract_amt;
	private String create_time;
	public String getGoods_subtract_id() {
		return goods_subtract_id;
	}
	public void setGoods_subtract_id(String goods_subtract_id) {
		this.goods_subtract_id = goods_subtract_id;
	}
	public String getDesc_content() {
		return desc_content;
	}
	public void setDesc_content(String desc_content) {
		this.desc_content = desc_content;
	}
	public String getBegin_time() {
		return begin_time;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getIs_disable() {
		return is_disable;
	}
	public void setIs_disable(String is_disable) {
		this.is_disable = is_disable;
	}
	public String getIs_share() {
		return is_share;
	}
	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getFull_amt() {
		return full_amt;
	}
	public void setFull_amt(String full_amt) {
		this.full_amt = full_amt;
	}
	public String getSubtract_amt() {
		return subtract_amt;
	}
	public void setSubtract_amt(String subtract_amt) {
		this.subtract_amt = subtract_amt;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	
	
}
