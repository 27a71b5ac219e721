/*
 * Shows a text value with an optional unit and description, laid out either stacked and centred or
 * side by side with the value at the end. The constructor passes its layout options to setView,
 * which uses the containers and text views that initFields must already have looked up.
 * setContentDescriptions gives each text view an id built from the device id.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import logging.Logger2;

/**
 * TextService handling, controls visualization of view during the life cycle
 */
public abstract class TextServiceView extends DeviceControlView implements ContentDescriber {

  private static final Logger2 mLogger = Logger2.forClass(TextServiceView.class);

  protected TextView sensorValue;
  protected TextView sensorUnit;
  protected TextView descriptionText;

  protected LinearLayout textContainer;
  protected LinearLayout valueContainer;
  protected LinearLayout serviceContainer;

  /**
   * isAligned chooses the stacked, centred layout; gravity is applied to the whole service
   * container; a null description hides the description text.
   */
  public TextServiceView(@NonNull final Context context, @NonNull final String deviceId, @NonNull final String propertyName,
                         final boolean isAligned, final boolean showUnit, final String description, int gravity) {
    super(context, propertyName, deviceId);

    setView(showUnit, description, isAligned, gravity);
  }

  @Override
  public void updateService() {
  }

  private void setView(final boolean showUnit, final String description, final boolean isAligned, int gravity) {
    // Aligned stacks the text vertically with the value centred; otherwise the text runs
    // horizontally with the value at the end.
    if (isAligned) {
      textContainer.setOrientation(LinearLayout.VERTICAL);
      valueContainer.setGravity(Gravity.CENTER);
    } else {
      textContainer.setOrientation(LinearLayout.HORIZONTAL);
      valueContainer.setGravity(Gravity.END);
    }

    if (showUnit) {
      sensorUnit.setVisibility(VISIBLE);
    } else {
      sensorUnit.setVisibility(GONE);
      // Without a visible unit, the value itself is centred, but only in the aligned layout.
      if (isAligned) {
        sensorValue.setGravity(Gravity.CENTER);
      }
    }

    if (description != null) {
      descriptionText.setVisibility(VISIBLE);
      descriptionText.setText(description);
    } else {
      descriptionText.setVisibility(GONE);
    }

    // Applied last, so the caller's gravity positions the whole service block.
    serviceContainer.setGravity(gravity);
  }

  @Override
  public ServiceValue getCurrentServiceValue() { return null; }

  @Override
  public void initFields() {
    sensorValue = findViewById(ResourceIds2.sensorValue);
    sensorUnit = findViewById(ResourceIds2.sensorUnit);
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
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // The guard inflates the text layout into this view once, even if onFinishInflate runs more
      // than once.
      View.inflate(getContext(), LayoutIds.textService, this);
    }
    super.onFinishInflate();
  }

  @Override
  public void setContentDescriptions(@NonNull String deviceId, Object... customUniquePart) {
    // For deviceId "abc" the value id is "text_component_abc_value_text_view"; customUniquePart is
    // not used.
    sensorValue.setContentDescription(String.format("text_component_%s_value_text_view", deviceId));
    sensorUnit.setContentDescription(String.format("text_component_%s_unit_text_view", deviceId));
    descriptionText.setContentDescription(String.format("text_component_%s_description_text_view", deviceId));
  }
}
