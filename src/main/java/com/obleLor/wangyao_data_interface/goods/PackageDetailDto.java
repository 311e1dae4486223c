/*
 * Carries one package's detail: its id, a list of PackageDetailListBean rows, and two price
 * strings. Its getters and setters store and return values as given.
 */
package com.obleLor.wangyao_data_interface.goods;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

/**
 * 套餐详情
 */
public class PackageDetailDto extends BaseDto {
    private String package_id;//套餐id
    private ArrayList<PackageDetailListBean> packageDetailListBean;
    private String packagePrice;
    private String favoriblePrive;

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    /**
     * Returns the same list object that was set, so edits made through either reference are
     * shared. It is null until set.
     */
    public ArrayList<PackageDetailListBean> getPackageDetailListBean() {
        return packageDetailListBean;
    }

    public void setPackageDetailListBean(ArrayList<PackageDetailListBean> packageDetailListBean) {
        this.packageDetailListBean = packageDetailListBean;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getFavoriblePrive() {
        return favoriblePrive;
    }

    public void setFavoriblePrive(String favoriblePrive) {
        this.favoriblePrive = favoriblePrive;
    }
}
