/*
 * A BaseDto carrying one logistics content string, readable through its getter only.
 */
package com.obleLor.wangyao_data_interface.logistics;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class LogisticsDto extends BaseDto {
	private String logisticsContent;

	public String getLogisticsContent() {
		return logisticsContent;
	}
}
