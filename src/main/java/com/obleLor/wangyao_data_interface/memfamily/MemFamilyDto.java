/*
 * Carries family-member data on top of BaseDto: a single family_id key, one MemFamilyFormBean for
 * single-record work, and an ArrayList of beans for list results. Every accessor stores or returns
 * the reference as given, with no checks or copying.
 */
package com.obleLor.wangyao_data_interface.memfamily;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class MemFamilyDto extends BaseDto {

	private String family_id;
	private MemFamilyFormBean memFamilyFormBean;
	private ArrayList<MemFamilyFormBean> dataList;
	public MemFamilyFormBean getMemFamilyFormBean() {
		return memFamilyFormBean;
	}
	public void setMemFamilyFormBean(MemFamilyFormBean memFamilyFormBean) {
		this.memFamilyFormBean = memFamilyFormBean;
	}
	public ArrayList<MemFamilyFormBean> getDataList() {
		return dataList;
	}
	public void setDataList(ArrayList<MemFamilyFormBean> dataList) {
		this.dataList = dataList;
	}
	public String getFamily_id() {
		return family_id;
	}
	public void setFamily_id(String family_id) {
		this.family_id = family_id;
	}

}
