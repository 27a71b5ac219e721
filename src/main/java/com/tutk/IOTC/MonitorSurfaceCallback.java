/*
 * Ties the TextureView's surface lifecycle to a VideoMonitor. When a surface appears, it wraps the
 * view's texture in a Surface for the monitor and marks the decoder as pending, so the next frame
 * picks a codec. It also attaches the monitor to the camera again. When the surface goes away, it
 * releases the monitor and clears its channel.
 */
package com.tutk.IOTC;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.tutk.utils.LogUtils;

class MonitorSurfaceCallback implements TextureView.SurfaceTextureListener {

    MonitorSurfaceCallback(VideoMonitor v) {
        videoMonitor = v;
    }

    private final String LOG_TAG = "VideoMonitor";

    private final VideoMonitor videoMonitor;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LogUtils.I(LOG_TAG, "surfaceCreated  isAttachCamera:" + VideoMonitor.isAttachCamera(videoMonitor) + "  isViewAvailable:" + VideoMonitor.isViewAvailable(videoMonitor) + "  mAVChannel:" + VideoMonitor.channelOf(videoMonitor));
        VideoMonitor.setViewAvailable(videoMonitor, true);
        VideoMonitor.setSurface(videoMonitor, new Surface(videoMonitor.getSurfaceTexture()));
        VideoMonitor.setDecoderPending(videoMonitor, true);
        VideoMonitor.setSurfaceDestroyed(videoMonitor, false);

        Log.i(LOG_TAG, "1 - isViewAvailable = " + VideoMonitor.isViewAvailable(videoMonitor) + ", isAttachCamera = " + VideoMonitor.isAttachCamera(videoMonitor) + ", mCamera = " + VideoMonitor.cameraOf(videoMonitor));

        // Attaches only when the view is available, the attach flag is set and a camera is
        // present.
        if (VideoMonitor.isViewAvailable(videoMonitor) && VideoMonitor.isAttachCamera(videoMonitor) && VideoMonitor.cameraOf(videoMonitor) != null) {
            VideoMonitor.cameraOf(videoMonitor).attachMonitor(videoMonitor, VideoMonitor.channelOf(videoMonitor));
            Log.i(LOG_TAG, "1 - 设置TextureView");
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LogUtils.I(LOG_TAG, "surfaceDestroyed  mAVChannel:" + VideoMonitor.channelOf(videoMonitor));
        videoMonitor.release();
        VideoMonitor.setSurfaceDestroyed(videoMonitor, true);
        // With the channel at -1, MonitorFrameListener drops frames for any non-negative channel
        // until a new channel is set.
        VideoMonitor.setChannel(videoMonitor, -1);
        // Returning false leaves releasing the SurfaceTexture to the caller rather than the view.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
