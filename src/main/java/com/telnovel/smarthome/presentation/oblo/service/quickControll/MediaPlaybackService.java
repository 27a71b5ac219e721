/*
 * Media playback view whose only refresh step passes the integer value of the Status property to
 * the base class's setMediaStatus.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.MediaPlaybackService2;

@ObloServiceView(names = { "MediaPlaybackService" }, type = "MediaPlaybackService")
public class MediaPlaybackService extends MediaPlaybackService2 {
    public static final String TYPE = "MediaPlaybackService";

    /** Property that contains media content. */
    public static final String PROP_CONTENT = "Content";
    /** Property that contains Source of media. */
    public static final String PROP_SOURCE = "Source";
    /** Property that contains state of media. */
    public static final String PROP_STATUS = "Status";

    public MediaPlaybackService(Context context) {
        // Status is the property name handed to the base view, and it is the same property
        // updateService reads.
        super(context, PROP_STATUS, TYPE);
    }

    @Override
    public void updateService() {
        // When there is no Status property, the view keeps whatever media status it was given
        // last.
        if (service.getPropertyMap().containsKey(PROP_STATUS)) {
            DeviceProperty mediaStatusProperty = service.getPropertyMap().get(PROP_STATUS);
            setMediaStatus(mediaStatusProperty.getValue().getIntValue());
        }
    }

}
