/*
 * Describes one order- or goods-level promotion rule as string properties. These cover who the
 * rule applies to (member type, area), the condition to meet, the plan that applies, validity
 * dates, sort position and status. Two list fields let an instance also carry rules of its own
 * type and a set of GiftFormBean objects, so one object can hold a rule with its gifts or act as a
 * container for several rules. order_total_price sits beside the rule fields, so one bean can
 * carry both a rule and an order amount. No accessor validates or converts; each getter returns
 * what its setter stored.
 */
package com.obleLor.wangyao_data_interface.orderRules;

import com.obleLor.wangyao_data_interface.gift.GiftFormBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: OrderRulesFormBean
 * @Description: 订单/商品营销规则实体
 */
public class OrderRulesFormBean implements Serializable {
    /**
     * Fixed at 1 so that when string fields are added, older serialized forms still load, with the
     * new fields coming back null.
     */
    private static final long serialVersionUID = 1L; // 序列化的类必须实现这个接口 Serializable
    // 订单/商品优惠
    private String order_promotion_info_id; // 营销方案编号
    private String customer_type_name; // 会员类型名称
    private String customer_type_id; // 会员类型编号
    private String order_scope; // 订单分类
    private String conditions_scope; // 限制范围
    private String is_promotion_scope; // 促销品的范围
    /**
     * One text field holds either an amount or a count; the bean keeps no marker of which, so any
     * reader must settle that from other data.
     */
    private String conditions_value; // 限制金额或数量
    private String plan_scope; // 促销方案的方式
    private String plan_value; // 促销方案的内容
    private String goods_num;
    private String goods_id;
    private String goods_name;
    private String rules_name; // 规则名称
    /**
     * Kept as text, so sorting rules by this field as a String puts "10" before "9"; ordering them
     * by number requires parsing first.
     */
    private String sorting; // 排序
    private String is_parallel; // 参与促销方式
    /**
     * Begin and end dates are unparsed strings with no check that the begin date comes before the
     * end date; a date-range test needs both parsed with one format.
     */
    private String begin_date; // 开始日期
    private String end_date; // 结束日期
    private String is_start; // 状态
    private String input_date; // 创建时间
    private String order_rules_id; // 订单/商品营销规则主键
    private String rules_describe; // 营销规则描述
    private String rules_img_url; // 营销规则图片
    private String area_code; // 区域编号
    private String favourable_type; // 优惠类型

    /**
     * Lets a single instance carry several rules; Java serialization writes the list and each
     * element along with this bean.
     */
    private ArrayList<OrderRulesFormBean> orderRulesFormBeans;

    /**
     * Returns the stored list itself, so changes made through it are visible in this bean.
     */
    public ArrayList<GiftFormBean> getGiftFormBeans() {
        return giftFormBeans;
    }

    /**
     * Stores the caller's reference, not a copy; passing null removes the gifts.
     */
    public void setGiftFormBeans(ArrayList<GiftFormBean> giftFormBeans) {
        this.giftFormBeans = giftFormBeans;
    }

    /**
     * Serializing this bean also writes this list, so serialization succeeds only if each
     * GiftFormBean element is serializable; otherwise Java throws NotSerializableException.
     */
    private ArrayList<GiftFormBean> giftFormBeans;

    public ArrayList<OrderRulesFormBean> getOrderRulesFormBeans() {
        return orderRulesFormBeans;
    }

    public void setOrderRulesFormBeans(ArrayList<OrderRulesFormBean> orderRulesFormBeans) {
        this.orderRulesFormBeans = orderRulesFormBeans;
    }

    public String getOrder_total_price() {
        return order_total_price;
    }

    public void setOrder_total_price(String order_total_price) {
        this.order_total_price = order_total_price;
    }

    /**
     * Declared after its accessors, which Java allows. Like the other amounts it is plain text, so
     * it and conditions_value must both be parsed before they can be compared.
     */
    private String  order_total_price ;   //订单总金额

    public String getOrder_rules_id() {
        return order_rules_id;
    }

    public void setOrder_rules_id(String order_rules_id) {
        this.order_rules_id = order_rules_id;
    }

    public String getFavourable_type() {
        return favourable_type;
    }

    public void setFavourable_type(String favourable_type) {
        this.favourable_type = favourable_type;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getRules_img_url() {
        return rules_img_url;
    }

    public void setRules_img_url(String rules_img_url) {
        this.rules_img_url = rules_img_url;
    }

    public String getOrder_promotion_info_id() {
        return order_promotion_info_id;
    }

    public void setOrder_promotion_info_id(String order_promotion_info_id) {
        this.order_promotion_info_id = order_promotion_info_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getRules_name() {
        return rules_name;
    }

    public void setRules_name(String rules_name) {
        this.rules_name = rules_name;
    }

    public String getRules_describe() {
        return rules_describe;
    }

    public void setRules_describe(String rules_describe) {
        this.rules_describe = rules_describe;
    }

    public String getIs_start() {
        return is_start;
    }

    public void setIs_start(String is_start) {
        this.is_start = is_start;
    }

    public String getSorting() {
        return sorting;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public String getIs_parallel() {
        return is_parallel;
    }

    public void setIs_parallel(String is_parallel) {
        this.is_parallel = is_parallel;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getInput_date() {
        return input_date;
    }

    public void setInput_date(String input_date) {
        this.input_date = input_date;
    }

    public String getCustomer_type_id() {
        return customer_type_id;
    }

    public void setCustomer_type_id(String customer_type_id) {
        this.customer_type_id = customer_type_id;
    }

    public String getCustomer_type_name() {
        return customer_type_name;
    }

    public void setCustomer_type_name(String customer_type_name) {
        this.customer_type_name = customer_type_name;
    }

    public String getOrder_scope() {
        return order_scope;
    }

    public void setOrder_scope(String order_scope) {
        this.order_scope = order_scope;
    }

    public String getConditions_scope() {
        return conditions_scope;
    }

    public void setConditions_scope(String conditions_scope) {
        this.conditions_scope = conditions_scope;
    }

    public String getIs_promotion_scope() {
        return is_promotion_scope;
    }

    public void setIs_promotion_scope(String is_promotion_scope) {
        this.is_promotion_scope = is_promotion_scope;
    }

    public String getConditions_value() {
        return conditions_value;
    }

    public void setConditions_value(String conditions_value) {
        this.conditions_value = conditions_value;
    }

    public String getPlan_scope() {
        return plan_scope;
    }

    public void setPlan_scope(String plan_scope) {
        this.plan_scope = plan_scope;
    }

    public String getPlan_value() {
        return plan_value;
    }

    public void setPlan_value(String plan_value) {
        this.plan_value = plan_value;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }
}
