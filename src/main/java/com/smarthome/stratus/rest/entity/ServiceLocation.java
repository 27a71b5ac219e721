/*
 * Gson-mapped service location with a nested street address, city, zip, country and a serial
 * number, plus three extra fields that are plain public strings outside the annotated mapping.
 * toString formats the parts present as a multi-line postal address.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceLocation {
	@Expose
	@SerializedName("address")
	private StreetAddress address;
	@Expose
	@SerializedName("city")
	private String city;
	@Expose
	@SerializedName("zip")
	private String zip;
	@Expose
	@SerializedName("country")
	private String country;
	/**
	 * Unannotated public fields, reachable directly as well as through getters and setters; a Gson
	 * instance that excludes unexposed fields ignores them.
	 */
	public String extra1;
	public String extra2;
	public String extra3;
	@Expose
	@SerializedName("serial_number")
	private String serialNumber;

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getExtra3() {
		return extra3;
	}

	public String getExtra2() {
		return extra2;
	}

	public String getExtra1() {
		return extra1;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public StreetAddress getAddress() {
		return address;
	}

	public String getZip() {
		return zip;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setAddress(StreetAddress address) {
		this.address = address;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	@Override
	public String toString() {
		// Null or empty parts are skipped. With line1 "Main St 1", city "Springfield", zip "12345"
		// and country "X" the result is "Main St 1\nSpringfield\t12345\nX"; without the city it is
		// "Main St 1\n12345\nX". With no address the text starts with a line break.
		String text = "";
		if (address != null)
			text = text + address.toString();

		// the zip follows the city on the same line, otherwise it starts a new line
		char zipSeparator;
		if (city != null && !city.isEmpty()) {
			text = text + "\n" + city;
			zipSeparator = '\t';
		} else {
			zipSeparator = '\n';
		}

		if (zip != null && !zip.isEmpty())
			text = text + zipSeparator + zip;
		if (country != null && !country.isEmpty())
			text = text + "\n" + country;

		return text;
	}
}
