/*
 * One line of a member's cart. A line may be a package that holds nested lines in
 * memberShopcartItemFormBeans. It also carries goods-level gift and full-reduction lists, plus
 * several MarketingDetail lists for promotions, package contents and gifts. Most fields are public
 * and also have plain accessors, so a value can be changed either way with the same effect. Two
 * marketing identifiers coexist: the String pair marid and marketing_id, kept in step only by
 * setMarid, and a separate Integer marketingId with its own accessors.
 */
package com.obleLor.wangyao_data_interface.memberShopcart;

import com.obleLor.wangyao_data_interface.goodsGive.GoodsGiveFormBean;
import com.obleLor.wangyao_data_interface.goodsSubtract.GoodsSubtractFormBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberShopcartItemFormBean implements Serializable{
	public static final long serialVersionUID = 1L;

    public String  marketing_id;
	/**
	 * Starts as an empty string rather than null, while marketing_id has no initializer and stays
	 * null until setMarid or a direct assignment.
	 */
	public String marid = "";
	public String create_time; // 创建时间
	public String total_goods_price; // 商品金额
	public String total_favorable_price; // 商品优惠总金额
	public String is_del; // 商品删除标记,值=1则已删除，值=209则未删除
	public String is_selected; // 是否被选中
	public String goods_id; // 商品编号
	public String package_price; // 套餐优惠价
	public String favorable_price; // 单品优惠价
	public String is_package; // 是否属于固定套餐 =1固定套餐，=2单品
	public String goods_qty; // 购买数量
	public String goods_name; // 商品名称
	public String goods_status; // 商品状态
	public String is_group; // 是否为组合商品,值=1则是组合商品，值=2则不是
	public String is_gift; // 是否是赠品 可选
	public String goods_sub_title; // 商品副标题
	public String goods_main_title; // 主标题
	public String mob_price; // 商品市场价格
	public String goods_logo; // 商品图片logo
	public String sc_id; // 购物车ID，新增时为空
	/**
	 * Holds either 0 or a promotion id, so the test must compare text: "0" means no flash sale,
	 * while "37" names promotion 37.
	 */
	public String is_seckill; // 是否秒杀。0 否；非0：营销推广ID
	/**
	 * A primitive int, so it reads 0 rather than null when never set.
	 */
	public int platformId;
	public	String promotionCount;
	public String is_take_price; // 是否是特价商品，1=是，2=否
	public String manufacturer; // 生产厂家
	public	String stock; // 库存
	public String goods_total_price; // 商品总金额
	public String goods_spec; // 商品规格
	public String taocanPrice;//套餐价格
	 public String normName; 
	 /**
	  * Integer wrappers such as isPrescription, prescriptionStatus, purchase and marketingId stay
	  * null when unset, so unboxing them without a check throws NullPointerException.
	  */
	 public Integer isPrescription;
	public String is_marketingId;
	public String select_type;
	
	
    /**
     * These MarketingDetail lists have no accessors and no initial value; they are null until
     * assigned directly.
     */
    public List<MarketingDetail> productPackageDtos;
    public List<MarketingDetail> marketingDetailDtos;     //商品促销信息
	public List<MarketingDetail> giftList1;     //套餐赠品信息
	public List<MarketingDetail> marketingDetailList;     //套餐内商品信息
	public List<MarketingDetail> marketingDetailList1;     //套餐内商品信息
	public String is_Package_Gift;
	public Integer prescriptionStatus;
	public Integer purchase;
	public String packageId;
	public String flashId;
	public Integer marketingId; //促销id

	/**
	 * The same type nested inside itself lets a package hold its member lines; code walking this
	 * tree must stop on null or empty lists.
	 */
	public ArrayList<MemberShopcartItemFormBean> memberShopcartItemFormBeans; // 套餐商品列表RESP
	public ArrayList<GoodsGiveFormBean> goodsGiveFormBeans;
	
	public ArrayList<GoodsSubtractFormBean> goodsSubtractFormBeans;// 商品满减

	//设定营销ID，同时写入营销活动ID
	public void setMarid(String marid) {
		this.marid = marid;
		// Writing marketing_id here keeps getMarId in step with marid, but assigning marketing_id
		// directly skips marid, so the two can then differ.
		this.marketing_id=marid;
	}
	//获取营销活动ID
	public String getMarId() {
		// Concatenating with "" turns a null marketing_id into the text "null" instead of
		// returning null, so before any setMarid the result is "null". The name getMarId, not
		// getMarid, makes JavaBeans introspection see a read-only property marId, separate from
		// the write-only marid formed by setMarid.
		return "" + marketing_id;
	}
	
	
	public String getGoods_total_price() {
		return goods_total_price;
	}

	public String getSc_id() {
		return sc_id;
	}

	public String getIs_seckill() {
		return is_seckill;
	}

	public String getGoods_spec() {
		return goods_spec;
	}

	public void setGoods_spec(String goods_spec) {
		this.goods_spec = goods_spec;
	}

	public void setIs_seckill(String is_seckill) {
		this.is_seckill = is_seckill;
	}

	public void setSc_id(String sc_id) {
		this.sc_id = sc_id;
	}

	public String getStock() {
		return this.stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public void setGoods_total_price(String goods_total_price) {
		this.goods_total_price = goods_total_price;
	}

	/**
	 * These setters keep the list passed in, not a copy, so later changes made by the caller show
	 * through this bean.
	 */
	public ArrayList<GoodsGiveFormBean> getGoodsGiveFormBeans() {
		return goodsGiveFormBeans;
	}

	public void setGoodsGiveFormBeans(
			ArrayList<GoodsGiveFormBean> goodsGiveFormBeans) {
		this.goodsGiveFormBeans = goodsGiveFormBeans;
	}

	public ArrayList<GoodsSubtractFormBean> getGoodsSubtractFormBeans() {
		return goodsSubtractFormBeans;
	}

	public void setGoodsSubtractFormBeans(
			ArrayList<GoodsSubtractFormBean> goodsSubtractFormBeans) {
		this.goodsSubtractFormBeans = goodsSubtractFormBeans;
	}

	public String getIs_selected() {
		return is_selected;
	}

	public void setIs_selected(String is_selected) {
		this.is_selected = is_selected;
	}

	public String getGoods_status() {
		return goods_status;
	}

	public void setGoods_status(String goods_status) {
		this.goods_status = goods_status;
	}

	public String getIs_del() {
		return is_del;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public String getIs_take_price() {
		return is_take_price;
	}

	public void setIs_take_price(String is_take_price) {
		this.is_take_price = is_take_price;
	}

	public String getIs_group() {
		return is_group;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setIs_group(String is_group) {
		this.is_group = is_group;
	}

	public String getTotal_favorable_price() {
		return total_favorable_price;
	}

	public void setTotal_favorable_price(String total_favorable_price) {
		this.total_favorable_price = total_favorable_price;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getIs_package() {
		return is_package;
	}

	public void setIs_package(String is_package) {
		this.is_package = is_package;
	}

	public String getGoods_qty() {
		return goods_qty;
	}

	public void setGoods_qty(String goods_qty) {
		this.goods_qty = goods_qty;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_main_title() {
		return goods_main_title;
	}

	public void setGoods_main_title(String goods_main_title) {
		this.goods_main_title = goods_main_title;
	}

	public String getGoods_sub_title() {
		return goods_sub_title;
	}

	public void setGoods_sub_title(String goods_sub_title) {
		this.goods_sub_title = goods_sub_title;
	}

	public String getMob_price() {
		return mob_price;
	}

	public void setMob_price(String mob_price) {
		this.mob_price = mob_price;
	}

	public String getGoods_logo() {
		return goods_logo;
	}

	public void setGoods_logo(String goods_logo) {
		this.goods_logo = goods_logo;
	}

	public ArrayList<MemberShopcartItemFormBean> getMemberShopcartItemFormBeans() {
		return memberShopcartItemFormBeans;
	}

	public void setMemberShopcartItemFormBeans(
			ArrayList<MemberShopcartItemFormBean> memberShopcartItemFormBeans) {
		this.memberShopcartItemFormBeans = memberShopcartItemFormBeans;
	}

	public String getFavorable_price() {
		return favorable_price;
	}

	public void setFavorable_price(String favorable_price) {
		this.favorable_price = favorable_price;
	}

	public String getPackage_price() {
		return package_price;
	}

	public void setPackage_price(String package_price) {
		this.package_price = package_price;
	}

	public String getIs_gift() {
		return is_gift;
	}

	public void setIs_gift(String is_gift) {
		this.is_gift = is_gift;
	}


	
	public String getPackageId() {
		return packageId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	public String getFlashId() {
		return flashId;
	}
	public void setFlashId(String flashId) {
		this.flashId = flashId;
	}
	/**
	 * This Integer is not linked to the String marketing_id set by setMarid; the two must be kept
	 * consistent by callers.
	 */
	public Integer getMarketingId() {
		return marketingId;
	}
	public void setMarketingId(Integer marketingId) {
		this.marketingId = marketingId;
	}
	
}
