/*
 * Wraps a list of MsgTypeFormBean entries on top of BaseDto; the setter keeps the caller's list
 * reference and the getter returns it unchanged, null until set.
 */
package com.obleLor.wangyao_data_interface.msgType;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class MsgTypeDto extends BaseDto {

	private ArrayList<MsgTypeFormBean> msgTypeFormBeans;

	public ArrayList<MsgTypeFormBean> getMsgTypeFormBeans() {
		return msgTypeFormBeans;
	}

	public void setMsgTypeFormBeans(ArrayList<MsgTypeFormBean> msgTypeFormBeans) {
		this.msgTypeFormBeans = msgTypeFormBeans;
	}
	
}
