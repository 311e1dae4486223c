/*
 * Carries the data for one order as a single mutable holder: buyer and delivery details, payment
 * and discount values, rejection details, and nested order, order-line and shopping-cart beans.
 * Every scalar value is held as a String, so amounts, rates, codes and flags are stored unparsed,
 * and any numeric check is left to the caller. Nothing is computed here. Each getter returns
 * whatever was last stored, and every field starts as null.
 */
package com.obleLor.wangyao_data_interface.order;

import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;

import java.util.ArrayList;

public class OrderDto extends BaseDto{
	
    /**
     * Written only by setAddressId, which sits further down apart from this getter. The address
     * field is a separate value, and setting one leaves the other unchanged.
     */
    private String addressId;
    
    public String getAddressId() {
        return addressId;
    }
    
	/**
	 * Public as well as exposed through accessors, so a caller may assign it directly and
	 * getProductId still reports that value. Nothing keeps it non-null.
	 */
	public String productId;
	
	/**
	 * Kept as a String, so a quantity such as "3" is never parsed here. A non-numeric, empty or
	 * negative value is stored exactly as given.
	 */
	public String count;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
	 * 商家id
	 */
	private String busId;
	
	/**
     * 订单来源
     */
    private String order_source;
    
    
    /**
     * 被拒绝订单号
     */
    private String rejection_order_id;
    
    

	public String getBusId() {
		return busId;
	}

	public void setBusId(String busId) {
		this.busId = busId;
	}

	public String getOrder_source() {
		return order_source;
	}

	public void setOrder_source(String order_source) {
		this.order_source = order_source;
	}

	public String getRejection_order_id() {
		return rejection_order_id;
	}

	public void setRejection_order_id(String rejection_order_id) {
		this.rejection_order_id = rejection_order_id;
	}
	
	/**
	 * 查询条件
	 */
	private String search_condition;
	
	
	/**
	 * 刷新标识
	 */
	private String refresh_flag;
	
	/**
	 * 查询条件
	 */
	public String getSearch_condition() {
		return search_condition;
	}

	public void setSearch_condition(String search_condition) {
		this.search_condition = search_condition;
	}

	
	public String getRefresh_flag() {
		return refresh_flag;
	}

	public void setRefresh_flag(String refresh_flag) {
		this.refresh_flag = refresh_flag;
	}

	private ArrayList<MemberShopcartItemFormBean> rejectionMemberShopcarts;
	
	/**
	 * Returns the stored list itself, or null when none was set; an empty list is never
	 * substituted. The setter keeps the caller's reference rather than a copy, so later changes
	 * made through either side are seen by both.
	 */
	public ArrayList<MemberShopcartItemFormBean> getRejectionMemberShopcarts() {
		return rejectionMemberShopcarts;
	}

	public void setRejectionMemberShopcarts(
			ArrayList<MemberShopcartItemFormBean> rejectionMemberShopcarts) {
		this.rejectionMemberShopcarts = rejectionMemberShopcarts;
	}
	
	/**
	 * 拒绝原因
	 */
	private String rejection_reason;
	public String getRejection_reason() {
		return rejection_reason;
	}

	public void setRejection_reason(String rejection_reason) {
		this.rejection_reason = rejection_reason;
	}
	
	/**
	 * 拒绝补充内容
	 */
	private String rejection_content;
	
	public String getRejection_content() {
		return rejection_content;
	}

	public void setRejection_content(String rejection_content) {
		this.rejection_content = rejection_content;
	}
	
	
	/**
	 * 订单编号
	 */
	private String order_id;
	
	//订单须节省金额
	private String order_save_amt;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_save_amt() {
		return order_save_amt;
	}

	public void setOrder_save_amt(String order_save_amt) {
		this.order_save_amt = order_save_amt;
	}
	
	//会员等级
	private String mem_level;
		
	//等级名称
	private String level_name;
					
	//特权
	private String privilege;

	public String getMem_level() {
		return mem_level;
	}

