/*
 * Response holder that adds one list of MemberPharFormBean records to BaseDto; the list is kept by
 * reference and reads null until set.
 */
package com.obleLor.wangyao_data_interface.memberPhar;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class MemberPharDto extends BaseDto {
	private ArrayList<MemberPharFormBean> memberPharFormBeans;

	public ArrayList<MemberPharFormBean> getMemberPharFormBeans() {
		return memberPharFormBeans;
	}

	public void setMemberPharFormBeans(
			ArrayList<MemberPharFormBean> memberPharFormBeans) {
		this.memberPharFormBeans = memberPharFormBeans;
	}
}
