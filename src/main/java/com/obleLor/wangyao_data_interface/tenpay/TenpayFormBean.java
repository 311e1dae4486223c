/*
 * Serializable, read-only set of six strings: app id, partner id, prepay id, nonce string,
 * timestamp and a package value. The timestamp is kept as text, not as a number.
 */
package com.obleLor.wangyao_data_interface.tenpay;

import java.io.Serializable;

public class TenpayFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String package_val;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getPackage_val() {
		return package_val;
	}
}
