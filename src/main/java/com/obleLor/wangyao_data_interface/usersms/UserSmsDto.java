/*
 * A BaseDto carrying a code and a wyxx_token string, both readable through getters only.
 */
package com.obleLor.wangyao_data_interface.usersms;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class UserSmsDto extends BaseDto {
	private String code;
	private String wyxx_token;

	public String getCode() {
		return code;
	}

	public String getWyxx_token() {
		return wyxx_token;
	}
}
