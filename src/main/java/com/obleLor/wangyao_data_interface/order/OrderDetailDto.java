/*
 * Holds an order's id and serial strings, a prescription flag string and one nested
 * OrderDetailFormBean on top of BaseDto. Setting order_id also overwrites order_sn, so the two
 * stay equal unless setOrder_sn is called afterwards.
 */
package com.obleLor.wangyao_data_interface.order;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class OrderDetailDto extends BaseDto {
    private String order_id;
    private String order_sn;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    /**
     * Copies the value into order_sn as well, so a serial set earlier through setOrder_sn is lost;
     * set a distinct serial after this call.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
        this.order_sn=order_id;
    }

    private OrderDetailFormBean orderDetailFormBean;

    public OrderDetailFormBean getOrderDetailFormBean() {
        return orderDetailFormBean;
    }

    public void setOrderDetailFormBean(OrderDetailFormBean orderDetailFormBean) {
        this.orderDetailFormBean = orderDetailFormBean;
    }

    private String is_prescription;

    public String getIs_prescription() {
        return is_prescription;
    }

    public void setIs_prescription(String is_prescription) {
        this.is_prescription = is_prescription;
    }
}
