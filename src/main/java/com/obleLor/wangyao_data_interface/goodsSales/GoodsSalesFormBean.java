/*
 * Serializable holder for two lists, one of GoodsGiveFormBean entries and one of
 * GoodsSubtractFormBean entries. Unlike most beans here, it does not extend BaseFormBean.
 */
package com.obleLor.wangyao_data_interface.goodsSales;

import com.obleLor.wangyao_data_interface.goodsGive.GoodsGiveFormBean;
import com.obleLor.wangyao_data_interface.goodsSubtract.GoodsSubtractFormBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsSalesFormBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both lists start null and are stored and returned as the same instance. A caller must set
	 * them before iterating, and any edit to a list is shared.
	 */
	private ArrayList<GoodsGiveFormBean> goodsGiveFormBeans;
	private ArrayList<GoodsSubtractFormBean> goodsSubtractFormBeans;
	public ArrayList<GoodsGiveFormBean> getGoodsGiveFormBeans() {
		return goodsGiveFormBeans;
	}
	public void setGoodsGiveFormBeans(ArrayList<GoodsGiveFormBean> goodsGiveFormBeans) {
		this.goodsGiveFormBeans = goodsGiveFormBeans;
	}
	public ArrayList<GoodsSubtractFormBean> getGoodsSubtractFormBeans() {
		return goodsSubtractFormBeans;
	}
	public void setGoodsSubtractFormBeans(ArrayList<GoodsSubtractFormBean> goodsSubtractFormBeans) {
		this.goodsSubtractFormBeans = goodsSubtractFormBeans;
	}

}
