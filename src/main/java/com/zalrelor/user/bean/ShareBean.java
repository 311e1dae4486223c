/*
 * ShareBean implements Parcelable so it can be put in a Bundle. The Parcel constructor and
 * writeToParcel must handle the four fields in the same order: url, title, description, then
 * image.
 */
package com.zalrelor.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.media.UMImage;

/**
 * What ShareUtil hands to ShareDialogFragment: the link, its title and description, and the
 * picture shown with it.
 */
public class ShareBean implements Parcelable {
    private String url;
    private String title;
    private String description;
    private UMImage image;

    public ShareBean(String url, String title, String description, UMImage image) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.image = image;
    }

    protected ShareBean(Parcel in) {
        url = in.readString();
        title = in.readString();
        description = in.readString();
        // The image goes through readValue and writeValue, which only succeed for types Parcel
        // knows how to write, such as Parcelable or Serializable ones. The class loader is passed
        // so the stored type can be found when it is read back.
        image = (UMImage) in.readValue(UMImage.class.getClassLoader());
    }

    /**
     * Android finds this field by name when rebuilding the object from a Parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeValue(image);
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public UMImage getImage() {
        return image;
    }
}
