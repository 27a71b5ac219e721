package com.tutk.IOTC;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface that shows the video of one channel of an attached Camera.
 */
public class VideoMonitor extends SurfaceView {

    private Camera mCamera;
    private int mAVChannel = -1;
    private boolean mPTZ;

    public VideoMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the monitor to a channel of the camera, replacing any camera attached before.
     */
    public void TK_attachCamera(Camera camera, int avChannel) {
        mCamera = camera;
        mAVChannel = avChannel;
    }

    public void TK_deattachCamera() {
        mCamera = null;
        mAVChannel = -1;
    }

    /**
     * Whether gestures on the monitor steer the camera (pan/tilt/zoom).
     */
    public void setPTZ(boolean enable) {
        mPTZ = enable;
    }

    public Camera getmCamera() {
        return mCamera;
    }

    public int getmAVChannel() {
        return mAVChannel;
    }
}
