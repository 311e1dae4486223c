/*
 * Extends BaseDto with a used-status filter value and an ArrayList of MemberCouponsItemFormBean
 * entries. It also has three public string counts for usable, used and expired coupons, which have
 * no accessors and are accessed directly.
 */
package com.obleLor.wangyao_data_interface.memberCoupons;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

/**
 *用户优惠券Dto
 */
public class MemberCouponsDto extends BaseDto
{
	private String used_status;//使用状态：0，未使用；1，已使用；2，已过期

	/**
	 * 可用
	 */
	public String no_use_coupons_num;

	/**
	 * 已使用
	 */
	public String used_coupons_num;

	/**
	 * 已过期
	 */

	public String expired_coupons_num;

	/**
	 * This getter pairs with the setter at the end of the class.
	 */
	public String getUsed_status() {
		return used_status;
	}

	/**
	 * The setter keeps the caller's list reference. The public count fields are not derived from
	 * this list's size.
	 */
	private ArrayList<MemberCouponsItemFormBean> memberCouponsItemFormBeans;



	public ArrayList<MemberCouponsItemFormBean> getMemberCouponsItemFormBeans() {
		return memberCouponsItemFormBeans;
	}

	public void setMemberCouponsItemFormBeans(
			ArrayList<MemberCouponsItemFormBean> memberCouponsItemFormBeans) {
		this.memberCouponsItemFormBeans = memberCouponsItemFormBeans;
	}

	public void setUsed_status(String used_status) {
		this.used_status = used_status;
	}

}
