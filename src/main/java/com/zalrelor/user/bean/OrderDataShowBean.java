/*
 * Holds one page of evaluations together with the envelope around it: app type, average and total
 * counts, goods, member and order ids, paging counters, and a result flag and tip text. The outer
 * fields describe the whole response, while evaluateFormBeans holds one EvaluateFormBeansBean per
 * evaluation, each with its ratings, text, time, member data and an optional list of
 * EvaluateImgBean image URLs. Types follow no single rule: pageNum and avgCount are strings while
 * pageCount and evaluateCount are ints, and the sample order ids have 13 digits, beyond the int
 * range, which is why order_id is a String in both classes.
 */
package com.zalrelor.user.bean;

import java.util.List;

/*
评测列表
 */
public class OrderDataShowBean {
    /**
     * appType : android
     * avgCount : 0
     * evaluateCount : 1
     * evaluateFormBean :
     * evaluateFormBeans : [{"anonymous":"0","attitudewell":"0","childpath":"","clotheswell":"0","evaluate_content":"该评价猜扔了","evaluate_time":"2015-11-18 20:26:58","filename":"","goods_evaluate_level":"0","goods_id":"52","mem_account":"","mem_head_img":"","mem_id":"1","mem_level":"0","order_id":"2015112020155","rider_evaluate_level":"2","seller_attitude":"1","servewell":"0","speed_evaluate_level":"0"}]
     * goods_id :
     * mem_id : 0
     * order_id : 0
     * order_sn :
     * pageCount : 0
     * pageNum : 0
     * resultFlag : 0
     * resultTips :
     */

    private String appType;
    /**
     * Average score kept as a String ("0" in the sample), so it must be parsed before any maths.
     */
    private String avgCount;
    /**
     * Total number of evaluations; in the sample it is 1, matching the single entry in
     * evaluateFormBeans.
     */
    private int evaluateCount;
    /**
     * A plain String, separate from the evaluateFormBeans list; empty in the sample.
     */
    private String evaluateFormBean;
    /**
     * Goods id as an int; the sample shows this key empty.
     */
    private int goods_id;
    private int mem_id;
    /**
     * Order id as a String, so ids longer than an int can hold keep all their digits.
     */
    private String order_id;
    private String order_sn;
    /**
     * Total page count as an int, while the current page in pageNum is a String; compare them only
     * after parsing pageNum.
     */
    private int pageCount;
    private String pageNum;
    /**
     * Result code for the request; the sample returns 0 with an empty resultTips.
     */
    private int resultFlag;
    /**
     * Tip text returned alongside resultFlag; empty in the sample.
     */
    private String resultTips;
    /**
     * anonymous : 0
     * attitudewell : 0
     * childpath :
     * clotheswell : 0
     * evaluate_content : 该评价猜扔了
     * evaluate_time : 2015-11-18 20:26:58
     * filename :
     * goods_evaluate_level : 0
     * goods_id : 52
     * mem_account :
     * mem_head_img :
     * mem_id : 1
     * mem_level : 0
     * order_id : 2015112020155
     * rider_evaluate_level : 2
     * seller_attitude : 1
     * servewell : 0
     * speed_evaluate_level : 0
     */

    private List<EvaluateFormBeansBean> evaluateFormBeans;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAvgCount() {
        return avgCount;
    }

