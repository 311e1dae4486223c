/*
 * Serializable, read-only record of one consultation: member name, title, time and answer text.
 * The time is a string, not a parsed date.
 */
package com.obleLor.wangyao_data_interface.consult;

import java.io.Serializable;

public class ConsultFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mem_name;
	private String consult_title;
	private String consult_time;
	private String answer_content;

	public String getMem_name() {
		return mem_name;
	}

	public String getConsult_title() {
		return consult_title;
	}

	public String getConsult_time() {
		return consult_time;
	}

	public String getAnswer_content() {
		return answer_content;
	}
}
