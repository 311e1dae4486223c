package com.zalrelor.user.dto;

import java.io.Serializable;

/**
 * Every field is a public string, and codes are digit strings as noted per field. resultFlag uses
 * "1"/"0" like RESULT_TYPE_SUCCESS/FAILURE.
 */
public class PayDto implements Serializable {
    public String total_fee;// 总金额
    public String mem_id;// 用户id
    public String order_id;// 订单id

    public String resultFlag;// 1-成功，0-失败
    public String resultTips;// 结果说明
    public String support_card_type;// 支持卡类型(0.无限制，1.只支持银行卡，2.只支持信用卡，3.只支持储蓄卡
    public String buyer_name;// 真实姓名
    public String buyer_card_number;// 身份证号
    public String bank;// 1:工商银行，2:农业银行，3:建设银行，4:招商银行，5:交通银行
    public String bank_img;// 银行卡背景logo
    public String cardType;// 1:储蓄卡，2:信用卡
    public String appType;// 应用类型：1.电子医药，2:挂号；3：电子病历
    public String bank_name;// 银行名称
    public String bank_type;// 银行类型：1:储蓄卡，2:信用卡（电子商务选择的要根据卡类型传递给接口）
    public String msg;
    /**
     * Paging values are strings and need parsing before any arithmetic.
     */
    public String pageNum;// 第几页
    public String pageCount;// 总页数

}
