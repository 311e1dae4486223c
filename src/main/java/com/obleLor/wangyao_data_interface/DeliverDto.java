/*
 * Adds one string identifier to the data BaseDto carries, read and written through a plain getter
 * and setter.
 */
package com.obleLor.wangyao_data_interface;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class DeliverDto extends BaseDto{
	
	/**
	 * 经销商id
	 */
	private String son_mem_id;

	public String getSon_mem_id() {
		return son_mem_id;
	}

	public void setSon_mem_id(String son_mem_id) {
		this.son_mem_id = son_mem_id;
	}  

}
