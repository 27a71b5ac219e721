/*
 * Shows a sensor value with an optional unit, an optional description and an image. Because the
 * constructor calls setView on sensorUnit and descriptionText, initFields must already have looked
 * up those views by then. setViewForDashboard, when the view is a favorite, hides the description
 * and shows the dashboard sensor image. The protected view fields are there for subclasses to fill
 * in.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import logging.Logger2;

/**
 * Sensor service with an image, controls visualization of view during the life cycle
 */
public abstract class SensorImageServiceView extends DeviceControlView {

  private static final Logger2 mLogger = Logger2.forClass(SensorImageServiceView.class);

  protected TextView sensorValue;
  protected TextView sensorUnit;
  protected TextView descriptionText;
  protected ImageView sensorImage;

  protected LinearLayout textContainer;
  protected LinearLayout valueContainer;
  protected LinearLayout serviceContainer;

  /**
   * A null description hides the description text, and showUnit false hides the unit.
   */
  public SensorImageServiceView(@NonNull final Context context, @NonNull final String deviceId, @NonNull final String propertyName,
      final boolean showUnit, final String description) {
    super(context, propertyName, deviceId);

    setView(showUnit, description);
  }

  /**
   * Sets visibility only; the value and unit texts are left for subclasses to fill in.
   */
  private void setView(final boolean showUnit, final String description) {
    if (showUnit) {
      sensorUnit.setVisibility(VISIBLE);
    } else {
      sensorUnit.setVisibility(GONE);
    }

    if(description != null) {
      descriptionText.setVisibility(VISIBLE);
      descriptionText.setText(description);
    } else {
      descriptionText.setVisibility(GONE);
    }
  }

  @Override
  public void updateService() {
  }

  @Override
  public ServiceValue getCurrentServiceValue() { return null; }

  @Override
  public void initFields() {
    sensorValue = findViewById(ResourceIds2.sensorValue);
    sensorUnit = findViewById(ResourceIds2.sensorUnit);
    sensorImage = findViewById(ResourceIds2.sensorImage);
    descriptionText = findViewById(ResourceIds2.descriptionText);
    serviceContainer = findViewById(ResourceIds2.serviceContainer);
    textContainer = findViewById(ResourceIds2.textContainer);
    valueContainer = findViewById(ResourceIds2.valueContainer);

    // Only a missing sensorValue view is logged; the other lookups are not checked.
    if (sensorValue == null)
      mLogger.error("onViewChanged: sensor1Value = null");
  }

  @Override
  public void onFinishInflate() {
    // The guard inflates the sensor image layout into this view once, even if onFinishInflate runs
    // more than once.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      View.inflate(getContext(), LayoutIds.sensorImageService, this);
    }
    super.onFinishInflate();
  }

  /**
   * Does nothing for non-favorites, so those keep the description and image state that setView
   * left.
   */
  public void setViewForDashboard() {
    if (isFavorite()) {
      descriptionText.setVisibility(GONE);
      sensorImage.setImageResource(ResourceIds.sensorDashboardImage);
      sensorImage.setVisibility(VISIBLE);
    }
  }

}
