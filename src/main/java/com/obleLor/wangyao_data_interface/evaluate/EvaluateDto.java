/*
 * Bundles evaluation data around one order: a single EvaluateFormBean, a list of them, the related
 * OrderFormBean, order and goods ids, and two count values. It adds only accessors to BaseDto, and
 * each accessor stores or returns a reference unchanged. Its mem_id accessors override the
 * inherited ones but read and write the same inherited field.
 */
package com.obleLor.wangyao_data_interface.evaluate;

import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.order.OrderFormBean;

import java.util.ArrayList;

/**
 * 评价
 */
public class EvaluateDto extends BaseDto {
   private OrderFormBean orderFormBean;
    private EvaluateFormBean evaluateFormBean;
    private String order_id;
    private String goods_id;
    /**
     * Both counts are strings, so callers must parse them before doing arithmetic. Nothing here
     * checks that they hold numbers, and they stay null until set.
     */
    private String evaluateCount;
    private String avgCount;
    private ArrayList<EvaluateFormBean> evaluateFormBeans;

    public EvaluateFormBean getEvaluateFormBean() {
        return evaluateFormBean;
    }

    public void setEvaluateFormBean(EvaluateFormBean evaluateFormBean) {
        this.evaluateFormBean = evaluateFormBean;
    }

    public OrderFormBean getOrderFormBean() {
        return orderFormBean;
    }

    public void setOrderFormBean(OrderFormBean orderFormBean) {
        this.orderFormBean = orderFormBean;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * mem_id is declared in BaseDto in another package, so it must be protected or public there.
     * This override returns it unchanged.
     */
    @Override
    public String getMem_id() {
        return mem_id;
    }

    @Override
    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public String getAvgCount() {
        return avgCount;
    }

    public void setAvgCount(String avgCount) {
        this.avgCount = avgCount;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * Returns the stored list reference itself, not a copy; it is null until setEvaluateFormBeans
     * is called.
     */
    public ArrayList<EvaluateFormBean> getEvaluateFormBeans() {
        return evaluateFormBeans;
    }

    public void setEvaluateFormBeans(ArrayList<EvaluateFormBean> evaluateFormBeans) {
        this.evaluateFormBeans = evaluateFormBeans;
    }
}
