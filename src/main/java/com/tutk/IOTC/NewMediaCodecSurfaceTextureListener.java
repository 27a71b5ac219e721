/*
 * Tracks the surface of a NewMediaCodecMonitor. When the surface appears, it wraps the monitor's
 * SurfaceTexture in a new Surface and records the created state and size. It refreshes the stored
 * size on some size changes. On destruction it calls unInit on the monitor before flagging the
 * surface destroyed.
 */
package com.tutk.IOTC;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.tutk.Logger.Glog;

class NewMediaCodecSurfaceTextureListener implements TextureView.SurfaceTextureListener {
    final NewMediaCodecMonitor monitor;

    public NewMediaCodecSurfaceTextureListener(NewMediaCodecMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Glog.I(NewMediaCodecMonitor.getLogTag(monitor), "surfaceCreated");
        NewMediaCodecMonitor.setSurface(monitor, new Surface(monitor.getSurfaceTexture()));
        NewMediaCodecMonitor.setSurfaceCreated(monitor, true);
        NewMediaCodecMonitor.setSurfaceDestroyed(monitor, false);
        NewMediaCodecMonitor.setSurfaceWidth(monitor, width);
        NewMediaCodecMonitor.setSurfaceHeight(monitor, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        {
            // The context held by the monitor must be an Activity, as it is cast to one to read
            // the display rotation.
            int rotate = ((Activity) NewMediaCodecMonitor.getContextReference(monitor).get()).getWindowManager().getDefaultDisplay().getRotation();
            // In SCALE mode the stored size changes only when the rotation differs, so a resize
            // without rotation keeps the earlier size.
            if ((NewMediaCodecMonitor.getScaleMode(monitor) != NewMediaCodecMonitor.ScaleMode.SCALE)
                    || (NewMediaCodecMonitor.getDisplayRotation(monitor) != rotate)) {
                NewMediaCodecMonitor.setDisplayRotation(monitor, rotate);
                NewMediaCodecMonitor.setSurfaceWidth(monitor, width);
                NewMediaCodecMonitor.setSurfaceHeight(monitor, height);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Glog.I(NewMediaCodecMonitor.getLogTag(monitor), "surfaceDestroyed");

        // unInit runs before the destroyed flag is set, so it still sees the surface as not
        // destroyed.
        monitor.unInit();

        NewMediaCodecMonitor.setSurfaceDestroyed(monitor, true);
        // Returning false leaves releasing the SurfaceTexture to the app rather than to
        // TextureView.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
