/*
 * Carries glucose-measurement data outward: one reading's fields sit directly on the object, while
 * two lists can carry many QlycemicFormBean readings and the MemFamilyFormBean family members
 * alongside it. Every scalar is a String with no parsing or checking, so the type and status codes
 * and the measured value travel as text. Each accessor reads or writes one field directly, so
 * nothing ties the scalar fields to what the lists contain.
 */
package com.obleLor.wangyao_data_interface.qlycemic;

import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.memfamily.MemFamilyFormBean;

import java.util.ArrayList;

/**
 * Inherits whatever BaseDto declares, so a caller filling a response sets both the base fields and
 * these.
 */
public class QlycemicDto extends BaseDto {
    /**
     * 血糖检测ID
     */
    private String qlycemic_id;
    /**
     * 家庭成员ID
     */
    private String family_id;
    /**
     * 关系
     */
    private String family_name;
    /**
     * 1：空腹血糖 2：餐后 3：中午 4：晚上 5：随即
     */
    private String qlycemic_type;
    /**
     * 测量血糖的值
     */
    private String qlycemic_value;
    /**
     * 1:正常 2:偏低 3:偏高
     */
    private String qlycemic_status;

    /**
     * Kept as a plain String; no date format is imposed or checked here.
     */
    private String create_time;

    /**
     * Null until a setter runs; no empty list is created by default.
     */
    private ArrayList<QlycemicFormBean> qlycemicFormBeans;
    private ArrayList<MemFamilyFormBean> memFamilyFormBeans;

    public String getQlycemic_id() {
        return qlycemic_id;
    }

    public void setQlycemic_id(String qlycemic_id) {
        this.qlycemic_id = qlycemic_id;
    }

    public String getFamily_id() {
        return family_id;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public String getQlycemic_type() {
        return qlycemic_type;
    }

    public void setQlycemic_type(String qlycemic_type) {
        this.qlycemic_type = qlycemic_type;
    }

    public String getQlycemic_value() {
        return qlycemic_value;
    }

    public void setQlycemic_value(String qlycemic_value) {
        this.qlycemic_value = qlycemic_value;
    }

    public String getQlycemic_status() {
        return qlycemic_status;
    }

    public void setQlycemic_status(String qlycemic_status) {
        this.qlycemic_status = qlycemic_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the stored list itself, so adding to it changes this DTO's contents.
     */
    public ArrayList<QlycemicFormBean> getQlycemicFormBeans() {
        return qlycemicFormBeans;
    }

    public void setQlycemicFormBeans(ArrayList<QlycemicFormBean> qlycemicFormBeans) {
        this.qlycemicFormBeans = qlycemicFormBeans;
    }

    public ArrayList<MemFamilyFormBean> getMemFamilyFormBeans() {
        return memFamilyFormBeans;
    }

    public void setMemFamilyFormBeans(ArrayList<MemFamilyFormBean> memFamilyFormBeans) {
        this.memFamilyFormBeans = memFamilyFormBeans;
    }
}
