/*
 * Carries one order's full detail as plain strings: contact and delivery data, rider and booking
 * data, payment, points and discount amounts. It also holds five lists of related beans: order
 * items, gifts, discount entries, free-shipping entries and order log entries. No method computes
 * or checks anything. Each getter returns the stored reference and each setter replaces it, so a
 * list obtained from a getter is the same object the bean holds, and edits to it show through.
 * Amounts are text, so callers parse them; toString renders every field, including the nested
 * lists.
 */
package com.obleLor.wangyao_data_interface.order;

import com.obleLor.wangyao_data_interface.orderGive.OrderGiveFormBean;
import com.obleLor.wangyao_data_interface.orderSubtract.OrderSubtractFormBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also writes every element of its five lists, which only
 * succeeds if those element types are serializable as well.
 */
public class OrderDetailFormBean implements Serializable{
	/**
	 * Kept at 1, so the serialized form still matches when fields are added or removed; an
	 * incompatible change needs this number raised by hand.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * mem_cash, busName, estimatedDuration and estimatedArrivalTime are public and have no
	 * accessors, so code reads and writes these fields directly; toString still includes all four.
	 */
	public String mem_cash;
	//商户名称
	public String busName;
	//商品编号
	private String goods_id;
	private String integral;
	//订单内部编号
	private String order_id;
	//骑手编号
	private String rider_id;
	//我的订单详情骑手名称
	private String rider_name;
	//我的订单内容的联系方式
	private String contact_phone;
	//预约时间的日期
	private String booking_date;
	//预约的时间段
	private String booking_time;

	//我们订单的状态
	private String order_status_my_order;
	//我们的订单状态的string
	private String order_status_name_my_order;


	//收货人
	private String contact;
	//收货地址
	private String address;
	//下单时间
	private String order_time;
	//手机号码
	private String mob_phone;

	//优惠券id
	private String mem_coupons_id;
	//优惠券
	private String coupons_name;
	//会员优惠
	private String member_level_favorable_desc;
	//备注信息
	private String mem_remark;
	//发票抬头
	private String invoice_tittle;
	//配送方式
	private String dist_way;
	//配送方式的名称
	private String dist_way_name;
	//支付方式
	private String pay_way;
	//支付方式的名字
	private String pay_way_name;
	//商品总额
	private String goods_total_amt;
	//运费
	private String dist_amt;
	//优惠金额
	private String subtract_amt;
	//积分抵扣实体积分
	private String pay_score;
	//积分抵扣
	private String pay_score_cash;
	//待支付金额
	private String payable_amt;
	//送出的积分
	private String give_score;

	/**
	 * Has accessors and appears in toString like the other amounts, but no rule here ties it to
	 * any other amount field.
	 */
	private String order_save_amt;

	//订单预计时间
	public String estimatedDuration;
	//订单预计到达时间
	public String estimatedArrivalTime;

	/** 实际到达时间  **/
	private String actual_arrival_time;
	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	/**
	 * Returns the held list itself, not a copy, and null until setOrderLogFormBeans has been
	 * called.
	 */
	public ArrayList<OrderLogFormBean> getOrderLogFormBeans() {
		return orderLogFormBeans;
	}

	public void setOrderLogFormBeans(ArrayList<OrderLogFormBean> orderLogFormBeans) {
		this.orderLogFormBeans = orderLogFormBeans;
	}

	/**
	 * Declared after its accessors, which Java allows for fields; it starts as null like every
	 * other list in this bean.
	 */
	private  ArrayList<OrderLogFormBean> orderLogFormBeans;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	/**
	 * Separate from OrderDetailDto's order_id and order_sn: setting one does not change the other,
	 * so a caller filling both objects must set each.
	 */
	public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

	public String getRider_id() {
		return rider_id;
	}

	public void setRider_id(String rider_id) {
		this.rider_id = rider_id;
	}

	public String getActual_arrival_time() {
		return actual_arrival_time;
	}

	public void setActual_arrival_time(String actual_arrival_time) {
		this.actual_arrival_time = actual_arrival_time;
	}

	public String getOrder_save_amt() {
		return order_save_amt;
	}

	public void setOrder_save_amt(String order_save_amt) {
		this.order_save_amt = order_save_amt;
	}

	/**
	 * The status code and its display name are two independent fields; nothing here maps one to
	 * the other, so a producer that changes the code must update the name too.
	 */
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

	public String getRider_name() {
		return rider_name;
	}

