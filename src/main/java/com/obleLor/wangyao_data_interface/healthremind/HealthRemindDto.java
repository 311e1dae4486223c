/*
 * Wraps a list of health reminder records in a BaseDto, storing and returning the caller's list
 * reference as given.
 */
package com.obleLor.wangyao_data_interface.healthremind;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.List;

public class HealthRemindDto  extends  BaseDto{
	
	private List<HealthRemindFormBean> dataList;
	
	public List<HealthRemindFormBean> getDataList() {
		return dataList;
	}
	public void setDataList(List<HealthRemindFormBean> dataList) {
		this.dataList = dataList;
	}
}
