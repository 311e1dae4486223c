/*
 * Extends BaseDto with a goods_id and an ArrayList of MemberCollectionFormBean entries for a
 * member's collected goods.
 */
package com.obleLor.wangyao_data_interface.memberCollection;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

/**
 *会员收藏Dto
 */
public class MemberCollectionDto extends BaseDto
{
	private String goods_id;
	/**
	 * The setter keeps the caller's ArrayList reference, so edits made to it afterwards are
	 * visible here.
	 */
	private ArrayList<MemberCollectionFormBean> memberCollectionFormBeans;
	
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public ArrayList<MemberCollectionFormBean> getMemberCollectionFormBeans() {
		return memberCollectionFormBeans;
	}
	public void setMemberCollectionFormBeans(
			ArrayList<MemberCollectionFormBean> memberCollectionFormBeans) {
		this.memberCollectionFormBeans = memberCollectionFormBeans;
	}
	
	
}