	public void setRider_name(String rider_name) {
		this.rider_name = rider_name;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}

	public String getBooking_date() {
		return booking_date;
	}

	public void setBooking_date(String booking_date) {
		this.booking_date = booking_date;
	}

	public String getBooking_time() {
		return booking_time;
	}

	public void setBooking_time(String booking_time) {
		this.booking_time = booking_time;
	}

	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public String getMob_phone() {
		return mob_phone;
	}
	public void setMob_phone(String mob_phone) {
		this.mob_phone = mob_phone;
	}
	public String getMem_coupons_id() {
		return mem_coupons_id;
	}
	public void setMem_coupons_id(String mem_coupons_id) {
		this.mem_coupons_id = mem_coupons_id;
	}
	public String getCoupons_name() {
		return coupons_name;
	}
	public void setCoupons_name(String coupons_name) {
		this.coupons_name = coupons_name;
	}
	public String getMember_level_favorable_desc() {
		return member_level_favorable_desc;
	}
	public void setMember_level_favorable_desc(String member_level_favorable_desc) {
		this.member_level_favorable_desc = member_level_favorable_desc;
	}
	public String getMem_remark() {
		return mem_remark;
	}
	public void setMem_remark(String mem_remark) {
		this.mem_remark = mem_remark;
	}
	public String getInvoice_tittle() {
		return invoice_tittle;
	}
	public void setInvoice_tittle(String invoice_tittle) {
		this.invoice_tittle = invoice_tittle;
	}
	/**
	 * dist_way and dist_way_name form a code and name pair set separately, with no lookup in this
	 * class; the same holds for pay_way and pay_way_name.
	 */
	public String getDist_way() {
		return dist_way;
	}
	public void setDist_way(String dist_way) {
		this.dist_way = dist_way;
	}
	public String getDist_way_name() {
		return dist_way_name;
	}
	public void setDist_way_name(String dist_way_name) {
		this.dist_way_name = dist_way_name;
	}
	public String getPay_way() {
		return pay_way;
	}
	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}
	public String getPay_way_name() {
		return pay_way_name;
	}
	public void setPay_way_name(String pay_way_name) {
		this.pay_way_name = pay_way_name;
	}
	public String getGoods_total_amt() {
		return goods_total_amt;
	}
	public void setGoods_total_amt(String goods_total_amt) {
		this.goods_total_amt = goods_total_amt;
	}
	public String getDist_amt() {
		return dist_amt;
	}
	public void setDist_amt(String dist_amt) {
		this.dist_amt = dist_amt;
	}
	public String getSubtract_amt() {
		return subtract_amt;
	}
	public void setSubtract_amt(String subtract_amt) {
		this.subtract_amt = subtract_amt;
	}
	public String getPay_score() {
		return pay_score;
	}
	public void setPay_score(String pay_score) {
		this.pay_score = pay_score;
	}
	/**
	 * Stored apart from pay_score: no points-to-cash rate is applied here, so both values come
	 * from the producer as given.
	 */
	public String getPay_score_cash() {
		return pay_score_cash;
	}
	public void setPay_score_cash(String pay_score_cash) {
		this.pay_score_cash = pay_score_cash;
	}



	/**
	 * Returns the stored value as is. Nothing derives it from goods_total_amt, dist_amt,
	 * subtract_amt or pay_score_cash. With goods "100.00", freight "5.00" and discount "10.00", it
	 * reads "95.00" only if the producer set it that way.
	 */
	public String getPayable_amt() {
		return payable_amt;
	}
	public void setPayable_amt(String payable_amt) {
		this.payable_amt = payable_amt;
	}

	public String getGive_score() {
		return give_score;
	}
	public void setGive_score(String give_score) {
		this.give_score = give_score;
	}
	// ArrayList对象用来装赠品的实体类集合
	private ArrayList<OrderGiveFormBean> orderGiveFormBeans;

	/**
	 * Returns the live gift list, or null when none was set, so callers iterating it must check
	 * for null first.
	 */
	public ArrayList<OrderGiveFormBean> getOrderGiveFormBeans() {
		return orderGiveFormBeans;
	}

	public void setOrderGiveFormBeans(ArrayList<OrderGiveFormBean> orderGiveFormBeans) {
		this.orderGiveFormBeans = orderGiveFormBeans;
	}
	// ArrayList对象用来装优惠活动的实体类集合

	private ArrayList<OrderSubtractFormBean> orderSubtractFormBeans;

	public ArrayList<OrderSubtractFormBean> getOrderSubtractFormBeans() {
		return orderSubtractFormBeans;
	}

	public void setOrderSubtractFormBeans(ArrayList<OrderSubtractFormBean> orderSubtractFormBeans) {
		this.orderSubtractFormBeans = orderSubtractFormBeans;
	}
	///包邮
	private ArrayList<OrderSubtractFormBean> orderFreeFreightFormBeans;

	/**
	 * Uses the same OrderSubtractFormBean type as the discount list. Only the list an entry sits
	 * in marks it as free shipping rather than a discount, so moving entries between the two lists
	 * changes their meaning.
	 */
	public ArrayList<OrderSubtractFormBean> getOrderFreeFreightFormBeans() {
		return orderFreeFreightFormBeans;
	}

	public void setOrderFreeFreightFormBeans(ArrayList<OrderSubtractFormBean> orderFreeFreightFormBeans) {
		this.orderFreeFreightFormBeans = orderFreeFreightFormBeans;
	}
	//订单商品
	private  ArrayList<OrderDetailItemFormBean> orderDetailItemFormBeans;

	/**
	 * Each element is one goods line, and an element may itself hold child items in its own list,
	 * so code that walks the order's goods must recurse.
	 */
	public ArrayList<OrderDetailItemFormBean> getOrderDetailItemFormBeans() {
		return orderDetailItemFormBeans;
	}

	public void setOrderDetailItemFormBeans(ArrayList<OrderDetailItemFormBean> orderDetailItemFormBeans) {
		this.orderDetailItemFormBeans = orderDetailItemFormBeans;
	}

	/**
	 * Concatenates every field in a fixed order, with null fields printed as null. Lists print
	 * through ArrayList.toString, which calls each element's toString. OrderDetailItemFormBean
	 * does not override it, so items appear as class name and hash code. The output includes
	 * contact, address and phone fields.
	 */
	@Override
	public String toString() {
		return "OrderDetailFormBean{" +
				"mem_cash='" + mem_cash + '\'' +
				", busName='" + busName + '\'' +
				", goods_id='" + goods_id + '\'' +
				", order_id='" + order_id + '\'' +
				", order_status_my_order='" + order_status_my_order + '\'' +
				", order_status_name_my_order='" + order_status_name_my_order + '\'' +
				", contact='" + contact + '\'' +
				", address='" + address + '\'' +
				", order_time='" + order_time + '\'' +
				", mob_phone='" + mob_phone + '\'' +
				", mem_coupons_id='" + mem_coupons_id + '\'' +
				", coupons_name='" + coupons_name + '\'' +
				", member_level_favorable_desc='" + member_level_favorable_desc + '\'' +
				", mem_remark='" + mem_remark + '\'' +
				", invoice_tittle='" + invoice_tittle + '\'' +
				", dist_way='" + dist_way + '\'' +
				", dist_way_name='" + dist_way_name + '\'' +
				", pay_way='" + pay_way + '\'' +
				", pay_way_name='" + pay_way_name + '\'' +
				", goods_total_amt='" + goods_total_amt + '\'' +
				", dist_amt='" + dist_amt + '\'' +
				", subtract_amt='" + subtract_amt + '\'' +
				", pay_score='" + pay_score + '\'' +
				", pay_score_cash='" + pay_score_cash + '\'' +
				", payable_amt='" + payable_amt + '\'' +
				", give_score='" + give_score + '\'' +
				", booking_date='" + booking_date + '\'' +
				", booking_time='" + booking_time + '\'' +
				", rider_id='" + rider_id + '\'' +
				", rider_name='" + rider_name + '\'' +
				", contact_phone='" + contact_phone + '\'' +
				", order_save_amt='" + order_save_amt + '\'' +
				", integral='" + integral + '\'' +
				", estimatedDuration='" + estimatedDuration + '\'' +
				", estimatedArrivalTime='" + estimatedArrivalTime + '\'' +
				", actual_arrival_time='" + actual_arrival_time + '\'' +
				", orderGiveFormBeans=" + orderGiveFormBeans +
				", orderSubtractFormBeans=" + orderSubtractFormBeans +
				", orderFreeFreightFormBeans=" + orderFreeFreightFormBeans +
				", orderDetailItemFormBeans=" + orderDetailItemFormBeans +
				", orderLogFormBeans=" + orderLogFormBeans +
				'}';
	}
}
