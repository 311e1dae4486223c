/*
 * Holds one line of an order as serializable text fields: the order and goods identifiers, unit
 * and total price, sales count, logo, and several status values. Each accessor only stores or
 * returns its field, and all fields start as null.
 */
package com.obleLor.wangyao_data_interface.order;

import java.io.Serializable;

public class OrderItemFormBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
     * 订单号
     */
	private String order_sn;
	
	/**
     * 商品编号
     */
	private String goods_id;
	
	/**
     * 商品总价
     */
	private String goods_total_price;
	
	/**
     * 商品单价
     */
	private String goods_price;
	
	/**
     * 商品名称
     */
	private String goods_main_title;
	
	/**
     *商品销量
     */
	private String sale_qty;
	
	/**
     * 商品LOGO
     */
	private String goods_logo;
	
	//状态
	private String pcStatus;
	
	//退货状态
	private String exchangeStatus;
	
	/**
	 * Public with no getter or setter, unlike the other fields here, so it is read and written
	 * directly.
	 */
	public String integral;
	
	//退货状态
	private String exchangeState;
	
	

	public String getExchangeStatus() {
		return exchangeStatus;
	}

	public void setExchangeStatus(String exchangeStatus) {
		this.exchangeStatus = exchangeStatus;
	}

	public String getPcStatus() {
		return pcStatus;
	}

	public void setPcStatus(String pcStatus) {
		this.pcStatus = pcStatus;
	}

	public String getGoods_logo() {
		return goods_logo;
	}

	public void setGoods_logo(String goods_logo) {
		this.goods_logo = goods_logo;
	}

	public String getSale_qty() {
		return sale_qty;
	}

	public void setSale_qty(String sale_qty) {
		this.sale_qty = sale_qty;
	}

	public String getGoods_main_title() {
		return goods_main_title;
	}

	public void setGoods_main_title(String goods_main_title) {
		this.goods_main_title = goods_main_title;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	/**
	 * Not computed from goods_price; the caller must supply a total that agrees with the unit
	 * price if it needs them to match.
	 */
	public String getGoods_total_price() {
		return goods_total_price;
	}

	public void setGoods_total_price(String goods_total_price) {
		this.goods_total_price = goods_total_price;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	/**
	 * exchangeState is a field separate from exchangeStatus. Writing one leaves the other as it
	 * was, so readers must use the same one that writers fill.
	 */
	public String getExchangeState() {
		return exchangeState;
	}

	public void setExchangeState(String exchangeState) {
		this.exchangeState = exchangeState;
	}

}
