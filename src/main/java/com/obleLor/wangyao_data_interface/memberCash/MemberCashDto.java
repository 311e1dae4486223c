/*
 * Holds a member cash record's change type, in/out type, creation time and status as strings, plus
 * an ArrayList of MemberCashFormBean entries, on top of BaseDto. The accessors only store and
 * return values.
 */
package com.obleLor.wangyao_data_interface.memberCash;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

/**
 *会员现金使用记录Dto
 */
public class MemberCashDto extends BaseDto
{
	/**
	 * No allowed values are defined for these four strings; the setters keep whatever they
	 * receive, including null.
	 */
	private String cash_change_type;
	private String inout_type;
	private String create_time;	
	private String status;
	/**
	 * Typed as ArrayList rather than List, so callers must pass an ArrayList. The setter keeps the
	 * given reference, so later changes to that list show through the getter.
	 */
	private ArrayList<MemberCashFormBean> memberCashFormBeans;

	public ArrayList<MemberCashFormBean> getMemberCashFormBeans() {
		return memberCashFormBeans;
	}
	public void setMemberCashFormBeans(
			ArrayList<MemberCashFormBean> memberCashFormBeans) {
		this.memberCashFormBeans = memberCashFormBeans;
	}
	public String getCash_change_type() {
		return cash_change_type;
	}
	public void setCash_change_type(String cash_change_type) {
		this.cash_change_type = cash_change_type;
	}
	public String getInout_type() {
		return inout_type;
	}
	public void setInout_type(String inout_type) {
		this.inout_type = inout_type;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
