/*
 * Serializable record of one member coupon, extending BaseFormBean. It covers the coupon id,
 * threshold and discount amounts, type and source with their display names, validity dates, usage
 * status, date and order, and a remark. All of these are strings with plain accessors. A public
 * ruleStatus Integer has no accessors.
 */
package com.obleLor.wangyao_data_interface.memberCoupons;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

/**
 *用户优惠券FormBean
 */
public class MemberCouponsItemFormBean extends BaseFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mem_coupons_id;//用户优化券id
	/**
	 * Both amounts are strings. As text, "100" sorts before "20", so parse them before checking
	 * whether an order reaches full_amt or applying subtract_amt.
	 */
	private String full_amt;//满足金额
	private String subtract_amt;//优惠价格
	private String create_time;//创建时间
	private String mem_id;
	private String coupons_name;
	/**
	 * The type and source codes are set separately from coupons_type_name and coupons_source_name.
	 * Nothing here keeps a code and its name matched.
	 */
	private String coupons_type;
	private String coupons_source;
	private String source_descr;
	/**
	 * The dates are plain strings, and nothing checks that begin_date is not after end_date or
	 * that either can be parsed.
	 */
	private String begin_date;//开始使用日期
	private String end_date;//结束日期
	/**
	 * The status, used_date and used_order_id are set independently. Changing the status does not
	 * clear or fill the other two.
	 */
	private String used_status;//使用状态：0，未使用；1，已使用；2，已过期
	private String used_date;
	private String used_order_id;//使用订单id
	private String remark;	
	private String coupons_type_name;//优惠券类型：1，满减；2，直减；3，打折
	private String coupons_source_name;//优惠券来源：1，手动领取；2，系统分配；3，消费赠送

	/**
	 * Public and boxed, with no accessors, so it is read directly and may be null. Unboxing a null
	 * value throws NullPointerException.
	 */
	public Integer ruleStatus;

	public String getMem_coupons_id() {
		return mem_coupons_id;
	}
	public void setMem_coupons_id(String mem_coupons_id) {
		this.mem_coupons_id = mem_coupons_id;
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
	public String getMem_id() {
		return mem_id;
	}
	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}
	public String getCoupons_name() {
		return coupons_name;
	}
	public void setCoupons_name(String coupons_name) {
		this.coupons_name = coupons_name;
	}
	public String getCoupons_type() {
		return coupons_type;
	}
	public void setCoupons_type(String coupons_type) {
		this.coupons_type = coupons_type;
	}
	public String getCoupons_source() {
		return coupons_source;
	}
	public void setCoupons_source(String coupons_source) {
		this.coupons_source = coupons_source;
	}
	public String getBegin_date() {
		return begin_date;
	}
	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getUsed_status() {
		return used_status;
	}
	public void setUsed_status(String used_status) {
		this.used_status = used_status;
	}
	public String getUsed_date() {
		return used_date;
	}
	public void setUsed_date(String used_date) {
		this.used_date = used_date;
	}
	public String getUsed_order_id() {
		return used_order_id;
	}
	public void setUsed_order_id(String used_order_id) {
		this.used_order_id = used_order_id;
	}
	public String getRemark() {
		return remark;
	}

	public String getCoupons_type_name() {
		return coupons_type_name;
	}

	public void setCoupons_type_name(String coupons_type_name) {
		this.coupons_type_name = coupons_type_name;
	}

	public String getCoupons_source_name() {
		return coupons_source_name;
	}

	public void setCoupons_source_name(String coupons_source_name) {
		this.coupons_source_name = coupons_source_name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
