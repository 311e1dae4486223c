/*
 * Carries score and coupon values for a settlement step on top of BaseDto, all as unparsed
 * strings. mem_cash is a public field with no accessors, while the other six fields are private
 * and have getters and setters.
 */
package com.obleLor.wangyao_data_interface.settlement;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class SettlementScoreAndCouponsDto extends BaseDto{
	/**
	 * Public and without a getter or setter, so code reads and writes it directly; JavaBeans
	 * property introspection, which works through accessors, does not report it.
	 */
	public String mem_cash;
	private String score;
	private String money_coupons;
	private String money_score;
	private String mem_coupons_id;
	private String real_money;
	private String total_goods_price;
	public String getTotal_goods_price() {
		return total_goods_price;
	}
	public void setTotal_goods_price(String total_goods_price) {
		this.total_goods_price = total_goods_price;
	}
	public String getReal_money() {
		return real_money;
	}
	public void setReal_money(String real_money) {
		this.real_money = real_money;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getMem_coupons_id() {
		return mem_coupons_id;
	}
	public void setMem_coupons_id(String mem_coupons_id) {
		this.mem_coupons_id = mem_coupons_id;
	}
	public String getMoney_score() {
		return money_score;
	}
	public void setMoney_score(String money_score) {
		this.money_score = money_score;
	}
	public String getMoney_coupons() {
		return money_coupons;
	}
	public void setMoney_coupons(String money_coupons) {
		this.money_coupons = money_coupons;
	}
	

}
