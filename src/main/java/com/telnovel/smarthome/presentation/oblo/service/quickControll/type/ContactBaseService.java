/*
 * Shows a contact sensor's boolean "State" as an active or inactive label. When ResourceConfig
 * enables interactive quick-control icons, it also shows a matching icon. The constructor uses the
 * type as the first content description. Each update that finds State replaces it with a localized
 * string, and every update then refreshes title visibility.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.type;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import logging.Logger2;

import app.util2.ResourceConfig;

public abstract class ContactBaseService extends SensorWithUnitService {

    // TYPE
    public static final String TYPE = "ContactService";

    //  PROPERTY_NAMES
    public static final String PROP_CONTACT_STATE = "State";

    // Logger
    private Logger2 mLogger = Logger2.forClass(ContactBaseService.class);

    public ContactBaseService(Context context) {
            super(context, ContactBaseService.PROP_CONTACT_STATE, ContactBaseService.TYPE, false);
        // set content description
        super.setContentDescriptions(TYPE);
    }

    /*
    Sets the default sensor image.
     */
    @Override
    public void setImageResource() {
        // Default icon. updateService swaps icons only when interactive icons are enabled, so
        // otherwise this one stays.
        sensorImage.setImageResource(ResourceIds.contactSensorDefault);
    }

    @Override
    public void updateService () {
        mLogger.verbose("---> updateService()");

        // Without State, the icon, label and description keep their previous values; only title
        // visibility is refreshed.
        if(service.getPropertyMap().containsKey(PROP_CONTACT_STATE)) {
            DeviceProperty contactState = service.getPropertyMap().get(PROP_CONTACT_STATE);
            if (ResourceConfig.isInteractiveQcIconsEnabled()) {
                // true selects the active icon and false the default one.
                sensorImage.setImageResource(contactState.getValue().asBoolean() ? ResourceIds.contactSensorActive : ResourceIds.contactSensorDefault);
            }
            // The same boolean picks the label: true gives the active label, false the inactive
            // one.
            sensorValue.setText(contactState.getValue().asBoolean() ? StringIds2.contactActiveLabel : StringIds2.contactInactiveLabel);
            // The localized description replaces the plain type string set in the constructor.
            super.setContentDescriptions(this.getResources().getString(StringIds2.contactContentDescription));
        }
        setServiceTitleVisibility();
        mLogger.verbose("<--- updateService() ");
    }

}
