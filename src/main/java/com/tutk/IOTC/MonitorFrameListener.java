/*
 * Handles camera frame callbacks for one VideoMonitor. It updates the monitor's state flags, picks
 * a decoder MIME type from the first frame after a new surface, and queues frames for decoding. It
 * touches the monitor's state only through VideoMonitor's static accessors. It shares the
 * decoder-pending flag with MonitorSurfaceCallback, which sets it when a surface appears.
 */
package com.tutk.IOTC;

import android.media.MediaFormat;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.utils.LogUtils;

class MonitorFrameListener extends InterfaceCtrl.SimpleIRegisterIOTCListener {

    MonitorFrameListener(VideoMonitor v) {
        videoMonitor = v;
    }

    private final VideoMonitor videoMonitor;

    /**
     * Ignores the channel and raises only flags that are still false, so monitorIsReady reaches
     * the simple monitor listener once each time the ready flag has been cleared.
     */
    @Override
    public void receiveFrameData(Camera camera, int avChannel, int type, int size, boolean isKeyFrame) {
        if (!VideoMonitor.isFrameReceived(videoMonitor)) {
            VideoMonitor.setFrameReceived(videoMonitor, true);
        }

        if (!VideoMonitor.isVideoStarted(videoMonitor)) {
            VideoMonitor.setVideoStarted(videoMonitor, true);
        }

        if (!VideoMonitor.isMonitorReady(videoMonitor)) {
            VideoMonitor.setMonitorReady(videoMonitor, true);
            if (videoMonitor.getSimpleMonitorListener() != null) {
                videoMonitor.getSimpleMonitorListener().monitorIsReady(videoMonitor.getmAVChannel(), true);
            }
        }
    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int size, int type, byte[] buf2, boolean isOk, int codecId) {
        // Frames for any other channel are logged and dropped.
        if (VideoMonitor.channelOf(videoMonitor) != avChannel) {
            LogUtils.E("VideoMonitor", "[receiveFrameDataForMediaCodec]-mAvChannel != avChannel UID: " + camera.getmDevUID() + ", this.mAvChannel: " + VideoMonitor.channelOf(videoMonitor) + ", avChannel:"
                    + avChannel);
            return;
        }

        // Only the first frame after the pending flag is set chooses the type. Id 80 gives HEVC.
        // Ids 76, 79, 81 and 82 report an unsupported codec and drop the frame with the flag still
        // set. Any other id gives AVC.
        if (VideoMonitor.isDecoderPending(videoMonitor)) {
            switch (codecId) {
                case 80:
                    VideoMonitor.setMimeType(videoMonitor, MediaFormat.MIMETYPE_VIDEO_HEVC);
                    break;
                case 76:
                    videoMonitor.onUnsupportedCodec();
                    return;
                case 79:
                    videoMonitor.onUnsupportedCodec();
                    return;
                case 81:
                    videoMonitor.onUnsupportedCodec();
                    return;
                case 82:
                    videoMonitor.onUnsupportedCodec();
                    return;
                default:
                    VideoMonitor.setMimeType(videoMonitor, MediaFormat.MIMETYPE_VIDEO_AVC);
                    break;
            }
            VideoMonitor.setDecoderPending(videoMonitor, false);
            VideoMonitor.setFrameReceived(videoMonitor, false);
            VideoMonitor.startDecoder(videoMonitor);
        }

        // Recompute the frame rate every two seconds
        if (System.currentTimeMillis() - VideoMonitor.getLastCountTime(videoMonitor) > 2000L) {
            // Example: if 48 frames were counted once more than 2000 ms have passed, 48 is stored,
            // a count per window rather than per second, and the counter restarts with this frame
            // as the first of the new window.
            VideoMonitor.setFrameRate(videoMonitor, VideoMonitor.getFrameCount(videoMonitor));
            VideoMonitor.setFrameCount(videoMonitor, 0);
            VideoMonitor.setLastCountTime(videoMonitor, System.currentTimeMillis());
        }

        VideoMonitor.countFrame(videoMonitor);
        AVFrame avFrame = new AVFrame(type, (byte) 0, buf2, buf, size);
        avFrame.receiveTime = System.currentTimeMillis();
        videoMonitor.putFrame(avFrame);
    }

}
