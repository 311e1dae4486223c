/*
 * Serializable holder of five strings: partner, seller, two RSA-named values and a return URL.
 * They are exposed only through getters, so nothing in this class writes them.
 */
package com.obleLor.wangyao_data_interface.alipay;

import java.io.Serializable;

public class AlipayFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String partner;
	private String seller;
	private String rsa_private;
	private String rsa_public;
	private String return_url;

	public String getPartner() {
		return partner;
	}

	public String getSeller() {
		return seller;
	}

	public String getRsa_private() {
		return rsa_private;
	}

	public String getRsa_public() {
		return rsa_public;
	}

	public String getReturn_url() {
		return return_url;
	}
}
