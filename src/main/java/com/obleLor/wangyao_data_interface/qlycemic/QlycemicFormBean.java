/*
 * Holds one glucose reading, each part as a String: who it belongs to through mem_id and
 * family_id, its type code, value, status code and creation time. Being Serializable, it can be
 * written out and read back, and each accessor only reads or writes one field.
 */
package com.obleLor.wangyao_data_interface.qlycemic;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;

public class QlycemicFormBean extends BaseFormBean implements Serializable{

    /**
     * Fixed at 1, so streams written before a field is added still deserialize, with the new field
     * left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 血糖检测id
     */
    private String qlycemic_id;
    /**
     * 会员id
     */
    private String mem_id;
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

    private String create_time;

    public String getQlycemic_id() {
        return qlycemic_id;
    }

    public void setQlycemic_id(String qlycemic_id) {
        this.qlycemic_id = qlycemic_id;
    }

    /**
     * mem_id exists here but not in QlycemicDto, so copying a bean into that DTO's scalar fields
     * leaves it behind.
     */
    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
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

    /**
     * The value is text; compare numerically only after parsing, since "10.2" sorts before "9.5"
     * as a string.
     */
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
}
