/*
 * Summary of a member's cart. It holds string totals for goods price, discounts and the original
 * cart amount. It also keeps separate lists for available items, stock-out or delisted items, gift
 * promotions, order-level full-reduction offers and free-shipping thresholds. Totals are stored as
 * given and never computed from the item lists. Because it is Serializable, its fields form a
 * transferred or stored format.
 */
package com.obleLor.wangyao_data_interface.memberShopcart;

import com.obleLor.wangyao_data_interface.orderGive.OrderGiveFormBean;
import com.obleLor.wangyao_data_interface.orderSubtract.OrderSubtractFormBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberShopcartFormBean implements Serializable {
	/**
	 * Pinned so the stream identifier does not change when members are added; incompatible field
	 * type changes still break reading older streams.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Reuses OrderSubtractFormBean for free-shipping thresholds, so these entries share a type
	 * with orderSubtractFormBeans and are told apart only by which list holds them.
	 */
	private ArrayList<OrderSubtractFormBean> orderFreeFreightFormBeans;//买满多少免运费，eg:满XXX免运费
	/**
	 * The only public field, with no getter or setter, so it is read and written directly.
	 */
	public String total_goods_score; // 商品总积分 ，非必须
	private String total_goods_price; // 商品总金额
	private String order_favorable_price; // 优惠总金额
	private String shopcart_total_price; // 购物车原总金额
	private String shopcart_total_favorable_price;// 购物车优惠总金额
	/**
	 * Kept apart from memberShopcartItemFormBeans; nothing in this class moves entries between the
	 * two lists.
	 */
	private ArrayList<MemberShopcartItemFormBean> stockOutMemberShopcarts;// 下架或者缺货集合
	private ArrayList<MemberShopcartItemFormBean> memberShopcartItemFormBeans; // 商品列表RESP
	private ArrayList<OrderGiveFormBean> orderGiveFormBeans;
	private ArrayList<OrderSubtractFormBean> orderSubtractFormBeans;// 订单活动满减送

	public ArrayList<MemberShopcartItemFormBean> getMemberShopcartItemFormBeans() {
		return memberShopcartItemFormBeans;
	}

	public void setMemberShopcartItemFormBeans(
			ArrayList<MemberShopcartItemFormBean> memberShopcartItemFormBeans) {
		this.memberShopcartItemFormBeans = memberShopcartItemFormBeans;
	}

	public String getTotal_goods_price() {
		return total_goods_price;
	}

	public void setTotal_goods_price(String total_goods_price) {
		this.total_goods_price = total_goods_price;
	}

	public ArrayList<MemberShopcartItemFormBean> getStockOutMemberShopcarts() {
		return stockOutMemberShopcarts;
	}

	public String getOrder_favorable_price() {
		return order_favorable_price;
	}

	public void setOrder_favorable_price(String order_favorable_price) {
		this.order_favorable_price = order_favorable_price;
	}

	public void setStockOutMemberShopcarts(
			ArrayList<MemberShopcartItemFormBean> stockOutMemberShopcarts) {
		this.stockOutMemberShopcarts = stockOutMemberShopcarts;
	}

	public ArrayList<OrderSubtractFormBean> getOrderFreeFreightFormBeans() {
		return orderFreeFreightFormBeans;
	}

	public void setOrderFreeFreightFormBeans(
			ArrayList<OrderSubtractFormBean> orderFreeFreightFormBeans) {
		this.orderFreeFreightFormBeans = orderFreeFreightFormBeans;
	}

	public String getShopcart_total_price() {
		return shopcart_total_price;
	}

	public void setShopcart_total_price(String shopcart_total_price) {
		this.shopcart_total_price = shopcart_total_price;
	}

	public String getShopcart_total_favorable_price() {
		return shopcart_total_favorable_price;
	}

	public void setShopcart_total_favorable_price(
			String shopcart_total_favorable_price) {
		this.shopcart_total_favorable_price = shopcart_total_favorable_price;
	}

	public ArrayList<OrderGiveFormBean> getOrderGiveFormBeans() {
		return orderGiveFormBeans;
	}

	public void setOrderGiveFormBeans(
			ArrayList<OrderGiveFormBean> orderGiveFormBeans) {
		this.orderGiveFormBeans = orderGiveFormBeans;
	}

	public ArrayList<OrderSubtractFormBean> getOrderSubtractFormBeans() {
		return orderSubtractFormBeans;
	}

	public void setOrderSubtractFormBeans(
			ArrayList<OrderSubtractFormBean> orderSubtractFormBeans) {
		this.orderSubtractFormBeans = orderSubtractFormBeans;
	}

}
