/*
 * Shows a device's smart mode, lets the user toggle it and, when the view is a dashboard favorite,
 * summarises the device's activity state. updateService reads the boolean property named by
 * mPropertyName from the inherited service field and stores it in mIsSmartRunning. It then labels
 * the state button and calls setViewForDashboard, which for favorites fills the image and labels
 * through updateFieldsWithPropertyValues from the cached device's activity and activity-config
 * services. Both buttons send the negated mIsSmartRunning as a change command, and the flag itself
 * changes only on a later updateService. updateFieldsWithPropertyValues also reassigns the
 * inherited service field that updateService reads.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.DeviceCacheManager;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.TimeUtils;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import logging.Logger2;

/**
 * ActivityService handling, controls visualization of view during the life cycle, binds listeners etc.
 */
public abstract class ActivityServiceView extends DeviceControlView {

    private static final Logger2 mLogger = Logger2.forClass(ActivityServiceView.class);
    /**
     * Value of the InactivityReason property meaning the user is active; reasons 2 and 3 pick the
     * away and vacation labels.
     */
    private static final int PROP_INACTIVITY_ACTIVE = 0;
    private static final int INACTIVITY_REASON_AWAY = 2;
    private static final int INACTIVITY_REASON_VACATION = 3;
    /**
     * Values of the Mode property: 0 selects the day image and 1 selects the night image and night
     * description.
     */
    private static final int PROP_DAY_MODE = 0;
    private static final int PROP_NIGHT_MODE = 1;
    private static final int MINUTES_IN_HOUR = 60;
    /**
     * Keys into the device's service map: the first holds reason, mode and status, the second
     * holds the configured inactivity time and day start time.
     */
    private static final String SERVICE_ACTIVITY_INFO = "ActivityZCService";
    private static final String SERVICE_ACTIVITY_CONFIGURE = "ActivityConfigZCService";
    private static final String PROP_INACTIVITY_STATE_REASON = "InactivityReason";
    private static final String PROP_INACTIVITY_TIME = "InactivityTime";
    private static final String PROP_ACTIVITY_MODE = "Mode";
    private static final String PROP_ACTIVITY_STATUS = "Status";
    private static final String PROP_DAY_START_TIME = "ActivityDayStartTime";
    private TextView mDashboardActivityDescriptionLabel;
    private TextView mDashboardActivityTimeLabel;
    private ImageView mDashboardActivityImage;
    private RelativeLayout mDashboardViewsContainer;
    private LinearLayout mActivitySmartStateButtonContainer;
    private TextView mStateButton;
    private Button mStartButtonDashboard;

    /**
     * Last known smart state; it starts false and keeps its previous value when the service lacks
     * the property.
     */
    private boolean mIsSmartRunning = false;
    private String mPropertyName = "";

    /**
     * Keeps the property name so that updateService and both click listeners read and write the
     * same property.
     */
    public ActivityServiceView(@NonNull final Context context, @NonNull final String deviceId, @NonNull final String propertyName) {
        super(context, propertyName, deviceId);
        mLogger.debug("ServiceTypeActivityState: " + propertyName);
        mPropertyName = propertyName;
    }

    /**
     * A favorite shows the dashboard container and hides the smart-state button container; a
     * non-favorite does the reverse.
     */
    private void setViewForDashboard() {
        mLogger.debug("setViewForDashboard: " + isFavorite());

        // The dashboard button text is set from mIsSmartRunning whether or not the view is a
        // favorite.
        mStartButtonDashboard.setText(mIsSmartRunning ? getContext().getString(StringIds2.smartRunningButtonLabel) : getContext().getString(StringIds2.smartStoppedButtonLabel));
        mDashboardViewsContainer.setVisibility(isFavorite() ? VISIBLE : GONE);
        mActivitySmartStateButtonContainer.setVisibility(isFavorite() ? GONE : VISIBLE);
        if (isFavorite()) {
            // Selecting the labels lets them scroll as a marquee when their layout uses marquee
            // ellipsizing.
            mDashboardActivityTimeLabel.setSelected(true);
            mDashboardActivityDescriptionLabel.setSelected(true);

            updateFieldsWithPropertyValues();
        }
    }

