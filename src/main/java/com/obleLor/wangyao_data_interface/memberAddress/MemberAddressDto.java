/*
 * Holds member delivery-address data on top of BaseDto. It carries a single MemberAddressFormBean,
 * a list of them and a separate addr_id, each stored and returned as given. The member id lives in
 * a field inherited from BaseDto.
 */
package com.obleLor.wangyao_data_interface.memberAddress;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.List;

/**
 *会员收货地址Dto
 */
public class MemberAddressDto extends BaseDto
{

	/**
	 * A single address record, kept apart from the list below. Nothing here keeps the two in step.
	 */
	private MemberAddressFormBean memberAddressFormBean;
	private List<MemberAddressFormBean> memberAddressFormBeans;
	/**
	 * This id is separate from the addr_id inside memberAddressFormBean, so setting one does not
	 * change the other.
	 */
	private String addr_id;

	/**
	 * mem_id is not declared in this class; these accessors read and write the field inherited
	 * from BaseDto.
	 */
	public String getMem_id() {
		return mem_id;
	}

	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}

	public MemberAddressFormBean getMemberAddressFormBean() {
		return memberAddressFormBean;
	}

	public void setMemberAddressFormBean(MemberAddressFormBean memberAddressFormBean) {
		this.memberAddressFormBean = memberAddressFormBean;
	}

	public List<MemberAddressFormBean> getMemberAddressFormBeans() {
		return memberAddressFormBeans;
	}

	public void setMemberAddressFormBeans(
			List<MemberAddressFormBean> memberAddressFormBeans) {
		this.memberAddressFormBeans = memberAddressFormBeans;
	}

	public String getAddr_id() {
		return addr_id;
	}

	public void setAddr_id(String addr_id) {
		this.addr_id = addr_id;
	}
}
