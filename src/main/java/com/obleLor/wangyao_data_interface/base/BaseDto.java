/*
 * Shared base for the Dto classes here: it carries paging values, client and app type, member id,
 * area code and a result flag with its tip text, all as strings. Subclasses add their own payload
 * fields and inherit these. Being Serializable lets instances go through Java serialization, which
 * fails at runtime if a subclass holds a non-transient field whose object is not serializable.
 */
package com.obleLor.wangyao_data_interface.base;

import java.io.Serializable;

public class BaseDto implements Serializable {

	/**
	 * Paging values are strings rather than numbers, so pageNum and pageCount must be parsed by
	 * the caller and may be null when unset.
	 */
	public String pageNum;

	public String client_type;

	public String dist_status;

	public String resultFlag;

	public String resultTips;

	public String mem_id;

	public String appType;

	public String area_code;

	public String pageCount;

	public String tel;
	/**
	 * The fields are public, so code may read or set them directly without these accessors, which
	 * add no checks.
	 */
	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getClient_type() {
		return client_type;
	}

	public void setClient_type(String client_type) {
		this.client_type = client_type;
	}

	public String getDist_status() {
		return dist_status;
	}

	public void setDist_status(String dist_status) {
		this.dist_status = dist_status;
	}

	public String getResultFlag() {
		return resultFlag;
	}

	public void setResultFlag(String resultFlag) {
		this.resultFlag = resultFlag;
	}

	public String getResultTips() {
		return resultTips;
	}

	public void setResultTips(String resultTips) {
		this.resultTips = resultTips;
	}

	public String getMem_id() {
		return mem_id;
	}

	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}
}
