/*
 * Serializable description of one collected goods item for a member, extending BaseFormBean. It
 * covers names, titles, brand, category, disease, image, stock, approval number, validity, status
 * and price, all as strings. It also has a public marketing flag and an O2O number without
 * accessors, and a selection flag kept as a primitive boolean.
 */
package com.obleLor.wangyao_data_interface.memberCollection;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

/**
 *会员收藏FormBean
 */
public class MemberCollectionFormBean extends BaseFormBean implements Serializable {
	/**
	 * While this stays 1L, streams written by an older field layout still deserialize, and fields
	 * they lack stay null.
	 */
	private static final long serialVersionUID = 1L;
	private String mem_id;		
	private String goods_logo;
	/**
	 * The collected marker is free text; this class does not define which values mean collected.
	 */
	private String is_collect;
	private String goods_name;
	private String goods_main_title;
	private String goods_sub_title;

	/**
	 * This field is public and has no getter or setter, so it is read and written directly. Code
	 * that only goes through accessors will not reach it.
	 */
	public String is_marketing;//是否营销商品：是 否

	/**
	 * Boxed Integer, so it may be null. Unboxing a null value into an int throws
	 * NullPointerException.
	 */
	public Integer isO2oProduct;

	private String manufacturer;
	private String brands_id;
	private String brands_name;
	private String goods_spec;//规格说明
	private String goods_detail_url;//商品详情
	/**
	 * The ids and their descriptions are separate strings, and nothing here keeps type_ids matched
	 * to type_descr, or disease_ids to disease_descr.
	 */
	private String type_ids;//分类id
	private String type_descr;//分类
	private String disease_ids;//疾病id
	private String disease_descr;//疾病
	private String img_urls01;//商品图片01
	private String img_urls02;//商品图片02	
	/**
	 * Stock is text. A check such as "stock above zero" needs parsing first, and the code must
	 * handle null or non-numeric values.
	 */
	private String stock;//库存量
	private String file_no;//批准文号
	private String validity;//有效期
	private String goods_status;//状态
	private String is_del;//是否删除
	/**
	 * The price is text too. Comparing prices as strings puts "100" before "20", so convert them
	 * before comparing or summing.
	 */
	private String mob_price;
	
	private String goods_id;
	/**
	 * This primitive defaults to false. Because the accessors are named isSelected and
	 * setSelected, bean introspection sees a property called "selected", not "isSelected".
	 */
	private boolean isSelected;
	
	
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getMob_price() {
		return mob_price;
	}
	public void setMob_price(String mob_price) {
		this.mob_price = mob_price;
	}
	public String getMem_id() {
		return mem_id;
	}
	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}
	public String getGoods_logo() {
		return goods_logo;
	}
	public void setGoods_logo(String goods_logo) {
		this.goods_logo = goods_logo;
	}
	public String getIs_collect() {
		return is_collect;
	}
	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_main_title() {
		return goods_main_title;
	}
	public void setGoods_main_title(String goods_main_title) {
		this.goods_main_title = goods_main_title;
	}
	public String getGoods_sub_title() {
		return goods_sub_title;
	}
	public void setGoods_sub_title(String goods_sub_title) {
		this.goods_sub_title = goods_sub_title;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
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
	public String getGoods_spec() {
		return goods_spec;
	}
	public void setGoods_spec(String goods_spec) {
		this.goods_spec = goods_spec;
	}
	public String getGoods_detail_url() {
		return goods_detail_url;
	}
	public void setGoods_detail_url(String goods_detail_url) {
		this.goods_detail_url = goods_detail_url;
	}
	public String getType_ids() {
		return type_ids;
	}
	public void setType_ids(String type_ids) {
		this.type_ids = type_ids;
	}
	public String getType_descr() {
		return type_descr;
	}
	public void setType_descr(String type_descr) {
		this.type_descr = type_descr;
	}
	public String getDisease_ids() {
		return disease_ids;
	}
	public void setDisease_ids(String disease_ids) {
		this.disease_ids = disease_ids;
	}
	public String getDisease_descr() {
		return disease_descr;
	}
	public void setDisease_descr(String disease_descr) {
		this.disease_descr = disease_descr;
	}
	public String getImg_urls01() {
		return img_urls01;
	}
	public void setImg_urls01(String img_urls01) {
		this.img_urls01 = img_urls01;
	}
	public String getImg_urls02() {
		return img_urls02;
	}
	public void setImg_urls02(String img_urls02) {
		this.img_urls02 = img_urls02;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getFile_no() {
		return file_no;
	}
	public void setFile_no(String file_no) {
		this.file_no = file_no;
	}
	public String getValidity() {
		return validity;
	}
	public void setValidity(String validity) {
		this.validity = validity;
	}
	public String getGoods_status() {
		return goods_status;
	}
	public void setGoods_status(String goods_status) {
		this.goods_status = goods_status;
	}
	public String getIs_del() {
		return is_del;
	}
	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	
	
}
