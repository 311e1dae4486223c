/*
 * A BaseDto carrying one content string, which this class can set but never reads back.
 */
package com.obleLor.wangyao_data_interface.advice;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class AdviceDto extends BaseDto {
	private String content;

	public void setContent(String content) {
		this.content = content;
	}
}
