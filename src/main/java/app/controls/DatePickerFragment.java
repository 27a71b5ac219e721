/*
 * A dialog fragment that opens a date picker on an initial date, blocks dates after today, and
 * writes the chosen date into a TextView as MM-dd-yyyy. Its static helpers convert between that
 * form and yyyy-MM-dd. onCreate runs before onCreateDialog, so a fragment built without a TextView
 * dismisses itself before any picker is shown.
 */
package app.controls;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import logging.Logger2;

@SuppressLint("ValidFragment")
public class DatePickerFragment extends DialogFragment
    implements DatePickerDialog.OnDateSetListener {
	public static Logger2 log = Logger2.forClass(DatePickerFragment.class);

	/**
	 * Null only when the no-argument constructor was used. onDateSet writes here without a null
	 * check, so it depends on onCreate having dismissed such fragments.
	 */
	public TextView dateText;
	/**
	 * Read by onCreateDialog through parseUtcDate. Only its first ten characters count.
	 */
	public final String initialDate;

	/**
	 * Used when the framework builds the picker again (a turn, a restore); it has no field to write
	 * to and closes itself in onCreate.
	 */
	public DatePickerFragment() {
		this(null, null);
	}

	public DatePickerFragment(TextView textView, String initialDate) {
		this.dateText = textView;
		this.initialDate = initialDate;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (dateText == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	/**
	 * Formats in the device's default time zone. For example, month 3 and day 5 give "03-05-"
	 * followed by the four-digit year.
	 */
	public static String formatDate(Date date) {
		DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
		dateFormat.setTimeZone(TimeZone.getDefault());
		return dateFormat.format(date);
    }

	/**
	 * Gives year first, the reverse of formatDate's order. Month 3, day 5 gives the year, then
	 * "-03-05".
	 */
	public static String formatIsoDate(Date date) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(date);
	}

    /**
     * Parses the month-first form that onDateSet writes and returns it year-first. Input in any
     * other form throws ParseException to the caller.
     */
    public static String convertDate(String time) throws ParseException {
        Date d = new SimpleDateFormat("MM-dd-yyyy").parse(time);
        return formatIsoDate(d);
    }

    /**
     * Cuts the input to its first ten characters, so a full timestamp keeps only its yyyy-MM-dd
     * date part. A string shorter than ten characters throws StringIndexOutOfBoundsException.
     * Parsing uses the default time zone.
     */
    public static Date parseUtcDate(String time) throws ParseException {
        log.debug("utcStringToDate: " + time);
        return new SimpleDateFormat("yyyy-MM-dd").parse(time.substring(0,10));
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Create a new instance of DatePickerDialog and return it
		final Calendar c = Calendar.getInstance();
		int year, month, day;
		// A parse failure of any kind, including a too-short string, is caught below and falls
		// back to today's date. A null initialDate also opens on today.
		if (initialDate != null) {
			try {
				Date parsedDate = parseUtcDate(initialDate);
				c.setTime(parsedDate);
				year = c.get(Calendar.YEAR);
				month = c.get(Calendar.MONTH);
				day = c.get(Calendar.DAY_OF_MONTH);
			} catch (Exception e) {
				year = c.get(Calendar.YEAR);
				month = c.get(Calendar.MONTH);
				day = c.get(Calendar.DAY_OF_MONTH);
			}
		} else {
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
		}

		// Calendar.MONTH is zero-based, and DatePickerDialog expects that same range, so the month
		// is passed unchanged.
		DatePickerDialog datePickerDlg = new DatePickerDialog(getActivity(), this, year, month, day);
		// Caps the picker at the current moment, so no future day can be chosen.
		datePickerDlg.getDatePicker().setMaxDate(System.currentTimeMillis());
		return datePickerDlg;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
		Calendar cal = Calendar.getInstance();
		// The month from the picker is zero-based, as Calendar.set expects. The time of day stays
		// at the current time, but only the date is formatted.
		cal.set(year, month, day);
		String formattedDate = dateFormat.format(cal.getTime());
		dateText.setText(formattedDate);
	}
}
