/*
 * Switch card for the Noise property of the AbsenceControlService. Toggling the switch sends the
 * switch's checked state as the new Noise value, and the tip button opens a help dialog.
 * updateService refreshes the switch from the property when present and sets the card's image,
 * name and description on every update.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.DrawableIds;
import app.res.ViewIds;
import app.res.StringIds;

import app.json.PrimitiveValue;

import app.model2.DeviceProperty;

import android.content.Context;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractSwitchView;

import logging.Logger2;

@ObloServiceView(names = {NoiseSimulationService.SERVICE_NAME}, type = NoiseSimulationService.TYPE, property = NoiseSimulationService.PROPERTY)
public class NoiseSimulationService extends AbstractSwitchView {

    public static final String TYPE = "AbsenceControlService";
    public static final String SERVICE_NAME = "AbsenceControlService";
    public static final String PROPERTY = "Noise";

    // Kept so updateService can resolve the card name string.
    private Context mContext;

    private Logger2 mLogger = Logger2.forClass(NoiseSimulationService.class);

    public NoiseSimulationService(Context context) {
        super(context, NoiseSimulationService.SERVICE_NAME, NoiseSimulationService.PROPERTY);
        mContext = context;
        mLogger.debug("NoiseSimulationService: constructor");
        super.setContentDescriptions(null);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ViewIds.smart_switch) {
            // Sends true when the switch is now checked and false when unchecked.
            sendChangePropertyCommand(PROPERTY, new PrimitiveValue(mSmartSwitch.isChecked()));

        } else if (i == ViewIds.tip_button) {
            showTipDialog(getResources().getString(StringIds.noise_simulation_tip));
        }
    }


    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        // The switch UI is refreshed only when Noise exists; the image and texts below are set
        // regardless.
        if (service.getPropertyMap().containsKey(PROPERTY)) {
            DeviceProperty property = service.getPropertyMap().get(PROPERTY);
            updatePropertyUI(property);
        }

        mSmartConfigurationImage.setImageResource(DrawableIds.ic_noise_simulation);
        mSmartConfigurationName.setText(mContext.getString(StringIds.noise_simulation_name));
        mSeeMoreDescription.setText(getResources().getString(StringIds.noise_simulation_description));
        mLogger.verbose("<--- updateService() ");
    }
}
