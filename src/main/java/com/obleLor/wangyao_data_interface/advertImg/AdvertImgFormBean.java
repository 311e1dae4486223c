/*
 * Describes one image entry with string fields plus an int, on top of BaseFormBean's data; each
 * private field has a plain getter and setter, and Serializable lets instances be written with
 * Java serialization.
 */
package com.obleLor.wangyao_data_interface.advertImg;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

public class AdvertImgFormBean extends BaseFormBean implements Serializable  {
	private static final long serialVersionUID = 1L;
	private String ad_img_id;
	private String ad_img_name;
	private String ad_img_title;
	/**
	 * The URL, file name and child path are stored independently; nothing here joins them or
	 * checks them against each other.
	 */
	private String ad_img_url;
	private String filename;
	private String childpath;
	private String link_url;
	private String img_size;
	private String app_type;
	/**
	 * Unlike the string fields, this int reads 0 rather than null when never set, so a stored 0
	 * cannot be told apart from an unset value.
	 */
	private int image;
	/**
	 * Public and without accessors, so only direct field access reaches it; it is still serialized
	 * along with the private fields.
	 */
	public String title;
	
	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}
	public String getAd_img_id() {
		return ad_img_id;
	}
	public void setAd_img_id(String ad_img_id) {
		this.ad_img_id = ad_img_id;
	}
	public String getAd_img_title() {
		return ad_img_title;
	}
	public void setAd_img_title(String ad_img_title) {
		this.ad_img_title = ad_img_title;
	}
	public String getAd_img_url() {
		return ad_img_url;
	}
	public void setAd_img_url(String ad_img_url) {
		this.ad_img_url = ad_img_url;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getAd_img_name() {
		return ad_img_name;
	}
	public void setAd_img_name(String ad_img_name) {
		this.ad_img_name = ad_img_name;
	}
	public String getChildpath() {
		return childpath;
	}
	public void setChildpath(String childpath) {
		this.childpath = childpath;
	}
	public String getLink_url() {
		return link_url;
	}
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	public String getImg_size() {
		return img_size;
	}
	public void setImg_size(String img_size) {
		this.img_size = img_size;
	}
	public String getApp_type() {
		return app_type;
	}
	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}
	
}
