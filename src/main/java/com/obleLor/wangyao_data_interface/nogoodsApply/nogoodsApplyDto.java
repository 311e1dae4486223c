/*
 * A BaseDto holding a member account, goods id and goods name, each with only a setter, so code
 * here fills them but cannot read them back.
 */
package com.obleLor.wangyao_data_interface.nogoodsApply;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class nogoodsApplyDto extends BaseDto {
	private String mem_account;
	private String goods_id;
	private String goods_name;

	public void setMem_account(String mem_account) {
		this.mem_account = mem_account;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
}
