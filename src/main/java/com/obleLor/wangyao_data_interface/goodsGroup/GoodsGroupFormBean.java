/*
 * Serializable record of one goods group: description, quantity and price held as strings, and a
 * selection flag that defaults to false.
 */
package com.obleLor.wangyao_data_interface.goodsGroup;

import java.io.Serializable;

public class GoodsGroupFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String group_descr;
	private String goods_qty;
	private String goods_price;
	private boolean is_select;

	public String getGroup_descr() {
		return group_descr;
	}

	public String getGoods_qty() {
		return goods_qty;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public boolean isIs_select() {
		return is_select;
	}
}
