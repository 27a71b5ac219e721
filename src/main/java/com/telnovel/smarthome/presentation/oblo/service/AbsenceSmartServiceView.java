/*
 * Shows whether an absence service is running and whether its light, shutter, noise and intrusion
 * functions are active, as tinted status icons in either a full layout or a compact favorite
 * layout. updateService reads those four properties from the device's AbsenceControlService and
 * tints the icon set that matches isFavorite(). setupContent records the running state and updates
 * the texts and panels. setViewForDashboard then switches between the two layouts using that
 * recorded state, so it gives the current result only after setupContent. Both start buttons send
 * the opposite of the recorded state for the property given at construction.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import logging.Logger2;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

public abstract class AbsenceSmartServiceView extends DeviceControlView implements View.OnClickListener {

	private static final Logger2 mLogger = Logger2.forClass(AbsenceSmartServiceView.class);

    private static final String ABSENCE_CONTROL_SERVICE   = "AbsenceControlService";
    private static final String PROPERTY_LIGHT            = "Light";
    private static final String PROPERTY_SHUTTER          = "Shutter";
    private static final String PROPERTY_NOISE            = "Noise";
    private static final String PROPERTY_INTRUSION        = "Intrusion";

    protected TextView         mStartButton;
    private LinearLayout       mSmartStatusDescription;
    private LinearLayout       mSmartDeactivatedDescription;
    private ImageView          mLightActivityStatusImage;
    private ImageView          mShutterActivityStatusImage;
    private ImageView          mNoiseActivityStatusImage;
    private ImageView          mIntrusionActivityStatusImage;
    private View               mStartButtonLeftView;
    private View               mStartButtonRightView;
    private Button             mStartButtonDashboard;
    private LinearLayout       mAbsenceSmartStartButtonContainer;
    private LinearLayout       mDashboardViewsContainer;
    private ImageView          mLightActivityStatusImageFavorite;
    private ImageView          mNoiseActivityStatusImageFavorite;
    private ImageView          mShutterActivityStatusImageFavorite;
    private ImageView          mIntrusionActivityStatusImageFavorite;
    /**
     * Last state passed to setupContent, read by setViewForDashboard and onClick; it is false
     * until setupContent first runs.
     */
    private boolean            mIsSmartRunning;
    /**
     * The property each start-button click writes; kept because onClick needs it long after
     * construction.
     */
    private String             mPropertyName;

    public AbsenceSmartServiceView(Context context, String propertyName, String serviceId) {
        super(context, propertyName, serviceId);
        mPropertyName = propertyName;
    }

    @Override
	public void initFields() {
        // Both the full and the favorite icon sets are bound here; updateService picks one of them
        // on each call.
        mStartButton = findViewById(ResourceIds2.startButton);
        mSmartDeactivatedDescription = findViewById(ResourceIds2.smartDeactivatedDescription);
        mSmartStatusDescription = findViewById(ResourceIds2.smartStatusDescription);
        mLightActivityStatusImage = findViewById(ResourceIds2.lightActivityStatusImage);
        mShutterActivityStatusImage = findViewById(ResourceIds2.shutterActivityStatusImage);
        mNoiseActivityStatusImage = findViewById(ResourceIds2.noiseActivityStatusImage);
        mIntrusionActivityStatusImage = findViewById(ResourceIds2.intrusionActivityStatusImage);
        mStartButtonLeftView = findViewById(ResourceIds2.startButtonLeftView);
        mStartButtonRightView = findViewById(ResourceIds2.startButtonRightView);
        mStartButtonDashboard = findViewById(ResourceIds2.startButtonDashboard);
        mAbsenceSmartStartButtonContainer = findViewById(ResourceIds2.absenceSmartStartButtonContainer);
        mDashboardViewsContainer = findViewById(ResourceIds2.dashboardViewsContainer);
        mLightActivityStatusImageFavorite = findViewById(ResourceIds2.lightActivityStatusImageFavorite);
        mNoiseActivityStatusImageFavorite = findViewById(ResourceIds2.noiseActivityStatusImageFavorite);
        mShutterActivityStatusImageFavorite = findViewById(ResourceIds2.shutterActivityStatusImageFavorite);
        mIntrusionActivityStatusImageFavorite = findViewById(ResourceIds2.intrusionActivityStatusImageFavorite);

        // Only the two start buttons take clicks; the status icons only display state.
        mStartButton.setOnClickListener(this);
        mStartButtonDashboard.setOnClickListener(this);
    }

    @Override
	public void onFinishInflate() {
        // One-time inflation guard, so a repeated onFinishInflate does not add the layout twice;
        // inflation is done before the base call.
        if(!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.absenceSmartServiceView, this);
        }
        super.onFinishInflate();
    }

    @Override
	public void updateService() {
    	mLogger.verbose("---> updateService()");

        // Uses getDevice() when present and falls back to getSmart(); if both are null, or the
        // device lacks AbsenceControlService, no icon is touched.
        ObloDevice smartDevice = getDevice() != null ? getDevice() : getSmart();

        if (smartDevice != null && smartDevice.getServices().containsKey(ABSENCE_CONTROL_SERVICE)) {
            Service2 absenceService = smartDevice.getServices().get(ABSENCE_CONTROL_SERVICE);

            //---set light property value
            if(absenceService.getPropertyMap().containsKey(PROPERTY_LIGHT)) {
                DeviceProperty prop = absenceService.getPropertyMap().get(PROPERTY_LIGHT);
                // In favorite mode only the favorite copy of the icon is tinted, otherwise only
                // the regular one; the other copy keeps its earlier tint.
                setImageColors(prop, isFavorite() ? mLightActivityStatusImageFavorite : mLightActivityStatusImage);
            }

            //---set shutter property value
            if(absenceService.getPropertyMap().containsKey(PROPERTY_SHUTTER)) {
                DeviceProperty prop = absenceService.getPropertyMap().get(PROPERTY_SHUTTER);
                setImageColors(prop, isFavorite() ? mShutterActivityStatusImageFavorite : mShutterActivityStatusImage);
            }

            //---set noise property value
            if(absenceService.getPropertyMap().containsKey(PROPERTY_NOISE)) {
                DeviceProperty prop = absenceService.getPropertyMap().get(PROPERTY_NOISE);
                setImageColors(prop, isFavorite() ? mNoiseActivityStatusImageFavorite : mNoiseActivityStatusImage);
            }

            //---set intrusion property value
            if(absenceService.getPropertyMap().containsKey(PROPERTY_INTRUSION)) {
                DeviceProperty prop = absenceService.getPropertyMap().get(PROPERTY_INTRUSION);
                setImageColors(prop, isFavorite() ? mIntrusionActivityStatusImageFavorite : mIntrusionActivityStatusImage);
            }
        }

        mLogger.verbose("<--- updateService()");
	}

    private void setImageColors(DeviceProperty prop, ImageView image) {
        // Active color only when the value is true and the property is not read-only; a true but
        // read-only property shows inactive, as does any false value.
        image.setColorFilter(ContextCompat.getColor(getContext(), (prop.getValue().asBoolean() == true && prop.getReadonly() != true) ? ColorIds.statusActive : ColorIds.statusInactive));
    }

    @Override
    public ServiceValue getCurrentServiceValue() {

        // Wraps the start button's activated flag as a boolean value; mIsSmartRunning is not
        // consulted here.
        PrimitiveValue primitiveValue = new PrimitiveValue(mStartButton.isActivated());
        mLogger.debug("getCurrentServiceValue: " + primitiveValue);
        return primitiveValue;
    }

    public void setViewForDashboard() {
    	mLogger.debug("setViewForDashboard: " + isFavorite());

        // Favorite mode hides the regular icons, spacer views and start container in favor of the
        // dashboard button, and shows the dashboard panel only while running; the non-favorite
        // case is the reverse. It reads mIsSmartRunning, so calling it before setupContent uses
        // the earlier, initially false, state.
        mDashboardViewsContainer.setVisibility(isFavorite() && mIsSmartRunning ? View.VISIBLE : View.GONE);
        // setupContent shows the deactivated text whenever the service is stopped, while this line
        // hides it in favorite mode; whichever of the two methods runs last decides.
        mSmartDeactivatedDescription.setVisibility(!isFavorite() && !mIsSmartRunning ? View.VISIBLE : View.GONE);
        mLightActivityStatusImage.setVisibility(isFavorite() ? View.GONE : View.VISIBLE);
        mNoiseActivityStatusImage.setVisibility(isFavorite() ? View.GONE : View.VISIBLE);
        mShutterActivityStatusImage.setVisibility(isFavorite() ? View.GONE : View.VISIBLE);
        mIntrusionActivityStatusImage.setVisibility(isFavorite() ? View.GONE : View.VISIBLE);
        mStartButtonLeftView.setVisibility(isFavorite() ? View.GONE : View.VISIBLE);
        mStartButtonRightView.setVisibility(isFavorite() ? View.GONE : View.VISIBLE);
        mStartButtonDashboard.setVisibility(isFavorite() ? View.VISIBLE : View.GONE);
        mAbsenceSmartStartButtonContainer.setVisibility(!isFavorite() ? View.VISIBLE : View.GONE);
    }

    public void setupContent(boolean isSmartRunning) {
    	mLogger.debug("setupContent: " + isSmartRunning);

        // The status description appears only outside favorite mode while running, and the
        // dashboard panel only in favorite mode while running.
        mSmartStatusDescription.setVisibility(isSmartRunning && !isFavorite() ? View.VISIBLE : View.GONE);
        mDashboardViewsContainer.setVisibility(isSmartRunning && isFavorite() ? View.VISIBLE : View.GONE);
        mSmartDeactivatedDescription.setVisibility(!isSmartRunning ? View.VISIBLE : View.GONE);
        // Both buttons get the same running or stopped text, so either layout shows the current
        // state.
        mStartButton.setText(getContext().getString(isSmartRunning ? StringIds2.smartRunningButtonText : StringIds2.smartStoppedButtonText));
        mStartButtonDashboard.setText(getContext().getString(isSmartRunning ? StringIds2.smartRunningButtonText : StringIds2.smartStoppedButtonText));

        // Stored after the views are updated; onClick and setViewForDashboard read it later.
        mIsSmartRunning = isSmartRunning;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Sends the inverse of the recorded state: if setupContent last got true, a click sends
        // false. The recorded state and button texts stay as they are until setupContent is called
        // again.
        if(id == ResourceIds2.startButtonDashboard || id == ResourceIds2.startButton)
            sendChangePropertyCommand(mPropertyName, new PrimitiveValue(!mIsSmartRunning));
    }

}
