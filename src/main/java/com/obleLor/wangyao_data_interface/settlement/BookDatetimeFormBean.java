/*
 * Serializable type that declares no fields beyond its serial version id.
 */
package com.obleLor.wangyao_data_interface.settlement;

import java.io.Serializable;

public class BookDatetimeFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
