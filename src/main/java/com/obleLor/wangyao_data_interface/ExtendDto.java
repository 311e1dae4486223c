/*
 * A BaseDto that adds a list of ExtendFormBean entries; the field has no initializer, so the
 * getter returns null until something fills it.
 */
package com.obleLor.wangyao_data_interface;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class ExtendDto extends BaseDto {
	private ArrayList<ExtendFormBean> extendFormBean;

	public ArrayList<ExtendFormBean> getExtendFormBean() {
		return extendFormBean;
	}
}
