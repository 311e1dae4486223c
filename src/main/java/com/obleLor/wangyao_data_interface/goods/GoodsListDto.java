/*
 * Groups the goods list values type_ids, goods_id, sort, dir and content with a list of
 * GoodsFormListBean entries. It uses only plain getters and setters, with no checks or defaults,
 * so every field is null until it is set.
 */
package com.obleLor.wangyao_data_interface.goods;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

/**
 * 商品详情列表接口map
 *
 */
public class GoodsListDto extends BaseDto{
	private String type_ids;
	private String goods_id;
	private ArrayList<GoodsFormListBean> goodsFormListBeans;
	private String sort;
	private String dir;
	private String content;
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getDir() {
		return dir;
	}
	public void setDir(String dir) {
		this.dir = dir;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes one holder makes are seen by every
	 * other holder. It is null until the setter runs.
	 */
	public ArrayList<GoodsFormListBean> getGoodsFormListBeans() {
		return goodsFormListBeans;
	}
	public void setGoodsFormListBeans(
			ArrayList<GoodsFormListBean> goodsFormListBeans) {
		this.goodsFormListBeans = goodsFormListBeans;
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getType_ids() {
		return type_ids;
	}
	public void setType_ids(String type_ids) {
		this.type_ids = type_ids;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	
}