    /**
     * Fills the dashboard image and labels in three passes over the cached device's activity
     * service. Each later pass can overwrite what an earlier one set. The first pass only acts
     * when the inactivity reason is non-zero, and the other two only act when it is zero.
     */
    private void updateFieldsWithPropertyValues() {
        mLogger.debug("updateFieldsWithPropertyValues: ");
        ObloDevice device = DeviceCacheManager.getInstance().getControllerById(deviceId);
        Service2 activityService = null;
        if (device != null && device.getServices().get(SERVICE_ACTIVITY_INFO) != null) {
            activityService = device.getServices().get(SERVICE_ACTIVITY_INFO);
        }

        int activityStatusValue;
        int inactivityReason;
        int activityMode;
        if (activityService != null && activityService.getPropertyMap().containsKey(PROP_INACTIVITY_STATE_REASON)) {
            inactivityReason = TimeUtils.extractIntValue(activityService.getPropertyMap().get(PROP_INACTIVITY_STATE_REASON));
            if (inactivityReason != PROP_INACTIVITY_ACTIVE) {
                mDashboardActivityImage.setImageDrawable(getResources().getDrawable(ResourceIds.inactivityImage));
                mDashboardActivityDescriptionLabel.setText(getResources().getString(StringIds2.inactivityDescription));
                // Reason 2 gives the away text, 3 gives the vacation text, and any other non-zero
                // reason clears the time label.
                mDashboardActivityTimeLabel.setText(inactivityReason == INACTIVITY_REASON_AWAY ? getResources().getString(StringIds2.inactivityReasonAway) :
                        inactivityReason == INACTIVITY_REASON_VACATION ? getResources().getString(StringIds2.inactivityReasonVacation) : "");
            }
        }

        if (activityService != null && activityService.getPropertyMap().containsKey(PROP_ACTIVITY_MODE)) {
            activityMode = TimeUtils.extractIntValue(activityService.getPropertyMap().get(PROP_ACTIVITY_MODE));
            if (TimeUtils.extractInactivityReason(activityService) == PROP_INACTIVITY_ACTIVE) {
                // Any mode other than 0 shows the night image, but only mode 1 also sets the night
                // description and the day start time.
                mDashboardActivityImage.setImageDrawable(getResources().getDrawable(activityMode == PROP_DAY_MODE ? ResourceIds.dayModeImage : ResourceIds.nightModeImage));
                if (activityMode == PROP_NIGHT_MODE) {
                    mDashboardActivityDescriptionLabel.setText(String.format("%s %s", getResources().getString(StringIds2.nightModeDescription), getResources().getString(StringIds2.nightModeDescriptionSuffix)));

                    Service2 configService = device.getServices().get(SERVICE_ACTIVITY_CONFIGURE);
                    // Replaces the inherited service field with the config service, or with null
                    // when the device has none; updateService reads its property map from this
                    // same field.
                    service = configService;
                    DeviceProperty propertyDayStartTime = service != null ? service.getPropertyMap().get(PROP_DAY_START_TIME) : null;
                    if (propertyDayStartTime != null) {
                        int startTime = propertyDayStartTime.getValue().getIntValue();
                        // The time label gets the first and second elements returned by
                        // TimeUtils.splitTime for the stored day start value.
                        mDashboardActivityTimeLabel.setText(TimeUtils.formatTime(TimeUtils.splitTime(startTime)[0], TimeUtils.splitTime(startTime)[1]));
                    }
                }
            }
        }

        if (activityService != null && activityService.getPropertyMap().containsKey(PROP_ACTIVITY_STATUS)) {
            DeviceProperty statusProperty = activityService.getPropertyMap().get(PROP_ACTIVITY_STATUS);
            Service2 configService = device.getServices().get(SERVICE_ACTIVITY_CONFIGURE);
            service = configService;
            activityStatusValue = TimeUtils.extractIntValue(statusProperty);
            if (TimeUtils.extractInactivityReason(activityService) == PROP_INACTIVITY_ACTIVE) {
                // Uses -1 when the config service or its InactivityTime property is missing; in
                // that case the labels below keep whatever earlier passes set.
                final int inactivityTime = service != null && service.getPropertyMap().containsKey(PROP_INACTIVITY_TIME) ?
                        TimeUtils.extractIntValue(service.getPropertyMap().get(PROP_INACTIVITY_TIME)) : -1;
                // Status 1 overrides the day or night image with the inactivity-time image; any
                // other status shows last-seen data, but only outside night mode.
                if (activityStatusValue == 1) {
                    mDashboardActivityImage.setImageDrawable(getResources().getDrawable(ResourceIds.inactivityTimeImage));
                    if (inactivityTime != -1) {
                        // Integer division drops the remainder, so an inactivity time of 150 is
                        // shown as 150 / 60 = 2 hours.
                        mDashboardActivityDescriptionLabel.setText(String.format("%s %s %s", getResources().getString(StringIds2.inactivityTimeDescription), inactivityTime / MINUTES_IN_HOUR, getResources().getString(StringIds2.hoursUnit)));
                        mDashboardActivityTimeLabel.setText(StringIds2.inactivityTimeLabel);
                    }
                } else if (TimeUtils.extractActivityMode(activityService) != PROP_NIGHT_MODE) {
                    mDashboardActivityImage.setImageDrawable(getResources().getDrawable(ResourceIds.lastSeenImage));
                    mDashboardActivityDescriptionLabel.setText(getResources().getString(StringIds2.lastSeenDescription));
                    mDashboardActivityTimeLabel.setText(TimeUtils.getLastSeenAsString(activityService, getResources()));
                }
            }
        }
    }

