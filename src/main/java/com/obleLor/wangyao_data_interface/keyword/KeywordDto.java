/*
 * Carries a list of keyword entries and a page name on top of BaseDto, each returned as the
 * reference that was set.
 */
package com.obleLor.wangyao_data_interface.keyword;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class KeywordDto extends BaseDto{
	/**
	 * 关键字内容
	 */
	private ArrayList<KeywordFormBean> keywordFormBeans;
	/**
	 * 给页面起名用的
	 */
	private String keyword_name;
	/**
	 * The field is typed as ArrayList rather than List, so the setter accepts only an ArrayList
	 * and callers holding another List type must copy it first.
	 */
	public ArrayList<KeywordFormBean> getKeywordFormBeans() {
		return keywordFormBeans;
	}

	public void setKeywordFormBeans(ArrayList<KeywordFormBean> keywordFormBeans) {
		this.keywordFormBeans = keywordFormBeans;
	}

	public String getKeyword_name() {
		return keyword_name;
	}

	public void setKeyword_name(String keyword_name) {
		this.keyword_name = keyword_name;
	}
}
