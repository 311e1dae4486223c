/*
 * Serializable parameter holder that adds two string fields, a refresh flag and an order-status
 * value, with plain accessors, on top of the shared BaseDto.
 */
package com.zalrelor.user.dto;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.io.Serializable;

public class OrderParamDto extends BaseDto implements Serializable {
    private String refresh_flag;
    public String getRefresh_flag() {
        return refresh_flag;
    }
    public void setRefresh_flag(String refresh_flag) {
        this.refresh_flag = refresh_flag;
    }
    private String order_status_my_order;
    public String getOrder_status_my_order() {
        return order_status_my_order;
    }
    public void setOrder_status_my_order(String order_status_my_order) {
        this.order_status_my_order = order_status_my_order;
    }
}
