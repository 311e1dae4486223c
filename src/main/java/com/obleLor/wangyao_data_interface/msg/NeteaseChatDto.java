/*
 * A BaseDto with one read-only int code, which is zero when never set.
 */
package com.obleLor.wangyao_data_interface.msg;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class NeteaseChatDto extends BaseDto {
	private int code;

	public int getCode() {
		return code;
	}
}
