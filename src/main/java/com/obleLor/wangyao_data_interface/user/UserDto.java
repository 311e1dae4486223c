/*
 * Carries a UserFormBean and an order id on top of BaseDto; each accessor pair only stores or
 * returns its value, with no checks or copying.
 */
package com.obleLor.wangyao_data_interface.user;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class UserDto extends BaseDto {

	private UserFormBean userFormBean;

	private String order_id;


	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public UserFormBean getUserFormBean() {
		return userFormBean;
	}

	public void setUserFormBean(UserFormBean userFormBean) {
		this.userFormBean = userFormBean;
	}


}
