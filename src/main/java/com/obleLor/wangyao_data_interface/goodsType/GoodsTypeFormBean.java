/*
 * Serializable bean for one goods type that can also hold child types in goodsTypeFormBeans, so a
 * tree of types is built by nesting instances. parent_type_id and parent_type_name describe the
 * upward link as plain text, apart from that list.
 */
package com.obleLor.wangyao_data_interface.goodsType;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsTypeFormBean extends BaseFormBean implements Serializable{
	
	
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
	 * Null until set, and stored by reference. Nothing here keeps type_level or parent_type_id
	 * consistent with where a bean is placed in a nested list.
	 */
	private ArrayList<GoodsTypeFormBean> goodsTypeFormBeans;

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
	public void setClassId(String classId) {
		// Assigns the capitalized field without "this." because the parameter name differs only in
		// case. JavaBeans introspection derives the property name from getClassId, not from the
		// field name.
		ClassId = classId;
	}
	public ArrayList<GoodsTypeFormBean> getGoodsTypeFormBeans() {
		return goodsTypeFormBeans;
	}
	public void setGoodsTypeFormBeans(ArrayList<GoodsTypeFormBean> goodsTypeFormBeans) {
		this.goodsTypeFormBeans = goodsTypeFormBeans;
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
	
	

}
