package com.obleLor.wangyao_data_interface.memberShopcart;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberShopcartProductDto implements Serializable {
	public String product_Id;
	public String manufacturer; //厂商
	public String normName; //通用名称
	public String product_Img; //商品图片
	public String product_Name; //商品名称
	public String maket_Price;//商品价格
	public String id; //套餐id
	public String productNum; //种的商品数量
	/**
	 * is_Selected, is_Package_Gift and is_Package_Price use "1" for yes and "2" for no.
	 * is_marketingId is "0" when not promoted and otherwise holds the ID.
	 */
	public String is_Selected;//商品是否被选中 ： 1是选中 2是不选中
	public String is_marketingId;//营销ID 是否是营销的商品 ： 0 不是 不为0是营销id 
	public String is_Package_Gift;//是否是套餐赠品 1 是 2 不是
	public String is_Package_Price; //是否是套餐优惠价 1 是 2不是
	public String promotionCount; //商品库存
	
	public ArrayList<MarketingDetail> marketingDetailDtos; //套餐内商品信息
	public ArrayList<MarketingDetail> productPackageDtos; //预包装商品
	
	public static final long serialVersionUID = 1L;
}
