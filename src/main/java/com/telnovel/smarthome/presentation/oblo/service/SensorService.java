/*
 * Base view for a plain sensor card. It inflates the sensor layout once and looks up the device
 * image and container for subclasses to fill. It reports no value, so getCurrentServiceValue
 * returns null.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.json.ServiceValue;
import logging.Logger2;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

public abstract class SensorService extends DeviceControlView
{
    private static final Logger2 mLogger = Logger2.forClass( SensorService.class );

    protected ImageView sensorImage;
    protected LinearLayout serviceContainer;

    public SensorService( Context context, String device_type, String service_id )
    {
        super( context, device_type, service_id );

        // Called from the constructor, so subclass overrides run before the subclass's own field
        // initializers and constructor body. sensorImage is assigned only in initFields.
        setImageResource();
    }

    public abstract void setImageResource();

    @Override
    public ServiceValue getCurrentServiceValue()
    {
        return null;
    }

    @Override
    public void initFields()
    {
        mLogger.verbose( "---> onViewChanged()" );
        sensorImage = findViewById( ResourceIds2.deviceImage );
        serviceContainer = findViewById( ResourceIds2.serviceContainer );
    }

    @Override
    public void onFinishInflate()
    {
        mLogger.verbose( "---> onFinishInflate()" );
        // Setting the flag before inflating keeps the layout from being added twice.
        if ( !alreadyInflated_ )
        {
            alreadyInflated_ = true;
            inflate( getContext(), LayoutIds.sensorService, this );

        }
        super.onFinishInflate();
        mLogger.verbose( "<--- onFinishInflate() " );
    }
}
