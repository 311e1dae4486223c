/*
 * Describes one message category as a Serializable bean: its type code, display name and unread
 * count, the same three field names used in MsgFormBean, all held as strings.
 */
package com.obleLor.wangyao_data_interface.msgType;

import java.io.Serializable;

public class MsgTypeFormBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String push_msg_type;// 消息类型
	private String push_msg_typename;// 消息类型名称
	/**
	 * Kept as a string, so summing counts across categories requires parsing each value first and
	 * handling null.
	 */
	private String noread_count;// 未读条数
	public String getPush_msg_type() {
		return push_msg_type;
	}
	public void setPush_msg_type(String push_msg_type) {
		this.push_msg_type = push_msg_type;
	}
	public String getPush_msg_typename() {
		return push_msg_typename;
	}
	public void setPush_msg_typename(String push_msg_typename) {
		this.push_msg_typename = push_msg_typename;
	}
	public String getNoread_count() {
		return noread_count;
	}
	public void setNoread_count(String noread_count) {
		this.noread_count = noread_count;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


}
