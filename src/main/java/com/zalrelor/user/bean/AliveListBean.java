/*
 * A Serializable pair of strings, a name and a major, which AudienceGridAdapter shows in the two
 * text views of each grid cell.
 */
package com.zalrelor.user.bean;

import java.io.Serializable;

public class AliveListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String major;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }
}
