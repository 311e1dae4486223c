/*
 * A BaseDto holding one client id string with a getter and a setter; it is null until set.
 */
package com.obleLor.wangyao_data_interface.pushTargetEquipmentDto;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class PushTargetEquipmentDto extends BaseDto {
	private String client_id;

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}
}
