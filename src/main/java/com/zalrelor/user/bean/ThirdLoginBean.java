/*
 * Carries a third-party login result (app user id, login type, nickname, gender and head image)
 * between Android components as a Parcelable. writeToParcel writes the five strings in declaration
 * order, and the Parcel constructor reads them back in that same order, so the two must be changed
 * together. The framework rebuilds instances through CREATOR, whose createFromParcel calls that
 * constructor.
 */
package com.zalrelor.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdLoginBean implements Parcelable {
    public String app_uid;
    public String app_login_type;
    public String nickname;
    public String gender;
    public String head_img;

    /**
     * Reads the strings in exactly the order writeToParcel writes them; swapping two reads would
     * silently swap values, for example putting the nickname into app_login_type.
     */
    protected ThirdLoginBean(Parcel in) {
        app_uid = in.readString();
        app_login_type = in.readString();
        nickname = in.readString();
        gender = in.readString();
        head_img = in.readString();
    }

    /**
     * Empty constructor for building a bean to fill through its setters or public fields.
     */
    public ThirdLoginBean() {
    }

    public static final Creator<ThirdLoginBean> CREATOR = new Creator<ThirdLoginBean>() {
        @Override
        public ThirdLoginBean createFromParcel(Parcel in) {
            return new ThirdLoginBean(in);
        }

        @Override
        public ThirdLoginBean[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new ThirdLoginBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the contents include no file descriptors.
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; a null field is written as
     * a null string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(app_uid);
        dest.writeString(app_login_type);
        dest.writeString(nickname);
        dest.writeString(gender);
        dest.writeString(head_img);
    }

    public String getApp_uid() {
        return app_uid;
    }

    public void setApp_uid(String app_uid) {
        this.app_uid = app_uid;
    }

    public String getApp_login_type() {
        return app_login_type;
    }

    public void setApp_login_type(String app_login_type) {
        this.app_login_type = app_login_type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

}
