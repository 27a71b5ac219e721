/*
 * Base view for a sensor that shows text. Subclasses set the image and title during construction,
 * and the title, two text lines, image and container are looked up once the layout is inflated.
 * The reported value is the upper line's current text wrapped as a string value, so whatever a
 * subclass last displayed there becomes the service value.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import logging.Logger2;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

public abstract class TextSensorService extends DeviceControlView
{
    private static final Logger2 mLogger = Logger2.forClass( TextSensorService.class );

    protected TextView upperTextView;
    protected TextView lowerTextView;
    protected ImageView serviceImage;
    protected TextView sensorTitle;
    protected LinearLayout serviceContainer;


    public TextSensorService( Context context, String device_type, String service_id )
    {
        super( context, device_type, service_id );

        // Both hooks run inside the constructor, before the subclass's field initializers and
        // constructor body. sensorTitle and the other views are assigned only in initFields.
        setImageResource();
        setSensorTitle();
    }

    public abstract void setImageResource();


    public abstract void setSensorTitle();


    @Override
    public ServiceValue getCurrentServiceValue()
    {
        ServiceValue value = new PrimitiveValue( upperTextView.getText().toString() );
        mLogger.debug( "getCurrentServiceValue: " + value );
        return value;
    }

    @Override
    public void initFields()
    {
        sensorTitle = findViewById( ResourceIds2.sensorTitle );
        upperTextView = findViewById( ResourceIds2.upperTextView );
        lowerTextView = findViewById( ResourceIds2.lowerTextView );
        serviceImage = findViewById( ResourceIds2.serviceImage );
        serviceContainer = findViewById( ResourceIds2.serviceContainer );

        // A missing view is only logged; its field stays null and setup continues.
        if ( serviceImage == null )
        {
            mLogger.error( "onViewChanged: serviceImage = null" );
        }
        if ( upperTextView == null )
        {
            mLogger.error( "onViewChanged: upperTextView = null" );
        }
        if ( lowerTextView == null )
        {
            mLogger.error( "onViewChanged: lowerTextView = null" );
        }

    }

    @Override
    public void onFinishInflate()
    {
        if ( !alreadyInflated_ )
        {
            alreadyInflated_ = true;
            inflate( getContext(), LayoutIds.textSensorService, this );

        }
        super.onFinishInflate();
    }

    public void setServiceTitleVisibility()
    {
        // The title shows only when getSmart() returns non-null; otherwise it is GONE and takes no
        // space.
        int visibility = ( getSmart() != null ) ? VISIBLE : GONE;
        sensorTitle.setVisibility( visibility );
    }


}
