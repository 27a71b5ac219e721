/*
 * Shows and edits a four-part daily time schedule (Morning, Day, Evening, Sleep) plus an Automatic
 * flag for one device service. updateService copies the service's property values into the cached
 * time strings and the text fields. Tapping a time field opens a time picker limited by the
 * neighbouring times, and onTimeSet sends the chosen HH:MM back as a property change. Picked times
 * are not written into the cache or the fields here; they appear only after the next
 * updateService. When Automatic is checked, the Morning, Day and Evening rows are dimmed and stop
 * reacting to taps, while Sleep stays editable.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import app.controls.RestrictedTimePickerDialog;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsenceTimePeriodControlService extends DeviceControlView
		implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
	private static final Logger2 mLogger = Logger2.forClass(AbsenceTimePeriodControlService.class);

	/**
	 * Property names used both when reading the service's property map and when sending change
	 * commands.
	 */
	private static final String PROPERTY_MORNING = "Morning";
	private static final String PROPERTY_DAY = "Day";
	private static final String PROPERTY_EVENING = "Evening";
	private static final String PROPERTY_SLEEP = "Sleep";
	private static final String PROPERTY_AUTOMATIC = "Automatic";

	private EditText mMorningSelectedTime;
	private EditText mDaySelectedTime;
	private EditText mEveningSelectedTime;
	private EditText mSleepSelectedTime;
	private CheckBox mAutomaticScheduleCheckBox;
	private LinearLayout mMorningPropertyContainer;
	private LinearLayout mDayPropertyContainer;
	private LinearLayout mEveningPropertyContainer;
	private RestrictedTimePickerDialog mTimePickerDialog;
	private LinearLayout mAutomaticScheduleLayout;
	private TextView mAutomaticScheduleLabel;
	private ImageView mScheduleInfoIcon;

	/**
	 * Time field that opened the current picker; onTimeSet and setupPickerLimitations use its id
	 * to decide which property is edited and which neighbours bound it.
	 */
	private View mClickedView = null;
	/**
	 * Last HH:MM strings received in updateService, null until the service supplies that property.
	 */
	private String morningTime;
	private String dayTime;
	private String eveningTime;
	private String sleepTime;

	public AbsenceTimePeriodControlService(Context context, String name, String prop) {
		super(context, prop, name);
	}

	/**
	 * Initializing fields.
	 */
	@Override
	public void initFields() {

		// get elements.
		mMorningSelectedTime = findViewById(ResourceIds2.morning_selected_time);
		mDaySelectedTime = findViewById(ResourceIds2.day_selected_time);
		mEveningSelectedTime = findViewById(ResourceIds2.evening_selected_time);
		mSleepSelectedTime = findViewById(ResourceIds2.sleep_selected_time);
		mAutomaticScheduleCheckBox = findViewById(ResourceIds2.automatic_schedule_checkbox);
		mMorningPropertyContainer = findViewById(ResourceIds2.morning_property_container);
		mDayPropertyContainer = findViewById(ResourceIds2.day_property_container);
		mEveningPropertyContainer = findViewById(ResourceIds2.evening_property_container);
		mAutomaticScheduleLayout = findViewById(ResourceIds2.automatic_schedule_layout);
		mAutomaticScheduleLabel = findViewById(ResourceIds2.automatic_schedule_label);
		mScheduleInfoIcon = findViewById(ResourceIds2.schedule_info_icon);
		// set listener.
		mMorningSelectedTime.setOnClickListener(this);
		mDaySelectedTime.setOnClickListener(this);
		mEveningSelectedTime.setOnClickListener(this);
		mSleepSelectedTime.setOnClickListener(this);
		mAutomaticScheduleLayout.setOnClickListener(this);
		mAutomaticScheduleCheckBox.setOnClickListener(this);
		mScheduleInfoIcon.setOnClickListener(this);

		mAutomaticScheduleLabel.setSelected(true);
	}

	@Override
	public void onFinishInflate() {
		if (alreadyInflated_ == false) {
			alreadyInflated_ = true;
			inflate(getContext(), LayoutIds.absence_time_period_service, this);
		}
		super.onFinishInflate();
	}

	/**
	 * Applies the Automatic state to the three editable rows. When it is checked, each container
	 * is drawn at half opacity and its time field loses its click listener; when it is unchecked,
	 * full opacity and this view as listener are restored. The Sleep row is not touched.
	 */
	private void setupContainers() {

		mMorningPropertyContainer.setAlpha(mAutomaticScheduleCheckBox.isChecked() ? (float) 0.5 : (float) (1));
		mMorningSelectedTime.setOnClickListener(mAutomaticScheduleCheckBox.isChecked() ? null : this);

		mDayPropertyContainer.setAlpha(mAutomaticScheduleCheckBox.isChecked() ? (float) 0.5 : (float) (1));
		mDaySelectedTime.setOnClickListener(mAutomaticScheduleCheckBox.isChecked() ? null : this);

		mEveningPropertyContainer.setAlpha(mAutomaticScheduleCheckBox.isChecked() ? (float) 0.5 : (float) (1));
		mEveningSelectedTime.setOnClickListener(mAutomaticScheduleCheckBox.isChecked() ? null : this);
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds2.automatic_schedule_layout) {
			// A tap on the surrounding layout does not toggle the checkbox by itself, so the state
			// is flipped here before the rows are updated and the new value is sent.
			mAutomaticScheduleCheckBox.setChecked(!mAutomaticScheduleCheckBox.isChecked());
			setupContainers();
			sendChangePropertyCommand(PROPERTY_AUTOMATIC,
					new PrimitiveValue(mAutomaticScheduleCheckBox.isChecked()));

		} else if (id == ResourceIds2.automatic_schedule_checkbox) {
			// The CheckBox toggles itself before calling this listener, so isChecked() already
			// gives the new state.
			setupContainers();
			sendChangePropertyCommand(PROPERTY_AUTOMATIC,
					new PrimitiveValue(mAutomaticScheduleCheckBox.isChecked()));
		} else if (id == ResourceIds2.schedule_info_icon) {
			MessageDialog warningDialog = new MessageDialog(getContext(), StringIds2.schedule_info_title,
					StringIds2.schedule_info_message, false) {

				@Override
				public boolean onPositiveClick(DialogInterface dialog) {
					return true;
				}

			};
		} else {

			// Every other click comes from one of the four time fields; it is remembered so
			// onTimeSet knows which property to send.
			mClickedView = v;
			String time = getCurrentTime(v);

			// We should send info about previously set time. So choose this
			// time.
			int minute = 0;
			// The picker starts at the cached time, e.g. "07:30" gives hour 7 and minute 30. A
			// null or colon-free value, including the "" returned for an unknown view, starts it
			// at 00:00. A non-numeric part makes parseInt throw NumberFormatException.
			int hour = 0;
			if (time != null && time.contains(":")) {
				String[] hhmm = time.split(":");
				hour = Integer.parseInt(hhmm[0]);
				minute = Integer.parseInt(hhmm[1]);
			}
			mTimePickerDialog = new RestrictedTimePickerDialog(getContext(), this, hour, minute, true);
			// The limits are computed from the cached times and from mClickedView, so mClickedView
			// has to be set before this call.
			setupPickerLimitations(mTimePickerDialog);
			mTimePickerDialog.show();
		}

	}

	/**
	 * Maps a time field to its cached HH:MM string, which may be null before the service has
	 * reported it; any other view yields an empty string.
	 */
	private String getCurrentTime(View view) {
		int id = view.getId();
		if (id == ResourceIds2.morning_selected_time) {
			return morningTime;
		}
		if (id == ResourceIds2.day_selected_time) {
			return dayTime;
		}
		if (id == ResourceIds2.evening_selected_time) {
			return eveningTime;
		}
		if (id == ResourceIds2.sleep_selected_time) {
			return sleepTime;
		}
		return "";
	}

	/**
	 * Restricts the picker so the edited time stays between its neighbours in the cycle Sleep,
	 * Morning, Day, Evening, Sleep. Each cached time becomes minutes since midnight, or -1 when it
	 * is unknown.
	 */
	private void setupPickerLimitations(RestrictedTimePickerDialog dialog) {

		int morningTimeSec = (morningTime != null ? parseTimeToMinutes(morningTime) : -1);
		int dayTimeSec = (dayTime != null ? parseTimeToMinutes(dayTime) : -1);
		int eveningTimeSec = (eveningTime != null ? parseTimeToMinutes(eveningTime) : -1);
		int sleepTimeSec = (sleepTime != null ? parseTimeToMinutes(sleepTime) : -1);

		if (mClickedView != null) {
			int id = mClickedView.getId();
			if (id == ResourceIds2.morning_selected_time) {
				// Morning lies between Sleep and Day; when Sleep is not earlier than Day, only the
				// range from 0 up to Day is allowed.
				if (sleepTimeSec < dayTimeSec)
					dialog.setAllowedRanges(sleepTimeSec, dayTimeSec, -1, -1);
				else
					dialog.setAllowedRanges(0, dayTimeSec, -1, -1);

				// Dividing minutes by 60 gives the hour, e.g. 450 (07:30) and 480 (08:00) give 7
				// and 8. The dialog is marked handled when the edited time shares its hour with a
				// neighbour. Because -1 / 60 is 0 in Java, an unknown time counts as hour 0 here.
				if (morningTimeSec/60 == dayTimeSec/60) {
					dialog.markHandled();
				}
			} else if (id == ResourceIds2.day_selected_time) {
				// When Morning is not earlier than Evening, the allowed span wraps past midnight
				// and is split in two: from 0 to Evening, and from Morning to 1440 (24:00).
				if (morningTimeSec < eveningTimeSec)
					dialog.setAllowedRanges(morningTimeSec, eveningTimeSec, -1, -1);
				else
					dialog.setAllowedRanges(0, eveningTimeSec, morningTimeSec, 1440);
				if ((morningTimeSec/60 == dayTimeSec/60) || (dayTimeSec/60 == eveningTimeSec/60)) {
					dialog.markHandled();
				}

			} else if (id == ResourceIds2.evening_selected_time) {
				if (dayTimeSec < sleepTimeSec)
					dialog.setAllowedRanges(dayTimeSec, sleepTimeSec, -1, -1);
				else
					dialog.setAllowedRanges(0, sleepTimeSec, dayTimeSec, 1440);

				if ((dayTimeSec/60 == eveningTimeSec/60) || (eveningTimeSec/60 == sleepTimeSec/60)) {
					dialog.markHandled();
				}
			} else if (id == ResourceIds2.sleep_selected_time) {
				// Example: Evening 22:00 (1320) and Morning 06:30 (390). The test 1320 < 390 is
				// false, so Sleep may be picked in 0..390 or 1320..1440.
				if (eveningTimeSec < morningTimeSec)
					dialog.setAllowedRanges(eveningTimeSec, morningTimeSec, -1, -1);
				else
					dialog.setAllowedRanges(0, morningTimeSec, eveningTimeSec, 1440);

				if ((eveningTimeSec/60 == sleepTimeSec/60) || (sleepTimeSec/60 == morningTimeSec/60)) {
					dialog.markHandled();
				}
			}
		}
	}

	@Override
	public ServiceValue getCurrentServiceValue() {
		return null;
	}

	/**
	 * Formats the picked time as zero-padded HH:MM, e.g. hour 7 and minute 5 become "07:05", and
	 * sends it under the property of the field that opened the picker.
	 */
	@Override
	public void onTimeSet(TimePicker picker, int hour, int minute) {
		String timeSet = "";
		if (hour < 10) {
			timeSet += "0" + hour;
		} else {
			timeSet += hour;
		}
		timeSet += ":";
		if (minute < 10) {
			timeSet += "0" + minute;
		} else {
			timeSet += minute;
		}

		if (mClickedView != null) {
			int id = this.mClickedView.getId();
			if (id == ResourceIds2.morning_selected_time) {
				sendChangePropertyCommand(PROPERTY_MORNING, new PrimitiveValue(timeSet));
			} else if (id == ResourceIds2.day_selected_time) {
				sendChangePropertyCommand(PROPERTY_DAY, new PrimitiveValue(timeSet));
			} else if (id == ResourceIds2.evening_selected_time) {
				sendChangePropertyCommand(PROPERTY_EVENING, new PrimitiveValue(timeSet));
			} else if (id == ResourceIds2.sleep_selected_time) {
				sendChangePropertyCommand(PROPERTY_SLEEP, new PrimitiveValue(timeSet));
			}

		}
	}

	@Override
	public void updateService() {
		mLogger.verbose("---> updateService()");

		// Only a service named AbsenceTimePeriodService updates the fields; a property absent from
		// the map leaves its cached value and text as they were.
		if (service.getName().equals("AbsenceTimePeriodService")) {
			if (service.getPropertyMap().containsKey(PROPERTY_MORNING)) {
				String newTime = service.getPropertyMap().get(PROPERTY_MORNING).getValue().asString();
				morningTime = newTime;
				mMorningSelectedTime.setText(newTime);
			}

			if (service.getPropertyMap().containsKey(PROPERTY_DAY)) {
				String newTime = service.getPropertyMap().get(PROPERTY_DAY).getValue().asString();
				dayTime = newTime;
				mDaySelectedTime.setText(newTime);
			}

			if (service.getPropertyMap().containsKey(PROPERTY_EVENING)) {
				String newTime = service.getPropertyMap().get(PROPERTY_EVENING).getValue().asString();
				eveningTime = newTime;
				mEveningSelectedTime.setText(newTime);
			}

			if (service.getPropertyMap().containsKey(PROPERTY_SLEEP)) {
				String newTime = service.getPropertyMap().get(PROPERTY_SLEEP).getValue().asString();
				sleepTime = newTime;
				mSleepSelectedTime.setText(newTime);
			}

			// A read-only Automatic property dims the Automatic row to half opacity and removes
			// its click listeners, so the checkbox cannot be toggled from this view.
			if (service.getPropertyMap().containsKey(PROPERTY_AUTOMATIC)) {
				DeviceProperty property = service.getPropertyMap().get(PROPERTY_AUTOMATIC);
				mAutomaticScheduleCheckBox.setChecked(property.getValue().asBoolean());
				mAutomaticScheduleLayout.setAlpha(property.getReadonly() ? (float) 0.5 : (float) (1));
				mAutomaticScheduleLayout.setOnClickListener(property.getReadonly() ? null : this);
				mAutomaticScheduleCheckBox.setOnClickListener(property.getReadonly() ? null : this);
			}
		}

		// An open picker is closed because its limits were computed from times that may just have
		// changed.
		if (mTimePickerDialog != null) {
			if (mTimePickerDialog.isShowing()) {
				mTimePickerDialog.dismiss();
			}
		}

		// Runs on every update, even for another service name, so the row dimming always matches
		// the checkbox.
		setupContainers();
		
		mLogger.verbose("<--- updateService() ");

	}

	/**
	 * Converts "HH:MM" to minutes since midnight, e.g. "21:15" gives 21*60+15 = 1275; null or
	 * colon-free input gives 0.
	 */
	private int parseTimeToMinutes(String time) {
		int hourToMins = 0;
		int minutes = 0;
		String[] hhmm = { "0", "0" };
		if (time != null && time.contains(":")) {
			hhmm = time.split(":");
			hourToMins = Integer.parseInt(hhmm[0]);
			minutes = Integer.parseInt(hhmm[1]);
		}
		return (hourToMins * 60) + minutes;
	}

	@Override
	public List<SceneSetting> getSceneSettings() {
		return new ArrayList<>();
	}
}
