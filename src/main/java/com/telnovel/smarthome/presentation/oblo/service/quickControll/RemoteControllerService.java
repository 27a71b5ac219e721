/*
 * Registers the ZoneCtrl name as a sensor-with-unit view that shows a remote-controller icon and
 * no title. updateService only logs its entry and exit, so property changes do not alter the
 * display. PROPERTY and TYPE hold the same string and are passed to the parent constructor along
 * with false.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import logging.Logger2;

@ObloServiceView(names = RemoteControllerService.PROPERTY, type = RemoteControllerService.TYPE)
public class RemoteControllerService extends SensorWithUnitService
{
    public static final String PROPERTY = "ZoneCtrl";
    public static final String TYPE = "ZoneCtrl";

    private Logger2 mLogger = Logger2.forClass(RemoteControllerService.class);

    public RemoteControllerService(Context aContext)
    {
        super(aContext, PROPERTY, TYPE, false);
        setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource()
    {
        sensorImage.setImageResource(ResourceIds.remoteControllerIcon);
    }

    /**
     * Left empty, so no title text is set.
     */
    @Override
    public void setSensorTitle()
    {
    }

    @Override
    public void updateService()
    {
        mLogger.verbose("---> updateService()");

        mLogger.verbose("<--- updateService() ");
    }
}
