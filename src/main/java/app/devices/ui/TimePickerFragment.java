/*
 * Shows a time picker dialog that opens on the time held by a TimeTrigger2, then writes the chosen
 * time back into that trigger and into an EditText. In TIME_BETWEEN mode, the EditText's id
 * decides whether the start or the end of the active window is read and written. In any other
 * mode, the trigger's own hour and minute are used. After each pick, the optional listener is
 * notified once the trigger has been updated.
 */
package app.devices.ui;

import app.automation.ActiveTime;
import app.automation.TimeTrigger2;
import app.res.ResourceIds2;
import app.ui.trigger.ScheduleMode;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import logging.Logger2;

import java.util.Calendar;

/**
 * The constructor arguments are kept only in fields, not in the fragment's argument Bundle. This
 * annotation suppresses the lint check that flags such fragments. A copy the framework builds again
 * (a turn, a restore) through the no-argument constructor has none of them and closes itself.
 */
@SuppressLint("ValidFragment")
public class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    /**
     * Set only by the argument-taking constructors; the no-argument constructor leaves it null.
     */
    public Logger2 logger = null;

    public TimeTrigger2 schedule = null;
    /**
     * Any value other than TIME_BETWEEN takes the single-time path in both onCreateDialog and
     * onTimeSet.
     */
    public ScheduleMode timeMode = ScheduleMode.ONE_TIME;
    public EditText editText = null;
    public OnTimePickedListener listener = null;

    public TimePickerFragment() {
    }

    public TimePickerFragment(TimeTrigger2 schedule, EditText editText) {
        logger = Logger2.forClass(TimePickerFragment.class);
        this.schedule = schedule;
        this.editText = editText;
    }

    /**
     * Delegates to the two-argument constructor first, so the logger, trigger and field are set
     * before the mode and listener.
     */
    public TimePickerFragment(TimeTrigger2 schedule, EditText editText, ScheduleMode mode, OnTimePickedListener listener) {
        this(schedule, editText);
        this.timeMode = mode;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built again by the framework, the picker has no trigger or field to write to.
        if (schedule == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        logger.debug("onCreateDialog: trigger:" + schedule.toString());
        // The current time is the default, kept when the trigger holds nothing for the field being
        // edited.
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Both start and end must exist for the window to be used. If either is null, even in
        // TIME_BETWEEN mode, the else branch reads the trigger's plain hour and minute instead.
        if (timeMode == ScheduleMode.TIME_BETWEEN && schedule.getStartTime() != null && schedule.getEndTime() != null) {
            if (editText.getId() == ResourceIds2.activeFromInput) {
                hour = (schedule.getStartTime().getHour() != null) ? schedule.getStartTime().getHour() : c.get(Calendar.HOUR_OF_DAY);
                minute = (schedule.getStartTime().getMinute() != null) ? schedule.getStartTime().getMinute() : c.get(Calendar.MINUTE);
            } else {
                // An EditText whose id matches neither input keeps the current time.
                if (editText.getId() == ResourceIds2.activeUntilInput) {
                    hour = (schedule.getEndTime().getHour() != null) ? schedule.getEndTime().getHour() : c.get(Calendar.HOUR_OF_DAY);
                    minute = (schedule.getEndTime().getMinute() != null) ? schedule.getEndTime().getMinute() : c.get(Calendar.MINUTE);
                }
            }
        }
        else {
            hour = schedule != null && schedule.getHour() != null ? schedule.getHour() : c.get(Calendar.HOUR_OF_DAY);
            minute = schedule != null && schedule.getMinute() != null ? schedule.getMinute() : c.get(Calendar.MINUTE);
        }
        // The clock style follows the device's 24-hour setting, and this fragment receives the
        // picked time through onTimeSet.
        return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        editText.setText(RuleUiHelper.formatTime(hourOfDay, minute));

        if (this.timeMode == ScheduleMode.TIME_BETWEEN) {
            ActiveTime at = new ActiveTime();
            at.setHour(hourOfDay);
            at.setMinute(minute);
            at.setSecond(0);
            // The date fields take today's date; Calendar.MONTH is zero-based, hence the +1.
            at.setDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            at.setMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
            at.setYear(Calendar.getInstance().get(Calendar.YEAR));
            // No zero padding is applied, so 9 hours and 7 minutes end the string as 9:7:0.
            String timeStr = String.format("%d-%d-%d %d:%d:%d", at.getDay(), at.getMonth(), at.getYear(), at.getHour(), at.getMinute(), at.getSecond());
            // With an id matching neither input, nothing is stored, though the text is still set
            // and the listener still called.
            if (editText.getId() == ResourceIds2.activeFromInput) {
                schedule.setStartTime(at);
                schedule.setActiveTimeStart(timeStr);
            } else {
                if (editText.getId() == ResourceIds2.activeUntilInput) {
                    schedule.setEndTime(at);
                    schedule.setActiveTimeEnd(timeStr);
                }
            }
        } else {
            // Seconds are reset to 0 because the picker offers only hours and minutes.
            schedule.setHour(hourOfDay);
            schedule.setMinute(minute);
            schedule.setSecond(0);

            String timeStr;
            // The trigger's own date is used only when all three of its date parts are set.
            if (schedule.getDay() != null && schedule.getMonth() != null && schedule.getYear() != null)
                timeStr = String.format("%d-%d-%d %d:%d:%d", schedule.getDay(), schedule.getMonth(), schedule.getYear(), schedule.getHour(), schedule.getMinute(), schedule.getSecond());
            else
                // fixed placeholder date when the trigger has no date set
                timeStr = String.format("%d-%d-%d %d:%d:%d", 12, 4, 2014, schedule.getHour(), schedule.getMinute(), schedule.getSecond());

            schedule.setTimeToTrigger(timeStr);
        }
        // Called after the trigger has been written, so the listener reads the new values.
        if(listener != null)
            listener.onTimePicked();
    }

    /**
     * Callback for code that must react once a picked time has been stored.
     */
    public interface OnTimePickedListener {
        void onTimePicked();
    }
}
