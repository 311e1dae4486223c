/*
 * Describes one goods line of an order as strings: identifiers, names and titles, spec,
 * manufacturer, prices, quantity and totals, batch and validity data, a discount amount and a
 * packaging flag. It also holds lists of gift and discount beans and a nested list of the same
 * type for child items. Accessors only store and return values, with no parsing or checks. Lists
 * come back as the same references that were set, or null if never set. It has no toString of its
 * own, so an enclosing bean's toString prints it as class name and hash code.
 */
package com.obleLor.wangyao_data_interface.order;

import com.obleLor.wangyao_data_interface.goodsGive.GoodsGiveFormBean;
import com.obleLor.wangyao_data_interface.goodsSubtract.GoodsSubtractFormBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The gift, discount and nested item lists are written along with the item, so their element types
 * must be serializable too.
 */
public class OrderDetailItemFormBean implements Serializable{
	private static final long serialVersionUID = 1L;
	// 订单商品明细编号
	private String order_goods_detail_id;
	/**
	 * Repeats the parent order's id on each item; nothing here copies it from OrderDetailFormBean,
	 * so whoever builds the items must set it.
	 */
	private String order_id;
	// 商品id
	private String goods_id;
	// 商品规格编号
	private String goods_spec_detail_id;
	// 赠品编号数组
	private String give_gift_ids;
	// 赠品商品ID数组
	private String give_goods_ids;
	//  商品名称
	private String goods_name;
	//  商品主标题
	private String goods_main_title;
	//  商品副标题
	private String goods_sub_title;
	//  商品规格
	private String goods_spec;
	// 生产厂家
	private String manufacturer;
	// 商品logo
	private String goods_logo;
	// 零售指导价
	private String goods_price;
	// 售卖价
	private String sale_price;
	// 购买数量
	private String sale_qty;
	// 售卖总价
	private String sale_amt;
	// 满减ID数组
	private String goods_subtract_ids;
	// 满赠ID数组
	private String goods_give_ids;

	// 批次号
	private String batch_no;

	// 进价
	private String pur_price;
	// 生产批号
	private String make_no;
	// 失效时间
	private String valid_date;
	// 优惠金额
	private String favorable_amt;

	//是否打包商品 1是 0否
	private String is_package;

	/**
	 * Holds child items of the same type, so items can nest to any depth; code walking it must
	 * recurse and handle null at each level.
	 */
	private ArrayList<OrderDetailItemFormBean> orderDetailItemFormBeans;

	public String getOrder_goods_detail_id() {
		return order_goods_detail_id;
	}

	public void setOrder_goods_detail_id(String order_goods_detail_id) {
		this.order_goods_detail_id = order_goods_detail_id;
	}

	/**
	 * Per the field comment the value is "1" or "0", but it is a plain string and nothing here
	 * enforces those values, so compare with equals rather than parsing.
	 */
	public String getIs_package() {
		return is_package;
	}

	public void setIs_package(String is_package) {
		this.is_package = is_package;
	}

	public ArrayList<OrderDetailItemFormBean> getOrderDetailItemFormBeans() {
		return orderDetailItemFormBeans;
	}

	public void setOrderDetailItemFormBeans(ArrayList<OrderDetailItemFormBean> orderDetailItemFormBeans) {
		this.orderDetailItemFormBeans = orderDetailItemFormBeans;
	}

	/**
	 * The gift and discount list fields are declared below these accessors and start as null.
	 */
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

	// 赠送商品集合
	private ArrayList<GoodsGiveFormBean> goodsGiveFormBeans;
	// 优惠活动
	private ArrayList<GoodsSubtractFormBean> goodsSubtractFormBeans;



	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getGoods_spec_detail_id() {
		return goods_spec_detail_id;
	}
	public void setGoods_spec_detail_id(String goods_spec_detail_id) {
		this.goods_spec_detail_id = goods_spec_detail_id;
	}
	/**
	 * Returns the id array as one string; nothing here splits or checks it, so readers must parse
	 * its format themselves, as with the other ids fields.
	 */
	public String getGive_gift_ids() {
		return give_gift_ids;
	}
	public void setGive_gift_ids(String give_gift_ids) {
		this.give_gift_ids = give_gift_ids;
	}
	public String getGive_goods_ids() {
		return give_goods_ids;
	}
	public void setGive_goods_ids(String give_goods_ids) {
		this.give_goods_ids = give_goods_ids;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_main_title() {
		return goods_main_title;
	}
	public void setGoods_main_title(String goods_main_title) {
		this.goods_main_title = goods_main_title;
	}
	public String getGoods_sub_title() {
		return goods_sub_title;
	}
	public void setGoods_sub_title(String goods_sub_title) {
		this.goods_sub_title = goods_sub_title;
	}
	public String getGoods_spec() {
		return goods_spec;
	}
	public void setGoods_spec(String goods_spec) {
		this.goods_spec = goods_spec;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public String getGoods_logo() {
		return goods_logo;
	}
	public void setGoods_logo(String goods_logo) {
		this.goods_logo = goods_logo;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public String getSale_price() {
		return sale_price;
	}
	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}
	public String getSale_qty() {
		return sale_qty;
	}
	public void setSale_qty(String sale_qty) {
		this.sale_qty = sale_qty;
	}
	/**
	 * Not computed from sale_price and sale_qty: a price "12.50" and quantity "2" give "25.00"
	 * here only if the producer stored it.
	 */
	public String getSale_amt() {
		return sale_amt;
	}
	public void setSale_amt(String sale_amt) {
		this.sale_amt = sale_amt;
	}
	public String getGoods_subtract_ids() {
		return goods_subtract_ids;
	}
	public void setGoods_subtract_ids(String goods_subtract_ids) {
		this.goods_subtract_ids = goods_subtract_ids;
	}
	public String getGoods_give_ids() {
		return goods_give_ids;
	}
	public void setGoods_give_ids(String goods_give_ids) {
		this.goods_give_ids = goods_give_ids;
	}
	/**
	 * batch_no and make_no are separate fields with separate accessors; setting one leaves the
	 * other unchanged.
	 */
	public String getBatch_no() {
		return batch_no;
	}
	public void setBatch_no(String batch_no) {
		this.batch_no = batch_no;
	}
	public String getPur_price() {
		return pur_price;
	}
	public void setPur_price(String pur_price) {
		this.pur_price = pur_price;
	}
	public String getMake_no() {
		return make_no;
	}
	public void setMake_no(String make_no) {
		this.make_no = make_no;
	}
	public String getValid_date() {
		return valid_date;
	}
	public void setValid_date(String valid_date) {
		this.valid_date = valid_date;
	}
	/**
	 * Stored per item with no link to the order-level subtract_amt, so any per-item sum must be
	 * done by the caller.
	 */
	public String getFavorable_amt() {
		return favorable_amt;
	}
	public void setFavorable_amt(String favorable_amt) {
		this.favorable_amt = favorable_amt;
	}

}
