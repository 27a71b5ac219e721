/*
 * Base view for media playback. It inflates its layout once and registers itself as the playback
 * control's listener. The control's play, pause and stop callbacks become property-change commands
 * on selectedProperty. The control also holds the displayed status, which getCurrentServiceValue
 * reports and setMediaStatus overwrites.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import logging.Logger2;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.MediaPlaybackViewControl;

public abstract class MediaPlaybackService2 extends DeviceControlView implements MediaPlaybackViewControl.MediaPlaybackListener
{
    private static final Logger2 mLogger = Logger2.forClass( MediaPlaybackService2.class );

    protected MediaPlaybackViewControl mediaPlaybackViewControl;

    /**
     * These are the command values written to selectedProperty: play 1, pause 2, stop 3.
     */
    private final static int PLAY_VALUE = 1;
    private final static int PAUSE_VALUE = 2;
    private final static int STOP_VALUE = 3;

    public MediaPlaybackService2( Context context, String device_type, String service_id )
    {
        super( context, device_type, service_id );
    }

    @Override
    public ServiceValue getCurrentServiceValue()
    {
        // Reports the status held by the playback control rather than any stored property value.
        return new PrimitiveValue( mediaPlaybackViewControl.getMediaStatus() );
    }

    @Override
    public void initFields()
    {
        mLogger.verbose( "---> onViewChanged()" );
        mediaPlaybackViewControl = findViewById( ResourceIds2.mediaPlaybackControl );
        mediaPlaybackViewControl.setMediaPlaybackListener( this );
    }

    @Override
    public void onFinishInflate()
    {
        mLogger.verbose( "---> onFinishInflate()" );

        // Setting the flag before inflating keeps the layout from being added to this view twice.
        if ( !alreadyInflated_ )
        {
            alreadyInflated_ = true;
            inflate( getContext(), LayoutIds.mediaPlaybackService, this );

        }
        super.onFinishInflate();
        mLogger.verbose( "<--- onFinishInflate() " );
    }

    @Override
    public void sendPauseCommand()
    {
        sendChangePropertyCommand( selectedProperty, new PrimitiveValue( PAUSE_VALUE ) );
    }

    @Override
    public void sendPlayCommand()
    {
        sendChangePropertyCommand( selectedProperty, new PrimitiveValue( PLAY_VALUE ) );
    }

    @Override
    public void sendStopCommand()
    {
        sendChangePropertyCommand( selectedProperty, new PrimitiveValue( STOP_VALUE ) );
    }

    /**
     * Updates the display only and sends no command, unlike the play, pause and stop callbacks.
     */
    public void setMediaStatus( int status )
    {
        mediaPlaybackViewControl.setMediaStatus( status );
    }


}
