/*
 * Wraps a flash-sale response on top of BaseDto. It holds a single SeckillFormBean, a list of
 * SeckillFormListBean sessions that each hold their own goods, and the current time, quantity,
 * sold amount and rank, all as Strings. Accessors only read or write their fields.
 */
package com.obleLor.wangyao_data_interface.seckill;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

/**
 *
 * @ClassName: SeckillDto
 * @Description: TODO(秒杀返回参数)
 *
 */
public class SeckillDto extends BaseDto {
    /**
     * Fixed at 1 so serialized forms stay readable when fields are added.
     */
    private static final long serialVersionUID = 1L;

    private SeckillFormBean seckillFormBean;

    public SeckillFormBean getSeckillFormBean() {
        return seckillFormBean;
    }

    public void setSeckillFormBean(SeckillFormBean seckillFormBean) {
        this.seckillFormBean = seckillFormBean;
    }

    /**
     * 当前时间
     */
    private String nowTime;
    /**
     * 商品数量
     */
    private String qty;
    /**
     * 售卖数量
     */
    private String sold;
    /**
     * 排名 第几个
     */
    private String index;
    /**
     * 场次
     */
    private ArrayList<SeckillFormListBean> seckillFormListBeans;

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * qty and sold are text; parse both before any arithmetic, since "9" sorts after "10" when
     * compared as Strings.
     */
    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Returns the stored session list, so edits made through it change this response.
     */
    public ArrayList<SeckillFormListBean> getSeckillFormListBeans() {
        return seckillFormListBeans;
    }

    public void setSeckillFormListBeans(ArrayList<SeckillFormListBean> seckillFormListBeans) {
        this.seckillFormListBeans = seckillFormListBeans;
    }
}
