/*
 * Base view for a smart sensor reading with a title, an icon, a value and an optional unit, built
 * on the smart_sensor_service layout. The constructor sets the unit's visibility and then calls
 * the abstract setImageResource and setSensorTitle, so subclasses supply the icon and title during
 * construction. There is no orientation option, and getCurrentServiceValue returns the text shown
 * in the value view.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import logging.Logger2;

public abstract class SmartSensorService extends DeviceControlView implements ContentDescriber {

    private static final Logger2 mLogger = Logger2.forClass(SmartSensorService.class);

    protected TextView sensorTitle, sensorValue, sensorUnit;
    protected ImageView sensorImage;
    protected LinearLayout serviceContainer;

    /**
     * setView dereferences sensorUnit and sensorValue, so these views must be found before it
     * runs; a null from initFields is only logged there.
     */
    public SmartSensorService(Context context, String name, String prop, boolean showUnit) {
        super(context, name, prop);
        setView(showUnit);
        setImageResource();
        setSensorTitle();
    }

    /**
     * Set service unit view.
     *
     * @param showUnit
     *            Boolean value declaring whether unit text view is needed or
     *            not.
     */
    private void setView(boolean showUnit) {

        // Hiding the unit with GONE frees its space, and the value is centered in its place.
        if (showUnit) {
            sensorUnit.setVisibility(View.VISIBLE);
        } else {
            sensorUnit.setVisibility(View.GONE);
            sensorValue.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        PrimitiveValue primitiveValue = new PrimitiveValue(sensorValue.getText().toString());
        mLogger.debug("getCurrentServiceValue: " + primitiveValue);
        return primitiveValue;
    }

    /**
     * Both are called from the constructor, before any subclass field initializers have run.
     */
    public abstract void setSensorTitle();

    public abstract void setImageResource();

    /**
     * Initializing fields
     */
    @Override
    public void initFields() {
        sensorTitle = this.findViewById(ResourceIds2.sensor_title_text_view);
        sensorValue = this.findViewById(ResourceIds2.sensor_value_text_view);
        sensorUnit = this.findViewById(ResourceIds2.sensor_unit_text_view);
        sensorImage = this.findViewById(ResourceIds2.sensor_image_view);
        serviceContainer = this.findViewById(ResourceIds2.dynamic_service_content);

        // Missing views are only logged; a later call on one of them fails with a
        // NullPointerException.
        if (sensorTitle == null)
            mLogger.error("onViewChanged: sensorTitle = null");
        if (sensorImage == null)
            mLogger.error("onViewChanged: sensorImage = null");
        if (sensorValue == null)
            mLogger.error("onViewChanged: sensor1Value = null");
    }

    @Override
    public void onFinishInflate() {
        if (alreadyInflated_ == false) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.smart_sensor_service, this);
        }
        super.onFinishInflate();
    }

    /**
     * Each id embeds the service name after the sensory_smart_ prefix, e.g. "door" gives
     * sensory_smart_door_value_text_view; the extra arguments are unused.
     */
    @Override
    public void setContentDescriptions(String serviceName, Object... other) {
        sensorImage.setContentDescription(String.format("sensory_smart_%s_image_view", serviceName));
        sensorTitle.setContentDescription(String.format("sensory_smart_%s_text_view", serviceName));
        sensorValue.setContentDescription(String.format("sensory_smart_%s_value_text_view", serviceName));
        sensorUnit.setContentDescription(String.format("sensory_smart_%s_unit_text_view", serviceName));
    }
}
