/*
 * A BaseDto wrapping one AppProgramInfoFormBean with a getter and a setter; the field starts null,
 * so the getter returns null until the setter is called.
 */
package com.obleLor.wangyao_data_interface.appProgramInfo;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class AppProgramInfoDto extends BaseDto {
	private AppProgramInfoFormBean appProgramInfoFormBean;

	public AppProgramInfoFormBean getAppProgramInfoFormBean() {
		return appProgramInfoFormBean;
	}

	public void setAppProgramInfoFormBean(AppProgramInfoFormBean appProgramInfoFormBean) {
		this.appProgramInfoFormBean = appProgramInfoFormBean;
	}
}
