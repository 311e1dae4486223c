/*
 * Describes one third-party account login: external unique id, profile data, login channel code,
 * binding state code and the member record previously tied to it, on top of BaseDto. Instances are
 * the elements of ThirdBindDto's list. It overrides BaseDto's member id accessors to read and
 * write the inherited mem_id field directly. Every code field is a string with no range check.
 */
package com.obleLor.wangyao_data_interface.login;

import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

public class ThirdLoginDto  extends BaseDto {
    /**
     * 第三方唯一ID
     */
    private String app_uid;
    /**
     * 昵称
     */
    private String nickname; 
    /**
     * 用户名
     */
    private String name; 
    /**
     * 密码
     */
    private String password; 
    /**
     * 绑定的状态1 绑定 ，2 绑定，3未绑定
     */
    private String bind_State; 
    
    /**
     * '第三方登陆类型：1.新浪 2.腾讯qq 3.微信'
     */
    private String app_login_type;
    /**
     * '性别1：男2：女'
     */
    private String gender;
    /**
     * '头像'
     */
    private String head_img;

    /**
     * 之前账号信息
     */
    private MemberFormBean memberFormBean;
   
    /**
     * The head image value is stored as text and returned unchanged; no format is checked here.
     */
    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }


    /**
     * Name and password are plain strings set by the caller, with no checks applied here.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the app_uid
     */
    public String getApp_uid() {
        return app_uid;
    }

    /**
     * @param app_uid the app_uid to set
     */
    public void setApp_uid(String app_uid) {
        this.app_uid = app_uid;
    }

    /**
     * @return the nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * @param nickname the nickname to set
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @return the app_login_type
     */
    public String getApp_login_type() {
        // Callers pick the third-party channel by comparing this string to the listed codes, and
        // any other value passes through.
        return app_login_type;
    }

    /**
     * @param app_login_type the app_login_type to set
     */
    public void setApp_login_type(String app_login_type) {
        this.app_login_type = app_login_type;
    }

    /**
     * @return the gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * @param gender the gender to set
     */
    public void setGender(String gender) {
        this.gender = gender;
    }
    
    /**
     * The earlier member account, when set, lets callers compare or merge it with the third-party
     * identity; it is null until assigned.
     */
    public MemberFormBean getMemberFormBean() {
        return memberFormBean;
    }

    public void setMemberFormBean(MemberFormBean memberFormBean) {
        this.memberFormBean = memberFormBean;
    }

    /**
     * Reads mem_id, a field inherited from BaseDto since it is not declared in this class, so this
     * override and BaseDto's own accessors share one value.
     */
    @Override
    public String getMem_id() {
        return mem_id;
    }

    /**
     * The binding state is a string code, and nothing here checks it against the listed values.
     */
    public String getBind_State() {
        return bind_State;
    }

    public void setBind_State(String bind_State) {
        this.bind_State = bind_State;
    }

    /**
     * Writes the inherited mem_id field, so the value is also visible through any BaseDto code
     * that reads mem_id.
     */
    @Override
    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }
}
