/*
 * Holder on top of BaseDto that pairs a flat list of recommended goods beans with a list of type
 * beans, each of which carries its own goods list.
 */
package com.obleLor.wangyao_data_interface.goodsRecommend;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class GoodsRecommendDto extends BaseDto {
	private ArrayList<GoodsRecommendFormBean> goodsRecommendList;
	private ArrayList<GoodsRecommendTypeFormBean> goodsRecommendTypeFormBeans;

	public ArrayList<GoodsRecommendFormBean> getGoodsRecommendList() {
		return goodsRecommendList;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later edits to that list show through the
	 * getter. Nothing here fills either list, and both stay null until set.
	 */
	public void setGoodsRecommendList(ArrayList<GoodsRecommendFormBean> goodsRecommendList) {
		this.goodsRecommendList = goodsRecommendList;
	}

	public ArrayList<GoodsRecommendTypeFormBean> getGoodsRecommendTypeFormBeans() {
		return goodsRecommendTypeFormBeans;
	}

	public void setGoodsRecommendTypeFormBeans(ArrayList<GoodsRecommendTypeFormBean> goodsRecommendTypeFormBeans) {
		this.goodsRecommendTypeFormBeans = goodsRecommendTypeFormBeans;
	}

	
}
