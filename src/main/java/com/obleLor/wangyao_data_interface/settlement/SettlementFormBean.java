/*
 * Holds the data of one settlement view as a serializable bean. It carries five nested form beans
 * from other packages, a set of amount, score and flag values kept as strings, and two lists, one
 * of BusFormBean and one of BookDatetimeFormBean. It performs no calculation or validation: every
 * getter returns the field as stored and every setter replaces it. Fields stay null until a setter
 * runs. Because amounts are strings, any sum or comparison between them must parse them first, and
 * nothing here checks that the values agree with one another.
 */
package com.obleLor.wangyao_data_interface.settlement;

import com.obleLor.wangyao_data_interface.bus.BusFormBean;
import com.obleLor.wangyao_data_interface.integralSite.IntegralSiteFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressFormBean;
import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartFormBean;

import java.io.Serializable;
import java.util.ArrayList;

public class SettlementFormBean implements Serializable{
	/**
	 * Fixed version stamp for Java serialization; changing it makes instances serialized under the
	 * old value fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The nested beans are held by reference and are serialized along with this bean, so when one
	 * of these fields is non-null its class must be Serializable, or writeObject throws
	 * NotSerializableException.
	 */
	private IntegralSiteFormBean integralSiteFormBean;
	private MemberCouponsFormBean memberCouponsFormBean;
	private MemberFormBean memberFormBean; 
	private MemberAddressFormBean memberAddressFormBean;
	private MemberShopcartFormBean memberShopcartFormBean;
	/**
	 * Money, rate and score values are kept as text exactly as set, with no format, scale or sign
	 * enforced; null means the value was never set.
	 */
	private String cope_with_amt;
	private String discount_rate;
	private String discount_price;
	private String mem_score;
	private String mem_score_cash;
	private String order_favorable_price;
	private String payable_amt;
	private String privilege;
	private String dist_amt;
	private String first_order_flag;
	private String goods_total_price;
	private String payable_favorable_amt;
	private String member_level_favorable_desc;
	/**
	 * Declared as ArrayList rather than List, so callers must supply an ArrayList. The list is
	 * stored by reference, so a caller's later changes to it show through the getter.
	 */
	private ArrayList<BusFormBean> busFormBeans;
	private String distWay;
	/**
	 * Same reference handling as busFormBeans: the getter hands out the stored list itself, not a
	 * copy.
	 */
	private ArrayList<BookDatetimeFormBean> bookDatetimeFormBeans ;


	public String getDistWay() {
		return distWay;
	}
	public void setDistWay(String distWay) {
		this.distWay = distWay;
	}

	/**
	 * Returns null if setBusFormBeans was never called, so callers that iterate should check for
	 * null first.
	 */
	public ArrayList<BusFormBean> getBusFormBeans() {
		return busFormBeans;
	}
	public void setBusFormBeans(ArrayList<BusFormBean> busFormBeans) {
		this.busFormBeans = busFormBeans;
	}

	public MemberShopcartFormBean getMemberShopcartFormBean() {
		return memberShopcartFormBean;
	}
	public void setMemberShopcartFormBean(
			MemberShopcartFormBean memberShopcartFormBean) {
		this.memberShopcartFormBean = memberShopcartFormBean;
	}
	public ArrayList<BookDatetimeFormBean> getBookDatetimeFormBeans() {
		return bookDatetimeFormBeans;
	}
	public void setBookDatetimeFormBeans(
			ArrayList<BookDatetimeFormBean> bookDatetimeFormBeans) {
		this.bookDatetimeFormBeans = bookDatetimeFormBeans;
	}
	/**
	 * Static accessor for the serialization constant; it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getPayable_favorable_amt() {
		return payable_favorable_amt;
	}
	public String getPrivilege() {
		return privilege;
	}
	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}
	public void setPayable_favorable_amt(String payable_favorable_amt) {
		this.payable_favorable_amt = payable_favorable_amt;
	}
	public String getMember_level_favorable_desc() {
		return member_level_favorable_desc;
	}
	public void setMember_level_favorable_desc(String member_level_favorable_desc) {
		this.member_level_favorable_desc = member_level_favorable_desc;
	}
	public String getDiscount_rate() {
		return discount_rate;
	}
	public void setDiscount_rate(String discount_rate) {
		this.discount_rate = discount_rate;
	}
	public String getDiscount_price() {
		return discount_price;
	}
	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}
	public String getMem_score() {
		return mem_score;
	}
	public void setMem_score(String mem_score) {
		this.mem_score = mem_score;
	}


	public String getMem_score_cash() {
		return mem_score_cash;
	}
	public void setMem_score_cash(String mem_score_cash) {
		this.mem_score_cash = mem_score_cash;
	}

	public String getOrder_favorable_price() {
		return order_favorable_price;
	}
	public void setOrder_favorable_price(String order_favorable_price) {
		this.order_favorable_price = order_favorable_price;
	}
	public String getPayable_amt() {
		return payable_amt;
	}
	public void setPayable_amt(String payable_amt) {
		this.payable_amt = payable_amt;
	}

	public String getDist_amt() {
		return dist_amt;
	}
	public void setDist_amt(String dist_amt) {
		this.dist_amt = dist_amt;
	}
	public String getFirst_order_flag() {
		return first_order_flag;
	}
	public void setFirst_order_flag(String first_order_flag) {
		this.first_order_flag = first_order_flag;
	}
	public IntegralSiteFormBean getIntegralSiteFormBean() {
		return integralSiteFormBean;
	}
	public void setIntegralSiteFormBean(IntegralSiteFormBean integralSiteFormBean) {
		this.integralSiteFormBean = integralSiteFormBean;
	}
	public MemberCouponsFormBean getMemberCouponsFormBean() {
		return memberCouponsFormBean;
	}
	public void setMemberCouponsFormBean(MemberCouponsFormBean memberCouponsFormBean) {
		this.memberCouponsFormBean = memberCouponsFormBean;
	}
	public MemberFormBean getMemberFormBean() {
		return memberFormBean;
	}
	public void setMemberFormBean(MemberFormBean memberFormBean) {
		this.memberFormBean = memberFormBean;
	}
	public MemberAddressFormBean getMemberAddressFormBean() {
		return memberAddressFormBean;
	}
	public void setMemberAddressFormBean(MemberAddressFormBean memberAddressFormBean) {
		this.memberAddressFormBean = memberAddressFormBean;
	}


	public String getCope_with_amt() {
		return cope_with_amt;
	}
	public void setCope_with_amt(String cope_with_amt) {
		this.cope_with_amt = cope_with_amt;
	}
	public String getGoods_total_price() {
		return goods_total_price;
	}
	public void setGoods_total_price(String goods_total_price) {
		this.goods_total_price = goods_total_price;
	}
	
	

}
