/*
 * Holds one package entry as seven String fields with getters and setters, and implements
 * Parcelable so Android can pass it between components. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Both lists must therefore change together. The no-argument constructor leaves every field null.
 */
package com.obleLor.wangyao_data_interface.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

/**
 * 套餐列表实体类
 *
 */
public class GoodsPackageListFormBean extends BaseFormBean implements Parcelable {

    private static final long serialVersionUID = 1L;

    private String package_id;//促销套餐主标识
    private String package_name;//促销套餐名称
    private String package_sku;//套餐sku
    private String package_price;//套餐市场价
    private String package_favorable_price;//优惠价
    private String package_desc;//套餐描述
    private String package_isPrescription;//是否处方药

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_sku() {
        return package_sku;
    }

    public void setPackage_sku(String package_sku) {
        this.package_sku = package_sku;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public String getPackage_favorable_price() {
        return package_favorable_price;
    }

    public void setPackage_favorable_price(String package_favorable_price) {
        this.package_favorable_price = package_favorable_price;
    }

    public String getPackage_desc() {
        return package_desc;
    }

    public void setPackage_desc(String package_desc) {
        this.package_desc = package_desc;
    }

    public String getPackage_isPrescription() {
        return package_isPrescription;
    }

    public void setPackage_isPrescription(String package_isPrescription) {
        this.package_isPrescription = package_isPrescription;
    }

    /*********************  Parcel *********************************/

    protected GoodsPackageListFormBean(Parcel in) {
        // Reads must follow the exact sequence used in writeToParcel. A field added to one side
        // only would shift every later value into the wrong field. A null written by writeString
        // comes back as null.
        package_id = in.readString();
        package_name = in.readString();
        package_sku = in.readString();
        package_price = in.readString();
        package_favorable_price = in.readString();
        package_desc = in.readString();
        package_isPrescription = in.readString();
    }

    /**
     * Android's Parcelable contract finds this public static final field by the name CREATOR to
     * rebuild instances, so the field must keep that name and those modifiers.
     */
    public static final Creator<GoodsPackageListFormBean> CREATOR = new Creator<GoodsPackageListFormBean>() {
        @Override
        public GoodsPackageListFormBean createFromParcel(Parcel in) {
            return new GoodsPackageListFormBean(in);
        }

        @Override
        public GoodsPackageListFormBean[] newArray(int size) {
            // Returns an array of the requested size in which every slot starts as null.
            return new GoodsPackageListFormBean[size];
        }
    };

    public GoodsPackageListFormBean() {
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the Parcel constructor depends on.
        // For example, swapping the first two writes would make package_id receive the name on the
        // reading side.
        dest.writeString(package_id);
        dest.writeString(package_name);
        dest.writeString(package_sku);
        dest.writeString(package_price);
        dest.writeString(package_favorable_price);
        dest.writeString(package_desc);
        dest.writeString(package_isPrescription);
    }
}
