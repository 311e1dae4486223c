/*
 * Serializable holder of one Integer role value; the getter returns null when it was never set.
 */
package com.obleLor.wangyao_data_interface.member;

import java.io.Serializable;

public class ExtensionPeopleBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer roleVal;

	public Integer getRoleVal() {
		return roleVal;
	}
}
