/*
 * Switch tile for the absence-control service's Intrusion property. Pressing the switch sends its
 * checked state as the new Intrusion value, and the info icon opens a tip dialog. updateService
 * refreshes the switch from the property, then sets the icon, name and description text.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.json.PrimitiveValue;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractSwitchView;

import logging.Logger2;

@ObloServiceView(names = IntrusionService.SERVICE_NAME,
        property = IntrusionService.PROPERTY,
        type = IntrusionService.TYPE)
@SuppressLint("ViewConstructor")
public class IntrusionService extends AbstractSwitchView {
    private Logger2 mLogger = Logger2.forClass(IntrusionService.class);

    private Context mContext;
    public static final String PROPERTY = "Intrusion";
    public static final String SERVICE_NAME = "AbsenceControlService";
    public static final String TYPE = "AbsenceControlService";

    public IntrusionService(Context context) {
        super(context, SERVICE_NAME, PROPERTY);
        this.mContext = context;
        mLogger.debug("IntrusionService: constructor");
        super.setContentDescriptions(null);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ResourceIds2.smartSwitch) {
            // The value sent is the switch's checked state read at click time, wrapped as a
            // primitive boolean.
            sendChangePropertyCommand(PROPERTY, new PrimitiveValue(mSmartSwitch.isChecked()));
        } else if (view.getId() == ResourceIds2.seeMoreSimulationInfoIcon) {
            String message = getResources().getString(StringIds2.intrusionTip);
            showTipDialog(message);
        }
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        // The switch is refreshed only when the service reports the property; the icon and texts
        // are set regardless.
        if (service.getPropertyMap().containsKey(PROPERTY)) {
            updatePropertyUI(service.getPropertyMap().get(PROPERTY));
        }
        mSmartConfigurationImage.setImageResource(ResourceIds.intrusionIcon);
        mSmartConfigurationName.setText(getResources().getString(StringIds2.intrusionServiceName));
        mSeeMoreDescription.setText(getResources().getString(StringIds2.intrusionDescription));
        mLogger.verbose("<--- updateService() ");
    }

}
