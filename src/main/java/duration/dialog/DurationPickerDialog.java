/*
 * Builds a non-cancelable alert dialog with three number pickers for hours, minutes and seconds,
 * and shows it as soon as it is constructed. It keeps durationMillis and a summary label in step
 * with the wheels. Every wheel change recomputes durationMillis from all three pickers and
 * refreshes the summary. The summary step also disables the positive button while all wheels read
 * zero. The positive button's handler is attached only once the dialog is shown, so the dialog
 * closes only when the subclass's onPositiveClick returns true.
 */
package duration.dialog;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;


import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public abstract class DurationPickerDialog extends AlertDialog.Builder implements ContentDescriber {

	/* Wheel views */
    public NumberPicker secondsPicker = null;
    public NumberPicker hoursPicker = null;
    public NumberPicker minutesPicker = null;
    
    public TextView durationText = null;
    /**
     * Duration in milliseconds, taken from the constructor argument or recomputed from the
     * pickers.
     */
    public int durationMillis = 0;
    public AlertDialog dialog = null;
    
    public InputMethodManager inputMethodManager = null;
    public View contentView = null;
    
    public TextView summaryView;
    public Button positiveButton;
    
    public DurationPickerDialog(Context c, int title) {
    	// -1 means no starting duration, so the pickers keep their initial values.
    	this(c, title, -1);
    }
    
    /**
     * 
     * Constructor
     * @param c
     * @param title
     * @param duration
     *            // milliseconds
     */
    public DurationPickerDialog(Context c, int title, int duration) {
    	super(c);
    	
    	// The layout is inflated with no parent, because setView attaches it to the dialog.
    	contentView = LayoutInflater.from(c).inflate(LayoutIds.layoutK0, null);
    	inputMethodManager = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
    	
    	initViews(contentView);
    	
    	setView(contentView);
    	setTitle(title);
    	setCancelable(false);
    	// The null listener here is replaced in onShow. A click listener set directly on the
    	// button stops AlertDialog from dismissing on every click.
    	setPositiveButton(StringIds2.wj, null);
    	setNegativeButton(StringIds2.p5, new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			onNegativeClick();
    		}
    	});
    	
    	/* Set initial duration of alarm */
    	if (duration > -1) {
    		setDurationMillis(duration);
    	}
    	
    	// Buttons exist only after the dialog is shown, so the button lookup and wiring are done
    	// in the show listener.
    	dialog = create();
    	dialog.setOnShowListener(new DialogInterface.OnShowListener() {
    		@Override
    		public void onShow(DialogInterface dialogInterface) {
    			positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    			
    			positiveButton.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View view) {
    					// Clearing focus first commits a value still being typed into a picker, so
    					// durationMillis is current before the subclass sees it.
    					flushPickers();
    					
    					if (onPositiveClick(durationMillis)) {
    						dismissDialog();
    					}
    				}
    			});
    			
    			// positiveButton is now set, so this is the first call that can enable or disable
    			// it. summaryView must be assigned before setContentDescriptions, which uses it.
    			updateSummary();
    			summaryView = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
    			setContentDescriptions(null);
    		}
    	});
    	
    	// Constructing the dialog shows it, so callers do not call show themselves.
    	showDialog();
    }

    abstract public boolean onPositiveClick(int durationMillis);

    public void onNegativeClick() {
    	hideKeyboard();
    }

    public void dismissDialog() {
    	hideKeyboard();
    	dialog.dismiss();
    }

    public void showDialog() {
    	dialog.show();
    }

    @Override
    public void setContentDescriptions(String tag, Object... args) {
		// The tag and args parameters are ignored. Only fixed string resources are applied.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setContentDescription(getContext().getResources().getString(StringIds2.stringIdFf));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setContentDescription(getContext().getResources().getString(StringIds2.stringIdEf));
		summaryView.setContentDescription(getContext().getResources().getString(StringIds2.hf));
    }
    
    private void hideKeyboard() {
    	// The window token comes from the content view, so this works only while that view is
    	// attached.
    	inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
    }
    
    /* Used to retrieve numbers in pickers if they are not explicitly accepted by the user */
    public final void flushPickers() {
    	hoursPicker.clearFocus();
    	minutesPicker.clearFocus();
    	secondsPicker.clearFocus();
    }
    
    public final void initViews(View view) {
        
        this.secondsPicker = view.findViewById(ResourceIds2.Dm);
        this.hoursPicker = view.findViewById(ResourceIds2.Bm);
        this.minutesPicker = view.findViewById(ResourceIds2.Cm);
        
        /* Fetch label to show current duration */
        durationText = view.findViewById(ResourceIds2.Bk);
        
        initWheels();
        
        setupOnChangeListenerOnWheels();
        
    }
    
    public final void onHoursChanged(NumberPicker picker, int oldVal, int newVal) {
    	
    	updateDurationFromPickers();
    }
    
    /**
     * This handler is wired to the seconds picker. When seconds reach 60, one minute is added and
     * seconds reset. For example, 5 min and 60 s becomes 6 min and 0 s.
     */
    public final void onMinutesChanged(NumberPicker picker, int oldVal, int newVal) {
    	
    	if (newVal == 60) {
    		minutesPicker.setValue(minutesPicker.getValue() + 1);
    		secondsPicker.setValue(0);
    	}
    	updateDurationFromPickers();
    }
    
    public final void setupOnChangeListenerOnWheels() {
    	    	
    	minutesPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				
				// A minute value of 60 rolls into the next hour. For example, 1 h and 60 min
				// becomes 2 h and 0 min.
				if (newVal == 60) {
					minutesPicker.setValue(0);
					hoursPicker.setValue(hoursPicker.getValue()+1);
				}

				updateDurationFromPickers();
				
			}
		});
    	
    	hoursPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				
				onHoursChanged(picker, oldVal, newVal);
				
				
			}
		});
    	
    	secondsPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				onMinutesChanged(picker, oldVal, newVal);
				
			}
		});
    }
    
    public final void initWheels() {
    	
        // Seconds and minutes go up to 60 so that reaching 60 can trigger the roll-over in the
        // change listeners.
        this.secondsPicker.setMaxValue(60);
        this.secondsPicker.setMinValue(0);

        // The hour limit of 23 is raised to 24 only for an exact one-day duration in
        // setDurationMillis.
        this.hoursPicker.setMaxValue(23);
        this.hoursPicker.setMinValue(0);
        
        this.minutesPicker.setMaxValue(60);
        this.minutesPicker.setMinValue(0);
        
    }

    public final void setDurationMillis(int duration) {
    	durationMillis = duration;
    	// For example, 3,723,000 ms gives 3,723 s, which is 2 min, 1 h and 3 s with days at 0. For
    	// 86,400,000 ms, days is 1 and hours is 0, which triggers the 24-hour case below.
    	int mins = (duration / 1000 / 60) % 60;
    	int hours = (duration / 1000 / 60 / 60) % 24;
    	int days = (duration / 1000 / 60 / 60) / 24;
    	int seconds = (duration / 1000) % 60;
    	
    	/* Try to fix problem with displaying 24 hours alarm (1 day)*/
    	if (days == 1.0f && hours == 0) {
    		hours = 24;
    		this.hoursPicker.setMaxValue(24);
    	}
    	
        // NumberPicker.setValue does not fire change listeners, so durationMillis keeps the value
        // passed in rather than being recomputed.
        this.hoursPicker.setValue(hours);
        this.minutesPicker.setValue(mins);
        this.secondsPicker.setValue(seconds);

    	/* Update everything */
    	updateSummary();
    }

    public final void updateDurationFromPickers() {
    	/* Get time from wheels */
    	int hours = hoursPicker.getValue();
    	int mins = minutesPicker.getValue();
    	int seconds = secondsPicker.getValue();
    	
    	/* Recount the number of milliseconds */
    	durationMillis = 0;
    	// For example, 1 h, 2 min and 3 s gives 3,600,000 + 120,000 + 3,000 = 3,723,000 ms. Even
    	// 24 h (86,400,000) fits in an int.
    	durationMillis += mins * 60 * 1000;
    	durationMillis += hours * 60 * 60 * 1000;
    	durationMillis += seconds * 1000;
    	
    	/* Update summary text */
    	updateSummary();
    }
    
    public final void updateSummary() {
    	// Each nonzero unit below is appended as the number, the unit label and a trailing space.
    	String timeDesc = getContext().getString(StringIds2.stringIdH6) + " ";
    	
    	if (hoursPicker.getValue() != 0) {
    		timeDesc += hoursPicker.getValue();
    		timeDesc += " " + getContext().getResources().getString(StringIds2.od) + " ";
    	}
    	
    	if (minutesPicker.getValue() !=0) {
    		timeDesc += minutesPicker.getValue() + " " + getContext().getResources().getString(StringIds2.stringIdHh) + " ";
    	}
    	
    	if (secondsPicker.getValue() !=0) {
    		timeDesc += secondsPicker.getValue() + " " + getContext().getResources().getString(StringIds2.zz) + " ";
    	} 
    	
    	// 0 seconds
		if (positiveButton != null) {
	    	// A summary equal to the bare prefix means every wheel is zero, so confirming is
	    	// blocked. Before the dialog is shown positiveButton is null, so this is skipped.
	    	if (timeDesc.equalsIgnoreCase(getContext().getString(StringIds2.stringIdH6) +" ")) {
				positiveButton.setAlpha(0.5f);
				positiveButton.setEnabled(false);
			} else {
				positiveButton.setAlpha(1f);
				positiveButton.setEnabled(true);
			}
		}
    	
    	durationText.setText(timeDesc);
    }
    
}
