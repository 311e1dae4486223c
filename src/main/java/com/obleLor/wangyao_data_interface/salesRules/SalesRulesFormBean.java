/*
 * Describes one promotion rule with its activity, names, enable and parallel flags, sort key, date
 * window, member type, scope and condition settings, image, and goods, brand and disease links. It
 * also carries lists of gift goods, gifts and further nested rules. All scalars are Strings with
 * no validation, so flags, codes and dates are interpreted by whoever reads them. Accessors only
 * read or write one field each, and the class is Serializable, so writing it out also walks the
 * nested lists.
 */
package com.obleLor.wangyao_data_interface.salesRules;

import com.obleLor.wangyao_data_interface.gift.GiftFormBean;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * @ClassName: SalesRulesFormBean
 * @Description: TODO(促销规则)
 *
 */
public class SalesRulesFormBean implements Serializable{

	/**
	 * Fixed at 1, so adding a field keeps old serialized forms readable, with the new field left
	 * null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 促销规则ID
	 */
	private String rules_id;
	/**
	 * 活动ID
	 */
	private String type_id;
	/**
	 * 活动名称
	 */
	private String type_name;
	/**
	 * 规则名称
	 */
	private String rules_name;
	/**
	 * 规则描述
	 */
	private String rules_describe;
	/**
	 * 是否启用标记 0否 1是
	 */
	private String is_start;
	/**
	 * 排序字段(升序排序)
	 */
	private String sorting;
	/**
	 * 是否平行,0否1是
	 */
	private String is_parallel;
	/**
	 * 开始时间
	 */
	private String begin_date;
	/**
	 * 结束时间
	 */
	private String end_date;
	/**
	 * 录入时间
	 */
	private String input_date;
	/**
	 * 会员类型ID
	 */
	private String customer_type_id;
	/**
	 * 会员类型名称
	 */
	private String customer_type_name;
	/**
	 * 数量/金额 0数量 1金额
	 */
	private String promotion_scope;
	/**
	 * 用于存储符合条件1，符合条件2，符合条件3
	 */
	private String conditions_scope;
	/**
	 * 2:符合条件1，3:符合条件2，4:符合条件3...
	 */
	private String is_promotion_scope;
	/**
	 * 商品范围（1，2，3...）
	 */
	private String plan_scope;
	/**
	 * 地区Code
	 */
	private String area_code;
	/**
	 * 商品范围值（1，2，3...）
	 */
	private String plan_value;
	/**
	 * 条件值
	 */
	private String conditions_value;
	/**
	 * 活动图片url
	 */
	private String rules_img_url;
	/**
	 * 子商品ID
	 */
	private String goods_id;
	/**
	 * 子商品名称
	 */
	private String goods_name;
	/**
	 * 品牌id
	 */
	private String brands_id;
	/**
	 * 品牌名称
	 */
	private String brands_name;
	/**
	 * 促销商品创建id
	 */
	private String goods_promotion_info_id;
	/**
	 * 促销类型
	 */
	private String favourable_type;
	/**
	 * 活动范围Id串
	 */
	private String type_ids;
	/**
	 * 是否可用
	 */
	private String is_available;
	/**
	 * 查询表
	 */
	private String goods_table;
	/**
	 * 赠送商品（判断商品类型是否是赠送）payproduct满赠
	 */
	private ArrayList<GoodsFormBean> goodsFormBeans;
	/**
	 * A rule can hold further SalesRulesFormBean instances, each of which can hold more, so code
	 * walking this list recursively must handle any depth.
	 */
	private ArrayList<SalesRulesFormBean> salesRulesFormBeans;
	/**
	 * 赠送礼品
	 */
	private ArrayList<GiftFormBean> giftFormBeans;
	/**
	 * 病种ID
	 */
	private String dise_id;
	/**
	 * 病种名称
	 */
	private String dise_name;

	/**
	 * rules_id is neither generated nor checked here; it stays null until set.
	 */
	public String getRules_id() {
		return rules_id;
	}

	public void setRules_id(String rules_id) {
		this.rules_id = rules_id;
	}

	public String getIs_available() {
		return is_available;
	}

	public void setIs_available(String is_available) {
		this.is_available = is_available;
	}

	/**
	 * goods_table is stored as given; nothing here restricts which value it may hold.
	 */
	public String getGoods_table() {
		return goods_table;
	}

