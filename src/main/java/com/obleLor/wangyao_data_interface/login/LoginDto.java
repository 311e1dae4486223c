/*
 * Carries login and SMS verification input, account, password, code, location and SMS purpose,
 * plus the member record returned on success, on top of BaseDto. Each accessor only reads or
 * writes its field, without validation.
 */
package com.obleLor.wangyao_data_interface.login;

import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

public class LoginDto extends BaseDto{
	/**
	 * 登录账号
	 */
	private String mem_account;
	/**
	 * 验证码
	 */
	private String validate_code;
	/**
	 * 登录密码
	 */
	private String password;
	/**
	 * 登录信息
	 */
	private MemberFormBean memberFormBean;
	/**
	 * This counter is public with no accessor and is a boxed Integer, so it starts as null, and
	 * unboxing it to int before it is set throws NullPointerException.
	 */
	public Integer login_num;
	/**
	 * 登陆地点
	 */
	private String area_name;

	/**
	 * '短信来源 1 注册 2修改手机 3 修改密码'
	 */
	private String sms_source;

	public String getMem_account() {
		return mem_account;
	}
	public void setMem_account(String mem_account) {
		this.mem_account = mem_account;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public MemberFormBean getMemberFormBean() {
		return memberFormBean;
	}
	public void setMemberFormBean(MemberFormBean memberFormBean) {
		this.memberFormBean = memberFormBean;
	}
	public String getArea_name() {
		return area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
	public String getValidate_code() {
		return validate_code;
	}
	public void setValidate_code(String validate_code) {
		this.validate_code = validate_code;
	}
	/**
	 * The purpose is a string code from the listed values; nothing here checks it, so callers
	 * deciding which SMS flow to run must handle unknown codes or null.
	 */
	public String getSms_source() {
		return sms_source;
	}
	public void setSms_source(String sms_source) {
		this.sms_source = sms_source;
	}
}
