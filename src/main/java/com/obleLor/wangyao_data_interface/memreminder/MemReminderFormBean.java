/*
 * Represents one reminder row as a Serializable bean, the element type for MemReminderDto's single
 * bean and dataList. It carries the same reminder fields as the DTO plus its own mem_id, which the
 * DTO instead takes from BaseDto, and two extra strings, is_selected and rem_time, that the DTO
 * has no counterpart for. Every getter and setter reads or writes its field directly, and every
 * field stays null until set.
 */
package com.obleLor.wangyao_data_interface.memreminder;

import java.io.Serializable;

public class MemReminderFormBean implements Serializable {
	/**
	 * With an explicit value, Java serialization does not derive a version from the class shape,
	 * so streams written before fields are added or removed still deserialize, with absent fields
	 * left null.
	 */
	private static final long serialVersionUID = 1L;

	private String rem_id;// 提醒编号
	/**
	 * This bean declares its own mem_id rather than inheriting one, so moving a row into a
	 * MemReminderDto means copying it explicitly.
	 */
	private String mem_id;// 会员编号
	private String family_id;// 用药人编号
	private String family_name;// 用药人名称
	private String goods_id;// 商品编号
	private String goods_name;// 商品名称
	
	private String dsoage;//每次服用数
	private String goods_unit;//商品单位
	private String rem_time1;//提醒时间1
	private String rem_time2;//提醒时间2
	private String rem_time3;//提醒时间3
	private String rem_time4;//提醒时间4
	private String repeat_day;//重复天数
	private String is_enable;//是否启用
	private String remark;//备注

	private String is_selected;//是否选中
	/**
	 * rem_time sits beside rem_time1 to rem_time4, but nothing in this class derives it from them
	 * or keeps them in step.
	 */
	private String rem_time;//提醒时间
	
	public String getIs_selected() {
		return is_selected;
	}
	public void setIs_selected(String is_selected) {
		this.is_selected = is_selected;
	}
	public String getRem_time() {
		return rem_time;
	}
	public void setRem_time(String rem_time) {
		this.rem_time = rem_time;
	}
	public String getRem_id() {
		return rem_id;
	}
	public void setRem_id(String rem_id) {
		this.rem_id = rem_id;
	}
	public String getMem_id() {
		return mem_id;
	}
	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}
	public String getFamily_id() {
		return family_id;
	}
	public void setFamily_id(String family_id) {
		this.family_id = family_id;
	}
	public String getFamily_name() {
		return family_name;
	}
	public void setFamily_name(String family_name) {
		this.family_name = family_name;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getDsoage() {
		return dsoage;
	}
	public void setDsoage(String dsoage) {
		this.dsoage = dsoage;
	}
	public String getGoods_unit() {
		return goods_unit;
	}
	public void setGoods_unit(String goods_unit) {
		this.goods_unit = goods_unit;
	}
	public String getRem_time1() {
		return rem_time1;
	}
	public void setRem_time1(String rem_time1) {
		this.rem_time1 = rem_time1;
	}
	public String getRem_time2() {
		return rem_time2;
	}
	public void setRem_time2(String rem_time2) {
		this.rem_time2 = rem_time2;
	}
	public String getRem_time3() {
		return rem_time3;
	}
	public void setRem_time3(String rem_time3) {
		this.rem_time3 = rem_time3;
	}
	public void setRem_time4(String rem_time4) {
		this.rem_time4 = rem_time4;
	}
	public String getRem_time4() {
		return rem_time4;
	}
	public String getRepeat_day() {
		return repeat_day;
	}
	public void setRepeat_day(String repeat_day) {
		this.repeat_day = repeat_day;
	}
	public String getIs_enable() {
		return is_enable;
	}
	public void setIs_enable(String is_enable) {
		this.is_enable = is_enable;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

}
