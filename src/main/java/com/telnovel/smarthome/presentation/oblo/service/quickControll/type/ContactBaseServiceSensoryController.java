/*
 * Shows a contact sensor's boolean "State" on a smart-sensor view using the sensory icon set: a
 * label always, and an active or default icon when interactive quick-control icons are enabled.
 * Unlike ContactBaseService, updates do not change the content description or title visibility.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.type;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.service.SmartSensorService;

import logging.Logger2;

import app.util2.ResourceConfig;

public abstract class ContactBaseServiceSensoryController extends SmartSensorService {

    // TYPE
    public static final String TYPE = "ContactService";

    //  PROPERTY_NAMES
    public static final String PROP_CONTACT_STATE = "State";

    // Logger
    private Logger2 mLogger = Logger2.forClass(ContactBaseServiceSensoryController.class);

    public ContactBaseServiceSensoryController(Context context) {
        super(context, ContactBaseServiceSensoryController.PROP_CONTACT_STATE, ContactBaseServiceSensoryController.TYPE, false);
        // set content description
        super.setContentDescriptions(TYPE);
    }

    /*
    Sets the default sensor image.
     */
    @Override
    public void setImageResource() {
        // Sensory default icon. It stays in place unless interactive icons are enabled and State
        // is true.
        sensorImage.setImageResource(ResourceIds.sensoryContactSensorDefault);
    }

    @Override
    public void updateService () {
        mLogger.verbose("---> updateService()");

        // With no State property the update changes nothing except logging.
        if(service.getPropertyMap().containsKey(PROP_CONTACT_STATE)) {
        DeviceProperty contactState = service.getPropertyMap().get(PROP_CONTACT_STATE);
            if (ResourceConfig.isInteractiveQcIconsEnabled()) {
                // true selects the sensory active icon and false the sensory default icon.
                sensorImage.setImageResource(contactState.getValue().asBoolean() ? ResourceIds.sensoryContactSensorActive : ResourceIds.sensoryContactSensorDefault);
            }
            // The label uses the same active and inactive strings as ContactBaseService.
            sensorValue.setText(contactState.getValue().asBoolean() ? StringIds2.contactActiveLabel : StringIds2.contactInactiveLabel);
        }
        mLogger.verbose("<--- updateService() ");
    }

}
