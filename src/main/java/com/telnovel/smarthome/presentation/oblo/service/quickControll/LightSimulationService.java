/*
 * Switch card for the Light property of AbsenceControlService. updateService reflects the property
 * when it is present and fills in a fixed image, configuration name and description. A click
 * either sends the switch's new state as a Light command or opens a tip dialog. The constructor
 * stores the context for string lookups and clears the content descriptions.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.json.PrimitiveValue;


import android.content.Context;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractSwitchView;

import logging.Logger2;

@ObloServiceView(names = LightSimulationService.SERVICE_NAME, type = LightSimulationService.TYPE, property = LightSimulationService.PROPERTY)
public class LightSimulationService extends AbstractSwitchView {
    public static final String SERVICE_NAME = "AbsenceControlService";
    public static final String PROPERTY = "Light";
    public static final String TYPE = "AbsenceControlService";

    /**
     * Kept so that updateService can load the configuration name string.
     */
    private Context mContext;
    private Logger2 mLogger = Logger2.forClass(LightSimulationService.class);

    public LightSimulationService(Context context) {
        super(context, SERVICE_NAME, PROPERTY);
        mContext = context;
        mLogger.debug("LightSimulationService: constructor");
        super.setContentDescriptions(null);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");

        if (service.getPropertyMap().containsKey(PROPERTY)) {
            updatePropertyUI(service.getPropertyMap().get(PROPERTY));
        }

        // The image and texts are reset on every update, though none of them depends on the
        // service data.
        mSmartConfigurationImage.setImageResource(ResourceIds.resourceIdLightSimulation);
        mSmartConfigurationName.setText(mContext.getString(StringIds2.stringIdConfigurationName));

        mSeeMoreDescription.setText(getResources().getString(StringIds2.stringIdLightSimulationDescription));

        mLogger.verbose("<--- updateService() ");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds2.smartSwitch) {
            // Reads isChecked at click time, so the command carries the state the switch has just
            // toggled to.
            sendChangePropertyCommand(PROPERTY, new PrimitiveValue(mSmartSwitch.isChecked()));
        } else if (id == ResourceIds2.seeMoreSimulationInfoIcon) {
            showTipDialog(getResources().getString(StringIds2.stringIdLightSimulationTip));
        }
    }
}
