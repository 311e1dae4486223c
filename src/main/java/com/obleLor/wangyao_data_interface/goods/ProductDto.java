/*
 * Describes a product (prescription flag, market price, id, a gift flag, package price, name and
 * main image) and implements Parcelable so lists of it can move between Android components.
 * writeToParcel and the Parcel constructor handle the same seven fields in the same order. CREATOR
 * is the entry point Android uses to rebuild instances. The fields are public and also exposed
 * through accessors.
 */
package com.obleLor.wangyao_data_interface.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class ProductDto extends BaseDto implements Parcelable{
    /**
     * Leaves every field null. The Parcelable path uses the protected constructor below instead.
     */
    public ProductDto () {}
    /**
     * 是否为处方药
     */
    public String is_prescription;
    /**
     * 市场价
     */
    public String maket_Price;
    /**
     * 产品Id
     */
    public String product_Id;
    /**
     * 产品是否连送（一盒赠一盒）
     */
    public String product_PackageAcoun;;
    /**
     * 套餐价格
     */
    public String package_Price;
    /**
     * 产品名称
     */
    public String product_Name;
    /**
     * 主产品图片
     */
    public  String productImg;


    /**
     * Reads in the order writeToParcel writes. Swapping two lines on one side only would swap the
     * values; for example, product_Id would receive the text written for maket_Price.
     */
    protected ProductDto(Parcel in) {
        is_prescription = in.readString();
        maket_Price = in.readString();
        product_Id = in.readString();
        product_PackageAcoun = in.readString();
        package_Price = in.readString();
        product_Name = in.readString();
        productImg = in.readString();
    }

    /**
     * Android requires this public static final field named CREATOR to unmarshal the type. Its
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<ProductDto> CREATOR = new Creator<ProductDto>() {
        @Override
        public ProductDto createFromParcel(Parcel in) {
            return new ProductDto(in);
        }

        @Override
        public ProductDto[] newArray(int size) {
            return new ProductDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the seven fields declared in this class are written. Keep this order in step with
        // the constructor above.
        dest.writeString(is_prescription);
        dest.writeString(maket_Price);
        dest.writeString(product_Id);
        dest.writeString(product_PackageAcoun);
        dest.writeString(package_Price);
        dest.writeString(product_Name);
        dest.writeString(productImg);
    }

    public String getIs_prescription() {
        return is_prescription;
    }

    public void setIs_prescription(String is_prescription) {
        this.is_prescription = is_prescription;
    }

    public String getMaket_Price() {
        return maket_Price;
    }

    public void setMaket_Price(String maket_Price) {
        this.maket_Price = maket_Price;
    }

    public String getProduct_Id() {
        return product_Id;
    }

    public void setProduct_Id(String product_Id) {
        this.product_Id = product_Id;
    }

    public String getProduct_PackageAcoun() {
        return product_PackageAcoun;
    }

    public void setProduct_PackageAcoun(String product_PackageAcoun) {
        this.product_PackageAcoun = product_PackageAcoun;
    }

    public String getPackage_Price() {
        return package_Price;
    }

    public void setPackage_Price(String package_Price) {
        this.package_Price = package_Price;
    }

    public String getProduct_Name() {
        return product_Name;
    }

    public void setProduct_Name(String product_Name) {
        this.product_Name = product_Name;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }
}
