/*
 * Carries disease data in two forms, a list of DiseaseFormBean and one single DiseaseFormBean,
 * plus a level and an id, over the BaseDto fields. Nothing here keeps the single bean, the list
 * and the two ids consistent with one another.
 */
package com.obleLor.wangyao_data_interface.disease;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class DiseaseDto extends BaseDto {
	/**
	 * Each element can hold its own child list, so this list may be the top of a tree rather than
	 * a flat set.
	 */
	private ArrayList<DiseaseFormBean> diseaseFormBeans;
	//适应症层级
	private String dise_level;
	
	//适应症id
	private String dise_id;
	
	//一条适应症记录
	private DiseaseFormBean diseaseFormBean;
	
	public String getDise_id() {
		return dise_id;
	}

	public void setDise_id(String dise_id) {
		this.dise_id = dise_id;
	}

	public DiseaseFormBean getDiseaseFormBean() {
		return diseaseFormBean;
	}

	public void setDiseaseFormBean(DiseaseFormBean diseaseFormBean) {
		this.diseaseFormBean = diseaseFormBean;
	}

	public String getDise_level() {
		return dise_level;
	}

	public void setDise_level(String dise_level) {
		this.dise_level = dise_level;
	}

	public ArrayList<DiseaseFormBean> getDiseaseFormBeans() {
		return diseaseFormBeans;
	}

	public void setDiseaseFormBeans(
			ArrayList<DiseaseFormBean> diseaseFormBeans) {
		this.diseaseFormBeans = diseaseFormBeans;
	}
}
