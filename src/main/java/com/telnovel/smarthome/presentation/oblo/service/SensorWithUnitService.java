/*
 * Base view that shows one sensor reading with a title, an icon, a value and an optional unit. The
 * constructors lay the content out horizontally or vertically and show or hide the unit. They then
 * call the abstract setImageResource and setSensorTitle, so subclasses fill in the icon and title
 * while the object is being built. getCurrentServiceValue reports whatever text the value view
 * currently shows.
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

public abstract class SensorWithUnitService extends DeviceControlView implements ContentDescriber {

	private static final Logger2 mLogger = Logger2.forClass(SensorWithUnitService.class);

	protected TextView sensorTitle, sensorValue, sensorUnit;
	protected ImageView sensorImage;
	protected LinearLayout serviceContainer, layoutContainer;

	/**
	 * setView reads serviceContainer, sensorUnit and sensorValue, so these views must already be
	 * assigned by the time the superclass constructor returns.
	 */
	public SensorWithUnitService(Context context, String name, String prop, boolean showUnit, boolean landscape) {
		super(context, name, prop);
		setView(showUnit, landscape);
		setImageResource();
		setSensorTitle();
	}

	/**
	 * Same as the other constructor with landscape false, so the content is stacked vertically.
	 */
	public SensorWithUnitService(Context context, String name, String prop, boolean showUnit) {
		super(context, name, prop);
		setView(showUnit, false);
		setImageResource();
		setSensorTitle();
	}

	/**
	 * Set service content orientation and unit view.
	 * 
	 * @param showUnit
	 *            Boolean value declaring whether unit text view is needed or
	 *            not.
	 * @param landscape
	 *            Boolean value declaring whether service content is laid out
	 *            horizontally or vertically.
	 */
	private void setView(boolean showUnit, boolean landscape) {

		if (landscape)
			serviceContainer.setOrientation(LinearLayout.HORIZONTAL);
		else
			serviceContainer.setOrientation(LinearLayout.VERTICAL);

		// Without a unit the value is centered, since the unit view is GONE and takes no space.
		if (showUnit) {
			sensorUnit.setVisibility(View.VISIBLE);
		} else {
			sensorUnit.setVisibility(View.GONE);
			sensorValue.setGravity(Gravity.CENTER);
		}
	}

	@Override
	public ServiceValue getCurrentServiceValue() {
		// The value is taken from the displayed text rather than from the service, so it reflects
		// whatever is on screen.
		PrimitiveValue primitiveValue = new PrimitiveValue(sensorValue.getText().toString());
		mLogger.debug("getCurrentServiceValue: " + primitiveValue);
		return primitiveValue;
	}

	/**
	 * The title shows only when getSmart() returns non-null and the view is not a favorite;
	 * otherwise it is removed from the layout with GONE.
	 */
	public void setServiceTitleVisibility() {
		sensorTitle.setVisibility(
				(getSmart() != null && !super.isFavorite()) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Both abstract methods are called from the constructors, so their implementations run before
	 * any subclass field initializers.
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
		layoutContainer = this.findViewById(ResourceIds2.dynamic_service_container);

		sensorTitle.setSelected(true);

		if (sensorImage == null)
			mLogger.error("onViewChanged: sensorImage = null");
		if (sensorValue == null)
			mLogger.error("onViewChanged: sensor1Value = null");
	}

	@Override
	public void onFinishInflate() {
		if (alreadyInflated_ == false) {
			alreadyInflated_ = true;
			inflate(getContext(), LayoutIds.sensor_with_unit_service, this);
		}
		super.onFinishInflate();
	}

	@Override
	public void setContentDescriptions(String serviceName, Object... other) {

		// The ids follow the service name, e.g. "door" gives sensor_door_text_view and
		// sensor_door_image_view; the extra arguments are ignored.
		sensorTitle.setContentDescription(String.format("sensor_%s_text_view", serviceName));
		sensorImage.setContentDescription(String.format("sensor_%s_image_view", serviceName));
		sensorValue.setContentDescription(String.format("sensor_%s_value_text_view", serviceName));
		sensorUnit.setContentDescription(String.format("sensor_%s_unit_text_view", serviceName));
	}

	public void setSensorContainerLayoutGravity(int gravity) {

		layoutContainer.setGravity(gravity);
	}

	/**
	 * Applies the same factor to both axes, so the image keeps its aspect ratio; 1.0 is normal
	 * size.
	 */
	public void setSensorImageXYScaling(float scale) {

		sensorImage.setScaleX(scale);
		sensorImage.setScaleY(scale);
	}
}
