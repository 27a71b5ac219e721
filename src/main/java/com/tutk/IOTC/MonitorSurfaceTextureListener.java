/*
 * Watches a Monitor's surface texture and attaches the monitor to its camera once the surface
 * exists, provided an attach was already requested and a camera is set. Size changes and frame
 * updates are ignored.
 */
package com.tutk.IOTC;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class MonitorSurfaceTextureListener implements TextureView.SurfaceTextureListener {
    final Monitor monitor;

    public MonitorSurfaceTextureListener(Monitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Monitor.setSurfaceAvailable(monitor, true);
        if (Monitor.isSurfaceAvailable(monitor)
                && Monitor.isAttachRequested(monitor)
                && Monitor.getCameraOf(monitor) != null) {
            // Monitor must be a TextureView, since it is cast to one here.
            Monitor.getCameraOf(monitor).attachTextureView((TextureView) monitor, Monitor.getChannelOf(monitor));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
