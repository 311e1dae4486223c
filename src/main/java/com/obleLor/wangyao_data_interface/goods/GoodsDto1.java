/*
 * Describes one product: names, prices, stock and sales, flags, points-gift settings, tag and
 * image lists, and reviews, with every value held as a String or a List. It has no logic of its
 * own; each getter returns its field and each setter stores the argument by reference. Seven
 * fields are public, so code may read or overwrite them without going through the accessors, and
 * both paths see the same value.
 */
package com.obleLor.wangyao_data_interface.goods;

import com.obleLor.wangyao_data_interface.advertImg.AdvertImgFormBean;
import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateFormBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's structure;
 * adding, removing or retyping a member changes that value, and streams written before the change
 * no longer read back.
 */
public class GoodsDto1 extends BaseDto implements Serializable{

	/**
	 * Stored as text alongside giveType, giveValue and giveProductIntegral; nothing in this class
	 * relates the four or checks their values.
	 */
	private String isGiveScoreProduct;

	/**
	 * Price kept as text; any arithmetic needs parsing by the caller, and a null or non-numeric
	 * value is passed through unchecked.
	 */
	public String discountPrice;

	private String giveType;

	private String giveValue;

	private String giveProductIntegral;

	public String approval_num;//批准文号
	
	public String prodarea;//产地
	
	public String referenceMarketPrice;//市场参考价
	
	public String productFunctions;//功能主治
	
   public String manufacturer;//厂家
    
    /**
     * The flag is text, so checks must compare strings, e.g. "1".equals(getIsDown()); nothing here
     * rejects values other than "1", "0" or null.
     */
    private String isDown;//商品是否已下架（1是0否）
	
    /**
     * Stock is text too; a caller comparing it with productNum must parse both, e.g. "5" and "2"
     * as 5 and 2, because in string order "10" would come before "9".
     */
    private String productStock;//商品库存
    
	private String busName;//商家名称
	
	private String product_Id;
	
	private String product_Name;
	
	private String goods_Detial_Url;
	
	private String description;
	
	private String norm_Name;
	
	private String instructions;
	
	private String mall_Mobile_Price;
	
	private String actual_Sales;
	
	private String is_Collection;
	
	private String is_Prescription;

	/**
	 * Holds MarketingDescrDto entries, while the AdvertImgFormBean entries live in
	 * advertImgFormBeans1; each list has its own accessor pair, and neither setter touches the
	 * other.
	 */
	private List<MarketingDescrDto> advertImgFormBeans;
	private List<AdvertImgFormBean> advertImgFormBeans1;

	public  String marketingId;//营销活动Id

	private String productNum;//购物车数量

	/**
	 * Unlike GoodsDto, this class keeps a single review list and stores whatever List it is given,
	 * without converting it to an ArrayList.
	 */
	private List<EvaluateFormBean> evaluateFormBeans;//评论列表

	private String productLogo;//图片Url

	public String getIsGiveScoreProduct() {
		return isGiveScoreProduct;
	}

	public void setIsGiveScoreProduct(String isGiveScoreProduct) {
		this.isGiveScoreProduct = isGiveScoreProduct;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getGiveType() {
		return giveType;
	}

	public void setGiveType(String giveType) {
		this.giveType = giveType;
	}

	public String getGiveValue() {
		return giveValue;
	}

	public void setGiveValue(String giveValue) {
		this.giveValue = giveValue;
	}

	public String getGiveProductIntegral() {
		return giveProductIntegral;
	}

	public void setGiveProductIntegral(String giveProductIntegral) {
		this.giveProductIntegral = giveProductIntegral;
	}

	public String getApproval_num() {
		return approval_num;
	}

	public void setApproval_num(String approval_num) {
		this.approval_num = approval_num;
	}

	public String getProdarea() {
		return prodarea;
	}

	public void setProdarea(String prodarea) {
		this.prodarea = prodarea;
	}

	public String getReferenceMarketPrice() {
		return referenceMarketPrice;
	}

	public void setReferenceMarketPrice(String referenceMarketPrice) {
		this.referenceMarketPrice = referenceMarketPrice;
	}

	public String getProductFunctions() {
		return productFunctions;
	}

	public void setProductFunctions(String productFunctions) {
		this.productFunctions = productFunctions;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getIsDown() {
		return isDown;
	}

	public void setIsDown(String isDown) {
		this.isDown = isDown;
	}

	public String getProductStock() {
		return productStock;
	}

	public void setProductStock(String productStock) {
		this.productStock = productStock;
	}

	public String getBusName() {
		return busName;
	}

	public void setBusName(String busName) {
		this.busName = busName;
	}

	public String getProduct_Id() {
		return product_Id;
	}

	public void setProduct_Id(String product_Id) {
		this.product_Id = product_Id;
	}

	public String getProduct_Name() {
		return product_Name;
	}

	public void setProduct_Name(String product_Name) {
		this.product_Name = product_Name;
	}

	public String getGoods_Detial_Url() {
		return goods_Detial_Url;
	}

	public void setGoods_Detial_Url(String goods_Detial_Url) {
		this.goods_Detial_Url = goods_Detial_Url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNorm_Name() {
		return norm_Name;
	}

	public void setNorm_Name(String norm_Name) {
		this.norm_Name = norm_Name;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public String getMall_Mobile_Price() {
		return mall_Mobile_Price;
	}

	public void setMall_Mobile_Price(String mall_Mobile_Price) {
		this.mall_Mobile_Price = mall_Mobile_Price;
	}

	public String getActual_Sales() {
		return actual_Sales;
	}

	public void setActual_Sales(String actual_Sales) {
		this.actual_Sales = actual_Sales;
	}

	public String getIs_Collection() {
		return is_Collection;
	}

	public void setIs_Collection(String is_Collection) {
		this.is_Collection = is_Collection;
	}

	public String getIs_Prescription() {
		return is_Prescription;
	}

	public void setIs_Prescription(String is_Prescription) {
		this.is_Prescription = is_Prescription;
	}

	public List<AdvertImgFormBean> getAdvertImgFormBeans1() {
		return advertImgFormBeans1;
	}

	public void setAdvertImgFormBeans1(List<AdvertImgFormBean> advertImgFormBeans1) {
		this.advertImgFormBeans1 = advertImgFormBeans1;
	}

	public List<MarketingDescrDto> getAdvertImgFormBeans() {
		return advertImgFormBeans;
	}

	public void setAdvertImgFormBeans(List<MarketingDescrDto> advertImgFormBeans) {
		this.advertImgFormBeans = advertImgFormBeans;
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

	public List<EvaluateFormBean> getEvaluateFormBeans() {
		return evaluateFormBeans;
	}

	/**
	 * Keeps the caller's list by reference, so later additions or removals on it show through
	 * getEvaluateFormBeans; null is stored as null.
	 */
	public void setEvaluateFormBeans(List<EvaluateFormBean> evaluateFormBeans) {
		this.evaluateFormBeans = evaluateFormBeans;
	}

	public String getProductLogo() {
		return productLogo;
	}

	/**
	 * Stored as given; nothing here checks that the text is a usable image address.
	 */
	public void setProductLogo(String productLogo) {
		this.productLogo = productLogo;
	}

}
