/*
 * Gson-mapped postal address record whose string setters store an empty string as null, so a blank
 * value and a missing JSON key both leave null. The shipping and billing flags and the version
 * counter have no getters.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {
	@Expose
	@SerializedName("__v")
	private Integer version;
	@Expose
	@SerializedName("address")
	private String address;
	@Expose
	@SerializedName("city")
	private String city;
	@Expose
	@SerializedName("state")
	private String state;
	@Expose
	@SerializedName("zip")
	private String zip;
	@Expose
	@SerializedName("country")
	private String country;
	@Expose
	@SerializedName("isShipping")
	private Boolean shipping;
	@Expose
	@SerializedName("isBilling")
	private Boolean billing;

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getState() {
		return state;
	}

	public String getZip() {
		return zip;
	}

	public void setAddress(String address) {
		// A null argument throws NullPointerException here, so callers pass "" rather than null to
		// clear the field; the same holds for the city, country, state and zip setters.
		if (address.equals("")) {
			this.address = null;
		} else {
			this.address = address;
		}
	}

	public void setBilling(boolean billing) {
		this.billing = billing;
	}

	public void setCity(String city) {
		if (city.equals("")) {
			this.city = null;
		} else {
			this.city = city;
		}
	}

	public void setCountry(String country) {
		if (country.equals("")) {
			this.country = null;
		} else {
			this.country = country;
		}
	}

	public void setShipping(boolean shipping) {
		this.shipping = shipping;
	}

	public void setState(String state) {
		if (state.equals("")) {
			this.state = null;
		} else {
			this.state = state;
		}
	}

	public void setZip(String zip) {
		if (zip.equals("")) {
			this.zip = null;
		} else {
			this.zip = zip;
		}
	}

	/**
	 * Returns Object's default text, the class name and hash code, not the field values.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
