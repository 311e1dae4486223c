/*
 * Serializable profile of a member: nick name, head image, keyword, answer count, qualification
 * image and login status behind getters, plus account and url as public fields.
 */
package com.obleLor.wangyao_data_interface.memberPhar;

import java.io.Serializable;

public class MemberPharFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Public and without accessors, so these two are read and written directly.
	 */
	public String account;
	public String url;
	private String nick_name;
	private String head_img;
	private String keyword;
	private String answer_num;
	private String qualification_img;
	private String login_status;

	public String getNick_name() {
		return nick_name;
	}

	public String getHead_img() {
		return head_img;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getAnswer_num() {
		return answer_num;
	}

	public String getQualification_img() {
		return qualification_img;
	}

	public String getLogin_status() {
		return login_status;
	}
}
