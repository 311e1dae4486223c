/*
 * Serializable, read-only record of one cash entry: description, current balance, creation time,
 * in/out type and the amounts in and out. Every value is a string, so arithmetic needs parsing
 * first.
 */
package com.obleLor.wangyao_data_interface.memberCash;

import java.io.Serializable;

public class MemberCashFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cash_descr;
	private String curr_cash;
	private String create_time;
	private String inout_type;
	private String cash_in;
	private String cash_out;

	public String getCash_descr() {
		return cash_descr;
	}

	public String getCurr_cash() {
		return curr_cash;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getInout_type() {
		return inout_type;
	}

	public String getCash_in() {
		return cash_in;
	}

	public String getCash_out() {
		return cash_out;
	}
}
