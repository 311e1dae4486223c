/*
 * Describes one product record: ids, names and titles, maker and brand, spec, detail link,
 * category and indication data, flags, price, stock, images and approval number, all as strings
 * except the selection flag. Two public fields, isO2oProduct and is_marketing, have no accessors
 * and are used directly. BaseFormBean is not Serializable itself, so its no-arg constructor runs
 * on deserialization and none of its state is saved.
 */
package com.obleLor.wangyao_data_interface.browseGoods;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

/**
 * 商品详情
 * 
 *
 */
public class BrowseGoodsFormBean extends BaseFormBean implements Serializable{
	/**
	 * A fixed serial version keeps earlier serialized forms readable across recompiles while the
	 * fields stay compatible; changing it makes those forms fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 商品编码
	 */
	private String goods_id;

	/**
	 * This mem_id belongs to this bean only; the class does not extend BaseDto, so it is unrelated
	 * to BaseDto's public mem_id.
	 */
	private String mem_id;
	/**
	 * 商品名
	 */
	private String goods_name;

	/**
	 * 产品主表题
	 */
	private String goods_main_title;

	/**
	 * 产品副标题
	 */
	private String goods_sub_title;

	/**
	 * 生产商
	 */
	private String manufacturer;

	/**
	 * 品牌id
	 */
	private String brands_id;

	/**
	 * 品牌名称
	 */
	private String brands_name;

	/**
	 * 规格
	 */
	private String goods_spec;

	/**
	 * 商品详细链接
	 */
	private String goods_detail_url;

	/**
	 * 类别编码集合
	 */
	private String type_ids;

	/**
	 * 类别描叙集合
	 */
	private String type_descr;

	/**
	 * 适应症编码集合
	 */
	private String disease_ids;

	/**
	 * 适应症描叙集合
	 */
	private String disease_descr;
	
	/**
	 * 保质期
	 */
	private String validity ;

	/**
	 * 商品状态0下架，1上架
	 */
	private String goods_status;
	
	/**
	 * 是否删除0否，1是
	 */
	private String is_del;
	
	/**
	 * Under JavaBeans naming, isSelected() and setSelected() expose this as a property named
	 * selected; it starts out false.
	 */
	private boolean isSelected;

	/**
	 * The price is text, so arithmetic or formatting needs parsing first, and it is null until
	 * set.
	 */
	private String mob_price;
    /**
	 * 手机商品主图
     */
	private String goods_logo;

	/**
	 * These accessors sit above the is_collect field they use; Java resolves fields regardless of
	 * declaration order, so it behaves like any other property.
	 */
	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	private String is_collect;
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

	/**
	 * type_ids and disease_ids each pack several values into one String, matched by a _descr
	 * string; this class neither joins nor splits them, so both sides must agree on the format.
	 */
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

	/**
	 * img_urls01 用户详图
	 */
	private String img_urls01;
	public String getImg_urls01() {
		return img_urls01;
	}

	public void setImg_urls01(String img_urls01) {
		this.img_urls01 = img_urls01;
	}

	/**
	 * Reads img_urls02, which is declared below; as with is_collect, declaration order has no
	 * effect on access.
	 */
	public String getImg_urls02() {
		return img_urls02;
	}

	public void setImg_urls02(String img_urls02) {
		this.img_urls02 = img_urls02;
	}

	/**
	 * img_urls02 商品图片
	 */
	private String img_urls02;

	/**
	 * 商品库存
	 */
	private String stock;

	/**
	 * 批准文号
	 */
	private String file_no;
    
	/**
	 * 是否医药O2O
	 */
	public String isO2oProduct;

	/**
	 * 是否促销产品
	 */
	public String is_marketing;

	/**
	 * Stock is kept as text, so comparing or decrementing it requires parsing it first.
	 */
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

	/**
	 * goods_status and is_del are string flags; the setters accept any text and no check ties them
	 * to the codes listed on the fields.
	 */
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
