/*
 * A BaseDto wrapping one AlipayFormBean, readable through a getter; this class has no setter for
 * it.
 */
package com.obleLor.wangyao_data_interface.alipay;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class AlipayDto extends BaseDto {
	private AlipayFormBean alipayFormBean;

	public AlipayFormBean getAlipayFormBean() {
		return alipayFormBean;
	}
}
