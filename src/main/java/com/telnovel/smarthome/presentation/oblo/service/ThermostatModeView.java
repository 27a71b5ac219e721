/*
 * Shows two selectable text buttons for a thermostat's active mode and sends the chosen mode as
 * property ThermostatActiveMode, 1 for automatic and 0 for manual. updateService reads that
 * property back from the service, marks the matching button selected and stores the value that
 * getCurrentServiceValue reports. A click only sends the command; the highlight changes on the
 * next updateService.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.view.View.OnClickListener;
import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.presenter2.BaseGatewayActivity;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import logging.Logger2;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

/**
 * ThermostatModeView is class which extends DeviceControlView class, and provides
 * possibility to select one of two mode, or Manual or Automatic Configuration. ClickListeners
 * are attached to views, and onClick method is used to handle click on views.
 * Property Description: number:integer      0 -  Manual configuration
 *                                           1 -  Automatic configuration
 * Behavior:
 * ----------
 * Press Manual Configuration Button - 0
 * Press Automatic Configuration     - 1
 */

public abstract class ThermostatModeView extends DeviceControlView implements OnClickListener{

    private static final String PROP_THERMOSTAT_ACTIVE_MODE = "ThermostatActiveMode";
    private static final Logger2 mLogger = Logger2.forClass(ThermostatModeView.class);

    private TextView mManualConfiguration;
    private TextView mAutomaticConfiguration;
    /**
     * Mode last read by updateService; 0 until the property has been seen.
     */
    private int mCurrentValue;

    public ThermostatModeView(Context context, String deviceName, String serviceName){
        super(context, deviceName, serviceName);
    }

    private void setTextBold(TextView textView){
        CharSequence text = textView.getText();
        text = Html.fromHtml("<b>"+text.toString()+"</b> ");
        textView.setText(text);
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Reports the stored mode, not the button selection.
        PrimitiveValue primitiveValue = new PrimitiveValue(Integer.valueOf(mCurrentValue));
        mLogger.debug("getCurrentServiceValue: " + primitiveValue);
        return primitiveValue;
    }

    @Override
    public void initFields() {
        mAutomaticConfiguration = findViewById(ResourceIds2.tv_auto_configuration);
        mManualConfiguration = findViewById(ResourceIds2.tv_manual_configuration);
        // Both buttons share onClick and are told apart by view id.
        mAutomaticConfiguration.setOnClickListener(this);
        mManualConfiguration.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceIds2.tv_auto_configuration) {
            // Casts the context to BaseGatewayActivity, so this view must live in such an activity
            // or the click throws.
            sendChangePropertyCommand(PROP_THERMOSTAT_ACTIVE_MODE, new PrimitiveValue(Integer.valueOf(1)),(BaseGatewayActivity) getContext());
        }
        else if(v.getId() == ResourceIds2.tv_manual_configuration) {
            sendChangePropertyCommand(PROP_THERMOSTAT_ACTIVE_MODE, new PrimitiveValue(Integer.valueOf(0)),(BaseGatewayActivity) getContext());
        }
    }

    @Override
    public void onFinishInflate() {
        // The flag ensures thermostat_mode_view is inflated into this view only once.
        if(!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.thermostat_mode_view, this);
        }
        super.onFinishInflate();
    }

    @Override
    public void updateService() {

        mLogger.verbose("---> updateService() " + service.toString());

        if(service.getPropertyMap().containsKey(PROP_THERMOSTAT_ACTIVE_MODE)){
            DeviceProperty mProperty = service.getPropertyMap().get(PROP_THERMOSTAT_ACTIVE_MODE);
            // The value is parsed from its string form, so non-integer text throws
            // NumberFormatException. A value other than 0 or 1 leaves neither button selected.
            mAutomaticConfiguration.setSelected(Integer.parseInt(mProperty.getValue().stringValue()) == 1);
            mManualConfiguration.setSelected(Integer.parseInt(mProperty.getValue().stringValue()) == 0);

            // Only updated when the property is present; otherwise the previous mode is kept.
            mCurrentValue = Integer.parseInt(mProperty.getValue().stringValue());
        }
    }

}
