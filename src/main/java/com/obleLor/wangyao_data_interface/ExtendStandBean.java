/*
 * Carries four string fields for one stand and its area, each read and written through a plain
 * getter and setter; unset fields read back as null.
 */
package com.obleLor.wangyao_data_interface;

public class ExtendStandBean {

	private String stand_id;
	private String stand_name;
	private String area_name;
	private String area_id;
	public String getStand_id() {
		return stand_id;
	}
	public void setStand_id(String stand_id) {
		this.stand_id = stand_id;
	}
	public String getArea_name() {
		return area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
	public String getStand_adress() {
		return stand_adress;
	}
	public void setStand_adress(String stand_adress) {
		this.stand_adress = stand_adress;
	}
	public String getStand_name() {
		return stand_name;
	}
	public void setStand_name(String stand_name) {
		this.stand_name = stand_name;
	}
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	/**
	 * Declared after the accessors that use it; Java field order has no effect on those methods.
	 */
	private String stand_adress;
	
	
}