	public void setMem_level(String mem_level) {
		this.mem_level = mem_level;
	}

	public String getLevel_name() {
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}
	
	//折扣率
	private String discount_rate;
	
	//优惠金额
	private String discount_amt;

	/**
	 * The rate and the amount are stored independently. Nothing derives discount_amt from
	 * discount_rate or checks that they agree, so a rate of "0.9" and an amount of "5" are kept
	 * exactly as given.
	 */
	public String getDiscount_rate() {
		return discount_rate;
	}

	public void setDiscount_rate(String discount_rate) {
		this.discount_rate = discount_rate;
	}

	public String getDiscount_amt() {
		return discount_amt;
	}

	public void setDiscount_amt(String discount_amt) {
		this.discount_amt = discount_amt;
	}
	
	/**
	 * 订单参数
	 */
	private ArrayList<OrderFormBean> orderFormBeans;
	

	/**
	 * Separate from the single orderFormBean further down. Setting that bean does not add it to
	 * this list, and either one may be null while the other is set.
	 */
	public ArrayList<OrderFormBean> getOrderFormBeans() {
		return orderFormBeans;
	}

	public void setOrderFormBeans(ArrayList<OrderFormBean> orderFormBeans) {
		this.orderFormBeans = orderFormBeans;
	}
	
	/**
	 * 我的订单-订单状态：代下单:1，已下单:2；配货中:3；配货完成:4；出库中:5；配送中:6；已收货:7；拒收:8；拒退:9；部分完成:10；完成:11；取消:12
	 */
	private String order_status_my_order;
	
	/**
	 * Returns the status code as text, so a finished order must be compared with "11", not the
	 * number 11. OrderFormBean keeps its own copy of this field, and the two are not kept in step.
	 */
	public String getOrder_status_my_order() {
		return order_status_my_order;
	}

	public void setOrder_status_my_order(String order_status_my_order) {
		this.order_status_my_order = order_status_my_order;
	}

	/**
	 * 购物车是否保留失效商品:1：是0：否
	 */
	private String flag;
	
	
	/**
	 * Only the 1/0 meanings are documented. Any other string, including null, is stored without
	 * complaint.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	/**
	 * 结算方式：1:优惠券,2:现金券3:现金4:银行卡转账
	 */
	private String settlement_flag;
	
	
	/**
	 * A single String, so only one settlement code can be recorded per instance.
	 */
	public String getSettlement_flag() {
		return settlement_flag;
	}

	public void setSettlement_flag(String settlement_flag) {
		this.settlement_flag = settlement_flag;
	}
	
	private String dist_amt;
	
	
	public String getDist_amt() {
		return dist_amt;
	}

	public void setDist_amt(String dist_amt) {
		this.dist_amt = dist_amt;
	}
	
	/**
	 * 购物车对象
	 */
	private MemberShopcartFormBean memberShopcartFormBean;
	
	
	/**
	 * Returns the same cart object that was set, not a copy, so edits through it affect every
	 * holder of that reference.
	 */
	public MemberShopcartFormBean getMemberShopcartFormBean() {
		return memberShopcartFormBean;
	}

	public void setMemberShopcartFormBean(
			MemberShopcartFormBean memberShopcartFormBean) {
		this.memberShopcartFormBean = memberShopcartFormBean;
	}
	
	//订单支付类型(1：支付宝 2 微信)
	private String pay_type;
	
	

	/**
	 * Stored apart from pay_way, which uses its own codes; nothing here relates the two fields to
	 * each other.
	 */
	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	/**
	 * 订单
	 */
	private OrderFormBean orderFormBean;
	
	public OrderFormBean getOrderFormBean() {
		return orderFormBean;
	}

	public void setOrderFormBean(OrderFormBean orderFormBean) {
		this.orderFormBean = orderFormBean;
	}

	
	// 优惠券的ID
	private String mem_coupons_id;

	/**
	 * The coupon amount is held separately in mem_coupons_cash. Setting the id neither looks up
	 * nor fills that amount.
	 */
	public String getMem_coupons_id() {
		return mem_coupons_id;
	}

