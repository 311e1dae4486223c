/*
 * Serializable bean for one recommendation type. It has the same eight text fields as
 * GoodsTypeFormBean, plus a list of GoodsRecommendFormBean entries that groups goods under this
 * type rather than nesting child types.
 */
package com.obleLor.wangyao_data_interface.goodsRecommend;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsRecommendTypeFormBean extends BaseFormBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String type_id;
	private String type_name;
	private String ClassId;
	private String parent_type_id;
	private String parent_type_name;
	private String type_level;
	private String type_img_url;
	private String type_descr;
	/**
	 * Has no initializer, so getGoodsRecommendFormList returns null until it is set. The setter
	 * keeps the caller's list rather than a copy.
	 */
	private ArrayList<GoodsRecommendFormBean> GoodsRecommendFormList;
	
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	public String getParent_type_name() {
		return parent_type_name;
	}
	public void setParent_type_name(String parent_type_name) {
		this.parent_type_name = parent_type_name;
	}
	public String getClassId() {
		return ClassId;
	}
	/**
	 * The assignment works without "this." because the parameter differs from the capitalized
	 * field only in case. Giving both the same name would make the line assign the parameter to
	 * itself.
	 */
	public void setClassId(String classId) {
		ClassId = classId;
	}
	public String getType_name() {
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	public String getParent_type_id() {
		return parent_type_id;
	}
	public void setParent_type_id(String parent_type_id) {
		this.parent_type_id = parent_type_id;
	}
	public String getType_level() {
		return type_level;
	}
	public void setType_level(String type_level) {
		this.type_level = type_level;
	}
	public String getType_img_url() {
		return type_img_url;
	}
	public void setType_img_url(String type_img_url) {
		this.type_img_url = type_img_url;
	}
	public String getType_descr() {
		return type_descr;
	}
	public void setType_descr(String type_descr) {
		this.type_descr = type_descr;
	}
	public ArrayList<GoodsRecommendFormBean> getGoodsRecommendFormList() {
		return GoodsRecommendFormList;
	}
	public void setGoodsRecommendFormList(ArrayList<GoodsRecommendFormBean> goodsRecommendFormList) {
		GoodsRecommendFormList = goodsRecommendFormList;
	}

}
