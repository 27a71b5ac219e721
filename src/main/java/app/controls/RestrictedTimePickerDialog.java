/*
 * A TimePickerDialog that records each dial change in pickedHour/pickedMinute and checks that time
 * when the positive button is pressed. If the time is rejected, the dial goes back to the last
 * accepted time in selectedHour/selectedMinute. The superclass then reports the dial's time. The
 * rule depends on mode: by default, hour/minute min and max bounds; after setExactMode(true),
 * today's Calendar bounds from setMinTime/setMaxTime; after setAllowedRanges, two minute-of-day
 * ranges narrowed by margin. rangeMode is checked before exactMode.
 */
package app.controls;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.Calendar;

public class RestrictedTimePickerDialog extends TimePickerDialog {

	/**
	 * With -1 and 100 as the defaults, the default mode accepts every hour from 0 to 23 until
	 * setMinTime/setMaxTime lower or raise these values.
	 */
	public int minHour		= -1;
	public int minMinute	= -1;
	public int maxHour		= 100;
	public int maxMinute	= 100;
	/**
	 * Null until setMinTime/setMaxTime are called. Exact mode reads both, so both must be set
	 * before the positive button is pressed.
	 */
	public Calendar minTime;
	public Calendar maxTime;

	/**
	 * Minutes since midnight, as isMinuteAllowed shows by subtracting hour * 60.
	 */
	public int range1Start;
	public int range1End;
	public int range2Start;
	public int range2End;

	/**
	 * The time currently on the dial, updated by onTimeChanged. The selected fields hold the last
	 * accepted time.
	 */
	public int pickedHour;
	public int pickedMinute;

	public boolean exactMode = false;
	public boolean rangeMode = false;
	/**
	 * Once true, range mode no longer snaps an adjacent-hour pick to a range edge. markHandled
	 * sets it in advance.
	 */
	public boolean handled = false;
	public int selectedHour;
	public int selectedMinute;
	public int pointedHour;
	public int pointedPrevHour;
	public int lastHour;
	public boolean ignoreChanges = false;
	public int limit;
	/**
	 * Minutes removed from both ends of each range before a time counts as allowed.
	 */
	public int margin = 5;

	public RestrictedTimePickerDialog(Context context, OnTimeSetListener callBack,
		int hourOfDay, int minute, boolean is24HourView)
	{
		super(context, callBack, hourOfDay, minute, is24HourView);

		selectedHour = hourOfDay;
		selectedMinute = minute;
		pickedHour = hourOfDay;
		pickedMinute = minute;

		try
		{
			// Reads the platform's private mTimePicker field so onTimeChanged sees every change.
			// Lookup failures are swallowed, and then pickedHour and pickedMinute keep their initial values.
			Class<?> superclass = getClass().getSuperclass();
			Field mTimePickerField = superclass.getDeclaredField("mTimePicker");
			mTimePickerField.setAccessible(true);
			TimePicker myTimePicker = (TimePicker) mTimePickerField.get(this);
			myTimePicker.setOnTimeChangedListener(this);
		}
		catch (NoSuchFieldException e) { }
		catch (IllegalArgumentException e) { }
		catch (IllegalAccessException e) { }
	}

	/**
	 * Allowed when hour * 60 + minute lies within [start + margin, end - margin] of either range.
	 * Example: range1 from 540 to 600 with margin 5 at hour 9 gives 5 <= minute <= 55, so 9:05
	 * through 9:55 pass.
	 */
	public final boolean isMinuteAllowed (int hour, int minute){
		return (range1Start + margin - hour * 60 <= minute && minute <= range1End - margin - hour * 60)
				|| (range2Start + margin - hour * 60 <= minute && minute <= range2End - margin - hour * 60);
	}

