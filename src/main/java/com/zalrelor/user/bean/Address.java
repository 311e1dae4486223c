/*
 * Holds one address as display text with its latitude and longitude, all kept as Strings. Being
 * Serializable lets the whole object travel as a single extra.
 */
package com.zalrelor.user.bean;

import java.io.Serializable;

/**
 * An address picked on the map in SelAddressSearchActivity and returned in the "address" extra.
 */
public class Address implements Serializable {
    private static final long serialVersionUID = 1L;
    private String address;
    private String address_lat;
    private String address_lon;
    /**
     * Province, city and district are public fields with no accessors, unlike the private fields
     * above, so callers read and write them directly.
     */
    public String province;
    public String city;
    public String district;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_lat() {
        return address_lat;
    }

    public void setAddress_lat(String address_lat) {
        this.address_lat = address_lat;
    }

    public String getAddress_lon() {
        return address_lon;
    }

    public void setAddress_lon(String address_lon) {
        this.address_lon = address_lon;
    }
}
