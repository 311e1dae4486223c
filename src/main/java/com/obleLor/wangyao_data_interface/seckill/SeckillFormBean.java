/*
 * Describes one flash-sale item: sale and goods ids, total and per-buyer ceiling, time window,
 * sale price, sold and remaining counts, enable and review status, ordering, countdowns, and the
 * goods' display data such as names, titles, logo, prices, spec and links. Every field is a String
 * set and read through plain accessors, so no relation among them, such as sold not exceeding the
 * total, is enforced here. It is Serializable and is the element type of SeckillFormListBean's
 * list and the type of SeckillDto's single item.
 */
package com.obleLor.wangyao_data_interface.seckill;

import java.io.Serializable;

/**
 *
 * @ClassName: SeckillFormBean
 * @Description: TODO(秒杀)
 *
 */
public class SeckillFormBean implements Serializable {
    /**
     * 秒杀id
     */
    private String seckill_id;

    /**
     * 商品id
     */
    private String goods_id;
    /**
     * 秒杀总数
     */
    private String seckill_total;
    /**
     * 限购数量
     */
    private String ceiling_qty;
    /**
     * 开始时间
     */
    private String begin_time;
    /**
     * 结束时间
     */
    private String end_time;
    /**
     * 秒杀价
     */
    private String seckill_price;
    /**
     * 已销售数量
     */
    private String sale_qty;
    /**
     * 是否停用：0停用 1启用
     */
    private String is_disable;
    /**
     * 审核状态：0已提交 1已审核
     */
    private String check_status;
    /**
     * 审核意见
     */
    private String check_opinion;
    /**
     * 创建时间
     */
    private String create_time;
    /**
     * 场次排序：升序
     */
    private String sequ;
    /**
     * 剩余数量
     */
    private String seckill_remain_qty;
    /**
     * 剩余时间 相减 秒为单位
     */
    private String seckill_remain_second;
    /**
     * 商品名称
     */
    private String goods_name;
    /**
     * 主标题
     */
    private String goods_main_title;
    /**
     * 副标题
     */
    private String goods_sub_title;
    /**
     * 图片
     */
    private String goods_logo;
    /**
     * 价格
     */
    private String web_price;
    /**
     * 进入商品时地址
     */
    private String img_src;
    /**
     * 原价
     */
    private String cost_price;
    /**
     * 规格
     */
    private String goods_spec;
    /**
     *  下一场 还有
     */
    private String next_sekill_remain_second;

    /**
     * 商品秒杀名称
     */
    private String seckill_goods_name;
    /**
     * h5
     */
    private String h5_url;

    /**
     * None of the ids is generated here; each stays null until its setter runs.
     */
    public String getSeckill_id() {
        return seckill_id;
    }

    public void setSeckill_id(String seckill_id) {
        this.seckill_id = seckill_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * Counts such as seckill_total, ceiling_qty, sale_qty and seckill_remain_qty are Strings;
     * parse them before comparing, since "100".compareTo("20") is negative.
     */
    public String getSeckill_total() {
        return seckill_total;
    }

    public void setSeckill_total(String seckill_total) {
        this.seckill_total = seckill_total;
    }

    public String getCeiling_qty() {
        return ceiling_qty;
    }

    public void setCeiling_qty(String ceiling_qty) {
        this.ceiling_qty = ceiling_qty;
    }

    /**
     * begin_time and end_time are stored unparsed, with no check of format or that the start comes
     * first.
     */
    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Prices are text too; convert them with a decimal type such as BigDecimal before arithmetic
     * so amounts stay exact.
     */
    public String getSeckill_price() {
        return seckill_price;
    }

    public void setSeckill_price(String seckill_price) {
        this.seckill_price = seckill_price;
    }

    public String getSale_qty() {
        return sale_qty;
    }

    public void setSale_qty(String sale_qty) {
        this.sale_qty = sale_qty;
    }

    /**
     * Status flags are Strings, so test them with equals against the code, which also handles null
     * without throwing.
     */
    public String getIs_disable() {
        return is_disable;
    }

    public void setIs_disable(String is_disable) {
        this.is_disable = is_disable;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getCheck_opinion() {
        return check_opinion;
    }

    public void setCheck_opinion(String check_opinion) {
        this.check_opinion = check_opinion;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * sequ gives ascending order only when compared as a number; as text "10" sorts before "2".
     */
    public String getSequ() {
        return sequ;
    }

    public void setSequ(String sequ) {
        this.sequ = sequ;
    }

    public String getSeckill_remain_qty() {
        return seckill_remain_qty;
    }

    public void setSeckill_remain_qty(String seckill_remain_qty) {
        this.seckill_remain_qty = seckill_remain_qty;
    }

    /**
     * The remaining seconds are stored, not computed: nothing here updates them as time passes, so
     * they are only as current as the moment they were set.
     */
    public String getSeckill_remain_second() {
        return seckill_remain_second;
    }

    public void setSeckill_remain_second(String seckill_remain_second) {
        this.seckill_remain_second = seckill_remain_second;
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

    public String getGoods_logo() {
        return goods_logo;
    }

    public void setGoods_logo(String goods_logo) {
        this.goods_logo = goods_logo;
    }

    public String getWeb_price() {
        return web_price;
    }

    public void setWeb_price(String web_price) {
        this.web_price = web_price;
    }

    /**
     * Placed mid-class, but its position has no effect; the value 1 keeps older serialized forms
     * readable when fields are added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * img_src and goods_logo are separate fields, so setting one leaves the other unchanged.
     */
    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    /**
     * The field keeps the spelling next_sekill_remain_second, and serialization uses that exact
     * field name.
     */
    public String getNext_sekill_remain_second() {
        return next_sekill_remain_second;
    }

    public void setNext_sekill_remain_second(String next_sekill_remain_second) {
        this.next_sekill_remain_second = next_sekill_remain_second;
    }

    public String getSeckill_goods_name() {
        return seckill_goods_name;
    }

    public void setSeckill_goods_name(String seckill_goods_name) {
        this.seckill_goods_name = seckill_goods_name;
    }

    /**
     * h5_url is stored as given; nothing here checks that it is well formed.
     */
    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }
}
