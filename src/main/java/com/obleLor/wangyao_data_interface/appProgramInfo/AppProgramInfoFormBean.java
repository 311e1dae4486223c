/*
 * Describes one program entry as twelve string fields on top of BaseFormBean's data, each with a
 * plain getter and setter that store the value unchanged. Unset fields read back as null, and
 * Serializable lets instances be written with Java serialization.
 */
package com.obleLor.wangyao_data_interface.appProgramInfo;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

public class AppProgramInfoFormBean extends BaseFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String app_id;
	private String m_pro_id;
	private String pro_up_uri;
	/**
	 * ver_code and real_vercode are separate strings; comparing versions as text is lexical, so
	 * "10".compareTo("9") is negative, and numeric ordering needs parsing first.
	 */
	private String ver_code;
	private String pro_descript;
	private String pro_filename;
	/**
	 * The time is kept as text with no format enforced here, so callers must parse it themselves.
	 */
	private String create_time;
	private String real_vercode;
	/**
	 * Flags here are text, so a check must compare with a string, as "1".equals(is_del); written
	 * that way, a null flag compares false rather than throwing.
	 */
	private String level_up_flag;
	private String app_type;
	private String client_type;
	private String is_del;



	public String getClient_type() {
		return client_type;
	}
	public void setClient_type(String client_type) {
		this.client_type = client_type;
	}
	public String getM_pro_id() {
		return m_pro_id;
	}
	public void setM_pro_id(String m_pro_id) {
		this.m_pro_id = m_pro_id;
	}
	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public String getPro_up_uri() {
		return pro_up_uri;
	}
	public void setPro_up_uri(String pro_up_uri) {
		this.pro_up_uri = pro_up_uri;
	}
	public String getVer_code() {
		return ver_code;
	}
	public void setVer_code(String ver_code) {
		this.ver_code = ver_code;
	}
	
	public String getPro_descript() {
		return pro_descript;
	}
	public void setPro_descript(String pro_descript) {
		this.pro_descript = pro_descript;
	}
	public String getPro_filename() {
		return pro_filename;
	}
	public void setPro_filename(String pro_filename) {
		this.pro_filename = pro_filename;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getReal_vercode() {
		return real_vercode;
	}
	public void setReal_vercode(String real_vercode) {
		this.real_vercode = real_vercode;
	}
	public String getLevel_up_flag() {
		return level_up_flag;
	}
	public void setLevel_up_flag(String level_up_flag) {
		this.level_up_flag = level_up_flag;
	}
	public String getApp_type() {
		return app_type;
	}
	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}
	public String getIs_del() {
		return is_del;
	}
	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}
	
}
