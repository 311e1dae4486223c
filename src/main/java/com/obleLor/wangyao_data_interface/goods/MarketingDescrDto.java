/*
 * Describes one marketing offer: an id, a product count, the original, package and discount prices
 * as text, a description, a type code, and two ProductDto lists for gift items and package items.
 * Most fields are public and also have accessors. Nothing here validates values or fills in
 * defaults.
 */
package com.obleLor.wangyao_data_interface.goods;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class MarketingDescrDto extends BaseDto{
	/*
	 * B:买
        C:送
        P:套餐
	 */
	public String marketingId;
	public String productNum;
	public String originalPrice;
	public String taocanPrice;
	public String desc;
	/**
	 * This is the only private field; every other field can also be written directly. typeCode is
	 * kept as given, and no code here compares it with the codes listed above marketingId.
	 */
	private String typeCode;
    public String discountPrice;
    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }


    public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getMarketingId() {
		return marketingId;
	}
	public void setMarketingId(String marketingId) {
		this.marketingId = marketingId;
	}
	public String getProductNum() {
		return productNum;
	}
	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}
	/**
	 * Returns the stored list itself, which is null until it is set through the setter or assigned
	 * directly.
	 */
	public ArrayList<ProductDto> getGiftProductDtos() {
		return giftProductDtos;
	}
	public void setGiftProductDtos(ArrayList<ProductDto> giftProductDtos) {
		this.giftProductDtos = giftProductDtos;
	}
	public ArrayList<ProductDto> getPackageProductDtos() {
		return packageProductDtos;
	}
	public void setPackageProductDtos(ArrayList<ProductDto> packageProductDtos) {
		this.packageProductDtos = packageProductDtos;
	}
	public String getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}
	public String getTaocanPrice() {
		return taocanPrice;
	}
	public void setTaocanPrice(String taocanPrice) {
		this.taocanPrice = taocanPrice;
	}
	public ArrayList<ProductDto> giftProductDtos;//赠品
	public ArrayList<ProductDto> packageProductDtos;//套餐带出的  产品
	
}
