/*
 * Serializable pair of a keyword name and a goods id, both strings, readable through getters only.
 */
package com.obleLor.wangyao_data_interface.keyword;

import java.io.Serializable;

public class KeywordFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keyword_name;
	private String goods_id;

	public String getKeyword_name() {
		return keyword_name;
	}

	public String getGoods_id() {
		return goods_id;
	}
}
