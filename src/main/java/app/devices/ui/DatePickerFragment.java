package app.devices.ui;

import app.automation.TimeTrigger2;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Arguments come in through constructors. The no-argument constructor leaves dateSettings and
 * dateLabel null, and both must be set before the dialog is created or a date is picked; a copy the
 * framework builds again (a turn, a restore) has neither and closes itself.
 */
@SuppressLint("ValidFragment")
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public TimeTrigger2 dateSettings;
    public DateSetCallback listener = null;
    public TextView dateLabel;

    public DatePickerFragment() {

    }

    public DatePickerFragment(TimeTrigger2 dateSettings, TextView dateLabel) {
        this.dateSettings = dateSettings;
        this.dateLabel = dateLabel;
    }

    /**
     * Same as the two-argument form, plus an optional callback that fires after each pick.
     */
    public DatePickerFragment(TimeTrigger2 dateSettings, TextView dateLabel, DateSetCallback listener) {
        this(dateSettings, dateLabel);
        this.listener = listener;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built again by the framework, the picker has no trigger or label to write to.
        if (dateSettings == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		int day = 0;
		int month = 0;
		int year = 0;
		
		// Stored values are used only when all three parts are set; otherwise the current date is
		// the starting point.
		if (dateSettings.getYear() != null && dateSettings.getMonth() != null && dateSettings.getDay() != null ) {
			
			year = dateSettings.getYear(); 
			month = dateSettings.getMonth(); 
			day =  dateSettings.getDay(); 
	    
	    } else {
	    	
	        final Calendar c = Calendar.getInstance();
	        
	        day = c.get(Calendar.DAY_OF_MONTH);
	        month = c.get(Calendar.MONTH) + 1;
	        year = c.get(Calendar.YEAR);
        
	    }
		
        // The stored month is 1-based (see onDateSet), while DatePickerDialog takes 0-based
        // months: a stored 3 opens at index 2, March.
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month - 1, day);
        // The minimum is 10000 ms before now, so past days cannot be chosen but today can.
        dlg.getDatePicker().setMinDate(System.currentTimeMillis() - 10000);
        return dlg;
        
		
	}

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // DatePicker reports 0-based months, and +1 keeps label and settings 1-based: December
        // arrives as 11 and is saved as 12.
        dateLabel.setText(RuleUiHelper.formatVersion(year, monthOfYear + 1, dayOfMonth));
        this.dateSettings.setYear(year);
        this.dateSettings.setMonth(monthOfYear + 1);
        this.dateSettings.setDay(dayOfMonth);

        // The callback is optional and runs only after the label and settings are updated.
        if (listener != null) {
            listener.onDateChanged();
        }
    }

    public interface DateSetCallback {
        void onDateChanged();
    }
}