	/**
	 * Sets today's date with the given hour and minute and 0 seconds, then compares milliseconds
	 * against both bounds, with both ends inclusive.
	 */
	public final boolean isWithinBounds(int hour, int minute)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.getInstance().get(Calendar.YEAR),
						Calendar.getInstance().get(Calendar.MONTH),
						Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
						hour, minute, 0);
		return minTime.getTimeInMillis() <= calendar.getTimeInMillis()
				&& calendar.getTimeInMillis() <= maxTime.getTimeInMillis();
	}

	/**
	 * Sets both forms: the int fields used by the default mode and the Calendar used by exact
	 * mode.
	 */
	public void setMaxTime(int maxHour, int maxMinute)
	{
		this.maxHour = maxHour;
		this.maxMinute = maxMinute;
		maxTime = Calendar.getInstance();
		maxTime.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH), maxHour, maxMinute, 0);
	}

	public void setMinTime(int minHour, int minMinute)
	{
		this.minHour = minHour;
		this.minMinute = minMinute;
		minTime = Calendar.getInstance();
		minTime.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH), minHour, minMinute, 0);
	}

	/**
	 * Does not clear rangeMode. If range mode is also on, it still takes precedence in onClick.
	 */
	public void setExactMode(boolean exactMode){
		this.exactMode = exactMode;
	}

	public void markHandled(){
		handled = true;
	}

	/**
	 * Turns range mode on and exact mode off. The margin keeps its current value, 5 unless it was
	 * changed.
	 */
	public void setAllowedRanges(int zeroStart, int prevEnd, int nextStart, int nextEnd){
		this.exactMode = false;
		this.rangeMode = true;
		this.range1Start = zeroStart;
		this.range1End = prevEnd;
		this.range2Start = nextStart;
		this.range2End = nextEnd;
	}

	public void setAllowedRangesWithMargin(int zeroStart, int prevEnd, int nextStart, int nextEnd, int margin){
		this.exactMode = false;
		this.rangeMode = true;
		this.range1Start = zeroStart;
		this.range1End = prevEnd;
		this.range2Start = nextStart;
		this.range2End = nextEnd;
		this.margin = margin;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only the positive button is checked. Other buttons go straight to the superclass.
		if (which == BUTTON_POSITIVE){
			boolean doneClicked = true;

			boolean reset = false;

			// Compares as an (hour, minute) pair. With minimum 8:30, 8:15 fails because the hour
			// is equal and the minute is smaller, while 9:00 passes.
			if (!this.exactMode && !this.rangeMode) {
				// here doneClicked is set only when the picked time lies within the min/max bounds
				doneClicked = false;
				if (this.pickedHour >= this.minHour && (this.pickedHour != this.minHour || this.pickedMinute >= this.minMinute) &&
						this.pickedHour <= this.maxHour && (this.pickedHour != this.maxHour || this.pickedMinute <= this.maxMinute)) {
					doneClicked = true;
				}
				if (doneClicked) {
					this.selectedHour = this.pickedHour;
					this.selectedMinute = this.pickedMinute;
				} else {
					// Moves the dial back so that the superclass reports the last accepted time,
					// not the rejected one.
					updateTime(this.selectedHour, this.selectedMinute);
				}
			} else if (this.rangeMode) {
				boolean allowed = isMinuteAllowed(this.pickedHour, this.pickedMinute);
				if (!allowed) {
					// Snapping applies only when the picked hour is one away from the selected
					// hour, and only once.
					if ((this.selectedHour + 1 == this.pickedHour || this.selectedHour - 1 == this.pickedHour) && !this.handled) {
						this.handled = true;
						if (Math.abs(this.selectedHour - this.pickedHour) == 1) {
							// Takes the first range edge that falls within the picked hour.
							// Example: range1Start 540, margin 5, picked hour 9 gives 545 - 540 =
							// 5, so the time becomes 9:05.
							if (range1Start + margin - pickedHour * 60 >= 0 && range1Start + margin - pickedHour * 60 <= 59) {
								selectedMinute = range1Start + margin - pickedHour * 60;
							} else if (range1End - margin - pickedHour * 60 >= 0 && range1End - margin - pickedHour * 60 <= 59) {
								selectedMinute = range1End - margin - pickedHour * 60;
							} else if (range2Start + margin - pickedHour * 60 >= 0 && range2Start + margin - pickedHour * 60 <= 59) {
								selectedMinute = range2Start + margin - pickedHour * 60;
							} else if (range2End - margin - pickedHour * 60 >= 0 && range2End - margin - pickedHour * 60 <= 59) {
								selectedMinute = range2End - margin - pickedHour * 60;
							}
						}
						// Checks again with the snapped minute. reset tells the commit step below
						// to move the dial to that minute.
						allowed = isMinuteAllowed(this.pickedHour, selectedMinute);
						reset = true;
					}
				}
				doneClicked = allowed;
			} else if (this.exactMode) {
				doneClicked = isWithinBounds(this.pickedHour, this.pickedMinute);
				if(doneClicked){
					this.selectedHour = this.pickedHour;
					this.selectedMinute = this.pickedMinute;
				}
			} else {
				boolean inHourRange = (this.pickedHour >= this.range1Start && this.pickedHour <= this.range1End) ||
						(this.pickedHour >= this.range2Start && this.pickedHour <= this.range2End);
				doneClicked = inHourRange && ((this.pickedMinute >= (this.pointedHour + this.margin) && this.pointedPrevHour == this.pickedHour) ||
						(this.pickedMinute <= (this.limit - this.margin) && this.lastHour == this.pickedHour) ||
						(this.pointedPrevHour != this.pickedHour && this.lastHour != this.pickedHour));
			}

			// An accepted non-exact pick keeps the picked hour and either the picked minute or the
			// snapped one. In exact mode, selected already equals picked.
			if (doneClicked){
				if(this.exactMode){
					updateTime(this.selectedHour, this.selectedMinute);
				}else {
					this.selectedHour = this.pickedHour;
					if (!reset) {
						this.selectedMinute = this.pickedMinute;
					} else {
						updateTime(this.selectedHour, this.selectedMinute);
					}
				}
			}else{
				updateTime(this.selectedHour, this.selectedMinute);
			}
		}
		// Runs after the dial has been corrected, so the superclass reports the accepted time.
		super.onClick(dialog, which);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
	{
		super.onTimeChanged(view, hourOfDay, minute);
		// These values only change if the constructor's reflective listener registration
		// succeeded.
		this.pickedHour = hourOfDay;
		this.pickedMinute = minute;
	}
}
