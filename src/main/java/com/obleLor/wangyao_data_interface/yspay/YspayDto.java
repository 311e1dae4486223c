/*
 * Carries one YsPayOrderBean together with the order id, total fee, actionurl and params strings
 * on top of BaseDto. Each field has a plain get/set pair with no validation, so null or empty
 * values pass straight through to whoever reads them.
 */
package com.obleLor.wangyao_data_interface.yspay;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class YspayDto extends BaseDto {

    private YsPayOrderBean ysPayOrderBean;
    /**
     * The fee is held as a String, so any numeric parsing or rounding has to happen in the caller.
     */
    private String total_fee;
    private String order_id;
    private String actionurl;
    private String params;

    public YsPayOrderBean getYsPayOrderBean() {
        return ysPayOrderBean;
    }

    public void setYsPayOrderBean(YsPayOrderBean ysPayOrderBean) {
        this.ysPayOrderBean = ysPayOrderBean;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getActionurl() {
        return actionurl;
    }

    public void setActionurl(String actionurl) {
        this.actionurl = actionurl;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
