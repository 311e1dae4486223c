/*
 * Carries push-message requests on top of BaseDto: push_msg_id and push_msg_type select messages,
 * msgFormBean holds one message and msgFormBeans a list. The mem_id accessors override BaseDto's
 * but only read and write the inherited field.
 */
package com.obleLor.wangyao_data_interface.msg;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class MsgDto extends BaseDto {

	private String push_msg_id;// 消息编号
	private String push_msg_type;// 消息类型
	private MsgFormBean msgFormBean;
	private ArrayList<MsgFormBean> msgFormBeans;
	
	public MsgFormBean getMsgFormBean() {
		return msgFormBean;
	}
	public void setMsgFormBean(MsgFormBean msgFormBean) {
		this.msgFormBean = msgFormBean;
	}
	@Override
	public String getMem_id() {
		return mem_id;
	}
	@Override
	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}
	public ArrayList<MsgFormBean> getMsgFormBeans() {
		return msgFormBeans;
	}
	/**
	 * Keeps the caller's list reference, so changes made to it afterwards are visible through
	 * getMsgFormBeans.
	 */
	public void setMsgFormBeans(ArrayList<MsgFormBean> msgFormBeans) {
		this.msgFormBeans = msgFormBeans;
	}
	public String getPush_msg_id() {
		return push_msg_id;
	}
	public void setPush_msg_id(String push_msg_id) {
		this.push_msg_id = push_msg_id;
	}
	public String getPush_msg_type() {
		return push_msg_type;
	}
	public void setPush_msg_type(String push_msg_type) {
		this.push_msg_type = push_msg_type;
	}

}
