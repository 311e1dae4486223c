/*
 * Holder on top of BaseDto that can carry a list of type beans, a single type bean and a bare
 * type_id at once. All three are independent and start null.
 */
package com.obleLor.wangyao_data_interface.goodsType;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class GoodsTypeDto extends BaseDto{

	private ArrayList<GoodsTypeFormBean> goodsTypeFormBeans;
	private GoodsTypeFormBean goodsTypeFormBean;
	private String type_id;//所属商品分类ID
	
	/**
	 * This type_id is separate from the type_id inside goodsTypeFormBean, and setting one does not
	 * update the other.
	 */
	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public GoodsTypeFormBean getGoodsTypeFormBean() {
		return goodsTypeFormBean;
	}

	public void setGoodsTypeFormBean(GoodsTypeFormBean goodsTypeFormBean) {
		this.goodsTypeFormBean = goodsTypeFormBean;
	}

	public ArrayList<GoodsTypeFormBean> getGoodsTypeFormBeans() {
		return goodsTypeFormBeans;
	}

	public void setGoodsTypeFormBeans(ArrayList<GoodsTypeFormBean> goodsTypeFormBeans) {
		this.goodsTypeFormBeans = goodsTypeFormBeans;
	}

}
