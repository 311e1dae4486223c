/*
 * Records one log entry for an order: the operating id and name, the order's numeric id and its
 * serial string, and the entry's text content, as a serializable holder with plain accessors.
 */
package com.obleLor.wangyao_data_interface.order;

import java.io.Serializable;

public class OrderLogFormBean implements Serializable {
	/**
	 * An explicit value. If it changes, entries serialized under the old value can no longer be
	 * read back.
	 */
	private static final long serialVersionUID = -403246431566446967L;
	/**
	 * The ids are boxed Integers, so null means unset, and unboxing a null id into an int throws
	 * NullPointerException.
	 */
	private Integer id;

	private Integer operatingId;

	private String operatingName;

	private Integer ordersId;

	private String ordersSn;

	private String content;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getOperatingId() {
		return operatingId;
	}

	public void setOperatingId(Integer operatingId) {
		this.operatingId = operatingId;
	}

	public String getOperatingName() {
		return operatingName;
	}

	public void setOperatingName(String operatingName) {
		this.operatingName = operatingName;
	}

	public Integer getOrdersId() {
		return ordersId;
	}

	public void setOrdersId(Integer ordersId) {
		this.ordersId = ordersId;
	}

	public String getOrdersSn() {
		return ordersSn;
	}

	public void setOrdersSn(String ordersSn) {
		this.ordersSn = ordersSn;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	
}
