/*
 * Plain holder for one entry in a member's points ledger. Every attribute is a String behind a
 * getter and setter pair that store and return the value unchanged. Codes such as the change type
 * and the in/out type stay raw text, so callers compare strings, not numbers.
 */
package com.obleLor.wangyao_data_interface.memberScore;

public class MemberScoreFormBean {
	/**
	 * Kept as text and never parsed here; the direction of the change is carried separately in
	 * inout_type.
	 */
	private String score;
	private String order_id;
	private String score_descr;
	private String create_time;// 积分增减日期
	private String score_id;
	private String mem_id; // 会员账号
	/**
	 * Compared as a string, so a value such as "01" would not match "1".
	 */
	private String score_change_type; // 积分类型 =1 兑换积分， =2使用积分,=3 注册获得积分,=4 邀请人获取积分, =5退单返还积分
										// =6订单得积分
	private String inout_type; // 积分收支类型 =1：已收，=2：已出
	private String orig_score; // 原始得分
	/**
	 * score_in, score_out and curr_score are independent strings; no setter recomputes curr_score
	 * from the other two, so callers must keep them consistent.
	 */
	private String score_in; // 已收
	private String score_out; // 已出
	private String curr_score; // 当前总分
	private String source; // 来源 =remark订单付款，其他的备注管理员手动录入
	private String source_id; // 来源id
	private String remark; // 备注

	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getScore_change_type() {
		return score_change_type;
	}
	public void setScore_change_type(String score_change_type) {
		this.score_change_type = score_change_type;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getScore_id() {
		return score_id;
	}
	public void setScore_id(String score_id) {
		this.score_id = score_id;
	}
	public String getScore_descr() {
		return score_descr;
	}
	public void setScore_descr(String score_descr) {
		this.score_descr = score_descr;
	}
	public String getMem_id() {
		return mem_id;
	}
	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}
	public String getInout_type() {
		return inout_type;
	}
	public void setInout_type(String inout_type) {
		this.inout_type = inout_type;
	}
	public String getOrig_score() {
		return orig_score;
	}
	public void setOrig_score(String orig_score) {
		this.orig_score = orig_score;
	}
	public String getScore_in() {
		return score_in;
	}
	public void setScore_in(String score_in) {
		this.score_in = score_in;
	}
	public String getScore_out() {
		return score_out;
	}
	public void setScore_out(String score_out) {
		this.score_out = score_out;
	}
	public String getCurr_score() {
		return curr_score;
	}
	public void setCurr_score(String curr_score) {
		this.curr_score = curr_score;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getSource_id() {
		return source_id;
	}
	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
