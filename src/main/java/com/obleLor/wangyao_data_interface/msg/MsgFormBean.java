/*
 * Holds one push message as a Serializable bean, the element type of MsgDto's single bean and
 * list. Beside the message's own fields it carries per-member data, mem_id and is_read, and an
 * unread count, all as strings with no parsing. The static getSerialversionuid only exposes the
 * fixed serialization version.
 */
package com.obleLor.wangyao_data_interface.msg;

import java.io.Serializable;

public class MsgFormBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String push_msg_id;// 消息编号
	private String push_msg_title;// 消息标题
	private String push_msg_content;// 消息内容

	
	/**
	 * push_msg_type and push_msg_typename match the pair in MsgTypeFormBean, but no code here
	 * links or converts between the two classes.
	 */
	private String push_msg_type;// 消息类型
	private String push_msg_typename;// 消息类型名称
	private String push_msg_img;// 消息图片

	private String push_msg_url;// 消息链接
	private String mem_id;// 会员编号

	/**
	 * The read flag is a string, so its accepted values are set by whoever fills the bean, not by
	 * this class.
	 */
	private String is_read;// 是否已读

	/**
	 * noread_count is text, not a number; callers must parse it before counting and handle null or
	 * empty values themselves.
	 */
	private String noread_count;// 未读条数
	private String create_time;// 消息创建时间
	public String getPush_msg_id() {
		return push_msg_id;
	}
	public void setPush_msg_id(String push_msg_id) {
		this.push_msg_id = push_msg_id;
	}
	public String getPush_msg_title() {
		return push_msg_title;
	}
	public void setPush_msg_title(String push_msg_title) {
		this.push_msg_title = push_msg_title;
	}
	public String getPush_msg_content() {
		return push_msg_content;
	}
	public void setPush_msg_content(String push_msg_content) {
		this.push_msg_content = push_msg_content;
	}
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
	public String getPush_msg_img() {
		return push_msg_img;
	}
	public void setPush_msg_img(String push_msg_img) {
		this.push_msg_img = push_msg_img;
	}
	public String getPush_msg_url() {
		return push_msg_url;
	}
	public void setPush_msg_url(String push_msg_url) {
		this.push_msg_url = push_msg_url;
	}
	public String getMem_id() {
		return mem_id;
	}
	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}
	public String getIs_read() {
		return is_read;
	}
	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}
	public String getNoread_count() {
		return noread_count;
	}
	public void setNoread_count(String noread_count) {
		this.noread_count = noread_count;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	/**
	 * Being static, it returns 1 without an instance and is not picked up as a per-instance bean
	 * property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
