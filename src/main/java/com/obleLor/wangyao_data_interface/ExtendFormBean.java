/*
 * Holds nineteen text fields for one record, all private and each reached through its own getter
 * and setter, which store and return the reference as given. Nothing is validated, trimmed or
 * converted here, and unset fields read back as null. Because the class is Serializable, instances
 * can be written whole with Java serialization.
 */
package com.obleLor.wangyao_data_interface;

import java.io.Serializable;

public class ExtendFormBean implements Serializable {
	/**
	 * Java serialization checks this value when reading an instance back; since it stays 1L when
	 * fields change, the default compatibility rules apply, with added fields reading as null and
	 * removed ones dropped.
	 */
	private static final long serialVersionUID = 1L;
	private String name;	//经销商姓名
	private String mobile;	//经销商电话
	private String state;	//设置状态
	private String month;	//月份
	/**
	 * Counts and amounts in this class are kept as text, so arithmetic needs parsing first, and
	 * Integer.parseInt or new BigDecimal throw on null or non-numeric text; sorted as strings,
	 * "10" comes before "9".
	 */
	private String tuiguangshu;	//推广数
	private String role_val;	//推广角色
	private String month_extend_cash;//推广现金收入
	private String month_order_cash;//订单现金收入
	private String fandian_val;
	private String stand_name;
	private String stand_id;
	private String area_name;
	private String area_id;
	private String total_extend_number_count;//总推广数
	private String mem_id;//经销商ID
	private String money_catch;//余额
	/**
	 * Separate from stand_name above, with its own accessors; setting one leaves the other
	 * unchanged, so code filling the bean must set whichever field its readers use.
	 */
	private String standName;
	private String inviteCode;//推荐码
	private String money_order;//订单返利收入

	
	public String getMoney_order() {//订单返利收入
		return money_order;
	}

	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}

	public String getInviteCode() {//推荐码
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getStandName() {
		return standName;
	}

	public void setStandName(String standName) {
		this.standName = standName;
	}

	public String getMoney_catch() {
		return money_catch;
	}

	public void setMoney_catch(String money_catch) {
		this.money_catch = money_catch;
	}

	public String getTuiguangshu() {
		return tuiguangshu;
	}

	public void setTuiguangshu(String tuiguangshu) {
		this.tuiguangshu = tuiguangshu;
	}

	public String getMem_id() {
		return mem_id;
	}

	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}

	public String getTotal_extend_number_count() {
		return total_extend_number_count;
	}

	public void setTotal_extend_number_count(String total_extend_number_count) {
		this.total_extend_number_count = total_extend_number_count;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRole_val() {
		return role_val;
	}

	public void setRole_val(String role_val) {
		this.role_val = role_val;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMonth_extend_cash() {
		return month_extend_cash;
	}

	public void setMonth_extend_cash(String month_extend_cash) {
		this.month_extend_cash = month_extend_cash;
	}

	public String getMonth_order_cash() {
		return month_order_cash;
	}

	public void setMonth_order_cash(String month_order_cash) {
		this.month_order_cash = month_order_cash;
	}

	

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getStand_id() {
		return stand_id;
	}

	public void setStand_id(String stand_id) {
		this.stand_id = stand_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getStand_name() {
		return stand_name;
	}

	public void setStand_name(String stand_name) {
		this.stand_name = stand_name;
	}

	public String getFandian_val() {
		return fandian_val;
	}

	public void setFandian_val(String fandian_val) {
		this.fandian_val = fandian_val;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
