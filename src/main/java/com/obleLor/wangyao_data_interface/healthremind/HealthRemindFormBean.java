/*
 * Holds one member's reminder record as plain strings, with no parsing or validation, and is
 * Serializable so instances can be written with Java serialization. Each getter and setter reads
 * or writes its field directly, so any value set, including null, is returned unchanged.
 */
package com.obleLor.wangyao_data_interface.healthremind;

import java.io.Serializable;

public class HealthRemindFormBean implements Serializable {
    /**
     * Java serialization checks this value when reading a stored instance, and a mismatch makes
     * reading fail with InvalidClassException, so keep it unchanged unless old serialized forms
     * should be rejected.
     */
    private static final long serialVersionUID = 1L;
    //'会员ID'
    private String mem_id;
    //'记录ID'
    private String remind_id;
    //'提醒时间'
    private String remind_time;
    //'提醒类型 1 用药提醒 2月经期提醒'
    private String remind_type;
    //'备注'
    private String remark;
	public String getMem_id() {
		return mem_id;
	}
	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}
	public String getRemind_id() {
		return remind_id;
	}
	public void setRemind_id(String remind_id) {
		this.remind_id = remind_id;
	}
	public String getRemind_time() {
		return remind_time;
	}
	/**
	 * The time is kept as free text; no format is parsed or enforced here, so callers must agree
	 * on one.
	 */
	public void setRemind_time(String remind_time) {
		this.remind_time = remind_time;
	}
	/**
	 * Returned as the raw string code; nothing here restricts it to the listed types, so callers
	 * compare strings, and an unknown code or null passes through.
	 */
	public String getRemind_type() {
		return remind_type;
	}
	public void setRemind_type(String remind_type) {
		this.remind_type = remind_type;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
    
}
