package com.obleLor.wangyao_data_interface.memberShopcart;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the default one is derived from the class shape, and
 * any field change alters it.
 */
public class MarketingDetail implements Serializable {
	public String product_PackageAcoun; //商品预包优惠后编码
	public String name1; //套餐名称
	public String product_Id;//商品id
	public String flashPrice;//秒杀价
	public String product_Name;//商品名称
	public String product_Img;//商品图片
	public String desc;
	public String id;//营销id
	public String maket_Price;//商品价格
	public Integer flashCount;//秒杀的数量
	public String package_Price;//套餐价格
	public String appPrice;//套餐app价格
	public String is_prescription; //商品是否需要处方
	public String productName;
	public String productImg;
	public String typeName;//商品类型
	public String marketingId;

}
