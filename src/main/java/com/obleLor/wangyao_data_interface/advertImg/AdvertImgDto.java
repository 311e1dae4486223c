/*
 * Adds to BaseDto's data a list of AdvertImgFormBean entries and two strings behind getter/setter
 * pairs.
 */
package com.obleLor.wangyao_data_interface.advertImg;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class AdvertImgDto extends BaseDto {
	private ArrayList<AdvertImgFormBean> advertImgFormBeans;
	private String ad_position_code;
	/**
	 * Public with no getter or setter, so it is read and written only as a field, and tools that
	 * find properties through accessor pairs skip it.
	 */
	public String title;
	private String msg_num;

	public String getMsg_num() {
		return msg_num;
	}

	public void setMsg_num(String msg_num) {
		this.msg_num = msg_num;
	}

	public String getAd_position_code() {
		return ad_position_code;
	}

	public void setAd_position_code(String ad_position_code) {
		this.ad_position_code = ad_position_code;
	}

	public ArrayList<AdvertImgFormBean> getAdvertImgFormBeans() {
		return advertImgFormBeans;
	}

	public void setAdvertImgFormBeans(
			ArrayList<AdvertImgFormBean> advertImgFormBeans) {
		this.advertImgFormBeans = advertImgFormBeans;
	}

}
