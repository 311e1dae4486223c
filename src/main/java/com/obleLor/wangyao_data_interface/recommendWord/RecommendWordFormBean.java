/*
 * Serializable pair of a recommend-word name and URL; the name can be changed through its setter,
 * the URL only read.
 */
package com.obleLor.wangyao_data_interface.recommendWord;

import java.io.Serializable;

public class RecommendWordFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String rw_name;
	private String rw_url;

	public String getRw_name() {
		return rw_name;
	}

	public void setRw_name(String rw_name) {
		this.rw_name = rw_name;
	}

	public String getRw_url() {
		return rw_url;
	}
}
