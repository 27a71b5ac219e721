/*
 * A device-control view with four sliders, one for each of the Morning, Day, Evening and Sleep
 * properties, and each slider sets a shutter openness percentage. updateService reads each of
 * these properties that the service has, parses its options into min, max and step, and sets up
 * the matching slider with those bounds and the property's current value. The step is stored per
 * slider id, so sendSeekBarValue, which the sliders call back, can round a moved value down to
 * that slider's own step and send it to the matching property. Tapping the info icon opens a tip
 * dialog, and this view contributes no scene settings and no current value.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.SliderControlWithLabel;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import logging.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractShutterOpennessView extends DeviceControlView implements SliderControlWithLabel.SendValueListener, View.OnClickListener {

    private static final Logger2 mLogger = Logger2.forClass(AbstractShutterOpennessView.class);
    private static final String PROPERTY_DAY = "Day";
    private static final String PROPERTY_EVENING = "Evening";
    private static final String PROPERTY_SLEEP = "Sleep";
    private static final String PROPERTY_MORNING = "Morning";

    /**
     * MIN, MAX, STEP and mCurrentValue are scratch values: each extractOptionsFromProperty call
     * overwrites them and the setupSliderLabels call after it reads them, so STEP is left holding
     * the last property's step.
     */
    private int MIN;
    private int MAX;
    private int STEP;
    private int mCurrentValue;
    /**
     * Maps a slider's view id to the step of its own property, so later sends do not use whichever
     * step was parsed last.
     */
    private final Map<Integer, Integer> mSliderSteps = new HashMap<>();

    protected ImageView mSmartItemImage;
    protected TextView mSmartItemName;
    protected RelativeLayout mSmartConfigurationItemContainer;
    protected SliderControlWithLabel mMorningOpennessLevel;
    protected SliderControlWithLabel mDayOpennessLevel;
    protected SliderControlWithLabel mEveningOpennessLevel;
    protected SliderControlWithLabel mSleepOpennessLevel;
    protected ImageView mSmartShutterInfoIcon;


    public AbstractShutterOpennessView(Context context, String selProperty, String mainUnit) {
        super(context, mainUnit, selProperty);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.shutterOpennessView, this);
        }

        super.onFinishInflate();
    }

    // The property options hold min, max and step, in that order.
    private void extractOptionsFromProperty(DeviceProperty property) {

        List<ServiceValue> options = property.getOptions();
        List<Integer> values = new ArrayList<>();

        // Each option must be an integer string; a non-numeric one makes Integer.parseInt throw
        // NumberFormatException.
        for (ServiceValue serviceValue: options) {
            values.add(Integer.parseInt(serviceValue.getStringValue()));
        }

        mCurrentValue = property.getValue().getIntValue();

        // At least three options are required, or get throws IndexOutOfBoundsException; for
        // example, options "0", "100", "5" give MIN 0, MAX 100 and STEP 5.
        MIN = values.get(0);
        MAX = values.get(1);
        STEP = values.get(2);
    }

    private void setupSliderLabels(SliderControlWithLabel sliderControlWithLabel) {
        sliderControlWithLabel.setMinVal(MIN);
        sliderControlWithLabel.setMaxVal(MAX);
        sliderControlWithLabel.setFirstLabel(getResources().getString(StringIds2.opennessFirstLabel));
        sliderControlWithLabel.setSecondLabel(getResources().getString(StringIds2.opennessSecondLabel));
        sliderControlWithLabel.setUnit("%");
        // Applies the value parsed by the preceding extractOptionsFromProperty call, so this
        // method must run right after it for the same property.
        sliderControlWithLabel.setValue(mCurrentValue);
        // Keyed by view id, so each slider keeps its own step for sendSeekBarValue.
        mSliderSteps.put(sliderControlWithLabel.getId(), STEP);
    }

    @Override
    public void initFields() {
        mSmartItemImage = findViewById(ResourceIds2.smartItemImage);
        mSmartItemName = findViewById(ResourceIds2.smartItemName);
        mMorningOpennessLevel = findViewById(ResourceIds2.morningOpennessLevel);
        mDayOpennessLevel = findViewById(ResourceIds2.dayOpennessLevel);
        mEveningOpennessLevel = findViewById(ResourceIds2.eveningOpennessLevel);
        mSleepOpennessLevel = findViewById(ResourceIds2.sleepOpennessLevel);
        mSmartShutterInfoIcon = findViewById(ResourceIds2.smartShutterInfoIcon);
        mSmartConfigurationItemContainer = findViewById(ResourceIds2.smartConfigurationItemContainer);

        // All four sliders report to this view, and sendSeekBarValue tells them apart by view id.
        mMorningOpennessLevel.setListener(this);
        mDayOpennessLevel.setListener(this);
        mEveningOpennessLevel.setListener(this);
        mSleepOpennessLevel.setListener(this);
        // Taps on the info icon go to onClick, which shows the openness tip.
        mSmartShutterInfoIcon.setOnClickListener(this);
    }

    @Override
    public void updateService() {

        mLogger.verbose("---> updateService()");

            // Each property is parsed and then its slider is set up immediately, because all four
            // share MIN, MAX, STEP and mCurrentValue; a property that is absent leaves its slider
            // unconfigured.
            if (service.getPropertyMap().containsKey(PROPERTY_MORNING)) {
                extractOptionsFromProperty(service.getPropertyMap().get(PROPERTY_MORNING));
                setupSliderLabels(mMorningOpennessLevel);
            }
            if (service.getPropertyMap().containsKey(PROPERTY_DAY)) {
                extractOptionsFromProperty(service.getPropertyMap().get(PROPERTY_DAY));
                setupSliderLabels(mDayOpennessLevel);
            }

            if (service.getPropertyMap().containsKey(PROPERTY_EVENING)) {
                extractOptionsFromProperty(service.getPropertyMap().get(PROPERTY_EVENING));
                setupSliderLabels(mEveningOpennessLevel);
            }

            if (service.getPropertyMap().containsKey(PROPERTY_SLEEP)) {
                extractOptionsFromProperty(service.getPropertyMap().get(PROPERTY_SLEEP));
                setupSliderLabels(mSleepOpennessLevel);
            }

        mLogger.verbose("<--- updateService() ");
    }

    /**
     * Example: with STEP 10, v 47.9 gives (int)4.79 = 4, and 4 * 10 = 40. The cast truncates
     * toward zero. Each slider uses the step extracted for its own property in updateService.
     * A step of 0, as before updateService, yields 0 rather than an exception,
     * because the division is done in double.
     */
    @Override
    public void sendSeekBarValue(final double v, View view) {

        // Snap the value down to a multiple of the slider's step.
        final int step = mSliderSteps.containsKey(view.getId()) ? mSliderSteps.get(view.getId()) : STEP;
        // The step used here comes from mSliderSteps, or from STEP, the last parsed step, for a
        // slider that has no entry.
        final double newValue = (((int)(v/step)) * step);
        final int id = view.getId();

        // Only the four known slider ids send a command; any other view is ignored.
        if (id == ResourceIds2.morningOpennessLevel) {
            sendSeekBarCommand(PROPERTY_MORNING, newValue, false);

        } else if (id == ResourceIds2.dayOpennessLevel) {
            sendSeekBarCommand(PROPERTY_DAY, newValue, false);

        } else if (id == ResourceIds2.eveningOpennessLevel) {
            sendSeekBarCommand(PROPERTY_EVENING, newValue, false);

        } else if (id == ResourceIds2.sleepOpennessLevel) {
            sendSeekBarCommand(PROPERTY_SLEEP, newValue, false);
        }
    }

    @Override
    public void onClick(View view) {

        // A tip dialog with a fixed title and the shutter-openness message is created on each tap,
        // and its positive handler does nothing beyond returning true.
        new MessageDialog(getContext(), StringIds2.tipDialogTitle, StringIds2.shutterOpennessInfo, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };

    }

    @Override
    public List<SceneSetting> getSceneSettings() {
        // Returns a new empty list, so these sliders add nothing to scenes.
        return new ArrayList<>();
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Returns null; the four openness values are sent one by one from sendSeekBarValue
        // instead.
        return null;
    }
}
