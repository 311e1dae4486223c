/*
 * Serializable wrapper that adds one evaluation image URL string and its accessors to
 * BaseFormBean. EvaluateFormBean keeps a list of these.
 */
package com.obleLor.wangyao_data_interface.evaluate;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

/**
 * 评价图片
 */
public class EvaluateImgBean extends BaseFormBean implements Serializable{
    private static final long serialVersionUID = 1L;
    private String evaluate_img_url;

    public String getEvaluate_img_url() {
        return evaluate_img_url;
    }

    public void setEvaluate_img_url(String evaluate_img_url) {
        this.evaluate_img_url = evaluate_img_url;
    }
}
