/*
 * Runs on the helper's handler after a fling and sends IO control 4097 with first byte 0.
 */
package com.tutk.IOTC;

/**
 * Sends the PTZ stop command after a fling has moved the camera.
 */
class PtzStopTask implements Runnable {

    public PtzStopTask(MonitorGestureListener monitorGestureListener) {
        listener = monitorGestureListener;
    }

    private final MonitorGestureListener listener;

    @Override
    public void run() {
        // Camera and channel are read again at run time; nothing is sent if the camera is null or
        // the channel negative.
        if (MonitorViewHelper.cameraOf(listener.view) != null) {
            if (MonitorViewHelper.channelOf(listener.view) >= 0) {
                MonitorViewHelper.cameraOf(listener.view).sendIOCtrl(MonitorViewHelper.channelOf(listener.view), 4097,
                        AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 0, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
            }
        }
    }
}
