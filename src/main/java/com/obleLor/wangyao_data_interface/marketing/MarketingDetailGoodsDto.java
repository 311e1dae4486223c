package com.obleLor.wangyao_data_interface.marketing;

import java.io.Serializable;

/**
 * One promotion of a product. marketingType 1 is a sales rule, 2 a gift. salesType 1:折扣 2:减免
 * 3:运费全免 4:运费免减额. ruleType 1: from the Nth item, 2: N items, 3: N yuan.
 */
public class MarketingDetailGoodsDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer marketingType;
	private Integer salesType;
	private Double salesValue;
	private Integer ruleType;
	private double ruleValue;
	private Integer goodsNum;
	private String giftName;
	private Integer giftNum;

	public Integer getMarketingType() {
		return marketingType;
	}

	public Integer getSalesType() {
		return salesType;
	}

	public Double getSalesValue() {
		return salesValue;
	}

	public Integer getRuleType() {
		return ruleType;
	}

	public double getRuleValue() {
		return ruleValue;
	}

	public Integer getGoodsNum() {
		return goodsNum;
	}

	public String getGiftName() {
		return giftName;
	}

	public Integer getGiftNum() {
		return giftNum;
	}
}