    public void setAvgCount(String avgCount) {
        this.avgCount = avgCount;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public String getEvaluateFormBean() {
        return evaluateFormBean;
    }

    public void setEvaluateFormBean(String evaluateFormBean) {
        this.evaluateFormBean = evaluateFormBean;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getMem_id() {
        return mem_id;
    }

    public void setMem_id(int mem_id) {
        this.mem_id = mem_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public int getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(int resultFlag) {
        this.resultFlag = resultFlag;
    }

    public String getResultTips() {
        return resultTips;
    }

    public void setResultTips(String resultTips) {
        this.resultTips = resultTips;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<EvaluateFormBeansBean> getEvaluateFormBeans() {
        return evaluateFormBeans;
    }

    public void setEvaluateFormBeans(List<EvaluateFormBeansBean> evaluateFormBeans) {
        this.evaluateFormBeans = evaluateFormBeans;
    }

    /**
     * One evaluation entry. Ratings use mixed types: anonymous, attitudewell, clotheswell and
     * servewell are ints, while goods_evaluate_level, rider_evaluate_level, seller_attitude and
     * speed_evaluate_level are Strings, so a check on the sample's rider rating must be
     * "2".equals(getRider_evaluate_level()) rather than an int comparison.
     */
    public static class EvaluateFormBeansBean {
        /**
         * Anonymous flag as an int; the sample carries 0.
         */
        private int anonymous;
        private int attitudewell;
        /**
         * Path string; empty in the sample, as is filename.
         */
        private String childpath;
        private int clotheswell;
        /**
         * Free text of the evaluation.
         */
        private String evaluate_content;
        /**
         * Evaluation time as text in "yyyy-MM-dd HH:mm:ss" form; it is not parsed here.
         */
        private String evaluate_time;
        private String filename;
        private String goods_evaluate_level;
        private String rider_evaluate_level;
        private int goods_id;
        /**
         * Member account held as a long, unlike the String ids elsewhere in this class.
         */
        private long mem_account;
        /**
         * Member head image URL; empty in the sample.
         */
        private String mem_head_img;
        private int mem_id;
        /**
         * Member level as an int; the sample carries 0.
         */
        private int mem_level;
        /**
         * Order id as a String; the sample value has 13 digits, more than an int can hold.
         */
        private String order_id;
        private String seller_attitude;
        private int servewell;
        private String speed_evaluate_level;
        /**
         * Image URLs for this evaluation; the key does not appear in the sample, and the field
         * stays null unless it is set.
         */
        private List<EvaluateImgBean> evaluateImgBeans;

        public int getAnonymous() {
            return anonymous;
        }

        public void setAnonymous(int anonymous) {
            this.anonymous = anonymous;
        }

        public int getAttitudewell() {
            return attitudewell;
        }

        public void setAttitudewell(int attitudewell) {
            this.attitudewell = attitudewell;
        }

        public String getChildpath() {
            return childpath;
        }

        public void setChildpath(String childpath) {
            this.childpath = childpath;
        }

        public int getClotheswell() {
            return clotheswell;
        }

        public void setClotheswell(int clotheswell) {
            this.clotheswell = clotheswell;
        }

        public String getEvaluate_content() {
            return evaluate_content;
        }

        public void setEvaluate_content(String evaluate_content) {
            this.evaluate_content = evaluate_content;
        }

        public String getEvaluate_time() {
            return evaluate_time;
        }

        public void setEvaluate_time(String evaluate_time) {
            this.evaluate_time = evaluate_time;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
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

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public long getMem_account() {
            return mem_account;
        }

        public void setMem_account(long mem_account) {
            this.mem_account = mem_account;
        }

        public String getMem_head_img() {
            return mem_head_img;
        }

        public void setMem_head_img(String mem_head_img) {
            this.mem_head_img = mem_head_img;
        }

        public int getMem_id() {
            return mem_id;
        }

        public void setMem_id(int mem_id) {
            this.mem_id = mem_id;
        }

        public int getMem_level() {
            return mem_level;
        }

        public void setMem_level(int mem_level) {
            this.mem_level = mem_level;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getSeller_attitude() {
            return seller_attitude;
        }

        public void setSeller_attitude(String seller_attitude) {
            this.seller_attitude = seller_attitude;
        }

        public int getServewell() {
            return servewell;
        }

        public void setServewell(int servewell) {
            this.servewell = servewell;
        }

        public String getSpeed_evaluate_level() {
            return speed_evaluate_level;
        }

        public void setSpeed_evaluate_level(String speed_evaluate_level) {
            this.speed_evaluate_level = speed_evaluate_level;
        }

        /**
         * Returns the stored image list itself, or null if it was never set.
         */
        public List<EvaluateImgBean> getEvaluateImgBeans() {
            return evaluateImgBeans;
        }

        public void setEvaluateImgBeans(List<EvaluateImgBean> evaluateImgBeans) {
            this.evaluateImgBeans = evaluateImgBeans;
        }
    }
}
