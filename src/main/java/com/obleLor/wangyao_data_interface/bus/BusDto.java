/*
 * Groups a goods id, one BusFormBean, a list of BusPictureFormBean and the user's longitude and
 * latitude, on top of BaseDto's fields. Each value has a plain getter and setter with no
 * validation.
 */
package com.obleLor.wangyao_data_interface.bus;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.List;

public class BusDto extends BaseDto {
	private String goodsId;
	private BusFormBean busFormBean;
	private List<BusPictureFormBean> pictureList;

	/**
	 * The coordinates are strings, so a caller computing distance must parse both and handle null
	 * or malformed text.
	 */
	private String userLon;// 经度
	private String userLat;// 纬度

	public String getUserLon() {
		return userLon;
	}

	public void setUserLon(String userLon) {
		this.userLon = userLon;
	}

	public String getUserLat() {
		return userLat;
	}

	public void setUserLat(String userLat) {
		this.userLat = userLat;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public BusFormBean getBusFormBean() {
		return busFormBean;
	}

	public void setBusFormBean(BusFormBean busFormBean) {
		this.busFormBean = busFormBean;
	}

	public List<BusPictureFormBean> getPictureList() {
		return pictureList;
	}

	/**
	 * Stores the list reference as given; null is accepted.
	 */
	public void setPictureList(List<BusPictureFormBean> pictureList) {
		this.pictureList = pictureList;
	}

}
