/*
 * Holds seven string fields for one record, each with a plain getter and setter that store and
 * return the value as given, so unset fields read null.
 */
package com.obleLor.wangyao_data_interface.acceptance;

public class AcceptanceFormBean {

	private String acceptance_id;//进件ID
	private String goods_id;//药品id
	/**
	 * The quantity is text too; Integer.parseInt("3") gives 3, but null or blank input throws.
	 */
	private String acceptance_num;//进件数量   
	private String rejection_id;//拒收实体ID    
	/**
	 * The status is text, so checks must compare strings, as "1".equals(status); comparing with
	 * the number 1, or comparing strings with ==, does not test the content.
	 */
	private String acceptance_status;//0:等待审核   1:通过  2:拒绝
	private String create_time;//申请时间
	private String order_id;  //订单编号
	public String getAcceptance_id() {
		return acceptance_id;
	}
	public void setAcceptance_id(String acceptance_id) {
		this.acceptance_id = acceptance_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getAcceptance_num() {
		return acceptance_num;
	}
	public void setAcceptance_num(String acceptance_num) {
		this.acceptance_num = acceptance_num;
	}
	public String getRejection_id() {
		return rejection_id;
	}
	public void setRejection_id(String rejection_id) {
		this.rejection_id = rejection_id;
	}
	public String getAcceptance_status() {
		return acceptance_status;
	}
	public void setAcceptance_status(String acceptance_status) {
		this.acceptance_status = acceptance_status;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}	
	   
	 
}
