/*
 * Read-only holder of two strings, cip and cname, exposed through getters.
 */
package com.obleLor.wangyao_data_interface;

public class CitySNBean {
	private String cip;
	private String cname;

	public String getCip() {
		return cip;
	}

	public String getCname() {
		return cname;
	}
}
