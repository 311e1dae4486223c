/*
 * Pairs a goods id with a list of BrowseGoodsFormBean records, inheriting the paging and result
 * fields from BaseDto.
 */
package com.obleLor.wangyao_data_interface.browseGoods;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

/**
 * 商品详情
 * 
 *
 */
public class BrowseGoodsDto extends BaseDto {
	private String goods_id;
	/**
	 * The getter returns the same ArrayList that was set, so changes through either reference are
	 * shared; the field stays null until set.
	 */
	private ArrayList<BrowseGoodsFormBean> browseGoodsFormBeans;

	public ArrayList<BrowseGoodsFormBean> getBrowseGoodsFormBeans() {
		return browseGoodsFormBeans;
	}

	public void setBrowseGoodsFormBeans(
			ArrayList<BrowseGoodsFormBean> browseGoodsFormBeans) {
		this.browseGoodsFormBeans = browseGoodsFormBeans;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
}
