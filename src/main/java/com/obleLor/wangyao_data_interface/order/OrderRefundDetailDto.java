/*
 * A BaseDto that takes an order id through a setter and exposes a FinancialReceiptFormBean through
 * a getter; the receipt has no setter, so it is null unless filled from outside.
 */
package com.obleLor.wangyao_data_interface.order;

import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.financialReceipt.FinancialReceiptFormBean;

public class OrderRefundDetailDto extends BaseDto {
	private String order_id;
	private FinancialReceiptFormBean financialReceiptFormBean;

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public FinancialReceiptFormBean getFinancialReceiptFormBean() {
		return financialReceiptFormBean;
	}
}
