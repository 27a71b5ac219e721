package com.smarthome.stratus.rest.entity;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * Pairs an email address with a language, which is sent under the key "lang". Both are fixed once
 * constructed.
 */
public class Email {
	@SerializeOptions
	@SerializedAlias("email")
	private String email;
	@SerializeOptions
	@SerializedAlias("lang")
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
