/*
 * A BaseDto for registration: phone, password and validation code are read-write, sms_source is
 * write-only, app_is_deliver is public, and the MemberFormBean is read-only.
 */
package com.obleLor.wangyao_data_interface.login;

import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

public class RegisterDto extends BaseDto {
	private String user_phone;
	private String password;
	private String validate_code;
	private String sms_source;
	/**
	 * Public and without accessors, so it is set and read directly.
	 */
	public String app_is_deliver;
	private MemberFormBean memberFormBean;

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getValidate_code() {
		return validate_code;
	}

	public void setValidate_code(String validate_code) {
		this.validate_code = validate_code;
	}

	public void setSms_source(String sms_source) {
		this.sms_source = sms_source;
	}

	/**
	 * There is no setter, so this stays null unless the object is filled from outside this class.
	 */
	public MemberFormBean getMemberFormBean() {
		return memberFormBean;
	}
}
