/*
 * Transfers take-price data on top of BaseDto. It holds a single TakePriceFormBean, a list of
 * them, a list of TakePriceDetailFormBean, and flat fields for the address, coordinates, remark,
 * member account, image url and take_id. The flat fields share names with fields in
 * TakePriceFormBean, but nothing here copies values between them, so filling one leaves the other
 * untouched. All fields stay null until set.
 */
package com.obleLor.wangyao_data_interface.takePrice;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class TakePriceDto extends BaseDto{
	
	private TakePriceFormBean takePriceFormBean ;
	private ArrayList<TakePriceFormBean> takePriceFormBeans;
	/**
	 * Both lists are stored and returned by reference, not copied, so changes a caller makes after
	 * setting them are visible through the getters.
	 */
	private  ArrayList<TakePriceDetailFormBean> takePriceDetailFormBeans ;
	private String take_addr;
	/**
	 * Coordinates are kept as strings with no numeric or range check; a caller must parse them
	 * before doing any distance or map work.
	 */
	private String take_addr_lat;
	private String take_addr_lon;
	private String remark;
	private String mem_account;
	private String take_img_url;
	private String take_id;
	public String getTake_img_url() {
		return take_img_url;
	}
	public void setTake_img_url(String take_img_url) {
		this.take_img_url = take_img_url;
	}
	public String getMem_account() {
		return mem_account;
	}
	public void setMem_account(String mem_account) {
		this.mem_account = mem_account;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getTake_addr_lon() {
		return take_addr_lon;
	}
	public void setTake_addr_lon(String take_addr_lon) {
		this.take_addr_lon = take_addr_lon;
	}
	public String getTake_addr_lat() {
		return take_addr_lat;
	}
	public void setTake_addr_lat(String take_addr_lat) {
		this.take_addr_lat = take_addr_lat;
	}
	public String getTake_addr() {
		return take_addr;
	}
	public void setTake_addr(String take_addr) {
		this.take_addr = take_addr;
	}
	public ArrayList<TakePriceDetailFormBean> getTakePriceDetailFormBeans() {
		return takePriceDetailFormBeans;
	}
	public void setTakePriceDetailFormBeans(
			ArrayList<TakePriceDetailFormBean> takePriceDetailFormBeans) {
		this.takePriceDetailFormBeans = takePriceDetailFormBeans;
	}
	public ArrayList<TakePriceFormBean> getTakePriceFormBeans() {
		return takePriceFormBeans;
	}
	public void setTakePriceFormBeans(
			ArrayList<TakePriceFormBean> takePriceFormBeans) {
		this.takePriceFormBeans = takePriceFormBeans;
	}
	public String getTake_id() {
		return take_id;
	}
	public void setTake_id(String take_id) {
		this.take_id = take_id;
	}
	public TakePriceFormBean getTakePriceFormBean() {
		return takePriceFormBean;
	}
	public void setTakePriceFormBean(TakePriceFormBean takePriceFormBean) {
		this.takePriceFormBean = takePriceFormBean;
	}
	
	
	
}
