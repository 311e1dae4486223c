/*
 * Acts as a plain holder whose accessors store and return fields by reference, except for the
 * review list, which is kept in two fields. The List-typed EvaluateFormBeans is written only by
 * the List overload of setEvaluateFormBeans. The ArrayList-typed evaluateFormBeans is written by
 * both overloads, and getEvaluateFormBeans returns it. Java picks the overload from the argument's
 * static type when the call is compiled, so passing an ArrayList variable and passing a List
 * variable leave the two fields in different states.
 */
package com.obleLor.wangyao_data_interface.goods;

import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateFormBean;
import com.obleLor.wangyao_data_interface.marketing.MarketingDetailGoodsDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries both the goods query inputs (ids, sort, search word) and the result lists built for
 * them. Every field starts null, and nothing in this class fills, checks or copies any of them,
 * except that setEvaluateFormBeans(List) also fills evaluateFormBeans.
 */
public class GoodsDto extends BaseDto {

	private List<ProductDto> giftProductDtos;//赠品
	private String disease_ids;
	private String type_ids;
	private String sort;//排序字段
	private String dir;//排序
	private String goods_id;
	private String bar_code;//条形码
	private String com_name;//名称缩写
	private ArrayList<GoodsFormBean> goodsFormBeans;
	private String brands_id;//品牌编号
	private String content;//商品搜索词
	private ArrayList<GoodsFormListBean> goodsFormListBeans;//搜索列表
	private ArrayList<GoodsFormBean> dataList;

	private GoodsFormBean goodsFormBean;

	/**
	 * Written only by setEvaluateFormBeans(List); getEvaluateFormBeans reads the lower-case
	 * evaluateFormBeans field declared further down, not this one.
	 */
	private List<EvaluateFormBean> EvaluateFormBeans;//评论列表
	
	private List<MarketingDescrDto> marketingDescrDto;//标签

	private String goods_name;//商品名称
	
	private List<MarketingDetailGoodsDto> marketingList;//套餐商品列表

	public String getDisease_ids() {
		return disease_ids;
	}

	public void setDisease_ids(String disease_ids) {
		this.disease_ids = disease_ids;
	}

	public GoodsFormBean getGoodsFormBean() {
		return goodsFormBean;
	}

	public void setGoodsFormBean(GoodsFormBean goodsFormBean) {
		this.goodsFormBean = goodsFormBean;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public ArrayList<GoodsFormBean> getGoodsFormBeans() {
		return goodsFormBeans;
	}

	public void setGoodsFormBeans(ArrayList<GoodsFormBean> goodsFormBeans) {
		this.goodsFormBeans = goodsFormBeans;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBar_code() {
		return bar_code;
	}

	public void setBar_code(String bar_code) {
		this.bar_code = bar_code;
	}

	/**
	 * Stores the argument as given in EvaluateFormBeans and mirrors it into evaluateFormBeans, so
	 * a caller holding only a List still gets it back from getEvaluateFormBeans.
	 */
	public void setEvaluateFormBeans(List<EvaluateFormBean> evaluateFormBeans) {
		EvaluateFormBeans = evaluateFormBeans;
		// An ArrayList or null is cast and shared, so later edits to the caller's list show
		// through the getter; any other List is copied into a new ArrayList. For example, a
		// three-element LinkedList yields a fresh three-element ArrayList, and adding a fourth
		// element to the LinkedList afterwards changes EvaluateFormBeans but not
		// evaluateFormBeans.
		this.evaluateFormBeans = (evaluateFormBeans == null || evaluateFormBeans instanceof ArrayList)
				? (ArrayList<EvaluateFormBean>) evaluateFormBeans : new ArrayList<EvaluateFormBean>(evaluateFormBeans);
	}

	public String getBrands_id() {
		return brands_id;
	}

	public void setBrands_id(String brands_id) {
		this.brands_id = brands_id;
	}

	public String getType_ids() {
		return type_ids;
	}

	public String getCom_name() {
		return com_name;
	}

	public void setCom_name(String com_name) {
		this.com_name = com_name;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setType_ids(String type_ids) {
		this.type_ids = type_ids;
	}
 
	public ArrayList<GoodsFormBean> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<GoodsFormBean> dataList) {
		this.dataList = dataList;
	}

	public void setGoodsFormListBeans(
			ArrayList<GoodsFormListBean> goodsFormListBeans) {
		this.goodsFormListBeans = goodsFormListBeans;
	}

	public ArrayList<GoodsFormListBean> getGoodsFormListBeans() {
		return goodsFormListBeans;
	}

	public List<ProductDto> getGiftProductDtos() {
		return giftProductDtos;
	}

	public void setGiftProductDtos(List<ProductDto> giftProductDtos) {
		this.giftProductDtos = giftProductDtos;
	}

	public ArrayList<EvaluateFormBean> getEvaluateFormBeans() {
		return evaluateFormBeans;
	}

	/**
	 * Java picks this overload whenever the argument's static type is ArrayList, so such a call
	 * replaces only evaluateFormBeans and leaves EvaluateFormBeans at its previous value.
	 */
	public void setEvaluateFormBeans(ArrayList<EvaluateFormBean> evaluateFormBeans) {
		this.evaluateFormBeans = evaluateFormBeans;
	}

	/**
	 * Declared after the methods, which Java allows; this is the field that both
	 * setEvaluateFormBeans overloads write and the getter returns.
	 */
	private ArrayList<EvaluateFormBean> evaluateFormBeans;

	public List<MarketingDescrDto> getMarketingDescrDto() {
		return marketingDescrDto;
	}

	public void setMarketingDescrDto(List<MarketingDescrDto> marketingDescrDto) {
		this.marketingDescrDto = marketingDescrDto;
	}

	public List<MarketingDetailGoodsDto> getMarketingList() {
		return marketingList;
	}

	public void setMarketingList(List<MarketingDetailGoodsDto> marketingList) {
		this.marketingList = marketingList;
	}

}
