/*
 * Holds one goods record as a serializable bean: identity and names, manufacturer and brand,
 * series and disease links, five image paths, status flags, several prices, stock and sales
 * counts, package and image lists, and points-gift settings. Every scalar is a String and every
 * list an ArrayList, each passed in and out by reference with no validation or conversion. Apart
 * from the static getSerialVersionUID, getGoods_name is the only accessor whose name does not
 * match its field; it reads goods_name1. Three fields are public as well as having accessors, so
 * direct writes and setter calls reach the same storage.
 */
package com.obleLor.wangyao_data_interface.goods;

import com.obleLor.wangyao_data_interface.advertImg.AdvertImgFormBean;
import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsFormBean extends BaseFormBean implements Serializable{

	/**
	 * Fixed at 1 so the stream identity stays the same across edits. Reading data written before a
	 * field was added leaves that field null, and data for a field later removed is skipped, but
	 * changing a field's type still breaks reading.
	 */
	private static final long serialVersionUID = 1L;
	
	//商品编号
	private String goods_id;
	
	//商品名称
	private String goods_name1;
	
	/**
	 * Separate from goods_name1 and reached only through its own accessors; getGoods_name never
	 * returns it.
	 */
	private String goods_name2;
	
	private String goods_main_title;
	
	private String goods_sub_title;
	
	//生产厂家
	private String manufacturer;
	
	//生产厂家编号
	private String brands_id;
	
	//生产厂家名称
	private String brands_name;
	
	//商品规格
	private String goods_spec;
	
	//商品详情
	private String goods_detail;
	
	//商品单位
	private String goods_unit;
	
	//所属系列编号
	private String type_ids;
	
	//所属系列名称
	private String type_descr;
	
	//所属疾病编号
	private String disease_ids;
	
	//所属疾病名称
	private String disease_descr;
	
	//商品图片路径1
	private String img_urls01;
	
	//商品图片路径2
	private String img_urls02;
	
	//商品图片路径3
	private String img_urls03;
	
	//商品图片路径4
	private String img_urls04;
	
	//商品图片路径5
	private String img_urls05;
	
	//分享链接url
	public String share_link_url;
	
	//y=原研；n=仿制
	private String file_no;
	
    private String validity;
	
    //(1在售；2停售)
	private String goods_status;
	
	//(1正常；2删除)
	private String is_del;
	
	//移动端价格
	private String mob_price;
	
	//创建时间
	private String create_time;
	
	private String goods_logo;
	
	private String sale_qty;
	
	private String com_name;
	
	private String spell_all;
	
	//商品名称各个单词首字母
	private String com_spell_all;

	/**
	 * Like sale_qty, stock is held as text, so comparing a requested quantity with it needs
	 * numeric parsing first.
	 */
	private String stock;
	
	private String indications;
	
	private String goods_form;
	
	/**
	 * A purchase cap stored as text; nothing here enforces it or compares it with stock, so a cap
	 * of "3" takes effect only where a caller parses and applies it.
	 */
	private String ceiling_qty;//购买上限
			
	private String hot_flag;
	
	/**
	 * Nothing ties this flag to goodsPackageListFormBean or package_price; each is set on its own,
	 * so the flag can be set while the package list is still null.
	 */
	private String is_package;
	
	private String package_price;
	
	private String favorable_price;
	
	private String is_collect;
	
	private String rx_otc;
	
	private String commentsNumber;//商品评论数
	
	/**
	 * A search keyword kept on the same bean as the record's data, so one object can carry both a
	 * query and a result.
	 */
	private String content;//搜索名称模糊关键字


	private String market_price;//市场价格
	
	//是否O2O商品
	public String isO2oProduct;

	//是否是营销活动商品
	public String is_marketing;


	
	/**
	 * 套餐列表
	 */
    private ArrayList<GoodsPackageListFormBean> goodsPackageListFormBean;
   
    /**
     * Held by reference like goodsPackageListFormBean; the getter hands back the same ArrayList,
     * so edits made through it change this bean.
     */
    private ArrayList<AdvertImgFormBean> advertImgFormBeans;

    /**
     * 是否送积分 1是0否
     */
    private String isGiveScoreProduct;

    /**
     *送分类型 1定额2按商品金额
     */
    private String giveType;

    /**
     *送积分数量或按商品金额参数
     */
    private String giveValue;

    /**
     * 商品积分
     */
    private String giveProductIntegral;

	/**
	 * Returns the fixed serialVersionUID of 1 from a static method, so no instance is needed to
	 * read it.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	 
    /**
     * share_link_url is also public, so this returns whatever was last written, either directly or
     * through setShare_link_url.
     */
    public String getShare_link_url() {
		return share_link_url;
	}

	public void setShare_link_url(String share_link_url) {
		this.share_link_url = share_link_url;
	}

	public String getIsGiveScoreProduct() {
		return isGiveScoreProduct;
	}

	public void setIsGiveScoreProduct(String isGiveScoreProduct) {
		this.isGiveScoreProduct = isGiveScoreProduct;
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

	public ArrayList<AdvertImgFormBean> getAdvertImgFormBeans() {
		return advertImgFormBeans;
	}

	public void setAdvertImgFormBeans(
			ArrayList<AdvertImgFormBean> advertImgFormBeans) {
		this.advertImgFormBeans = advertImgFormBeans;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name1() {
		return goods_name1;
	}

	/**
	 * Under JavaBeans naming this adds a read-only goods_name property that mirrors goods_name1.
	 * There is no setGoods_name, so the name is written only through setGoods_name1, and
	 * getter-based readers see the same text under both names.
	 */
	public String getGoods_name() {
		return goods_name1;
	}
	public void setGoods_name1(String goods_name1) {
		this.goods_name1 = goods_name1;
	}

	public String getGoods_name2() {
		return goods_name2;
	}

	public void setGoods_name2(String goods_name2) {
		this.goods_name2 = goods_name2;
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

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getBrands_id() {
		return brands_id;
	}

	public void setBrands_id(String brands_id) {
		this.brands_id = brands_id;
	}

	public String getBrands_name() {
		return brands_name;
	}

	public void setBrands_name(String brands_name) {
		this.brands_name = brands_name;
	}

	public String getGoods_spec() {
		return goods_spec;
	}

	public void setGoods_spec(String goods_spec) {
		this.goods_spec = goods_spec;
	}

	public String getGoods_detail() {
		return goods_detail;
	}

	public void setGoods_detail(String goods_detail) {
		this.goods_detail = goods_detail;
	}

	public String getGoods_unit() {
		return goods_unit;
	}

	public void setGoods_unit(String goods_unit) {
		this.goods_unit = goods_unit;
	}

	public String getType_ids() {
		return type_ids;
	}

	/**
	 * Set independently of type_descr, as disease_ids is of disease_descr; changing the ids does
	 * not refresh the names, so callers must set both to keep them matching.
	 */
	public void setType_ids(String type_ids) {
		this.type_ids = type_ids;
	}

	public String getType_descr() {
		return type_descr;
	}

	public void setType_descr(String type_descr) {
		this.type_descr = type_descr;
	}

	public String getDisease_ids() {
		return disease_ids;
	}

	public void setDisease_ids(String disease_ids) {
		this.disease_ids = disease_ids;
	}

	public String getDisease_descr() {
		return disease_descr;
	}

	public void setDisease_descr(String disease_descr) {
		this.disease_descr = disease_descr;
	}

	/**
	 * The five image paths are fixed slots with no list form; a record with more than five images
	 * has nowhere to keep the rest, and an unused slot is simply null.
	 */
	public String getImg_urls01() {
		return img_urls01;
	}

	public void setImg_urls01(String img_urls01) {
		this.img_urls01 = img_urls01;
	}

	public String getImg_urls02() {
		return img_urls02;
	}

	public void setImg_urls02(String img_urls02) {
		this.img_urls02 = img_urls02;
	}

	public String getImg_urls03() {
		return img_urls03;
	}

	public void setImg_urls03(String img_urls03) {
		this.img_urls03 = img_urls03;
	}

	public String getImg_urls04() {
		return img_urls04;
	}

	public void setImg_urls04(String img_urls04) {
		this.img_urls04 = img_urls04;
	}

	public String getImg_urls05() {
		return img_urls05;
	}

	public void setImg_urls05(String img_urls05) {
		this.img_urls05 = img_urls05;
	}

	
	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	/**
	 * Returns the raw text with no check that it is "y" or "n", so callers must handle null and
	 * any other value.
	 */
	public String getFile_no() {
		return file_no;
	}

	public void setFile_no(String file_no) {
		this.file_no = file_no;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	/**
	 * Codes are strings, so a test reads "1".equals(getGoods_status()) rather than comparing ints,
	 * and a null status matches neither "1" nor "2".
	 */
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

	/**
	 * One of four price fields, with package_price, favorable_price and market_price; none is
	 * computed from another here, and each must be parsed before any arithmetic.
	 */
	public String getMob_price() {
		return mob_price;
	}

	public void setMob_price(String mob_price) {
		this.mob_price = mob_price;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getGoods_logo() {
		return goods_logo;
	}

	public void setGoods_logo(String goods_logo) {
		this.goods_logo = goods_logo;
	}

	
	public String getSale_qty() {
		return sale_qty;
	}

	public void setSale_qty(String sale_qty) {
		this.sale_qty = sale_qty;
	}

	public String getCom_name() {
		return com_name;
	}

	public void setCom_name(String com_name) {
		this.com_name = com_name;
	}

	public String getSpell_all() {
		return spell_all;
	}

	public void setSpell_all(String spell_all) {
		this.spell_all = spell_all;
	}
	
	public String getCom_spell_all() {
		return com_spell_all;
	}

	public void setCom_spell_all(String com_spell_all) {
		this.com_spell_all = com_spell_all;
	}
	
	public String getIndications() {
		return indications;
	}

	public void setIndications(String indications) {
		this.indications = indications;
	}

	public String getGoods_form() {
		return goods_form;
	}

	public void setGoods_form(String goods_form) {
		this.goods_form = goods_form;
	}
	public String getCeiling_qty() {
		return ceiling_qty;
	}

	public void setCeiling_qty(String ceiling_qty) {
		this.ceiling_qty = ceiling_qty;
	}

	public String getHot_flag() {
		return hot_flag;
	}

	public void setHot_flag(String hot_flag) {
		this.hot_flag = hot_flag;
	}

	public String getIs_package() {
		return is_package;
	}

	public void setIs_package(String is_package) {
		this.is_package = is_package;
	}

	public String getPackage_price() {
		return package_price;
	}

	public void setPackage_price(String package_price) {
		this.package_price = package_price;
	}

	public String getFavorable_price() {
		return favorable_price;
	}

	public void setFavorable_price(String favorable_price) {
		this.favorable_price = favorable_price;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	public String getRx_otc() {
		return rx_otc;
	}

	public void setRx_otc(String rx_otc) {
		this.rx_otc = rx_otc;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getCommentsNumber() {
		return commentsNumber;
	}

	public void setCommentsNumber(String commentsNumber) {
		this.commentsNumber = commentsNumber;
	}
	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding a package through the result changes
	 * this bean.
	 */
	public ArrayList<GoodsPackageListFormBean> getGoodsPackageListFormBean() {
		return goodsPackageListFormBean;
	}

	public void setGoodsPackageListFormBean(
			ArrayList<GoodsPackageListFormBean> goodsPackageListFormBean) {
		this.goodsPackageListFormBean = goodsPackageListFormBean;
	}

	/**
	 * isO2oProduct is public, so this may return a value written directly rather than through
	 * setIsO2oProduct.
	 */
	public String getIsO2oProduct() {
		return isO2oProduct;
	}

	public void setIsO2oProduct(String isO2oProduct) {
		this.isO2oProduct = isO2oProduct;
	}

    public String getIs_marketing() {
        return is_marketing;
    }

    /**
     * Stores the flag as given; nothing here sets or checks any other marketing-related field
     * along with it.
     */
    public void setIs_marketing(String is_marketing) {
        this.is_marketing = is_marketing;
    }
}
