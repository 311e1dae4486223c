/*
 * Holds one set of points and cash settings as strings: points awarded per member action, a spend
 * and points pair, a points and cash pair, a validity period with an on and off flag, and audit
 * fields. Every accessor only reads or writes its field, so numeric values arrive as text and must
 * be parsed by callers, and null or non-numeric input reaches them unchanged. Unlike the health
 * reminder bean, this class does not implement Serializable.
 */
package com.obleLor.wangyao_data_interface.integralSite;

public class IntegralSiteFormBean {
	/**
	 * '会员等级积分月结表';
	 */
	private String integral_site_id;
	/**
	 * '注册积分';
	 */
	private String reg_integral;
	/**
	 * '登陆积分';
	 */
	private String login_integral;
	/**
	 * '分享积分';
	 */
	private String share_integral;
	/**
	 * '完善头像积分';
	 */
	private String photo_integral;
	/**
	 * '完善手机积分';
	 */
	private String mobile_integral;
	/**
	 * '完善邮箱积分';
	 */
	private String email_integral;
	/**
	 * '完善个人资料积分';
	 */
	private String perfect_integral;
	/**
	 * '首次下实物单积分';
	 */
	private String first_order_integral;
	/**
	 * '评论积分';
	 */
	private String review_integral;
	/**
	 * '消费多少元积分';
	 */
	private String consume_amt;
	/**
	 * '获得积分';
	 */
	private String get_integral;
	/**
	 * '所需积分';
	 */
	private String required_integral;
	/**
	 * '现金金额';
	 */
	private String cash_amt;
	/**
	 * '有效期';
	 */
	private String validity_period;
	/**
	 * '1启用 2停用';
	 */
	private String validity_period_enable;
	/**
	 * '备注';
	 */
	private String remark;
	/**
	 * '创建时间';
	 */
	private String create_time;
	/**
	 * '创建人';
	 */
	private String create_user_id;
	/**
	 * '修改时间';
	 */
	private String modify_time;
	/**
	 * '修改人';
	 */
	private String modify_user_id;
	
	/**
	 * The identifier is a string and no uniqueness or format is checked here.
	 */
	public String getIntegral_site_id() {
		return integral_site_id;
	}
	public void setIntegral_site_id(String integral_site_id) {
		this.integral_site_id = integral_site_id;
	}
	/**
	 * The per-action point values from here through the review getter are all text; a caller
	 * adding them must parse each one, and a blank or null value fails there, not here.
	 */
	public String getReg_integral() {
		return reg_integral;
	}
	public void setReg_integral(String reg_integral) {
		this.reg_integral = reg_integral;
	}
	public String getLogin_integral() {
		return login_integral;
	}
	public void setLogin_integral(String login_integral) {
		this.login_integral = login_integral;
	}
	public String getShare_integral() {
		return share_integral;
	}
	public void setShare_integral(String share_integral) {
		this.share_integral = share_integral;
	}
	public String getPhoto_integral() {
		return photo_integral;
	}
	public void setPhoto_integral(String photo_integral) {
		this.photo_integral = photo_integral;
	}
	public String getMobile_integral() {
		return mobile_integral;
	}
	public void setMobile_integral(String mobile_integral) {
		this.mobile_integral = mobile_integral;
	}
	public String getEmail_integral() {
		return email_integral;
	}
	public void setEmail_integral(String email_integral) {
		this.email_integral = email_integral;
	}
	public String getPerfect_integral() {
		return perfect_integral;
	}
	public void setPerfect_integral(String perfect_integral) {
		this.perfect_integral = perfect_integral;
	}
	public String getFirst_order_integral() {
		return first_order_integral;
	}
	public void setFirst_order_integral(String first_order_integral) {
		this.first_order_integral = first_order_integral;
	}
	public String getReview_integral() {
		return review_integral;
	}
	public void setReview_integral(String review_integral) {
		this.review_integral = review_integral;
	}
	/**
	 * Together with the get_integral field below, this is kept as a separate string, so the two
	 * are never checked against each other; callers combine them after parsing both.
	 */
	public String getConsume_amt() {
		return consume_amt;
	}
	public void setConsume_amt(String consume_amt) {
		this.consume_amt = consume_amt;
	}
	public String getGet_integral() {
		return get_integral;
	}
	public void setGet_integral(String get_integral) {
		this.get_integral = get_integral;
	}
	/**
	 * Paired with the cash_amt field below; both are independent strings, and nothing here checks
	 * that they are positive or set together.
	 */
	public String getRequired_integral() {
		return required_integral;
	}
	public void setRequired_integral(String required_integral) {
		this.required_integral = required_integral;
	}
	public String getCash_amt() {
		return cash_amt;
	}
	public void setCash_amt(String cash_amt) {
		this.cash_amt = cash_amt;
	}
	/**
	 * The period is free text with no unit stated here; whether it applies is governed separately
	 * by the enable flag below.
	 */
	public String getValidity_period() {
		return validity_period;
	}
	public void setValidity_period(String validity_period) {
		this.validity_period = validity_period;
	}
	/**
	 * The flag is compared as a string code, so "1" and " 1" differ, and any value other than the
	 * listed codes, including null, passes through unchecked.
	 */
	public String getValidity_period_enable() {
		return validity_period_enable;
	}
	public void setValidity_period_enable(String validity_period_enable) {
		this.validity_period_enable = validity_period_enable;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * Creation and modification times and user ids are plain strings; nothing here fills them in
	 * automatically, so the code that saves the record must set them.
	 */
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getCreate_user_id() {
		return create_user_id;
	}
	public void setCreate_user_id(String create_user_id) {
		this.create_user_id = create_user_id;
	}
	public String getModify_time() {
		return modify_time;
	}
	public void setModify_time(String modify_time) {
		this.modify_time = modify_time;
	}
	public String getModify_user_id() {
		return modify_user_id;
	}
	public void setModify_user_id(String modify_user_id) {
		this.modify_user_id = modify_user_id;
	}
}
