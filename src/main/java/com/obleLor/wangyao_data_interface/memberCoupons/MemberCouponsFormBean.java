/*
 * Serializable summary of a member's coupons, extending BaseFormBean. It holds a full coupon list,
 * an available list and an unavailable list, alongside a used-status value and counts and a page
 * count as strings. Every setter stores its input as given.
 */
package com.obleLor.wangyao_data_interface.memberCoupons;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *用户优惠券FormBean
 */
public class MemberCouponsFormBean extends BaseFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String used_status;//使用状态：0，未使用；1，已使用；2，已过期
	/**
	 * The counts are stored strings, not computed from the lists. For example, setting
	 * availableMemberCoupons to a list of 3 leaves available_count at whatever it held before.
	 */
	private String coupons_count;//优惠券总数量
	/**
	 * The page count is text as well, so paging arithmetic must parse it first.
	 */
	private String pageCount;//有多少页
	private String unavailable_count;//过期数量
	private String available_count;//可用数量

	/**
	 * The three lists are independent references. Nothing here stops an item from appearing in
	 * several lists, or keeps the available and unavailable lists in line with the full list.
	 */
	private ArrayList<MemberCouponsItemFormBean> memberCouponsItemFormBeans;//优惠券列表
	private ArrayList<MemberCouponsItemFormBean> availableMemberCoupons;//可用列表
	private ArrayList<MemberCouponsItemFormBean> unavailableMemberCoupons; //不可用列表

	public String getCoupons_count() {
		return coupons_count;
	}

	public String getUsed_status() {
		return used_status;
	}
	public ArrayList<MemberCouponsItemFormBean> getUnavailableMemberCoupons() {
		return unavailableMemberCoupons;
	}

	public String getUnavailable_count() {
		return unavailable_count;
	}

	public void setUnavailable_count(String unavailable_count) {
		this.unavailable_count = unavailable_count;
	}

	public String getAvailable_count() {
		return available_count;
	}

	public void setAvailable_count(String available_count) {
		this.available_count = available_count;
	}

	public void setUnavailableMemberCoupons(ArrayList<MemberCouponsItemFormBean> unavailableMemberCoupons) {
		this.unavailableMemberCoupons = unavailableMemberCoupons;
	}

	public ArrayList<MemberCouponsItemFormBean> getAvailableMemberCoupons() {
		return availableMemberCoupons;
	}
	public void setAvailableMemberCoupons(ArrayList<MemberCouponsItemFormBean> availableMemberCoupons) {
		this.availableMemberCoupons = availableMemberCoupons;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public void setUsed_status(String used_status) {
		this.used_status = used_status;
	}
	public void setCoupons_count(String coupons_count) {
		this.coupons_count = coupons_count;
	}
	public ArrayList<MemberCouponsItemFormBean> getMemberCouponsItemFormBeans() {
		return memberCouponsItemFormBeans;
	}

	public void setMemberCouponsItemFormBeans(
			ArrayList<MemberCouponsItemFormBean> memberCouponsItemFormBeans) {
		this.memberCouponsItemFormBeans = memberCouponsItemFormBeans;
	}

	
	
}
