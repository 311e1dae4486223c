/*
 * Pairs a list of GoodsFormListBean entries with two member values, mem_score and mem_score_cash,
 * both kept as text. The plain accessors store and return references without copying or checks.
 */
package com.obleLor.wangyao_data_interface.goods;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class ScoreGoodsDto extends BaseDto {

    private ArrayList<GoodsFormListBean> goodsFormListBeans;
    private String mem_score;
    private String mem_score_cash;
    /**
     * The list is null until setGoodsFormListBeans runs, so callers must check for null before
     * iterating.
     */
    public ArrayList<GoodsFormListBean> getGoodsFormListBeans() {
        return goodsFormListBeans;
    }
    public void setGoodsFormListBeans(
            ArrayList<GoodsFormListBean> goodsFormListBeans) {
        this.goodsFormListBeans = goodsFormListBeans;
    }

    public String getMem_score() {
        return mem_score;
    }
    public void setMem_score(String mem_score) {
        this.mem_score = mem_score;
    }
    public String getMem_score_cash() {
        return mem_score_cash;
    }
    public void setMem_score_cash(String mem_score_cash) {
        this.mem_score_cash = mem_score_cash;
    }

}
