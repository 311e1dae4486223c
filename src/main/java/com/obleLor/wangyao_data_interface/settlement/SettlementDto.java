/*
 * A BaseDto holding a SettlementFormBean and a distWay string behind getters, plus a public
 * dispatching string that is read and written directly.
 */
package com.obleLor.wangyao_data_interface.settlement;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class SettlementDto extends BaseDto {
	private SettlementFormBean settlementFormBean;
	private String distWay;
	public String dispatching;

	public SettlementFormBean getSettlementFormBean() {
		return settlementFormBean;
	}

	public String getDistWay() {
		return distWay;
	}
}
