/*
 * Holds one evaluation as string fields: the author and their level, the order and goods it
 * concerns, the goods, speed and rider levels, the text and time, the author's avatar details, and
 * a list of attached EvaluateImgBean images. Unlike the sibling beans, it neither extends
 * BaseFormBean nor implements Serializable, so Java serialization of an instance throws
 * NotSerializableException. Every accessor only returns or replaces its field.
 */
package com.obleLor.wangyao_data_interface.evaluate;

import java.util.ArrayList;

/**
 * 评价
 */
public class EvaluateFormBean {
    /**
     * A string flag rather than a boolean. The values it may take are decided by whoever fills it
     * and are not checked here.
     */
    private String anonymous;     //是否匿名
    /**
     * Rating levels, like the goods and rider levels below, are strings, so they must be parsed
     * before being compared or averaged.
     */
    private String speed_evaluate_level;   //速度评价

    private String order_id;
    private String goods_id;
    /**
     * This is the bean's own mem_id, separate from the one EvaluateDto inherits, so the two can
     * hold different values.
     */
    private String mem_id;
    private String mem_account;
    private String mem_level;    // 会员级别
    private String evaluate_content;   // 评价内容
    private String goods_evaluate_level;  //商品评价

    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public String getSpeed_evaluate_level() {
        return speed_evaluate_level;
    }

    public void setSpeed_evaluate_level(String speed_evaluate_level) {
        this.speed_evaluate_level = speed_evaluate_level;
    }

    private String rider_evaluate_level;     //骑手评价
    private String evaluate_time;     //评价时间
    /**
     * childpath and filename are stored separately; nothing here joins them into a path.
     */
    private String childpath;    // 子文件夹
    private String mem_head_img;     //头像的图片地址
    private String filename;     // 图片名称

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getMem_account() {
        return mem_account;
    }

    public void setMem_account(String mem_account) {
        this.mem_account = mem_account;
    }

    public String getMem_level() {
        return mem_level;
    }

    public void setMem_level(String mem_level) {
        this.mem_level = mem_level;
    }

    public String getEvaluate_content() {
        return evaluate_content;
    }

    public void setEvaluate_content(String evaluate_content) {
        this.evaluate_content = evaluate_content;
    }

    public String getGoods_evaluate_level() {
        return goods_evaluate_level;
    }

    public void setGoods_evaluate_level(String goods_evaluate_level) {
        this.goods_evaluate_level = goods_evaluate_level;
    }

    public String getRider_evaluate_level() {
        return rider_evaluate_level;
    }

    public void setRider_evaluate_level(String rider_evaluate_level) {
        this.rider_evaluate_level = rider_evaluate_level;
    }

    public String getEvaluate_time() {
        return evaluate_time;
    }

    public void setEvaluate_time(String evaluate_time) {
        this.evaluate_time = evaluate_time;
    }

    public String getChildpath() {
        return childpath;
    }

    public void setChildpath(String childpath) {
        this.childpath = childpath;
    }

    public String getMem_head_img() {
        return mem_head_img;
    }

    public void setMem_head_img(String mem_head_img) {
        this.mem_head_img = mem_head_img;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Null until set. The setter keeps the caller's list reference rather than copying it.
     */
    private ArrayList<EvaluateImgBean> evaluateImgBeans;

    public ArrayList<EvaluateImgBean> getEvaluateImgBeans() {
        return evaluateImgBeans;
    }

    public void setEvaluateImgBeans(ArrayList<EvaluateImgBean> evaluateImgBeans) {
        this.evaluateImgBeans = evaluateImgBeans;
    }
}