	public void setMem_coupons_id(String mem_coupons_id) {
		this.mem_coupons_id = mem_coupons_id;
	}

	/**
	 * 订单类型1-立即购买，2-从购物车购买
	 */
	private String order_type;
	
	/**
	 * Set by the caller, not computed. Nothing here derives it from discount_amt, mem_coupons_cash
	 * or score_cash, so those values may disagree with it.
	 */
	private String payable_amt;
	
	private String score;
	
	private String cash;

	
	private String mem_account;
	
	
	
	private String mem_name;
	
	
	public String getMem_name() {
		return mem_name;
	}

	public void setMem_name(String mem_name) {
		this.mem_name = mem_name;
	}

	public String getMem_account() {
		return mem_account;
	}

	public void setMem_account(String mem_account) {
		this.mem_account = mem_account;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getPayable_amt() {
		return payable_amt;
	}

	public void setPayable_amt(String payable_amt) {
		this.payable_amt = payable_amt;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	
	//增加地址
	private String address;
	
	/**
	 * Coordinates are kept as text, so a value such as "120.15" keeps whatever precision and
	 * format the caller sent, and no range check is made.
	 */
	private String addr_lon;
	
	private String addr_lat;
	
	private String contact;
	
	/**
	 * Mobile and landline numbers are separate fields; either may be null while the other is
	 * filled.
	 */
	private String mob_phone;
	
	private String telephone;
	
	/** 配送方式 */
	   private String dist_way;
	   
	   /** 是否立即开始1：否2：是**/
	   private String is_right_now ;
	   
	   /**预约订单详情**/
		private String booking_date;
		
		/**
		 * The booking date and time are two independent strings. Nothing ties them to
		 * is_right_now, so they may be filled even for an order that starts at once.
		 */
		private String booking_time;
		
	   /** 支付方式0：货到付款1：在线支付 **/
	   private String pay_way ; 
	   
	   /**发票1：不开发票2：发票**/
	   private String is_invoice ;
	   
	   /**发票抬头**/
	   private String invoice_tittle ;
	   
	   /**备注 **/
	   private String mem_remark ;
	   
	   // 优惠券的金额
		private String mem_coupons_cash;
		
		//支付的积分
		private String score_cash;
		   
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

	public String getIs_invoice() {
		return is_invoice;
	}

	public void setIs_invoice(String is_invoice) {
		this.is_invoice = is_invoice;
	}

	public String getPay_way() {
		return pay_way;
	}

	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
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

	public String getIs_right_now() {
		return is_right_now;
	}

	public void setIs_right_now(String is_right_now) {
		this.is_right_now = is_right_now;
	}

	public String getDist_way() {
		return dist_way;
	}

	public void setDist_way(String dist_way) {
		this.dist_way = dist_way;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMob_phone() {
		return mob_phone;
	}

	public void setMob_phone(String mob_phone) {
		this.mob_phone = mob_phone;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getAddr_lat() {
		return addr_lat;
	}

	public void setAddr_lat(String addr_lat) {
		this.addr_lat = addr_lat;
	}

	public String getAddr_lon() {
		return addr_lon;
	}

	public void setAddr_lon(String addr_lon) {
		this.addr_lon = addr_lon;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
	/**
	 * Despite its parameter name, this writes addressId and leaves the address field untouched.
	 */
	public void setAddressId(String address) {
        this.addressId = address;
    }

	public String getMem_coupons_cash() {
		return mem_coupons_cash;
	}

	public void setMem_coupons_cash(String mem_coupons_cash) {
		this.mem_coupons_cash = mem_coupons_cash;
	}

	/**
	 * Like the other amounts, returned unparsed; a caller that adds it to mem_coupons_cash must
	 * convert both first.
	 */
	public String getScore_cash() {
		return score_cash;
	}

	public void setScore_cash(String score_cash) {
		this.score_cash = score_cash;
	}
	

}
