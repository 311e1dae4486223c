/*
 * A BaseDto describing one flash-sale goods item: id, name, main image, activity and current
 * prices, and a server time value.
 */
package com.obleLor.wangyao_data_interface.marketing;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.math.BigDecimal;

/**
 * One flash-sale item. serverTime is the time left in milliseconds.
 */
public class FlashSalesDto extends BaseDto {
	private Long goodsId;
	private String goodsName;
	private String goodsMasterImg;
	/**
	 * Prices are BigDecimal, so compare them with compareTo; equals also weighs scale, and 9.9
	 * differs from 9.90.
	 */
	private BigDecimal activityPrice;
	private BigDecimal currentPrice;
	private Long serverTime;

	public Long getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsMasterImg() {
		return goodsMasterImg;
	}

	public BigDecimal getActivityPrice() {
		return activityPrice;
	}

	public BigDecimal getCurrentPrice() {
		return currentPrice;
	}

	public Long getServerTime() {
		return serverTime;
	}

	/**
	 * serverTime is the only field with a setter, so it is the one value callers can change in
	 * place.
	 */
	public void setServerTime(Long serverTime) {
		this.serverTime = serverTime;
	}
}
