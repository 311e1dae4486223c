/*
 * Models one member account as a serializable bean, with identity and login data, level and
 * discount details, score and cash balances, and contact and status fields. Most fields are
 * private Strings behind getters and setters that store and return values unchanged, with no
 * conversion or checks. A few fields are public: area_code and score_total also have accessors, so
 * they can be changed either way, while aaaaaa, login_num and grade1 to grade4 have none and are
 * reached only directly. Apart from aaaaaa, which starts as "0", every field starts null.
 */
package com.obleLor.wangyao_data_interface.member;

import java.io.Serializable;

/**
 * 会员实体
 */
public class MemberFormBean implements Serializable {
    /**
     * Because the id is fixed at 1L, Java serialization reads any stream whose class carries the
     * same id, even if the field set differs. A field absent from the stream gets its type
     * default, null here, since deserialization does not run this class's field initializers, so
     * aaaaaa would then be null rather than "0".
     */
    private static final long serialVersionUID = 1L;
    /**
     * neteasechat_token
     * mem_level_id
     * area_code
     * level_img
     * aaaaaa
     * member_level_favorable_desc
     * filename
     * mem_id   会员id
     * mem_account   会员名
     * password   密码
     * mem_name  会员名称
     * nick_name 会员昵称
     * mem_level 会员等级
     * reg_type  注册类型
     * gender  会员性别
     * birthday  会员出生日期
     * register_time  注册时间
     * score_total  会员总积分
     * mem_score  会员当前积分
     * mem_cash  会员当前余额
     * status  会员状态
     * remark  会员备注
     */
    private String neteasechat_token;
    private String mem_account;
    private String create_time;
    private String privilege;
    private String score_min;
    private String member_level_favorable_desc;
    /**
     * discount_rate and discount_price are kept as separate text, and nothing here derives one
     * from the other.
     */
    private String discount_rate;
    private String discount_price;
    private String mem_score_cash;
    private String dist_status;
    /**
     * Although this field is public, getArea_code and setArea_code also wrap it. Both paths touch
     * the same field, so a direct assignment is seen by the getter.
     */
    public String area_code;
    private String password;
    private String mem_name;
    private String nick_name;
    private String mem_level;
    private String reg_type;
    private String filename;
    private String gender;
    private String birthday;
    private String register_time;
    private String contact_phone;
    /**
     * This uses the same public-plus-accessor arrangement as area_code. Like mem_score below, it
     * is a String, so comparing total and current score means parsing both first.
     */
    public String score_total;
    private String mem_score;
    private String mem_cash;
    private String status;
    private String remark;
    /**
     * mem_level_name and mem_level_id are stored alongside mem_level, and no code keeps the three
     * in step, so setting one leaves the others unchanged.
     */
    private String mem_level_name;
    private String mem_level_id;
    private String mem_id;
    private String level_img;
    private String login_status;//登录状态
    /**
     * This is the only field with an initializer, so a newly constructed bean holds "0" here while
     * every other field is null. It has no accessors.
     */
    public String aaaaaa = "0";
    /**
     * This is a boxed Integer with no accessors, null until assigned, so unboxing it to an int
     * before then throws NullPointerException.
     */
    public Integer login_num;
    private String draw_limit;//是否限制提现
    /**
     * grade1 through grade4 are public Strings with no accessors that start null, and nothing in
     * this class sets or reads them.
     */
    public String grade1;
    public String grade2;
    public String grade3;
    public String grade4;

    public String getNeteasechat_token() {
        return neteasechat_token;
    }

    public void setNeteasechat_token(String neteasechat_token) {
        this.neteasechat_token = neteasechat_token;
    }

    public String getMem_account() {
        return mem_account;
    }

    public void setMem_account(String mem_account) {
        this.mem_account = mem_account;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getScore_min() {
        return score_min;
    }

    public void setScore_min(String score_min) {
        this.score_min = score_min;
    }

    public String getMember_level_favorable_desc() {
        return member_level_favorable_desc;
    }

    public void setMember_level_favorable_desc(String member_level_favorable_desc) {
        this.member_level_favorable_desc = member_level_favorable_desc;
    }

    public String getDiscount_rate() {
        return discount_rate;
    }

    public void setDiscount_rate(String discount_rate) {
        this.discount_rate = discount_rate;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getMem_score_cash() {
        return mem_score_cash;
    }

    public void setMem_score_cash(String mem_score_cash) {
        this.mem_score_cash = mem_score_cash;
    }

    public String getDist_status() {
        return dist_status;
    }

    public void setDist_status(String dist_status) {
        this.dist_status = dist_status;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMem_name() {
        return mem_name;
    }

    public void setMem_name(String mem_name) {
        this.mem_name = mem_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMem_level() {
        return mem_level;
    }

    public void setMem_level(String mem_level) {
        this.mem_level = mem_level;
    }

    public String getReg_type() {
        return reg_type;
    }

    public void setReg_type(String reg_type) {
        this.reg_type = reg_type;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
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

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getScore_total() {
        return score_total;
    }

    public void setScore_total(String score_total) {
        this.score_total = score_total;
    }

    public String getMem_score() {
        return mem_score;
    }

    public void setMem_score(String mem_score) {
        this.mem_score = mem_score;
    }

    public String getMem_cash() {
        return mem_cash;
    }

    public void setMem_cash(String mem_cash) {
        this.mem_cash = mem_cash;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMem_level_name() {
        return mem_level_name;
    }

    public void setMem_level_name(String mem_level_name) {
        this.mem_level_name = mem_level_name;
    }

    public String getMem_level_id() {
        return mem_level_id;
    }

    public void setMem_level_id(String mem_level_id) {
        this.mem_level_id = mem_level_id;
    }

    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getLevel_img() {
        return level_img;
    }

    public void setLevel_img(String level_img) {
        this.level_img = level_img;
    }

    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }

    public String getDraw_limit() {
        return draw_limit;
    }

    public void setDraw_limit(String draw_limit) {
        this.draw_limit = draw_limit;
    }

}
