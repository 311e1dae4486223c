/*
 * Serializable type that declares no fields beyond its serial version id.
 */
package com.obleLor.wangyao_data_interface.yspay;

import java.io.Serializable;

public class YsPayOrderBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
