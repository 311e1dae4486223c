/*
 * Describes one node of a disease hierarchy: its id, name and level, its parent's id and name, and
 * a list of child nodes, so instances nest into a tree. Serializing a node also serializes its
 * whole subtree through that child list.
 */
package com.obleLor.wangyao_data_interface.disease;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 适应症详情
 * 
 * 
 *
 */
public class DiseaseFormBean extends BaseFormBean implements Serializable{
	private static final long serialVersionUID = 1L;
    private String dise_name;
    private String dise_level;
    /**
     * The parent is referenced by id and, below, by name rather than by object, so links run only
     * downward through the child list.
     */
    private String parent_dise_id;
    //下级适应症列表
    private ArrayList<DiseaseFormBean> diseaseFormBeans;
    
    private String parent_dise_name;
    
    private String dise_id;

    /**
     * Because the field name starts with a capital letter, the setter assigns it without this;
     * getClassId and setClassId expose it as the bean property classId.
     */
    private String ClassId;


	public String getDise_id() {
		return dise_id;
	}

	public void setDise_id(String dise_id) {
		this.dise_id = dise_id;
	}

	public String getParent_dise_name() {
		return parent_dise_name;
	}

	public void setParent_dise_name(String parent_dise_name) {
		this.parent_dise_name = parent_dise_name;
	}

    public ArrayList<DiseaseFormBean> getDiseaseFormBeans() {
		return diseaseFormBeans;
	}

	public String getClassId() {
		return ClassId;
	}

	public void setClassId(String classId) {
		ClassId = classId;
	}

	/**
	 * Stores the list reference as given; null is accepted and kept as is.
	 */
	public void setDiseaseFormBeans(ArrayList<DiseaseFormBean> diseaseFormBeans) {
		this.diseaseFormBeans = diseaseFormBeans;
	}

	public String getDise_name() {
		return dise_name;
	}

	public void setDise_name(String dise_name) {
		this.dise_name = dise_name;
	}

	public String getDise_level() {
		return dise_level;
	}

	public void setDise_level(String dise_level) {
		this.dise_level = dise_level;
	}

	public String getParent_dise_id() {
		return parent_dise_id;
	}

	public void setParent_dise_id(String parent_dise_id) {
		this.parent_dise_id = parent_dise_id;
	}
}
