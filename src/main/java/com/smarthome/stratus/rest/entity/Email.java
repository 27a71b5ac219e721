/*
 * Immutable email address and language pair, set once by the constructor and serialized by Gson
 * under the keys email and lang.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Email {
	@Expose
	@SerializedName("email")
	private String email;
	@Expose
	@SerializedName("lang")
	private String language;

	public Email(String email, String language) {
		this.email = email;
		this.language = language;
	}

	@Override
	public String toString() {
		return "Email{" + "email='" + email + '\'' + ", lang='" + language
				+ '\'' + '}';
	}
}
