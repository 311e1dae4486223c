/*
 * Serializable holder of one image path string, readable through its getter only.
 */
package com.obleLor.wangyao_data_interface.bus;

import java.io.Serializable;

public class BusPictureFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imagePath;

	public String getImagePath() {
		return imagePath;
	}
}
