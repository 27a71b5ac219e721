/*
 * Base view for a live-stream device card. It inflates its layout once and looks up the image, the
 * state text and the live-stream button. Taps on the live-stream image become calls to the
 * abstract onLiveStreamClick, which subclasses implement. It has no value to report, so
 * getCurrentServiceValue returns null.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.json.ServiceValue;
import logging.Logger2;
import app.res.LayoutIds;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

public abstract class LiveStreamService extends DeviceControlView implements View.OnClickListener
{
    private static final Logger2 mLogger = Logger2.forClass( ToggleServiceView.class );

    protected ImageView doorbirdImage;
    protected TextView stateText;
    protected ImageView liveStreamImage;
    protected TextView liveStreamLabel;
    public LiveStreamService( Context context, String deviceType, String deviceId )
    {
        super( context, deviceId, deviceType );
    }

    @Override
    public ServiceValue getCurrentServiceValue()
    {
        return null;
    }

    @Override
    public void initFields()
    {
        doorbirdImage = findViewById( ResourceIds2.deviceImage );
        stateText = findViewById( ResourceIds2.stateText );
        liveStreamImage = findViewById( ResourceIds2.liveStreamImage );
        liveStreamLabel = findViewById( ResourceIds2.liveStreamLabel );
        // Only the live-stream image gets this listener, and onClick is final, so subclasses can
        // react only through onLiveStreamClick.
        liveStreamImage.setOnClickListener( this );
    }

    @Override
    public void onFinishInflate()
    {
        // The flag is set before inflating, so the layout is added to this view only once per
        // instance.
        if ( !alreadyInflated_ )
        {
            alreadyInflated_ = true;
            inflate( getContext(), LayoutIds.liveStreamService, this );

        }
        super.onFinishInflate();
    }

    @Override
    public final void onClick( View v )
    {
        if ( v.getId() == ResourceIds2.liveStreamImage )
        {
            onLiveStreamClick();
        }
    }

    public abstract void onLiveStreamClick();
}
