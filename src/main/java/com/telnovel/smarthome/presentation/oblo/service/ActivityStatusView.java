/*
 * Shows a device's current activity state as one image and two labels, rebuilt on each
 * updateService. The inputs are the service's InactivityReason, Mode and Status properties plus
 * the ActivityConfigZCService of the same device, taken from DeviceCacheManager. The three
 * property blocks run in that order and may overwrite each other's image and text. The mode and
 * status blocks only draw while TimeUtils.extractInactivityReason reports the active value 0.
 * Nothing is sent back; getCurrentServiceValue returns null.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import app.model2.Service2;
import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.DeviceCacheManager;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.TimeUtils;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import logging.Logger2;

/**
 * View part for activity status
 */
public abstract class ActivityStatusView extends DeviceControlView {

    private static final Logger2 mLogger = Logger2.forClass(ActivityStatusView.class);

    private ImageView mActivityImage;
    private TextView mActivityDescriptionLabel;
    private TextView mActivityTimeLabel;

    /**
     * Sibling service on the same device; the configured day start time and inactivity time are
     * read from it.
     */
    private static final String SERVICE_ACTIVITY_CONFIGURE = "ActivityConfigZCService";

    //state properties names
    private static final String PROP_INACTIVITY_STATE_REASON = "InactivityReason";
    private static final String PROP_ACTIVITY_MODE = "Mode";
    private static final String PROP_INACTIVITY_TIME = "InactivityTime";
    private static final String PROP_DAY_START_TIME = "ActivityDayStartTime";
    private static final String PROP_ACTIVITY_STATUS = "Status";

    //state reasons identifiers
    private static final int PROP_INACTIVITY_ACTIVE = 0;
    /**
     * Values of the Mode property: 0 selects the day image and 1 the night texts.
     */
    private static final int PROP_DAY_MODE = 0;
    private static final int PROP_NIGHT_MODE = 1;
    /**
     * Absence values of the reason property. Value 0 means active, and any other nonzero value is
     * shown as plain inactivity.
     */
    private static final int INACTIVITY_REASON_AWAY = 2;
    private static final int INACTIVITY_REASON_VACATION = 3;
    private static final int MINUTES_IN_HOUR = 60;

