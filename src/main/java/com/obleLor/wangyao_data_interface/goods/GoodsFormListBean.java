/*
 * Holds one goods entry as plain fields with matching getters and setters, and has no logic of its
 * own. Every value is a String except isO2oProduct, which is an Integer. Because the class is
 * Serializable, its instance fields form its serialized state, and serialVersionUID pins that
 * state's version. Several fields are public, so callers can read and write them directly or
 * through the accessors, and both routes reach the same field.
 */
package com.obleLor.wangyao_data_interface.goods;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

/**
 * 商品详情列表
 * 实体类
 *
 */
public class GoodsFormListBean extends BaseFormBean implements Serializable{

    /**
     * Returns the boxed value as stored, which may be null. Unboxing it to an int without a null
     * check throws NullPointerException.
     */
    public Integer getIsO2oProduct() {
        return isO2oProduct;
    }

    public void setIsO2oProduct(Integer isO2oProduct) {
        this.isO2oProduct = isO2oProduct;
    }

    /**
     * This field is public, as are isO2oProduct, isPostageFree and is_marketing. Nothing here
     * checks its format, so a caller that treats it as a number must handle null or non-numeric
     * text.
     */
    public String score_value;

    public String getScore_value() {
        return score_value;
    }

    public void setScore_value(String  score_value) {
        this.score_value = score_value;
    }

//是否o2o商品
    public  Integer isO2oProduct;

    public String isPostageFree;

    public String getIsPostageFree() {
        return isPostageFree;
    }

    public void setIsPostageFree(String isPostageFree) {
        this.isPostageFree = isPostageFree;
    }

    /**
     * Fixed at 1. Whether data serialized by one build can be read by another depends on this
     * value and on the field set staying compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Static accessor for the constant; its result never depends on any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

	/**
	 * The price, stock and count fields below are kept as text exactly as set, with no parsing or
	 * range check. For example, a stock of "abc" is stored unchanged and only fails when some
	 * caller parses it.
	 */
	private String goods_id;
	private String goods_name1;
	private String goods_name2;
	private String goods_spec;
	private String stock;
	private String mob_price;
	private String goods_logo;
	private String sale_qty;
	private String rx_otc;
	private String market_price;
    public String is_marketing;

    private String giveType;
    private String giveValue;

    /**是否赠品*/
    private String isGiveScoreProduct;
    /**赠品积分*/
    private String giveProductIntegral;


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

    public String getIs_marketing() {
        return is_marketing;
    }

    public void setIs_marketing(String is_marketing) {
        this.is_marketing = is_marketing;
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
	public void setGoods_name1(String goods_name1) {
		this.goods_name1 = goods_name1;
	}
	public String getGoods_name2() {
		return goods_name2;
	}
	public void setGoods_name2(String goods_name2) {
		this.goods_name2 = goods_name2;
	}
	public String getGoods_spec() {
		return goods_spec;
	}
	public void setGoods_spec(String goods_spec) {
		this.goods_spec = goods_spec;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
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
	public String getSale_qty() {
		return sale_qty;
	}
	public void setSale_qty(String sale_qty) {
		this.sale_qty = sale_qty;
	}
	public String getRx_otc() {
		return rx_otc;
	}
	public void setRx_otc(String rx_otc) {
		this.rx_otc = rx_otc;
	}
	public String getMarket_price() {
		return market_price;
	}
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}
	
}
