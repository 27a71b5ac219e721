/*
 * Shows a smart absence-control rule for shutter openness as a switch card. updateService
 * refreshes the switch from the Shutter property when it is present, then fills in a fixed icon,
 * name and description. Tapping the switch sends its checked state as the new Shutter value, and
 * tapping the info icon opens a tip dialog with the shutter openness tip.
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

@ObloServiceView(names = { ShutterOpennessService.SERVICE_NAME }, property = ShutterOpennessService.PROPERTY, type = ShutterOpennessService.TYPE)
public class ShutterOpennessService extends AbstractSwitchView {
    private Logger2 mLogger = Logger2.forClass(ShutterOpennessService.class);
    public final static String SERVICE_NAME = "AbsenceControlService";
    public final static String PROPERTY = "Shutter";
    public final static String TYPE = "AbsenceControlService";

    private Context mContext;

    public ShutterOpennessService(Context context) {
        super(context, SERVICE_NAME, PROPERTY);
        // The context is kept only to resolve the name string in updateService; the other strings
        // go through getResources.
        mContext = context;
        mLogger.debug("ShutterOpennessService: constructor");
        super.setContentDescriptions(null);

    }


    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        if(service.getPropertyMap().containsKey(PROPERTY)) {
            // Without a Shutter property the switch keeps its previous state, but the fixed icon
            // and texts are still set.
            updatePropertyUI(service.getPropertyMap().get(PROPERTY));
        }
        mSmartConfigurationImage.setImageResource(ResourceIds.shutterOpenSmartRuleIcon);
        mSmartConfigurationName.setText(mContext.getString(StringIds2.shutterOpennessName));
        mSeeMoreDescription.setText(getResources().getString(StringIds2.shutterOpennessDescription));
        mLogger.verbose("<--- updateService() ");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds2.smartSwitch) {
            // Reads mSmartSwitch when the click arrives, so the value sent is its checked state at
            // that moment.
            sendChangePropertyCommand(PROPERTY, new PrimitiveValue(mSmartSwitch.isChecked()));
        } else if (id == ResourceIds2.seeMoreSimulationInfoIcon) {
            showTipDialog(getResources().getString(StringIds2.shutterOpennessTip));
        }
    }

}
