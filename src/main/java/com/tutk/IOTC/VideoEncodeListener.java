/*
 * Takes encoded video from FFmpeg and passes each frame, with its key flag, to the recorder of the
 * monitor's channel. This happens only while that recorder is recording; frames that arrive
 * otherwise are dropped.
 */
package com.tutk.IOTC;

import com.tutk.ffmpeg.FFmpeg;

class VideoEncodeListener implements FFmpeg.OnEncodeListener {
    VideoEncodeListener(VideoMonitor v) {
        mVideoMonitor = v;
    }

    private final VideoMonitor mVideoMonitor;

    @Override
    public void onVideoEncodeCallback(byte[] data, int offset, int length, boolean key, long time) {
        if (VideoMonitor.cameraOf(mVideoMonitor).getChannelRecorder(VideoMonitor.channelOf(mVideoMonitor)).isRecording()) {
            VideoMonitor.cameraOf(mVideoMonitor).getChannelRecorder(VideoMonitor.channelOf(mVideoMonitor)).writeFrame(data, data.length, key);
        }
    }

    @Override
    public void onVideoEncodeUnSupport() {

    }
}
