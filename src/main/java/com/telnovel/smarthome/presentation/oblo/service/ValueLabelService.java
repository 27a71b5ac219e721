/*
 * Base view for a card with a single value label. It inflates its layout once and finds the label
 * for subclasses to set. It reports no value, so getCurrentServiceValue returns null.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.widget.TextView;

import app.json.ServiceValue;
import logging.Logger2;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

public abstract class ValueLabelService extends DeviceControlView
{
    private static final Logger2 mLogger = Logger2.forClass( ValueLabelService.class );

    protected TextView mValueLabel;

    public ValueLabelService( Context context, String device_type, String service_id )
    {
        super( context, device_type, service_id );
    }


    @Override
    public ServiceValue getCurrentServiceValue()
    {
        return null;
    }

    @Override
    public void initFields()
    {
        mLogger.verbose( "---> onViewChanged()" );
        mValueLabel = findViewById( ResourceIds2.valueLabel );
        // A TextView's marquee scrolls only while the view is selected, so this lets long values
        // scroll if the layout enables marquee ellipsizing.
        mValueLabel.setSelected( true );

    }

    @Override
    public void onFinishInflate()
    {
        mLogger.verbose( "---> onFinishInflate()" );


        // Setting the flag first means the layout is inflated into this view only once.
        if ( !alreadyInflated_ )
        {
            alreadyInflated_ = true;
            inflate( getContext(), LayoutIds.valueLabelService, this );

        }
        super.onFinishInflate();
        mLogger.verbose( "<--- onFinishInflate() " );
    }


}
