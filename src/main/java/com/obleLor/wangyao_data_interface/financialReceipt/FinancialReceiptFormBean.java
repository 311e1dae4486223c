/*
 * Describes one financial receipt with string fields: its id, order, status and type, detail id,
 * payment type, amount, score, coupon, rejection reason, and creation and success times. It also
 * holds display names for the rejection reason and the coupon. It has no base class and is not
 * Serializable. Each accessor only returns or replaces its field, so status and type values are
 * never checked against any set of codes.
 */
package com.obleLor.wangyao_data_interface.financialReceipt;

/**
 * 审核订单
 */
public class FinancialReceiptFormBean {
    private String financial_receipt_id;

    public String getFinancial_receipt_id() {
        return financial_receipt_id;
    }

    public void setFinancial_receipt_id(String financial_receipt_id) {
        this.financial_receipt_id = financial_receipt_id;
    }

    private String order_id;
    private String financial_receipt_status;
    private String financial_receipt_type;
    private String create_time;
    private String financial_receipt_detail_id;
    private String pay_type;
    /**
     * Amount and score are strings and must be parsed before any arithmetic, because nothing here
     * confirms they are numeric.
     */
    private String amount;
    private String score;
    private String mem_coupons_id;
    /**
     * rejection_reason and rejection_reason_name are independent fields. Setting one does not fill
     * the other, so a caller that shows the name must set it as well.
     */
    private String rejection_reason;
    /**
     * Neither time has an enforced format. Comparing success_time with create_time as strings
     * orders them correctly only if both use the same fixed-width layout.
     */
    private String success_time;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getFinancial_receipt_status() {
        return financial_receipt_status;
    }

    public void setFinancial_receipt_status(String financial_receipt_status) {
        this.financial_receipt_status = financial_receipt_status;
    }

    public String getFinancial_receipt_type() {
        return financial_receipt_type;
    }

    public void setFinancial_receipt_type(String financial_receipt_type) {
        this.financial_receipt_type = financial_receipt_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFinancial_receipt_detail_id() {
        return financial_receipt_detail_id;
    }

    public void setFinancial_receipt_detail_id(String financial_receipt_detail_id) {
        this.financial_receipt_detail_id = financial_receipt_detail_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMem_coupons_id() {
        return mem_coupons_id;
    }

    public void setMem_coupons_id(String mem_coupons_id) {
        this.mem_coupons_id = mem_coupons_id;
    }

    public String getRejection_reason() {
        return rejection_reason;
    }

    public void setRejection_reason(String rejection_reason) {
        this.rejection_reason = rejection_reason;
    }

    public String getSuccess_time() {
        return success_time;
    }

    public void setSuccess_time(String success_time) {
        this.success_time = success_time;
    }

    /**
     * These display names are separate from the rejection_reason and mem_coupons_id they describe,
     * and nothing keeps them in step.
     */
    private String rejection_reason_name;
    private String mem_coupons_name;

    public String getRejection_reason_name() {
        return rejection_reason_name;
    }

    public void setRejection_reason_name(String rejection_reason_name) {
        this.rejection_reason_name = rejection_reason_name;
    }

    public String getMem_coupons_name() {
        return mem_coupons_name;
    }

    public void setMem_coupons_name(String mem_coupons_name) {
        this.mem_coupons_name = mem_coupons_name;
    }
}
