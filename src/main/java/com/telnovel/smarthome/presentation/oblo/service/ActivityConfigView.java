/*
 * Lets the user edit the activity-monitoring settings of a device service: day and night start
 * times, inactivity hours, the maximum number of night activities and the morning and night
 * monitoring switches. initFields binds the widgets and routes all their clicks to onClick. There,
 * a click either sends a property change at once or opens a time picker or list dialog. Picking a
 * value in that dialog sends the change and rewrites the field's text. updateService works the
 * other way, copying the service's property map into the widgets and rebuilding both description
 * texts. Times travel as minutes since midnight, and the picker range comes from the property's
 * first two options, narrowed by the other start time.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.controls.RestrictedTimePickerDialog;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.TimeUtils;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class ActivityConfigView extends DeviceControlView implements View.OnClickListener {

    private static final Logger2 mLogger = Logger2.forClass(ActivityConfigView.class);

    /**
     * Time fields hold text produced by TimeUtils.formatTime and are parsed back with
     * TimeUtils.parseTime in onClick and setupPickerLimitations, so their text must stay in a form
     * parseTime accepts.
     */
    private EditText mDayStartTime;
    private EditText mInactivityTimeChooser;
    private EditText mNightStartTime;
    private TextView mInactivityDesc;
    private TextView mNightActivityDesc;
    private Switch mMorningActivityState;
    private Switch mNightActivityState;
    private EditText mNightActivityTimeChooser;
    private CheckBox mPushNotificationCheckBox;
    private CheckBox mEmailNotificationCheckBox;

    /**
     * Values cached by updateService and used only for the description texts; each stays -1 until
     * its property has been seen, and the description then shows -1. mInactivityTime holds whole
     * hours, so 150 minutes is stored as 2.
     */
    private int mNumberOfActivities = -1;
    private int mInactivityTime = -1;
    /**
     * Built anew on every click on a time field in onClick and then shown by openTimePickerDialog;
     * it is null until the first such click.
     */
    private RestrictedTimePickerDialog mTimePickerDialog;

    /**
     * Bounds of the two list dialogs: the inactivity list runs from 2 to 12 hours (11 rows), the
     * night activity list from 1 to 10.
     */
    private static final int MAX_HOURS = 12;
    private static final int MAX_NUMBER_OF_ACTIVITIES = 10;
    private static final int MINUTES_IN_HOUR = 60;

    private static final String PROP_INACTIVITY_TIME = "InactivityTime";
    private static final String PROP_MORNING_ACTIVITY_STATE = "WakeUpMonitoring";
    private static final String PROP_NIGHT_ACTIVITY_STATE = "NightTimeMonitoring";
    private static final String PROP_NIGHT_TIME_NUMBER = "NightTimeMaxActivities";
    private static final String PROP_ACTIVITY_DAY_START_TIME = "ActivityDayStartTime";
    private static final String PROP_ACTIVITY_NIGHT_START_TIME = "ActivityNightStartTime";

    public ActivityConfigView( Context context, String serviceName, String deviceId ) {
        super( context, serviceName, deviceId );
    }

    /**
     * Produces labels for 2 through 12 hours, so row i stands for i + 2 hours;
     * openActivityChooserDialog depends on this offset when it turns a tapped row back into
     * minutes.
     */
    private List<String> fillOptionsForInactivityTimeChooser() {
        List<String> choices = new ArrayList<>();
        for ( int i = 2; i <= MAX_HOURS; i++ ) {
            choices.add( i + " " + getResources().getString( StringIds2.hours ) );
        }
        return choices;
    }

    /**
     * Produces ten labels, with singular wording only for 1, so row i stands for a count of i + 1.
     */
    private List<String> fillOptionsForNightTimeChooser() {
        List<String> choices = new ArrayList<>();
        for ( int i = 1; i <= MAX_NUMBER_OF_ACTIVITIES; i++ ) {
            if ( i == 1 ) {
                choices.add( i + " " + getResources().getString( StringIds2.activitySingular ) );
            } else {
                choices.add( i + " " + getResources().getString( StringIds2.activitiesPlural ) );
            }
        }
        return choices;
    }

    /**
     * The flag decides which property a tapped row updates. The positive button does nothing,
     * because the change is sent as soon as a row is tapped.
     */
    private void openActivityChooserDialog( final List<String> options, final boolean fromInactivityTimeDialog ) {

        new ListDialog<String>( getContext(), StringIds2.listDialogTitle, options ) {

            @Override
            public void onPositiveClick( int value ) {
            }

            @Override
            public void onItemClick( final DialogInterface dialog, int which ) {
                if ( fromInactivityTimeDialog ) {
                    // Converts the row back to minutes: the fourth row (which = 3) sends (3 + 2) *
                    // 60 = 300 minutes and shows the "5 hours" label.
                    sendChangePropertyCommand( PROP_INACTIVITY_TIME, new PrimitiveValue( ( which + 2 ) * MINUTES_IN_HOUR ) );
                    mInactivityTimeChooser.setText( options.get( which ) );
                } else {
                    // Row 0 is one activity, so which = 4 sends a count of 5.
                    sendChangePropertyCommand( PROP_NIGHT_TIME_NUMBER, new PrimitiveValue( which + 1 ) );
                    mNightActivityTimeChooser.setText( options.get( which ) );
                }
            }
        };
    }

    /**
     * Shows the picker prepared by onClick, limited by the property's options. Nothing is shown if
     * no picker exists yet or the property is absent from the map. The property is expected to
     * carry at least two options: option 0 as the lower bound and option 1 as the upper bound, in
     * minutes.
     */
    private void openTimePickerDialog( int viewId, String propertyId ) {

        mLogger.debug( "openTimePickerDialog: " );

        if ( mTimePickerDialog != null ) {
            if ( service.getPropertyMap().containsKey( propertyId ) ) {
                DeviceProperty property = service.getPropertyMap().get( propertyId );
                setupPickerLimitations( mTimePickerDialog, viewId, property.getOptions().get( 0 ).getIntValue(), property.getOptions().get( 1 ).getIntValue() );
                mTimePickerDialog.show();
            }
        }

    }

    /**
     * Turns both time fields into minutes since midnight and passes a range as the first two
     * arguments of setAllowedRangesWithMargin. The day start may reach from firstTime up to the
     * current night start, and the night start from the current day start up to secondTime. A null
     * field leaves its value at -1. Example: with options 300 and 1380 and a night start of 22:00
     * (1320), the day start range is 300 to 1320.
     */
    private void setupPickerLimitations( RestrictedTimePickerDialog dialog, int viewId, int firstTime, int secondTime ) {

        mLogger.debug( "setupPickerLimitations: " );

        int dayStartTime = -1;
        if ( mDayStartTime != null ) {
            // Parses the same text twice, once for the hour and once for the minute: 07:30 gives 7
            // * 60 + 30 = 450.
            dayStartTime = TimeUtils.parseTime( mDayStartTime.getText().toString() )[0] * MINUTES_IN_HOUR + TimeUtils.parseTime( mDayStartTime.getText().toString() )[1];
        }
        int nightStartTime = -1;
        if ( mNightStartTime != null ) {
            nightStartTime = TimeUtils.parseTime( mNightStartTime.getText().toString() )[0] * MINUTES_IN_HOUR + TimeUtils.parseTime( mNightStartTime.getText().toString() )[1];
        }

        // Only the two time fields get a range; any other id leaves the dialog untouched.
        if ( viewId == ResourceIds2.dayStartTime ) {
            dialog.setAllowedRangesWithMargin( firstTime, Math.min( secondTime, nightStartTime ), -1, -1, 0 );
        } else if ( viewId == ResourceIds2.nightStartTime ) {
            dialog.setAllowedRangesWithMargin(  Math.max( firstTime, dayStartTime ), secondTime, -1, -1, 0 );
        }

    }

    /**
     * Picker callback: it sends the property as minutes since midnight and then shows the
     * formatted time in the field. For example, 21:15 sends 21 * 60 + 15 = 1275.
     */
    private void updateTime( int hour, int minute, String propertyId, EditText view ) {

        mLogger.debug( "updateTime() --> hour: " + hour + "  minute: " + minute + "  property name: " + propertyId );

        String convertedTime = TimeUtils.formatTime( hour, minute );
        Integer valueToSet = hour * MINUTES_IN_HOUR + minute;
        sendChangePropertyCommand( propertyId, new PrimitiveValue(valueToSet) );
        view.setText( convertedTime );
    }

    /**
     * Returns null; this view sends each change itself through sendChangePropertyCommand in its
     * click and dialog handlers.
     */
    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    /**
     * Every lookup below is dereferenced right away to set a listener, so this must run after the
     * layout is inflated, and every id must exist in it. This view is the single click listener
     * for all eight widgets.
     */
    @Override
    public void initFields() {

        mDayStartTime = findViewById( ResourceIds2.dayStartTime );
        mNightStartTime = findViewById( ResourceIds2.nightStartTime );
        mInactivityTimeChooser = findViewById( ResourceIds2.inactivityTimeChooser );
        mMorningActivityState = findViewById( ResourceIds2.morningActivityState );
        mNightActivityState = findViewById( ResourceIds2.nightActivityState );
        mNightActivityDesc = findViewById( ResourceIds2.nightActivityDescription );
        mInactivityDesc = findViewById( ResourceIds2.inactivityDescription );
        mNightActivityTimeChooser = findViewById( ResourceIds2.nightActivityTimeChooser );
        mPushNotificationCheckBox = findViewById( ResourceIds2.pushNotificationCheckBox );
        mEmailNotificationCheckBox = findViewById( ResourceIds2.emailNotificationCheckBox );

        mDayStartTime.setOnClickListener( this );
        mNightStartTime.setOnClickListener( this );
        mInactivityTimeChooser.setOnClickListener( this );
        mMorningActivityState.setOnClickListener( this );
        mNightActivityState.setOnClickListener( this );
        mNightActivityTimeChooser.setOnClickListener( this );
        mPushNotificationCheckBox.setOnClickListener( this );
        mEmailNotificationCheckBox.setOnClickListener( this );
    }

    @Override
    public void onClick( final View view ) {

        // Switches and check boxes already hold their new state when the click arrives, so their
        // isChecked value is sent directly. Each time field gets a fresh picker preset to the hour
        // and minute parsed from its own text. That picker's callback is bound to the matching
        // property and field. The two list fields open a chooser, and unknown ids are only logged.
        if ( view.getId() == ResourceIds2.dayStartTime ) {
            mTimePickerDialog = new RestrictedTimePickerDialog( getContext(), ( dialog, hour, minute ) ->
                    updateTime( hour, minute, PROP_ACTIVITY_DAY_START_TIME, mDayStartTime ), TimeUtils.parseTime( mDayStartTime.getText().toString() )[0], TimeUtils.parseTime( mDayStartTime.getText().toString() )[1], true );
            openTimePickerDialog( view.getId(), PROP_ACTIVITY_DAY_START_TIME );
        }  else if ( view.getId() == ResourceIds2.nightStartTime ) {
            mTimePickerDialog = new RestrictedTimePickerDialog( getContext(), ( dialog, hour, minute ) ->
                    updateTime( hour, minute, PROP_ACTIVITY_NIGHT_START_TIME, mNightStartTime ), TimeUtils.parseTime( mNightStartTime.getText().toString() )[0], TimeUtils.parseTime( mNightStartTime.getText().toString() )[1], true );
            openTimePickerDialog( view.getId(), PROP_ACTIVITY_NIGHT_START_TIME );
        } else if ( view.getId() == ResourceIds2.inactivityTimeChooser ) {
            openActivityChooserDialog( fillOptionsForInactivityTimeChooser(), true );
        } else if ( view.getId() == ResourceIds2.morningActivityState ) {
            sendChangePropertyCommand( PROP_MORNING_ACTIVITY_STATE, new PrimitiveValue( mMorningActivityState.isChecked() ) );
        }  else if ( view.getId() == ResourceIds2.nightActivityState ) {
            sendChangePropertyCommand( PROP_NIGHT_ACTIVITY_STATE, new PrimitiveValue( mNightActivityState.isChecked() ) );
        } else if ( view.getId() == ResourceIds2.nightActivityTimeChooser ) {
            openActivityChooserDialog( fillOptionsForNightTimeChooser(), false );
        } else if ( view.getId() == ResourceIds2.pushNotificationCheckBox ) {
            // The box toggled itself before this listener; its new state is sent as the morning
            // monitoring property.
            sendChangePropertyCommand( PROP_MORNING_ACTIVITY_STATE, new PrimitiveValue( mPushNotificationCheckBox.isChecked() ) );
        } else if ( view.getId() == ResourceIds2.emailNotificationCheckBox ) {
            // The box toggled itself before this listener; its new state is sent as the morning
            // monitoring property.
            sendChangePropertyCommand( PROP_MORNING_ACTIVITY_STATE, new PrimitiveValue( mEmailNotificationCheckBox.isChecked() ) );
        } else {
            mLogger.warning( "onClick() --> Click on view is not handled!" );
        }

    }

    /**
     * The flag keeps the layout from being inflated into this view twice; the superclass call runs
     * after inflation.
     */
    @Override
    public void onFinishInflate() {
        if ( !alreadyInflated_ ) {
            alreadyInflated_ = true;
            inflate( getContext(), LayoutIds.layoutActivityConfig,  this );
        }
        super.onFinishInflate();
    }

    /**
     * Copies the service's current properties into the widgets. Each property is optional, and a
     * missing one leaves its widget as it was. Start times arrive as minutes since midnight and
     * are split into hour and minute, so 1290 becomes 21:30.
     */
    @Override
    public void updateService() {

        mLogger.debug( "updateService: " + this.service );

        if ( service.getPropertyMap().containsKey( PROP_ACTIVITY_DAY_START_TIME ) ) {
            int minutes = TimeUtils.extractIntValueLenient( service.getPropertyMap().get( PROP_ACTIVITY_DAY_START_TIME ) );
            mDayStartTime.setText( TimeUtils.formatTime( TimeUtils.splitTime( minutes )[0], TimeUtils.splitTime( minutes )[1] ) );
        }

        if ( service.getPropertyMap().containsKey( PROP_ACTIVITY_NIGHT_START_TIME ) ) {
            int minutes = TimeUtils.extractIntValueLenient( service.getPropertyMap().get( PROP_ACTIVITY_NIGHT_START_TIME ) );
            mNightStartTime.setText( TimeUtils.formatTime( TimeUtils.splitTime( minutes )[0], TimeUtils.splitTime( minutes )[1] ) );
        }

        if ( service.getPropertyMap().containsKey( PROP_MORNING_ACTIVITY_STATE ) ) {
            DeviceProperty property = service.getPropertyMap().get( PROP_MORNING_ACTIVITY_STATE );
            mMorningActivityState.setChecked( property.getValue().getBooleanValue() );
        }

        if ( service.getPropertyMap().containsKey( PROP_NIGHT_ACTIVITY_STATE ) ) {
            DeviceProperty property = service.getPropertyMap().get( PROP_NIGHT_ACTIVITY_STATE );
            mNightActivityState.setChecked( property.getValue().getBooleanValue() );
        }

        if ( service.getPropertyMap().containsKey( PROP_INACTIVITY_TIME ) ) {
            DeviceProperty property = service.getPropertyMap().get( PROP_INACTIVITY_TIME );
            int inactivityTimeInMinutes = property.getValue().getIntValue();
            // Shows whole hours only: integer division turns 150 minutes into "2 hours".
            mInactivityTimeChooser.setText( String.format( "%s %s", inactivityTimeInMinutes / MINUTES_IN_HOUR, getResources().getString( StringIds2.hours ) ) );
            mInactivityTime = inactivityTimeInMinutes / MINUTES_IN_HOUR;
        }

        if ( service.getPropertyMap().containsKey( PROP_NIGHT_TIME_NUMBER ) ) {
            DeviceProperty property = service.getPropertyMap().get( PROP_NIGHT_TIME_NUMBER );
            int numberOfActivities = property.getValue().getIntValue();
            // Singular wording only for exactly 1; 0 takes the plural.
            if ( numberOfActivities == 1 ) {
                mNightActivityTimeChooser.setText( numberOfActivities + " " + getResources().getString( StringIds2.activitySingular ) );
            } else {
                mNightActivityTimeChooser.setText( numberOfActivities + " " + getResources().getString( StringIds2.activitiesPlural ) );
            }
            mNumberOfActivities = numberOfActivities;
        }

        // Both descriptions are rebuilt from the cached fields on every update, so a property
        // missing from this update still shows its last seen value, or -1 if it was never seen.
        // The night text uses the plural ending only for counts above 1, including the -1 and 0
        // cases on the singular side.
        mInactivityDesc.setText( String.format( "%s %s %s %s", getResources().getString( StringIds2.inactivityDescriptionStart ), mInactivityTime, getResources().getString( StringIds2.hours ), getResources().getString( StringIds2.inactivityDescriptionEnd ) ) );
        mNightActivityDesc.setText( String.format( "%s %s %s", getResources().getString( StringIds2.nightActivityDescriptionStart ), mNumberOfActivities, ( mNumberOfActivities > 1 ? getResources().getString( StringIds2.nightActivityDescriptionEndPlural ) : getResources().getString( StringIds2.nightActivityDescriptionEndSingular ) ) ) );
    }
}
