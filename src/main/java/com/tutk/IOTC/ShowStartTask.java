/*
 * Attaches the monitor to its camera when the view is available and the attach flag is set, then
 * always asks the camera to start showing the monitor's channel.
 */
package com.tutk.IOTC;

class ShowStartTask implements Runnable {

    ShowStartTask(VideoMonitor v) {
        videoMonitor = v;
    }

    private final VideoMonitor videoMonitor;

    public void run() {

        if (VideoMonitor.isViewAvailable(videoMonitor) && VideoMonitor.isAttachCamera(videoMonitor)) {
            VideoMonitor.cameraOf(videoMonitor).attachMonitor(videoMonitor, VideoMonitor.channelOf(videoMonitor));
        }

        VideoMonitor.cameraOf(videoMonitor).TK_startShow(VideoMonitor.channelOf(videoMonitor), true, true, false);
    }

}