    public ActivityStatusView( Context context, String serviceName, String deviceId ) {
        super( context, serviceName, deviceId );
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    @Override
    public void initFields() {
        mActivityImage = findViewById( ResourceIds2.activityImage );
        mActivityDescriptionLabel = findViewById( ResourceIds2.activityDescriptionLabel );
        mActivityTimeLabel = findViewById( ResourceIds2.activityTimeLabel );
    }

    @Override
    public void onFinishInflate() {
        if ( !alreadyInflated_ ) {
            alreadyInflated_ = true;
            inflate( getContext(), LayoutIds.layoutActivityStatus, this );
        }
        super.onFinishInflate();
    }

    @Override
    public void updateService() {

        mLogger.debug( "updateService: " + this.service.getName() );

        // Looked up on every update; if no device is cached for deviceId, all three blocks are
        // skipped and the widgets keep their previous content.
        ObloDevice device = DeviceCacheManager.getInstance().getControllerById( deviceId );

        if ( service.getPropertyMap().containsKey( PROP_INACTIVITY_STATE_REASON ) && device != null ) {

            DeviceProperty property = service.getPropertyMap().get( PROP_INACTIVITY_STATE_REASON );
            int reason = TimeUtils.extractIntValue( property );

            // Reason 2 shows the absence description with the away label, and 3 the absence
            // description with the vacation label. Any other nonzero reason shows the inactivity
            // description with an empty time label. Reason 0 changes nothing here.
            if ( reason != PROP_INACTIVITY_ACTIVE ) {
                mActivityImage.setImageDrawable( getResources().getDrawable( ResourceIds.resourceIdInactivity ) );
                mActivityDescriptionLabel.setText( reason == INACTIVITY_REASON_AWAY || reason == INACTIVITY_REASON_VACATION ? getResources().getString( StringIds2.absenceStateDescription ) : getResources().getString( StringIds2.inactivityStateDescription ) );
                mActivityTimeLabel.setText( reason == INACTIVITY_REASON_AWAY ? getResources().getString( StringIds2.absenceAway ) : reason == INACTIVITY_REASON_VACATION ? getResources().getString( StringIds2.absenceVacation ) : "" );

            }
        }

        if ( service.getPropertyMap().containsKey( PROP_ACTIVITY_MODE ) && device != null ) {

            DeviceProperty property = service.getPropertyMap().get( PROP_ACTIVITY_MODE );
            int activityMode = TimeUtils.extractIntValue( property );

            // Only 0 selects the day image, so any other mode shows the night image; only mode 1
            // also rewrites the description.
            if ( TimeUtils.extractInactivityReason( service ) == PROP_INACTIVITY_ACTIVE ) {
                mActivityImage.setImageDrawable( getResources().getDrawable( activityMode == PROP_DAY_MODE ? ResourceIds.resourceIdDayMode : ResourceIds.resourceIdNightMode ) );
                if ( activityMode == PROP_NIGHT_MODE ) {
                    mActivityDescriptionLabel.setText( String.format( "%s %s", getResources().getString( StringIds2.nightModeDescriptionStart ), getResources().getString( StringIds2.nightModeDescriptionEnd ) ) );
                    // In night mode, the time label shows the configured day start converted from
                    // minutes, so 420 becomes 07:00. If the config service or the property is
                    // missing, the label keeps its previous text.
                    Service2 configService = device.getServices().get( SERVICE_ACTIVITY_CONFIGURE );
                    DeviceProperty prop = configService != null ? configService.getPropertyMap().get( PROP_DAY_START_TIME ) : null;
                    if ( prop != null ) {
                        int minutes = prop.getValue().getIntValue();
                        mActivityTimeLabel.setText( TimeUtils.formatTime( TimeUtils.splitTime( minutes )[0], TimeUtils.splitTime( minutes )[1] ) );
                    }
                }
            }

        }

        if ( service.getPropertyMap().containsKey( PROP_ACTIVITY_STATUS ) && device != null ) {

            DeviceProperty property = service.getPropertyMap().get( PROP_ACTIVITY_STATUS );
            Service2 configService = device.getServices().get( SERVICE_ACTIVITY_CONFIGURE );
            int status = TimeUtils.extractIntValue( property );
            // Stays -1 unless the config service carries InactivityTime; an alert then changes
            // only the image and skips both texts.
            int inactivityTime = -1;

            if ( TimeUtils.extractInactivityReason( service ) == PROP_INACTIVITY_ACTIVE ) {
                if ( configService != null ) {
                    if ( configService.getPropertyMap().containsKey( PROP_INACTIVITY_TIME ) ) {
                        DeviceProperty prop = configService.getPropertyMap().get( PROP_INACTIVITY_TIME );
                        int convertedTime = TimeUtils.extractIntValue( prop );
                        inactivityTime = convertedTime;
                    }
                }
                // Status 1 is shown as an inactivity alert, with the configured time given in
                // whole hours, so 180 minutes reads as 3.
                if ( status == 1 ) {

                    mActivityImage.setImageDrawable( getResources().getDrawable( ResourceIds.resourceIdInactivityAlert ) );

                    if ( inactivityTime != -1 ) {

                        mActivityDescriptionLabel.setText( String.format( "%s %s %s", getResources().getString( StringIds2.inactivityAlertDescription ), inactivityTime / MINUTES_IN_HOUR, getResources().getString( StringIds2.inactivityAlertHours ) ) );
                        mActivityTimeLabel.setText( StringIds2.inactivityAlertTime );
                    }

                } else {

                    // Any other status shows the last activity time, except when the mode read for
                    // the service is 1, where the night texts stay. An empty last-seen string
                    // switches to the no-activity description.
                    if ( TimeUtils.extractActivityMode( service ) != 1 ) {

                        mActivityImage.setImageDrawable( getResources().getDrawable( ResourceIds.resourceIdLastActivity ) );

                        mActivityDescriptionLabel.setText( !TimeUtils.getLastSeenAsString( service, getResources() ).isEmpty() ? getResources().getString( StringIds2.lastActivityDescription ) : getResources().getString( StringIds2.noLastActivityDescription ) );
                        mActivityTimeLabel.setText( TimeUtils.getLastSeenAsString( service, getResources() ) );

                    }
                }
            }

        }
    }
}
