/*
 * Registers a sensor-with-unit view for the QubinoDimmerConfigurationService name. It shows a
 * dimmer-configuration icon and sets no title. Each update only logs every property of the bound
 * service at debug level, so the data changes nothing on screen.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import logging.Logger2;

import java.util.HashMap;
import java.util.Map;

@ObloServiceView(names = QubinoDimmerConfigurationService.NAME,
        type = QubinoDimmerConfigurationService.NAME)
public class QubinoDimmerConfigurationService extends SensorWithUnitService
{
    private static final String PROPERTY    = "QubinoProperties";
    public static final String NAME        = "QubinoDimmerConfigurationService";

    private Logger2 mLogger = Logger2.forClass(QubinoDimmerConfigurationService.class);

    public QubinoDimmerConfigurationService(Context aContext)
    {
        super(aContext, PROPERTY, NAME, false);
        setContentDescriptions(NAME);
    }

    @Override
    public void setImageResource()
    {
        sensorImage.setImageResource(ResourceIds.dimmerConfigurationIcon);
    }

    /**
     * Left empty, so no title text is set for this view.
     */
    @Override
    public void setSensorTitle()
    {

    }

    /**
     * Maps integer codes to service type names. Codes 2 and 3 both give GasService, and codes 1
     * and 9 both give PirService. get returns null for any unlisted code, such as 7, 8 or anything
     * above 9.
     */
    Map<Integer, String> serviceOption = new HashMap<Integer, String>()
    {{
        put(0, "Disabled");
        put(1, "PirService");
        put(2, "GasService");
        put(3, "GasService");
        put(4, "FloodService");
        put(5, "HeatService");
        put(6, "SmokeService");
        put(9, "PirService");
    }};

    @Override
    public void updateService()
    {
        mLogger.verbose("---> updateService()");

        // Walks service.getProperties() rather than the property map and logs each property's
        // toString.
        for (DeviceProperty property : service.getProperties())
        {
            mLogger.debug("updateService QUBINO: " + property.toString());
        }

        mLogger.verbose("<--- updateService() ");
    }
}
