/*
 * Serializable record of one range entry: an id, a name, an area code, an image URL and a creation
 * time. Every value is a plain string, and each accessor only returns or replaces its field, with
 * no checks.
 */
package com.obleLor.wangyao_data_interface.dispatchRange;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

/**
 * 配送范围
 */
public class DispatchRangeFormBean extends BaseFormBean implements Serializable{
    /**
     * Fixed serialization version. Changing it makes earlier serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String dr_id;
    private String dr_name;
    private String area_code;
    private String dr_img_url;
    /**
     * Kept as a string, so nothing here parses or validates the time format.
     */
    private String create_time;

    public String getDr_id() {
        return dr_id;
    }

    public void setDr_id(String dr_id) {
        this.dr_id = dr_id;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getDr_name() {
        return dr_name;
    }

    public void setDr_name(String dr_name) {
        this.dr_name = dr_name;
    }

    public String getDr_img_url() {
        return dr_img_url;
    }

    public void setDr_img_url(String dr_img_url) {
        this.dr_img_url = dr_img_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
