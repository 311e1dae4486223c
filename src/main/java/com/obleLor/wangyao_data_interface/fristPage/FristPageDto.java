/*
 * Gathers the content a front page needs into one object: three AdvertImgFormBean lists plus a
 * single AdvertImgFormBean, a SeckillFormBean, goods type entries, GuessGoodsFormBean items, share
 * text and a message count. Each accessor only stores or returns a reference, so lists are shared
 * with the caller and stay null until set.
 */
package com.obleLor.wangyao_data_interface.fristPage;

import com.obleLor.wangyao_data_interface.advertImg.AdvertImgFormBean;
import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;
import com.obleLor.wangyao_data_interface.seckill.SeckillFormBean;

import java.util.ArrayList;

/**
 * 首页
 */
public class FristPageDto extends BaseDto {
    /**
     * The same AdvertImgFormBean type serves three lists here. Only the field chosen tells them
     * apart, so a caller must use the matching setter.
     */
    private ArrayList<AdvertImgFormBean> advertImgFormBeans;
    private SeckillFormBean seckillFormBean;
    private ArrayList<AdvertImgFormBean> diseaseAdvFormBeans;
    private ArrayList<GoodsTypeFormBean> goodsTypeFormBeans;
    private ArrayList<AdvertImgFormBean> activityFormBeans;
    private AdvertImgFormBean FXimgFormBean;
    private ArrayList<GuessGoodsFormBean> bGuessGoodsFormBeans;
    private String share_text;
    /**
     * The only primitive field. It reads 0 when never set, while every other field reads null.
     */
    private int msg_num;

    public int getMsg_num() {
        return msg_num;
    }

    public void setMsg_num(int msg_num) {
        this.msg_num = msg_num;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    /**
     * The accessor name keeps the field's lowercase b right after get, matching the field name
     * exactly, as setbGuessGoodsFormBeans does.
     */
    public ArrayList<GuessGoodsFormBean> getbGuessGoodsFormBeans() {
        return bGuessGoodsFormBeans;
    }

    public void setbGuessGoodsFormBeans(ArrayList<GuessGoodsFormBean> bGuessGoodsFormBeans) {
        this.bGuessGoodsFormBeans = bGuessGoodsFormBeans;
    }

    public AdvertImgFormBean getFXimgFormBean() {
        return FXimgFormBean;
    }

    /**
     * The parameter differs from the field only in case, so this bare assignment writes the field
     * without needing this. Because the field starts with two capitals, JavaBeans introspection
     * names the property FXimgFormBean.
     */
    public void setFXimgFormBean(AdvertImgFormBean fXimgFormBean) {
        FXimgFormBean = fXimgFormBean;
    }

    public ArrayList<AdvertImgFormBean> getActivityFormBeans() {
        return activityFormBeans;
    }

    public void setActivityFormBeans(ArrayList<AdvertImgFormBean> activityFormBeans) {
        this.activityFormBeans = activityFormBeans;
    }

    public ArrayList<GoodsTypeFormBean> getGoodsTypeFormBeans() {
        return goodsTypeFormBeans;
    }

    public void setGoodsTypeFormBeans(ArrayList<GoodsTypeFormBean> goodsTypeFormBeans) {
        this.goodsTypeFormBeans = goodsTypeFormBeans;
    }

    public ArrayList<AdvertImgFormBean> getAdvertImgFormBeans() {
        return advertImgFormBeans;
    }

    public void setAdvertImgFormBeans(ArrayList<AdvertImgFormBean> advertImgFormBeans) {
        this.advertImgFormBeans = advertImgFormBeans;
    }

    public SeckillFormBean getSeckillFormBean() {
        return seckillFormBean;
    }

    public void setSeckillFormBean(SeckillFormBean seckillFormBean) {
        this.seckillFormBean = seckillFormBean;
    }

    public ArrayList<AdvertImgFormBean> getDiseaseAdvFormBeans() {
        return diseaseAdvFormBeans;
    }

    public void setDiseaseAdvFormBeans(ArrayList<AdvertImgFormBean> diseaseAdvFormBeans) {
        this.diseaseAdvFormBeans = diseaseAdvFormBeans;
    }
}
