/*
 * Carries a list of BusFormBean records with the inherited BaseDto fields; the accessors store and
 * return the same list reference.
 */
package com.obleLor.wangyao_data_interface.bus;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.List;

public class PositionDto extends BaseDto {
	private List<BusFormBean> busFormBeans;//车辆信息

	public List<BusFormBean> getBusFormBeans() {
		return busFormBeans;
	}

	public void setBusFormBeans(List<BusFormBean> busFormBeans) {
		this.busFormBeans = busFormBeans;
	}
}
