/*
 * Adds a list of ExtendStandBean entries to the data BaseDto holds.
 */
package com.obleLor.wangyao_data_interface;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class ExtendStandDto extends BaseDto {

	private ArrayList<ExtendStandBean> extendStandFormBean;

	public ArrayList<ExtendStandBean> getExtendStandFormBean() {
		return extendStandFormBean;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show through the
	 * getter.
	 */
	public void setExtendStandFormBean(
			ArrayList<ExtendStandBean> extendStandFormBean) {
		this.extendStandFormBean = extendStandFormBean;
	}	
	
}