    /**
     * Returns no value; changes go out through sendChangePropertyCommand in the click listeners
     * instead.
     */
    @Override
    public ServiceValue getCurrentServiceValue() { return null; }

    /**
     * Looks up both button sets. The state button is used off the dashboard and the start button
     * on it, and each sends the same toggle command.
     */
    @Override
    public void initFields() {
        // not dashboard
        mStateButton = findViewById(ResourceIds2.stateButton);
        mActivitySmartStateButtonContainer = findViewById(ResourceIds2.activitySmartStateButtonContainer);
        mDashboardViewsContainer = findViewById(ResourceIds2.dashboardViewsContainer);
        mDashboardActivityDescriptionLabel = findViewById(ResourceIds2.dashboardActivityDescriptionLabel);
        mDashboardActivityTimeLabel = findViewById(ResourceIds2.dashboardActivityTimeLabel);
        mDashboardActivityImage = findViewById(ResourceIds2.dashboardActivityImage);
        // listeners for not dashboard
        mStateButton.setOnClickListener(v -> {
            mLogger.debug("onClick() --> property name: " + mPropertyName + " value: " + !mIsSmartRunning);
            // Sends the opposite of the last known state without changing mIsSmartRunning, so the
            // label flips only once updateService sees the new property value.
            sendChangePropertyCommand(mPropertyName, new PrimitiveValue(!mIsSmartRunning));
        });

        // listeners for dashboard
        mStartButtonDashboard = findViewById(ResourceIds2.startButtonDashboard);
        mStartButtonDashboard.setOnClickListener(v -> {
            mLogger.debug("onClickDashboard() --> property name: " + mPropertyName + " value: " + !mIsSmartRunning);
            sendChangePropertyCommand(mPropertyName, new PrimitiveValue(!mIsSmartRunning));
        });
    }

    @Override
    public void onFinishInflate() {
        // The guard inflates the layout into this view once, even if onFinishInflate runs more
        // than once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            View.inflate(getContext(), LayoutIds.activityService, this);
        }
        super.onFinishInflate();
    }

    @Override
    public void updateService() {
        mLogger.debug("updateService: ");
        // When the property is absent, mIsSmartRunning keeps its previous value; it must be set
        // before the two label updates below, which read it.
        if (service.getPropertyMap().containsKey(mPropertyName)) {
            DeviceProperty smartActiveProperty = service.getPropertyMap().get(mPropertyName);
            mIsSmartRunning = smartActiveProperty.getValue().getBooleanValue();
        }

        mStateButton.setText(mIsSmartRunning ? getResources().getString(StringIds2.smartRunningButtonLabel) : getResources().getString(StringIds2.smartStoppedButtonLabel));

        setViewForDashboard();
    }
}
