/*
 * Serializable bean for one recommended goods item. It holds listing data (name, titles, logo,
 * prices, sales, stock), drug-label text, seckill sale state, package and group lists, and member
 * and browse fields. Every value is a String or a list of other beans. Setters store their
 * arguments as given and getters return the stored reference, so callers must parse numbers and
 * flags themselves. Fields are declared in several places through the class. Nested lists and
 * beans are shared by reference, so changes made through a returned object show up in this item.
 */
package goodsRecommend;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.goodsGroup.GoodsGroupFormBean;
import com.obleLor.wangyao_data_interface.goodsPackage.GoodsPackageFormBean;
import com.obleLor.wangyao_data_interface.goodsSales.GoodsSalesFormBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsRecommendFormBean extends BaseFormBean implements
		Serializable {
	/**
	 * The fixed serial version keeps serialized instances readable after compatible field changes,
	 * and should be changed only when an incompatible change is made.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * This is a public field with no accessor pair, so it is read and written directly rather than
     * through a getter or setter.
     */
    public String goods_class_name;
	private String goods_id;
	private String goods_logo;
	private String goods_name;
	/**
	 * Prices are Strings, so comparing old_mob_price with mob_price needs parsing first, and a
	 * null or non-numeric value reaches the caller unchanged.
	 */
	private String old_mob_price;
	private String mob_price;
	private String country_type;
	private String hot_flag;
	private String type_descr;
	/**
	 * The quantity is text, so a value such as "12" must be parsed before any arithmetic, and it
	 * stays null until it is set.
	 */
	private String sale_qty;
	private String create_time;// 创建时间
	private String com_name;
	/**
	 * The nested sales bean is returned as the same object, so edits made through the getter
	 * change this item.
	 */
	private GoodsSalesFormBean goodsSalesFormBean;
	private String goods_main_title;//小标题,1
	private String goods_sub_title;//大标题,1
	private String favorable_price;


	/**
	 * The flag is compared as a String, so a check written as "1".equals(getIs_package()) avoids a
	 * null dereference when the flag is unset.
	 */
	private String is_package;//是否是套装-0否,1，是
	private String is_collect;//是否被用户收藏-0没收藏,1，已收藏
	/**
	 * Nothing in this class ties the seckill fields below to this flag, so they are not cleared
	 * when it is "0".
	 */
	private String is_seckill;//是否参加秒杀-0否,1，是
	private String end_time;//秒杀结束时间
	private String seckill_price;//秒杀价
	private String seckill_remain_qty;//秒杀剩余
	/**
	 * The remaining time is stored as text, so a countdown must parse it; for example "90" becomes
	 * 1 minute 30 seconds.
	 */
	private String seckill_remain_second;//秒杀剩余时间
	private String file_no;//文号
	private String pharmacologic;//药理作用
	private String market_price;
	private String bar_code;//条形码
	/**
	 * The specification list is held by reference and stays null until it is set.
	 */
	private ArrayList<GoodsFormBean> goodsSpecs;
	private String goods_form;//国药准字批号
	/**
	 * The validity is stored as text with no date parsing, so any expiry check has to parse it
	 * first.
	 */
	private String validity;//有效期
	private String cokinetics;//药代动力学
	private String bases;//性质
	private String rx_otc;//分类
	private String goods_unit;//最小销售单位
	/**
	 * The label-text fields from here down to goods_storage are plain Strings with no validation,
	 * so empty, null or very long values pass through unchanged.
	 */
	private String key1_content;//【主要成份】
	private String brands_name;//品牌名称
	private String goods_spec;//规格
	private String content;//成分列表
	private String attentions;//注意
	private String clinicaltrials;//临床实验
	private String drug_taboo;//禁忌
	private String adverse_reaction;//不良反应
	private String drug_interaction;//相互作用
	private String indications;//适应症
	private String crowd;//适应人群
	private String usage_dosage;//用法用量
	private String usage_labels;//规格-备用标签
	private String goods_storage;//贮藏
	/**
	 * There are no bound checks, so a limit such as "5" must be parsed before it is compared with
	 * a requested quantity.
	 */
	private String ceiling_qty;//限购
	/**
	 * This field pairs with dir below; both are free strings here, so the values that are accepted
	 * are decided outside this bean.
	 */
	private String sort;//排序
	private String dir;//排序
	private String number;//商品数量
	private String seckill_ceiling_qty;//秒杀限购
	private String package_price;//套装商品价格

	/**
	 * The package and group lists are stored and returned by reference, and they are independent
	 * of the is_package flag in this class.
	 */
	private ArrayList<GoodsPackageFormBean> goodsPackageFormBeans;
	private ArrayList<GoodsGroupFormBean> goodsGroupFormBeans;
	private String goods_table;//确定哪张表
	private String goods_detail_url;//h5详情地址



	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public GoodsSalesFormBean getGoodsSalesFormBean() {
		return goodsSalesFormBean;
	}

	public void setGoodsSalesFormBean(GoodsSalesFormBean goodsSalesFormBean) {
		this.goodsSalesFormBean = goodsSalesFormBean;
	}

	public String getOld_mob_price() {
		return old_mob_price;
	}

	public void setOld_mob_price(String old_mob_price) {
		this.old_mob_price = old_mob_price;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public ArrayList<GoodsFormBean> getGoodsSpecs() {
		return goodsSpecs;
	}

	public void setGoodsSpecs(ArrayList<GoodsFormBean> goodsSpecs) {
		this.goodsSpecs = goodsSpecs;
	}

	public String getGoods_storage() {
		return goods_storage;
	}

	public void setGoods_storage(String goods_storage) {
		this.goods_storage = goods_storage;
	}

	public String getUsage_labels() {
		return usage_labels;
	}

	public void setUsage_labels(String usage_labels) {
		this.usage_labels = usage_labels;
	}

	public String getCokinetics() {
		return cokinetics;
	}

	public void setCokinetics(String cokinetics) {
		this.cokinetics = cokinetics;
	}

	public String getDrug_interaction() {
		return drug_interaction;
	}

	public void setDrug_interaction(String drug_interaction) {
		this.drug_interaction = drug_interaction;
	}

	public String getPharmacologic() {
		return pharmacologic;
	}

	public void setPharmacologic(String pharmacologic) {
		this.pharmacologic = pharmacologic;
	}

	public String getClinicaltrials() {
		return clinicaltrials;
	}

	public void setClinicaltrials(String clinicaltrials) {
		this.clinicaltrials = clinicaltrials;
	}

	public String getAdverse_reaction() {
		return adverse_reaction;
	}

	public void setAdverse_reaction(String adverse_reaction) {
		this.adverse_reaction = adverse_reaction;
	}

	public String getDrug_taboo() {
		return drug_taboo;
	}

	public void setDrug_taboo(String drug_taboo) {
		this.drug_taboo = drug_taboo;
	}

	public String getAttentions() {
		return attentions;
	}

	public void setAttentions(String attentions) {
		this.attentions = attentions;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUsage_dosage() {
		return usage_dosage;
	}

	public void setUsage_dosage(String usage_dosage) {
		this.usage_dosage = usage_dosage;
	}

	public String getBases() {
		return bases;
	}

	public void setBases(String bases) {
		this.bases = bases;
	}

	public String getRx_otc() {
		return rx_otc;
	}

	public void setRx_otc(String rx_otc) {
		this.rx_otc = rx_otc;
	}

	public String getSale_qty() {
		return sale_qty;
	}

	public void setSale_qty(String sale_qty) {
		this.sale_qty = sale_qty;
	}

	public String getGoods_unit() {
		return goods_unit;
	}

	public void setGoods_unit(String goods_unit) {
		this.goods_unit = goods_unit;
	}

	public String getKey1_content() {
		return key1_content;
	}

	public void setKey1_content(String key1_content) {
		this.key1_content = key1_content;
	}

	public String getBar_code() {
		return bar_code;
	}

	public void setBar_code(String bar_code) {
		this.bar_code = bar_code;
	}

	/**
	 * The member and browse fields sit beside the goods data in the same bean, and nothing ties
	 * browse_goods_id to goods_id, so the two can differ.
	 */
	private String mem_id;
	private String spell_all;//全拼
	private String mem_name;
	/**
	 * Date and time are separate Strings with no enforced format, so ordering browse records means
	 * parsing both.
	 */
	private String browse_date;
	private String browse_time;
	private String browse_goods_id;
	private String com_spell_all;

	public String getMem_id() {
		return mem_id;
	}
	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getBrowse_date() {
		return browse_date;
	}
	public void setBrowse_date(String browse_date) {
		this.browse_date = browse_date;
	}
	public String getBrowse_time() {
		return browse_time;
	}
	public void setBrowse_time(String browse_time) {
		this.browse_time = browse_time;
	}
	public String getMem_name() {
		return mem_name;
	}
	public void setMem_name(String mem_name) {
		this.mem_name = mem_name;
	}
	public String getCountry_type() {
		return country_type;
	}
	public void setCountry_type(String country_type) {
		this.country_type = country_type;
	}
	public String getGoods_table() {
		return goods_table;
	}
	public void setGoods_table(String goods_table) {
		this.goods_table = goods_table;
	}
	public String getCom_name() {
		return com_name;
	}
	public void setCom_name(String com_name) {
		this.com_name = com_name;
	}

	public String getBrowse_goods_id() {
		return browse_goods_id;
	}

	public void setBrowse_goods_id(String browse_goods_id) {
		this.browse_goods_id = browse_goods_id;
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
	public String getCrowd() {
		return crowd;
	}
	public void setCrowd(String crowd) {
		this.crowd = crowd;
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

	public String getGoods_logo() {
		return goods_logo;
	}
	public void setGoods_logo(String goods_logo) {
		this.goods_logo = goods_logo;
	}
	public String getIs_collect() {
		return is_collect;
	}
	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}
	public String getMob_price() {
		return mob_price;
	}
	public String getMarket_price() {
		return market_price;
	}
	public void setMob_price(String mob_price) {
		this.mob_price = mob_price;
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
	private String manufacturer;// 生产厂商
	private String brands_id;// 品牌id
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
	public String getGoods_detail_url() {
		return goods_detail_url;
	}
	public void setGoods_detail_url(String goods_detail_url) {
		this.goods_detail_url = goods_detail_url;
	}
	/**
	 * Returns the id list as one stored String; splitting it on commas is left to callers.
	 */
	public String getType_ids() {
		return type_ids;
	}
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
	private String img_urls01;
	public String getImg_urls01() {
		return img_urls01;
	}
	public void setImg_urls01(String img_urls01) {
		this.img_urls01 = img_urls01;
	}
	private String img_urls02;
	public String getImg_urls02() {
		return img_urls02;
	}
	public void setImg_urls02(String img_urls02) {
		this.img_urls02 = img_urls02;
	}
	/**
	 * Java fields are visible across the whole class, so declaring them after their accessors has
	 * no effect on behavior.
	 */
	private String type_ids;// 20101100,20101101,
	private String disease_ids;// 疾病筛选 id
	private String disease_descr;// 疾病描述
	/**
	 * The stock count is held as text with no parsing or range check.
	 */
	private String stock;

	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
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

	private String goods_status;//是否上架,1表示上架，0表示下架
	private String is_del;//是否删除,0表示未删除,1表示已删除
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
	 * Returns the stored list itself, so adding or removing entries changes this bean's list.
	 */
	public ArrayList<GoodsPackageFormBean> getGoodsPackageFormBeans() {
		return goodsPackageFormBeans;
	}

	public void setGoodsPackageFormBeans(ArrayList<GoodsPackageFormBean> goodsPackageFormBeans) {
		this.goodsPackageFormBeans = goodsPackageFormBeans;
	}

	public String getIs_seckill() {
		return is_seckill;
	}

	public void setIs_seckill(String is_seckill) {
		this.is_seckill = is_seckill;
	}

	public String getSeckill_price() {
		return seckill_price;
	}

	public void setSeckill_price(String seckill_price) {
		this.seckill_price = seckill_price;
	}

	public String getEnd_time() {
		return end_time;
	}

	/**
	 * Stores the string as given, with no format check and no ordering check against the other
	 * seckill fields.
	 */
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getSeckill_ceiling_qty() {
		return seckill_ceiling_qty;
	}

	public void setSeckill_ceiling_qty(String seckill_ceiling_qty) {
		this.seckill_ceiling_qty = seckill_ceiling_qty;
	}

	private String area_code;//商区code


	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	/**
	 * Returns the stored group list, or null if it was never set, so callers must check for null
	 * before iterating.
	 */
	public ArrayList<GoodsGroupFormBean> getGoodsGroupFormBeans() {
		return goodsGroupFormBeans;
	}

	public void setGoodsGroupFormBeans(ArrayList<GoodsGroupFormBean> goodsGroupFormBeans) {
		this.goodsGroupFormBeans = goodsGroupFormBeans;
	}

	public String getSeckill_remain_qty() {
		return seckill_remain_qty;
	}

	public void setSeckill_remain_qty(String seckill_remain_qty) {
		this.seckill_remain_qty = seckill_remain_qty;
	}

	public String getSeckill_remain_second() {
		return seckill_remain_second;
	}

	public void setSeckill_remain_second(String seckill_remain_second) {
		this.seckill_remain_second = seckill_remain_second;
	}

	/**
	 * The package price is kept apart from mob_price, seckill_price and favorable_price, and this
	 * bean picks none of them, so the caller decides which price to show.
	 */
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

}