	public void setGoods_table(String goods_table) {
		this.goods_table = goods_table;
	}

	/**
	 * Returns the stored list, not a copy, so changes made through it alter this rule.
	 */
	public ArrayList<GoodsFormBean> getGoodsFormBeans() {
		return goodsFormBeans;
	}

	public void setGoodsFormBeans(ArrayList<GoodsFormBean> goodsFormBeans) {
		this.goodsFormBeans = goodsFormBeans;
	}

	public ArrayList<SalesRulesFormBean> getSalesRulesFormBeans() {
		return salesRulesFormBeans;
	}

	public void setSalesRulesFormBeans(ArrayList<SalesRulesFormBean> salesRulesFormBeans) {
		this.salesRulesFormBeans = salesRulesFormBeans;
	}

	public ArrayList<GiftFormBean> getGiftFormBeans() {
		return giftFormBeans;
	}

	public void setGiftFormBeans(ArrayList<GiftFormBean> giftFormBeans) {
		this.giftFormBeans = giftFormBeans;
	}

	/**
	 * type_ids is one String covering several ids; nothing here splits it, so callers own its
	 * parsing.
	 */
	public String getType_ids() {
		return type_ids;
	}

	public void setType_ids(String type_ids) {
		this.type_ids = type_ids;
	}

	/**
	 * No code set is defined or checked here for favourable_type.
	 */
	public String getFavourable_type() {
		return favourable_type;
	}

	public void setFavourable_type(String favourable_type) {
		this.favourable_type = favourable_type;
	}

	public String getDise_id() {
		return dise_id;
	}

	public void setDise_id(String dise_id) {
		this.dise_id = dise_id;
	}

	public String getDise_name() {
		return dise_name;
	}

	public void setDise_name(String dise_name) {
		this.dise_name = dise_name;
	}

	public String getRules_img_url() {
		return rules_img_url;
	}

	public void setRules_img_url(String rules_img_url) {
		this.rules_img_url = rules_img_url;
	}

	public String getGoods_promotion_info_id() {
		return goods_promotion_info_id;
	}

	public void setGoods_promotion_info_id(String goods_promotion_info_id) {
		this.goods_promotion_info_id = goods_promotion_info_id;
	}

	/**
	 * type_id holds one id while type_ids holds several; they are separate fields and setting one
	 * never updates the other.
	 */
	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	/**
	 * The brand, goods and disease id and name pairs are set separately, so an id and its name can
	 * disagree unless callers set both.
	 */
	public String getBrands_id() {
		return brands_id;
	}

	public void setBrands_id(String brands_id) {
		this.brands_id = brands_id;
	}

	public String getBrands_name() {
		return brands_name;
	}

	public void setBrands_name(String brands_name) {
		this.brands_name = brands_name;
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
	/**
	 * Flags such as is_start are Strings, so test them with equals, e.g.
	 * "1".equals(getIs_start()), which also returns false on null instead of throwing.
	 */
	public String getIs_start() {
		return is_start;
	}
	public void setIs_start(String is_start) {
		this.is_start = is_start;
	}
	/**
	 * Sorting is a String, so ordering by it as text puts "10" before "9"; parse it to a number to
	 * get the ascending order it describes.
	 */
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
	/**
	 * begin_date and end_date are unchecked Strings; nothing here ensures the begin comes first or
	 * that either parses as a date.
	 */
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
	/**
	 * promotion_scope, conditions_scope, is_promotion_scope, plan_scope, plan_value and
	 * conditions_value are set independently, so no setter keeps them consistent with one another.
	 */
	public String getPromotion_scope() {
		return promotion_scope;
	}
	public void setPromotion_scope(String promotion_scope) {
		this.promotion_scope = promotion_scope;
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
	public String getPlan_scope() {
		return plan_scope;
	}
	public void setPlan_scope(String plan_scope) {
		this.plan_scope = plan_scope;
	}
	/**
	 * area_code is stored verbatim with no format check.
	 */
	public String getArea_code() {
		return area_code;
	}
	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}
	public String getPlan_value() {
		return plan_value;
	}
	public void setPlan_value(String plan_value) {
		this.plan_value = plan_value;
	}
	public String getConditions_value() {
		return conditions_value;
	}
	public void setConditions_value(String conditions_value) {
		this.conditions_value = conditions_value;
	}
}
