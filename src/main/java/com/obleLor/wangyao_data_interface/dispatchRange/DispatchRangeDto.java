/*
 * Carries a list of DispatchRangeFormBean records on top of what BaseDto holds. The setter stores
 * the caller's list reference, so later changes to that list show through the getter, and the
 * getter returns null until the setter is called.
 */
package com.obleLor.wangyao_data_interface.dispatchRange;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

/**
 * 配送范围
 */
public class DispatchRangeDto extends BaseDto {
    private ArrayList<DispatchRangeFormBean> dispatchRangeFormBeans;

    public ArrayList<DispatchRangeFormBean> getDispatchRangeFormBeans() {
        return dispatchRangeFormBeans;
    }

    public void setDispatchRangeFormBeans(ArrayList<DispatchRangeFormBean> dispatchRangeFormBeans) {
        this.dispatchRangeFormBeans = dispatchRangeFormBeans;
    }
}
