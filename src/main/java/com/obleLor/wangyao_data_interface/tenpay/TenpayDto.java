/*
 * A BaseDto carrying a total fee, order id and body text, each read-write, and a TenpayFormBean
 * that can only be read. total_fee is a string, and nothing here checks its format or unit.
 */
package com.obleLor.wangyao_data_interface.tenpay;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class TenpayDto extends BaseDto {
	private String total_fee;
	private String order_id;
	private String body_body;
	private TenpayFormBean tenpayFormBean;

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getBody_body() {
		return body_body;
	}

	public void setBody_body(String body_body) {
		this.body_body = body_body;
	}

	public TenpayFormBean getTenpayFormBean() {
		return tenpayFormBean;
	}
}
