/*
 * Preference that opens a dialog, adding only constructors that chain down to DialogPreference's
 * four-argument form.
 */
package com.telnovel.smarthome.presentation.mvp.settings.pinSettings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import androidx.preference.R;

public class PinChangePreference extends DialogPreference {
	public PinChangePreference(Context context, AttributeSet attrs) {
		// Uses the library's dialogPreferenceStyle attribute so the preference takes the theme's
		// dialog-preference styling when inflated from XML.
		this(context, attrs, R.attr.dialogPreferenceStyle);
	}

	public PinChangePreference(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	/**
	 * The three-argument constructor passes its style attribute and no default style resource.
	 */
	public PinChangePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
}
