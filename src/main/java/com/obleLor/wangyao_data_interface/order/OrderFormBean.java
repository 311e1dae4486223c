/*
 * Describes one order as it is shown to a member: status and time, score and payment values,
 * delivery details, its lines in orderItemFormBeans, and cart items in stockOutMemberShopcarts.
 * Apart from the two lists, every field is a String. Each getter returns what was last stored, and
 * all fields start as null. Several field names repeat ones on OrderDto, but the two classes hold
 * separate copies and nothing here copies values between them.
 */
package com.obleLor.wangyao_data_interface.order;

import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderFormBean implements Serializable{
	
	/**
	 * Fixed at 1L, so serialized instances stay readable across builds as long as field changes
	 * remain compatible. Changing this value makes previously serialized forms fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 商品编号
	 */
	private String goods_id;
	
	/**
	 * 销量
	 */
	private String sale_qty;

	/**
	 * 商品图片
	 */
	private String goods_logo;

	/**
	 * 商品名称
	 */
	private String goods_main_title;

	/**
	 * 订单商品
	 */
	private ArrayList<OrderItemFormBean> orderItemFormBeans;
	
	/**
	 * 我的订单-订单状态：代下单:1，已下单:2；配货中:3；配货完成:4；出库中:5；配送中:6；已收货:7；拒收:8；拒退:9；部分完成:10；完成:11；取消:12
	 */
	private String order_status_my_order;
	
	/**
	 * 订单状态名称
	 */
	private String order_status_name_my_order;
	
	/**
	 * 订单创建时间
	 */
	private String order_time;
	
	/**
	 * 总共服草药数量
	 */
	private String total_goods_qty;
	
	/**
	 * 会员等级
	 */
	private String mem_level;
	
	/**
	 * 会员积分
	 */
	private String mem_score;
	
	/**
	 * 总计积分
	 */
	private String score_total;
	
	/**
	 * 订单编号
	 */
	private String order_id;
	
	/**
	 * 支付积分
	 */
	private String pay_score;
	
	/**
	 * 支付积分金额
	 */
	private String pay_score_amt;
	
	/**
	 * 退货申请的状态 0：页面显示 1：Alert显示
	 */
	private String back_state;
	
	/**
	 * 配送方式
	 */
	private String dist_way;
	
	/**
	 * 配送状态
	 */
	private String dist_status_my_dist;
	
	/**
	 * 原价格
	 */
	private String goods_price;
	
	/**
	 * Kept next to mem_score with no link between them; any before-and-after comparison of the two
	 * is left to the caller.
	 */
	private String old_mem_score;
	
	private String mem_id;
	
	private String give_score;
	
	/**
	 * Public and also exposed through accessors, so a direct write and setIs_score have the same
	 * effect. payment_name is public in the same way.
	 */
	public String is_score;
	
	/**
     * 支付名称
     */
    public String payment_name;
    
    /**
     * 是否经过医师处方
     */
    private String is_prescription;
	
	

	public String getIs_score() {
		return is_score;
	}

	public void setIs_score(String is_score) {
		this.is_score = is_score;
	}

	public String getPayment_name() {
		return payment_name;
	}

	public void setPayment_name(String payment_name) {
		this.payment_name = payment_name;
	}

	/**
	 * A single text flag, stored without any check against a set of allowed values.
	 */
	public String getIs_prescription() {
		return is_prescription;
	}

	public void setIs_prescription(String is_prescription) {
		this.is_prescription = is_prescription;
	}

	/**
	 * 电话
	 */
	private String mob_phone;
	
	/**
	 * 座机电话
	 */
	private String telephone;
	
	public String getMob_phone() {
		return mob_phone;
	}

	public void setMob_phone(String mob_phone) {
		this.mob_phone = mob_phone;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * 退货申请的状态 0：页面显示 1：Alert显示
	 */
	public String getBack_state() {
		return back_state;
	}

	public void setBack_state(String back_state) {
		this.back_state = back_state;
	}

	

	/**
	 * 商品加入购物车对象vo
	 */
	private ArrayList<MemberShopcartItemFormBean> stockOutMemberShopcarts;
	
	

	/**
	 * Returns the stored list reference, or null when none was set. Callers that iterate it must
	 * check for null rather than expect an empty list.
	 */
	public ArrayList<MemberShopcartItemFormBean> getStockOutMemberShopcarts() {
		return stockOutMemberShopcarts;
	}

	public void setStockOutMemberShopcarts(
			ArrayList<MemberShopcartItemFormBean> stockOutMemberShopcarts) {
		this.stockOutMemberShopcarts = stockOutMemberShopcarts;
	}
	
	/**
	 * Independent of OrderDto's payable_amt; a value set on one is not seen by the other.
	 */
	private String payable_amt;

	public String getPayable_amt() {
		return payable_amt;
	}

	public void setPayable_amt(String payable_amt) {
		this.payable_amt = payable_amt;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getOld_mem_score() {
		return old_mem_score;
	}

	public void setOld_mem_score(String old_mem_score) {
		this.old_mem_score = old_mem_score;
	}

	public String getMem_id() {
		return mem_id;
	}

	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}

	public String getGive_score() {
		return give_score;
	}

	public void setGive_score(String give_score) {
		this.give_score = give_score;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getSale_qty() {
		return sale_qty;
	}

	public void setSale_qty(String sale_qty) {
		this.sale_qty = sale_qty;
	}

	public String getGoods_logo() {
		return goods_logo;
	}

	public void setGoods_logo(String goods_logo) {
		this.goods_logo = goods_logo;
	}

	public String getGoods_main_title() {
		return goods_main_title;
	}

	public void setGoods_main_title(String goods_main_title) {
		this.goods_main_title = goods_main_title;
	}

	/**
	 * Shares the list with whoever set it, so adding a line through the returned list changes this
	 * bean. Nothing here recomputes total_goods_qty or payable_amt from the lines.
	 */
	public ArrayList<OrderItemFormBean> getOrderItemFormBeans() {
		return orderItemFormBeans;
	}

	public void setOrderItemFormBeans(
			ArrayList<OrderItemFormBean> orderItemFormBeans) {
		this.orderItemFormBeans = orderItemFormBeans;
	}

	public String getOrder_status_my_order() {
		return order_status_my_order;
	}

	public void setOrder_status_my_order(String order_status_my_order) {
		this.order_status_my_order = order_status_my_order;
	}

	public String getOrder_status_name_my_order() {
		return order_status_name_my_order;
	}

	public void setOrder_status_name_my_order(String order_status_name_my_order) {
		this.order_status_name_my_order = order_status_name_my_order;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getTotal_goods_qty() {
		return total_goods_qty;
	}

	public void setTotal_goods_qty(String total_goods_qty) {
		this.total_goods_qty = total_goods_qty;
	}

	public String getMem_level() {
		return mem_level;
	}

	public void setMem_level(String mem_level) {
		this.mem_level = mem_level;
	}

	public String getMem_score() {
		return mem_score;
	}

	public void setMem_score(String mem_score) {
		this.mem_score = mem_score;
	}

	public String getScore_total() {
		return score_total;
	}

	public void setScore_total(String score_total) {
		this.score_total = score_total;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getPay_score() {
		return pay_score;
	}

	public void setPay_score(String pay_score) {
		this.pay_score = pay_score;
	}

	public String getPay_score_amt() {
		return pay_score_amt;
	}

	public void setPay_score_amt(String pay_score_amt) {
		this.pay_score_amt = pay_score_amt;
	}

	/**
	 * Static, so it reads the class constant without an instance and always returns 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getDist_way() {
		return dist_way;
	}

	public void setDist_way(String dist_way) {
		this.dist_way = dist_way;
	}

	public String getDist_status_my_dist() {
		return dist_status_my_dist;
	}

	public void setDist_status_my_dist(String dist_status_my_dist) {
		this.dist_status_my_dist = dist_status_my_dist;
	}


}
