/*
 * Adds a member's point figures to BaseDto: a deduction amount and remaining points as strings, a
 * list of detail records, and one separate MemberScoreFormBean. Every value is stored and returned
 * as passed, with no parsing or checks.
 */
package com.obleLor.wangyao_data_interface.memberScore;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class MemberScoreDto extends BaseDto {
	private String deduction; // 积分抵扣金额
	private String curr_score; // 剩余积分
	private ArrayList<MemberScoreFormBean> memberScoreFormBeans; // 积分明细RESP
	/**
	 * A single record held apart from the list; nothing here ties it to any list entry.
	 */
	private MemberScoreFormBean formBean;

	public String getDeduction() {
		return deduction;
	}

	public void setDeduction(String deduction) {
		this.deduction = deduction;
	}

	public String getCurr_score() {
		return curr_score;
	}

	public void setCurr_score(String curr_score) {
		this.curr_score = curr_score;
	}

	public ArrayList<MemberScoreFormBean> getMemberScoreFormBeans() {
		return memberScoreFormBeans;
	}

	public void setMemberScoreFormBeans(
			ArrayList<MemberScoreFormBean> memberScoreFormBeans) {
		this.memberScoreFormBeans = memberScoreFormBeans;
	}

	public MemberScoreFormBean getFormBean() {
		return formBean;
	}

	public void setFormBean(MemberScoreFormBean formBean) {
		this.formBean = formBean;
	}

}
