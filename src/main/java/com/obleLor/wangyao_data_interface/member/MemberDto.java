/*
 * Groups a member's profile values, which are counters, score, cash and personal details, together
 * with an embedded MemberFormBean. Almost every value is a String with no parsing or validation,
 * so counts such as msg_num or refund_count arrive and leave as text; integral alone is an
 * Integer. The getters and setters only read and write the matching private field. The names keep
 * their snake_case form, which gives accessors like getNick_name.
 */
package com.obleLor.wangyao_data_interface.member;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class MemberDto extends BaseDto {
    /**
     * area_name
     * number_of_coupons
     * return_goods
     * to_evaluate
     * for_the_payment
     * for_the_goods
     * msg_num
     * mem_score
     * nick_name
     * filename
     * birthday
     * gender
     * member_cash
     * integral  我的积分
     * mem_account  会员名
     */
    private String area_name;
    /**
     * Like the other counters below it, this is a String rather than a number, so an empty or
     * non-numeric value passes through unchecked.
     */
    private String number_of_coupons;
    private String return_goods;
    private String to_evaluate;
    private String for_the_payment;
    private String for_the_goods;
    private String msg_num;
    private String mem_score;
    private String nick_name;
    private String filename;
    private String birthday;
    private String gender;
    private String member_cash;
    /**
     * This is a boxed Integer, so it is null until setIntegral is called, and a caller that
     * assigns getIntegral() to an int then throws NullPointerException.
     */
    private Integer integral;
    private String mem_account;
    /**
     * This holds the reference passed to setMemberFormBean, so edits made to that MemberFormBean
     * elsewhere show here too. The field list in the comment above covers neither this field nor
     * refund_count nor canel_count.
     */
    private MemberFormBean memberFormBean;
    private String refund_count;
    private String canel_count;
    /**
     * This field is public with no getter or setter, so code reaches it only by direct field
     * access. JavaBeans property introspection, which works from accessor methods, does not list
     * it.
     */
    public ExtensionPeopleBean extensionPeopleBean;

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public String getMem_account() {
        return mem_account;
    }

    public void setMem_account(String mem_account) {
        this.mem_account = mem_account;
    }

    public MemberFormBean getMemberFormBean() {
        return memberFormBean;
    }

    public void setMemberFormBean(MemberFormBean memberFormBean) {
        this.memberFormBean = memberFormBean;
    }

    public String getMember_cash() {
        return member_cash;
    }

    public void setMember_cash(String member_cash) {
        this.member_cash = member_cash;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMem_score() {
        return mem_score;
    }

    public void setMem_score(String mem_score) {
        this.mem_score = mem_score;
    }

    public String getMsg_num() {
        return msg_num;
    }

    public void setMsg_num(String msg_num) {
        this.msg_num = msg_num;
    }

    public String getFor_the_payment() {
        return for_the_payment;
    }

    public void setFor_the_payment(String for_the_payment) {
        this.for_the_payment = for_the_payment;
    }

    public String getFor_the_goods() {
        return for_the_goods;
    }

    public void setFor_the_goods(String for_the_goods) {
        this.for_the_goods = for_the_goods;
    }

    public String getTo_evaluate() {
        return to_evaluate;
    }

    public void setTo_evaluate(String to_evaluate) {
        this.to_evaluate = to_evaluate;
    }

    public String getReturn_goods() {
        return return_goods;
    }

    public void setReturn_goods(String return_goods) {
        this.return_goods = return_goods;
    }

    public String getNumber_of_coupons() {
        return number_of_coupons;
    }

    public void setNumber_of_coupons(String number_of_coupons) {
        this.number_of_coupons = number_of_coupons;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * canel_count and refund_count are separate strings, and no code here relates either of them
     * to return_goods.
     */
    public String getCanel_count() {
        return canel_count;
    }

    public void setCanel_count(String canel_count) {
        this.canel_count = canel_count;
    }

    public String getRefund_count() {
        return refund_count;
    }

    public void setRefund_count(String refund_count) {
        this.refund_count = refund_count;
    }
}
