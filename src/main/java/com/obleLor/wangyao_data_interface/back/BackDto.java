/*
 * Holds one return request for an order: the order id, a contact name and mobile number, an
 * address with its latitude and longitude, and a free-text question, on top of the shared fields
 * inherited from BaseDto.
 */
package com.obleLor.wangyao_data_interface.back;

import com.obleLor.wangyao_data_interface.base.BaseDto;

/**
 * 售后申请
 * 
 *
 */
public class BackDto extends BaseDto {
    private String order_id;
    private String address_info;
    private String return_name;
    private String mobile;
    /**
     * Latitude and longitude are stored as text, so any numeric parsing or range check is left to
     * the code that reads them.
     */
    private String addr_lat;
    private String addr_lon;
	private String question;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getAddress_info() {
		return address_info;
	}

	public void setAddress_info(String address_info) {
		this.address_info = address_info;
	}

	public String getReturn_name() {
		return return_name;
	}

	public void setReturn_name(String return_name) {
		this.return_name = return_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
}
