/*
 * Serializable record of one store: id, name, address, phone, description, qualification image and
 * coordinates, all private behind getters, plus one public field.
 */
package com.obleLor.wangyao_data_interface.bus;

import java.io.Serializable;

/**
 * One store (bus) that can deliver. distribution_distance is its delivery radius in kilometres.
 */
public class BusFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String name;
	private String address;
	private String mobPhone;
	private String description;
	private String qualificationImg;
	/**
	 * Longitude and latitude are kept as strings, so any distance or map arithmetic must parse
	 * them first.
	 */
	private String addrLon;
	private String addrLat;
	/**
	 * Unlike the other fields this one is public and primitive: it is read directly, not through a
	 * getter, and is 0.0 when never set.
	 */
	public double distribution_distance;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getMobPhone() {
		return mobPhone;
	}

	public String getDescription() {
		return description;
	}

	public String getQualificationImg() {
		return qualificationImg;
	}

	public String getAddrLon() {
		return addrLon;
	}

	public String getAddrLat() {
		return addrLat;
	}
}
