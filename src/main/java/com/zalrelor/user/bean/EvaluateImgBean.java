/*
 * Holds the URL of one image attached to an evaluation; OrderDataShowBean.EvaluateFormBeansBean
 * keeps a list of these for each evaluation.
 */
package com.zalrelor.user.bean;

public class EvaluateImgBean {
    private String evaluate_img_url;

    public String getEvaluate_img_url() {
        return evaluate_img_url;
    }

    public void setEvaluate_img_url(String evaluate_img_url) {
        this.evaluate_img_url = evaluate_img_url;
    }
}
