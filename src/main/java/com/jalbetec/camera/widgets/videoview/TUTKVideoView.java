package com.jalbetec.camera.widgets.videoview;

import android.content.Context;
import android.util.AttributeSet;

import com.tutk.IOTC.VideoMonitor;

/**
 * Final subclass of VideoMonitor; the (Context, AttributeSet) constructor is the one Android
 * layout inflation calls.
 */
public final class TUTKVideoView extends VideoMonitor {
    /**
     * @param context the class runs in
     * @param attrs   attributes from xml usage
     */
    public TUTKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
