/*
 * Takes the app type, phone number and password through setters only. The user id is the one value
 * that can be read.
 */
package com.zalrelor.user.bean;

public class LoginBean {
    private String appType;
    private String telNumber;
    private String password;
    private String userId;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }
}
