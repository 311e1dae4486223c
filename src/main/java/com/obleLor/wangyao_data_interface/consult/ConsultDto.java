/*
 * Holds the fields of one consultation entry (goods id, member account, nick name and content)
 * plus a list of ConsultFormBean records, alongside BaseDto's paging and result fields.
 */
package com.obleLor.wangyao_data_interface.consult;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

/**
 * 商品咨询
 * 
 *
 */
public class ConsultDto extends BaseDto {
	private String goods_id;
	/**
	 * mem_account is separate from the inherited mem_id; both can be set on one object and nothing
	 * here keeps them in agreement.
	 */
	private String mem_account;
	private String nick_name;
	private String consult_content;

	public String getConsult_content() {
		return consult_content;
	}

	public void setConsult_content(String consult_content) {
		this.consult_content = consult_content;
	}

	/**
	 * The list field sits between accessor pairs, where placement has no effect; it is null until
	 * set, so code iterating it must check first.
	 */
	private ArrayList<ConsultFormBean> consultFormBeans;

	public String getMem_account() {
		return mem_account;
	}

	public void setMem_account(String mem_account) {
		this.mem_account = mem_account;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public ArrayList<ConsultFormBean> getConsultFormBeans() {
		return consultFormBeans;
	}

	public void setConsultFormBeans(ArrayList<ConsultFormBean> consultFormBeans) {
		this.consultFormBeans = consultFormBeans;
	}
}
