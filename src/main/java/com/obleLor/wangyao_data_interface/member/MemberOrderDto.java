/*
 * Carries one page of a member's orders: the OrderFormBean rows plus the page number, page count,
 * status filter and search text. It overrides the page accessors declared above it in BaseDto so
 * that they read and write this class's own private pageNum and pageCount. Through dynamic
 * dispatch, a caller holding a BaseDto reference still reaches these fields.
 */
package com.obleLor.wangyao_data_interface.member;

import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.order.OrderFormBean;

import java.util.ArrayList;

public class MemberOrderDto extends BaseDto {

    /**
     * pageCount
     * orderFormBeans
     * pageNum
     * order_status_my_order
     * search_condition
     */
    private String pageCount;
    /**
     * Because this is declared as ArrayList, the setter rejects other List types at compile time.
     * The list passed in is kept, not copied.
     */
    private ArrayList<OrderFormBean> orderFormBeans;
    private String pageNum;
    private String order_status_my_order;
    private String search_condition;

    public String getSearch_condition() {
        return search_condition;
    }

    public void setSearch_condition(String search_condition) {
        this.search_condition = search_condition;
    }

    @Override
    public String getPageNum() {
        return pageNum;
    }

    @Override
    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getOrder_status_my_order() {
        return order_status_my_order;
    }

    public void setOrder_status_my_order(String order_status_my_order) {
        this.order_status_my_order = order_status_my_order;
    }

    @Override
    public String getPageCount() {
        return pageCount;
    }

    @Override
    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<OrderFormBean> getOrderFormBeans() {
        return orderFormBeans;
    }

    public void setOrderFormBeans(ArrayList<OrderFormBean> orderFormBeans) {
        this.orderFormBeans = orderFormBeans;
    }
}
