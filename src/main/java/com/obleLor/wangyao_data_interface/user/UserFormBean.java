/*
 * Serializable record of one user: id, name, image URL, contact phone, location and an estimated
 * duration behind getters, plus a public create_time field.
 */
package com.obleLor.wangyao_data_interface.user;

import java.io.Serializable;

public class UserFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String user_id;
	private String user_name;
	private String user_img_url;
	private String contact_phone;
	/**
	 * Latitude and longitude are strings, so parse them before any distance or map use.
	 */
	private String location_lat;
	private String location_lon;
	/**
	 * Public with no getter, so it is read directly.
	 */
	public String create_time;
	private String estimatedDuration;

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_img_url() {
		return user_img_url;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public String getLocation_lat() {
		return location_lat;
	}

	public String getLocation_lon() {
		return location_lon;
	}

	public String getEstimatedDuration() {
		return estimatedDuration;
	}
}
