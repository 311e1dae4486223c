/*
 * Cart data object built on BaseDto. Public fields hold the quantities, the marketing id, the
 * prices and the contained package products, and are read and written directly. Private per-item
 * fields go through plain getters and setters. All amounts and flags are strings, and nothing is
 * validated or derived here.
 */
package com.obleLor.wangyao_data_interface.memberShopcart;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class MemberShopcartDto extends BaseDto {
	public String productNum; //商品数量
	public String product_total_qty;//商品的总数量
	public String marketing_id; //营销id
	public String marketing_descrInfo; //营销信息 
	public String preferential_Price; //优惠价格 
	public String total_Price; //套餐总的价格
	/**
	 * Stays null until assigned; nothing in this class creates the list.
	 */
	public ArrayList<MemberShopcartProductDto> memberShopcartProductDtos; //套餐种的商品
	public String marketingDetailed_name; //套餐名称

	/**
	 * goods_total_qty and goods_qty are not checked against each other, so goods_qty is not capped
	 * by the total here.
	 */
	private String goods_total_qty;//套餐商品总数量
	private String goods_qty;//套餐商品类型为特价的数量

	private String goods_id;// 商品编号
	/**
	 * Flags are strings, so the text "1" is what matters, and values other than those listed are
	 * stored without complaint.
	 */
	private String is_selected; // 是否被选中，1=是，2=否
	private String is_empty; // 是否还能购买:值=1则可以购买，值=0不可以购买
	private String is_package; // 是否为预包装商品
	private String is_take_price; // 是否是特价商品，1=是，2=否
	private String sc_id; // 购物车ID，新增时为空
	/**
	 * The setter keeps the caller's instance rather than a copy, so later changes to that bean
	 * show through here.
	 */
	private MemberShopcartFormBean memberShopcartFormBean; // 商品列表RESP
	
	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getIs_selected() {
		return is_selected;
	}

	public void setIs_selected(String is_selected) {
		this.is_selected = is_selected;
	}

	public String getIs_empty() {
		return is_empty;
	}

	public void setIs_empty(String is_empty) {
		this.is_empty = is_empty;
	}

	public MemberShopcartFormBean getMemberShopcartFormBean() {
		return memberShopcartFormBean;
	}

	public void setMemberShopcartFormBean(
			MemberShopcartFormBean memberShopcartFormBean) {
		this.memberShopcartFormBean = memberShopcartFormBean;
	}

	public String getSc_id() {
		return sc_id;
	}

	public void setSc_id(String sc_id) {
		this.sc_id = sc_id;
	}

	public String getIs_package() {
		return is_package;
	}

	public void setIs_package(String is_package) {
		this.is_package = is_package;
	}

	public String getGoods_qty() {
		return goods_qty;
	}

	public void setGoods_qty(String goods_qty) {
		this.goods_qty = goods_qty;
	}

	public String getIs_take_price() {
		return is_take_price;
	}

	public void setIs_take_price(String is_take_price) {
		this.is_take_price = is_take_price;
	}

	public String getGoods_total_qty() {
		return goods_total_qty;
	}

	public void setGoods_total_qty(String goods_total_qty) {
		this.goods_total_qty = goods_total_qty;
	}

}
