package com.tutk.IOTC;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.SystemClock;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.libyuv.YuvUtils;
import com.tutk.utils.LogUtils;

import java.nio.ByteBuffer;

public class MediaDecodeThread extends Thread {

    /**
     * ioTag carries lifecycle and codec error messages, while logTag carries the per-frame trace.
     */
    private final String ioTag = "IOTCamera_MediaDecodeThread";
    private final String logTag = "Debug_MediaDecodeThread"
            + MediaDecodeThread.class.getSimpleName();

    private VideoMonitor monitor;
    private CodecWrapper codecWrapper;

    // 出队失败与输出错误的上限
    private final int maxDequeueFailures = 3;
    /**
     * Reached only through consecutive INFO_TRY_AGAIN_LATER results, since the counter resets on
     * each decoded frame; 15 of them without a decoded frame in between start a restart.
     */
    private final int maxOutputErrors = 15;
    /**
     * Volatile so a stopThread call from another thread is seen; it is checked once per loop pass,
     * so the frame in progress still finishes first.
     */
    private volatile boolean running = true;
    /**
     * Set by updateChannelSize to the camera's AVChannel whose number matches the monitor's; run
     * reads its VideoAllFPS and size, so it must be found before the first frame passes the drop
     * checks.
     */
    private AVChannel channel = null;
    /**
     * Filled by nv21Toi420 with fresh arrays on each call, holding the planes of the last
     * converted frame.
     */
    private byte[] yPlane, uPlane, vPlane;


    private int idleCount = 0;
    private int retryLimit = 5;

    public MediaDecodeThread(VideoMonitor monitor, CodecWrapper codecWrapper) {
        super();
        this.monitor = monitor;
        this.codecWrapper = codecWrapper;
    }

    /**
     * Static accessors let other classes in the package read the tag and monitor of a given
     * thread.
     */
    public static String getLogTag(MediaDecodeThread thread) {
        return thread.logTag;
    }

    public static VideoMonitor getMonitor(MediaDecodeThread thread) {
        return thread.monitor;
    }

    @Override
    public void run() {
        LogUtils.I(ioTag, "AVChannel:" + monitor.getmAVChannel() + "," + "===start DecodeThread===");
        boolean isDropP = true;
        InterfaceCtrl.OnDecoderYuvListener onDecoderYuvListener = null;
        InterfaceCtrl.OnDecoderRgbListener onDecoderRgbListener = null;
        Camera camera = monitor.getmCamera();

        if (camera != null) {
            // Only the last listener of each list stays in the local variable; it acts as a flag
            // choosing the YUV or RGB output path, and on the RGB path it is the only listener
            // called.
            for (int i = 0; i < monitor.getmCamera().getDecoderYuvListeners().size(); i++) {
                onDecoderYuvListener = (InterfaceCtrl.OnDecoderYuvListener) monitor.getmCamera().getDecoderYuvListeners().get(i);
                LogUtils.I(ioTag, "AVChannel:" + monitor.getmAVChannel() + "," + "---硬解 onDecoderYuvListener---" + onDecoderYuvListener);
            }
        }
        if (monitor.getmCamera() != null) {
            for (int i = 0; i < monitor.getmCamera().getDecoderRgbListeners().size(); i++) {
                onDecoderRgbListener = (InterfaceCtrl.OnDecoderRgbListener) monitor.getmCamera().getDecoderRgbListeners().get(i);
                LogUtils.I(ioTag, "AVChannel:" + monitor.getmAVChannel() + "," + "---硬解 onDecoderRgbListener---" + onDecoderRgbListener);
            }
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int index;
        int outIndex;
        // Frame interval in ms from the channel FPS, e.g. 25 fps gives 40; it keeps its last value
        // when FPS reads 0, and stays 0 if FPS was never non-zero.
        int sleepTime = 0;
        long sleepL = 0;
        // Base time for the presentation-time wait after each output buffer is dequeued.
        long startMs = System.currentTimeMillis();
        long decodeSpendTime = 0;
        boolean isStartRender = false;
        // Number of the last accepted frame, compared with each new P frame to detect gaps.
        int lest_frame_no = 0;
        int dequeueFailureCount = 0;
        int outputErrorCount = 0;
        // Binds channel and copies the codec's current output width and height into it before any
        // frame is read.
        updateChannelSize();//第一次更新宽高

        int diffSleepTime = 0;//缓存帧总时长
        // Milliseconds by which the last decode exceeded 32 ms, subtracted from the next pacing
        // sleep.
        int deleyTimes = 0;


        while (running) {
            // The restart thread is started with this thread and the loop exits instead of
            // retrying; the counters rise by one per failure, so the equality check catches the
            // limit.
            if (dequeueFailureCount == maxDequeueFailures || outputErrorCount == maxOutputErrors) {
                new DecodeRestartThread(this).start();
                break;
            }


            // With an empty queue the thread polls every 50 ms; an interrupt is only printed and
            // the loop keeps running.
            if (monitor.getmFrmList().isEmpty()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                if (monitor.getmFrmList().size() > 0) {
                    AVFrame frame = monitor.takeFrame();
                    if (frame != null) {
                        LogUtils.I(logTag, "AVChannel:" + monitor.getmAVChannel() + ", "
                                + "No = " + frame.getFrmNo() + ", "
                                + "isIFrame = " + frame.isIFrame() + ", "
                                + "isDropP = " + isDropP);

                        // While isDropP holds, P frames are reported to both decode result
                        // listeners with the last flag false and skipped without touching the
                        // codec.
                        if (frame.isIFrame() == false && isDropP == true) {

                            if (monitor.getmCamera().getDecodeResultListener() != null) {
                                monitor.getmCamera().getDecodeResultListener().onDecodeResult(monitor.getmCamera(), monitor.getmAVChannel(), (int) frame.getFrmNo(), frame.getTimeStamp(), false, true, frame.isIFrame(), false);
                            }

                            if (monitor.getmCamera().getExtraDecodeResultListener() != null) {
                                monitor.getmCamera().getExtraDecodeResultListener().onDecodeResult(monitor.getmCamera(), monitor.getmAVChannel(), (int) frame.getFrmNo(), frame.getTimeStamp(), false, true, frame.isIFrame(), false);
                            }

                            LogUtils.I(logTag, "AVChannel:" + monitor.getmAVChannel() + "---硬解丢P帧---");
                            isDropP = true;
                            continue;
                        }

                        isDropP = false;

                        if ((lest_frame_no + 1 != (int) frame.getFrmNo()) && (frame.isIFrame() == false)) {
                            if (monitor.getmCamera().getDecodeResultListener() != null) {
                                monitor.getmCamera().getDecodeResultListener().onDecodeResult(monitor.getmCamera(), monitor.getmAVChannel(), (int) frame.getFrmNo(), frame.getTimeStamp(), false, true, frame.isIFrame(), true);
                            }
                            if (monitor.getmCamera().getExtraDecodeResultListener() != null) {
                                monitor.getmCamera().getExtraDecodeResultListener().onDecodeResult(monitor.getmCamera(), monitor.getmAVChannel(), (int) frame.getFrmNo(), frame.getTimeStamp(), false, true, frame.isIFrame(), true);
                            }


                            LogUtils.I(logTag, "AVChannel:" + monitor.getmAVChannel() + "---硬解丢不连续P帧---");
                            isDropP = true;
                            continue;
                        }

                        // Updated before the lateness check, so a frame skipped there still counts
                        // as received and does not cause a gap for the next one.
                        lest_frame_no = (int) frame.getFrmNo();

                        int mVideoFps = channel.VideoAllFPS;
                        if (mVideoFps != 0) {
                            sleepTime = 1000 / mVideoFps;
                        }

                        // Backlog in ms: queued frames times the frame interval.
                        diffSleepTime = monitor.getmFrmList().size() * sleepTime;

                        //每帧同步时间小于0，并且是P帧，视频缓存总时间大于1.5秒，就触发丢帧机制
                        int misAVSync = 0;
                        if (monitor.getmCamera().getAVSyncHelper() != null) {
                            misAVSync = monitor.getmCamera().getAVSyncHelper().getSyncOffset();
                        }
                        // Worked example at 25 fps with sync offset 0: 30 queued frames give
                        // diffSleepTime 1200 and diffL 1000 - 1200 - 40 = -240, yet the frame is
                        // decoded since the backlog is within 1500 ms; with 40 queued, 1600 ms and
                        // diffL -640, a P frame is skipped.
                        int diffL = 1000 + misAVSync - diffSleepTime - sleepTime;//是否落后

                        if (diffL >= 0 || frame.isIFrame() || diffSleepTime <= 1500) {

                            try {
                                // Waits up to 1 s (the timeout is in microseconds) for a free
                                // input buffer; an IllegalStateException is treated like a
                                // timeout.
                                index = codecWrapper.getCodec().dequeueInputBuffer(1000000);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                LogUtils.E(ioTag, "AVChannel:" + monitor.getmAVChannel() + "," + "IllegalStateException dequeueInputBuffer " + e.getMessage());
                                index = -1;
                            }
                            // On failure the frame is lost and the failure count rises toward
                            // maxDequeueFailures. isDropP is cleared so following P frames are
                            // still fed.
                            if (index < 0) {
                                SystemClock.sleep(50);
                                if (monitor.getmDecodeListener() != null) {
                                    monitor.getmDecodeListener().onDecodeResult(monitor.getmCamera(), monitor.getmAVChannel(), (int) frame.getFrmNo(), frame.getTimeStamp(), false, true, frame.isIFrame(), false);
                                }
                                LogUtils.E(ioTag, "AVChannel:" + monitor.getmAVChannel() + "," + "IllegalStateException dequeueInputBuffer error ->");

                                dequeueFailureCount++;
                                if (monitor.getmCamera().getSimpleKYSDKListeners().size() > 0) {
                                    for (int i = 0; i < monitor.getmCamera().getSimpleKYSDKListeners().size(); i++) {
                                        // The size is read again on each pass, so the loop stops
                                        // if the listener list shrinks during the callbacks.
                                        if (i >= monitor.getmCamera().getSimpleKYSDKListeners().size()) {
                                            break;
                                        }
                                        ((InterfaceCtrl.SimpleKYSDKListener) monitor.getmCamera().getSimpleKYSDKListeners().get(i)).
                                                TK_UpdateDecodedSuccess(monitor.getmCamera(), channel.getChannel(), frame.isIFrame(), true, false);
                                    }
                                }
                                isDropP = false;
                                continue;
                            }

                            ByteBuffer inputBuffer = codecWrapper.getCodec().getInputBuffer(index);
                            // A null buffer skips this frame without counting a failure.
                            if (null == inputBuffer) {
                                continue;
                            }
                            inputBuffer.put(frame.frmData, 0, frame.frmData.length);

                            try {
                                // The whole frame goes in as one buffer with presentation time 0;
                                // a successful queue resets the dequeue failure count, while an
                                // exception here is only printed.
                                codecWrapper.getCodec().queueInputBuffer(index, 0, frame.frmData.length, 0, 0);
                                dequeueFailureCount = 0;
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }

                            //判断一次性缓存多帧数据，并且收到的拉流速度很快
                            if (monitor.getmFrmList().size() > 20) {
                                sleepL = 0;
                            } else {
                                sleepL = 10;
                            }

                            SystemClock.sleep(sleepL);//让流先推

                            // 用于测量MediaCodec解码耗时
                            long delayTimeStamp = System.currentTimeMillis();

                            try {
                                // Waits up to 10 ms for output; an IllegalStateException also
                                // calls onHardDecodeError and yields -1, the value of
                                // INFO_TRY_AGAIN_LATER, so it counts toward maxOutputErrors.
                                outIndex = codecWrapper.getCodec().dequeueOutputBuffer(
                                        bufferInfo, 10000);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                LogUtils.E(ioTag, "AVChannel:" + monitor.getmAVChannel() + "," + "IllegalStateException dequeueOutputBuffer " + e.getMessage());
                                monitor.onHardDecodeError();
                                outIndex = -1;
                            }
                            if (outIndex >= 0) {

                                if (monitor.getmCamera().getSimpleKYSDKListeners().size() > 0) {
                                    for (int i = 0; i < monitor.getmCamera().getSimpleKYSDKListeners().size(); i++) {
                                        if (i >= monitor.getmCamera().getSimpleKYSDKListeners().size()) {
                                            break;
                                        }
                                        ((InterfaceCtrl.SimpleKYSDKListener) monitor.getmCamera().getSimpleKYSDKListeners().get(i)).
                                                TK_UpdateDecodedSuccess(monitor.getmCamera(), channel.getChannel(), frame.isIFrame(), true, true);
                                    }
                                }

                                // monitorIsReady fires once, on the first decoded frame of this
                                // thread, and setStartDecode marks the monitor as decoding.
                                if (!isStartRender) {
                                    if (monitor.getSimpleMonitorListener() != null) {
                                        monitor.getSimpleMonitorListener().monitorIsReady(monitor.getmAVChannel(), false);
                                    }
                                    isStartRender = true;
                                }
                                if (!monitor.isStartDecode()) {
                                    monitor.setStartDecode(true);
                                }

                                // Holds the frame until the time since run started reaches its
                                // presentation time in ms, polling every 100 ms.
                                while (bufferInfo.presentationTimeUs / 1000 > System
                                        .currentTimeMillis() - startMs) {
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // With no YUV or RGB listener the buffer is released with render
                                // true when it holds data, so the codec draws it to its output
                                // surface. Otherwise its bytes are copied out and it is released
                                // unrendered.
                                if ((onDecoderYuvListener == null) && (onDecoderRgbListener == null)) {
                                    boolean doRender = (bufferInfo.size != 0);
                                    codecWrapper.getCodec().releaseOutputBuffer(outIndex, doRender);
                                } else {

                                    ByteBuffer buffer = codecWrapper.getCodec().getOutputBuffer(outIndex);
                                    if (null != buffer) {
                                        buffer.position(0);
                                        // Copies from index 0 through offset+size, so any bytes
                                        // before offset are included.
                                        buffer.limit(bufferInfo.offset + bufferInfo.size);
                                        byte[] yuv420sp = new byte[buffer.remaining()];
                                        buffer.get(yuv420sp);

                                        MediaFormat format = codecWrapper.getCodec().getOutputFormat();
                                        int colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                                        int mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                                        int mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                                        LogUtils.I(logTag, "AVChannel:" + monitor.getmAVChannel() + ", "
                                                + "format = " + colorFormat + ", "
                                                + "width = " + mWidth + ", "
                                                + "height = " + mHeight);

                                        byte[] data = yuv420sp;
                                        // Only COLOR_FormatYUV420SemiPlanar output is rearranged
                                        // into planes by nv21Toi420; other formats are passed on
                                        // as the codec produced them.
                                        if (colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar
                                                && colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                                            data = nv21Toi420(yuv420sp, mWidth, mHeight);
                                        }
                                        // The RGB listener wins when both kinds are set; the ARGB
                                        // array takes 4 bytes per pixel, e.g. 640x480 gives
                                        // 1,228,800 bytes. The YUV path calls every registered YUV
                                        // listener.
                                        if (onDecoderRgbListener != null) {
                                            byte[] argb = new byte[mWidth * mHeight * 4];
                                            YuvUtils.nativeI420ToArgb(data, data.length, mWidth, mHeight, argb, 0, false);
                                            onDecoderRgbListener.outputDecodeVideoRGBData(monitor.getmCamera(), argb, mWidth, mHeight, frame.getTimeStamp(), monitor.getmAVChannel(), false);
                                        } else if (onDecoderYuvListener != null) {
                                            if (monitor.getmCamera() != null) {
                                                for (int i = 0; i < monitor.getmCamera().getDecoderYuvListeners().size(); i++) {
                                                    ((InterfaceCtrl.OnDecoderYuvListener) monitor.getmCamera().getDecoderYuvListeners().get(i))
                                                            .outputDecodeVideoYUVData(monitor.getmCamera(), data, mWidth, mHeight, frame.getTimeStamp(), monitor.getmAVChannel());
                                                }
                                            }

                                        }
                                        codecWrapper.getCodec().releaseOutputBuffer(outIndex, false);
                                        buffer.clear();
                                    }
                                }

                                // Measured from just before dequeueOutputBuffer through delivery,
                                // so the wait and listener callbacks count toward it.
                                decodeSpendTime = System.currentTimeMillis() - delayTimeStamp;
                                // When the work took 32 ms or less and the stream is not behind,
                                // sleep diffL / fps - spent - deleyTimes, clamped to 0..sleepTime.
                                // Example at 25 fps with 2 frames queued: diffL = 1000 - 80 - 40 =
                                // 880, 880 / 25 = 35, and 10 ms spent leaves a 25 ms sleep.
                                if (decodeSpendTime <= 32) {
                                    if (diffL > 0) {
                                        mVideoFps = channel.VideoAllFPS;
                                        int restTime;
                                        if (mVideoFps == 0) {
                                            restTime = diffL - ((int) decodeSpendTime);
                                        } else {
                                            restTime = diffL / mVideoFps - ((int) decodeSpendTime) - deleyTimes;
                                            deleyTimes = 0;
                                        }
                                        if (restTime < 0) {
                                            restTime = 0;
                                        } else if (restTime > sleepTime) {
                                            restTime = sleepTime;
                                        }
                                        try {
                                            Thread.sleep(restTime);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Excess over 32 ms, e.g. 45 ms spent gives 13, taken off the
                                    // next sleep.
                                    deleyTimes = (int) decodeSpendTime - 32;
                                }
                                // A width of 0 means the size was not known yet, so it is read
                                // again from the codec's output format.
                                if (channel != null && channel.mVideoWith == 0) {
                                    updateChannelSize();//获取防止适配错误
                                }
                                System.gc();

                                if (monitor.getmDecodeListener() != null) {
                                    monitor.getmDecodeListener().onDecodeResult(monitor.getmCamera(), monitor.getmAVChannel(), (int) frame.getFrmNo(), frame.getTimeStamp(), true, false, frame.isIFrame(), false);
                                }
                                // reset
                                outputErrorCount = 0;
                            } else {
                                // Every negative index is reported as a failed decode. Only a
                                // format change and INFO_TRY_AGAIN_LATER get further handling, and
                                // only the latter counts toward maxOutputErrors.
                                LogUtils.E(logTag, "AVChannel:" + monitor.getmAVChannel() + ", " + "解码失败，outIndex = " + outIndex);

                                if (monitor.getmDecodeListener() != null) {
                                    monitor.getmDecodeListener().onDecodeResult(monitor.getmCamera(), monitor.getmAVChannel(), (int) frame.getFrmNo(), frame.getTimeStamp(), false, false, frame.isIFrame(), false);
                                }

                                if (monitor.getmCamera().getSimpleKYSDKListeners().size() > 0) {
                                    for (int i = 0; i < monitor.getmCamera().getSimpleKYSDKListeners().size(); i++) {
                                        if (i >= monitor.getmCamera().getSimpleKYSDKListeners().size()) {
                                            break;
                                        }
                                        ((InterfaceCtrl.SimpleKYSDKListener) monitor.getmCamera().getSimpleKYSDKListeners().get(i)).TK_UpdateDecodedSuccess(monitor.getmCamera(), channel.getChannel(), frame.isIFrame(), true, false);
                                    }
                                }

                                // The new size prefers the crop keys when present, e.g. crop-top 0
                                // and crop-bottom 1079 give height 1080 even if KEY_HEIGHT reads
                                // 1088.
                                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                    MediaFormat format = codecWrapper.getCodec().getOutputFormat();
                                    int mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                                    int mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);

                                    if (format.containsKey("crop-left")
                                            && format.containsKey("crop-right")) {
                                        mWidth = format.getInteger("crop-right") + 1
                                                - format.getInteger("crop-left");
                                    }
                                    if (format.containsKey("crop-top")
                                            && format.containsKey("crop-bottom")) {
                                        mHeight = format.getInteger("crop-bottom") + 1
                                                - format.getInteger("crop-top");
                                    }

                                    // The size is stored both on the monitor and on the camera's
                                    // AVChannel that matches the monitor's channel number.
                                    monitor.setVideoWidth(mWidth);
                                    monitor.setVideoHeight(mHeight);

                                    if (monitor.getmCamera() != null) {
                                        for (AVChannel avChannel : monitor.getmCamera().getmAVChannels()) {
                                            if (avChannel.getChannel() != monitor.getmAVChannel()) {
                                                continue;
                                            }
                                            avChannel.mVideoWith = mWidth;
                                            avChannel.mVideoHeight = mHeight;
                                            break;
                                        }
                                    }

                                    // The helper's text is split at the first x, such as
                                    // 1920x1080, and null skips the check. A video larger than the
                                    // maximum in either dimension calls onHardDecodeError.
                                    String MaxInfo = MaxResolutionHelper.getMaxResolution(monitor.getmMimeType());
                                    if ((null != MaxInfo)) {
                                        String maxWidth = MaxInfo.substring(0, MaxInfo.indexOf("x"));
                                        String maxHeight = MaxInfo.substring(MaxInfo.indexOf("x") + 1, MaxInfo.length());
                                        LogUtils.I(ioTag, " current " + monitor.getVideoWidth() + "x" + monitor.getVideoHeight() + " mMimeType " + monitor.getmMimeType());
                                        LogUtils.I(ioTag, " Max " + maxWidth + "x" + maxHeight + " mMimeType " + monitor.getmMimeType());
                                        if ((Integer.parseInt(maxWidth) >= monitor.getVideoWidth() && Integer.parseInt(maxHeight) >= monitor.getVideoHeight())) {
                                            //支持硬解
                                        } else {
                                            //不支持硬解
                                            monitor.onHardDecodeError();
                                        }
                                    }

                                } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                                    outputErrorCount++;
                                    LogUtils.E(logTag, "AVChannel:" + monitor.getmAVChannel() + ", " + "outputErrorCount   " + outputErrorCount);
                                }
                            }
                        } else {
                            // The skipped frame is not reported to any listener, and isDropP stays
                            // false.
                            LogUtils.I(logTag, "AVChannel:" + monitor.getmAVChannel() + "," + "每帧同步时间小于0，并且是P帧，视频缓存总时间大于1.5秒，就触发丢帧机制");
                        }
                    }

                }
            }
        }

        LogUtils.I(ioTag, "AVChannel:" + monitor.getmAVChannel() + "," + "===stop DecodeThread===");
    }

    /**
     * Finds the camera's AVChannel numbered like the monitor, binds it to channel and writes the
     * codec's current output size into it without crop adjustment. Nothing changes if the camera
     * is null or no channel matches.
     */
    public void updateChannelSize() {
        if (monitor.getmCamera() != null) {
            for (AVChannel avChannel : monitor.getmCamera().getmAVChannels()) {
                if (avChannel.getChannel() != monitor.getmAVChannel()) {
                    continue;
                }
                channel = avChannel;
                MediaFormat format = codecWrapper.getCodec().getOutputFormat();
                channel.mVideoWith = format.getInteger(MediaFormat.KEY_WIDTH);
                channel.mVideoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                LogUtils.I(ioTag, "MediaDecodeThread 1  mVideoWith = " + channel.mVideoWith + "" +
                        "   mVideoHeight:" + channel.mVideoHeight + "   getChannel：" + channel.getChannel());
                break;
            }
        }
    }

    /**
     * Only clears the flag; the thread exits at the next loop check, after any wait already in
     * progress.
     */
    public void stopThread() {
        running = false;
    }

    /**
     * Splits interleaved chroma into two planes: Y is copied as is, even chroma bytes go to the
     * plane at w*h and odd ones to the plane at w*h*5/4. Example w=4, h=2: 12 bytes out, input
     * bytes 8 and 10 land at 8 and 9, bytes 9 and 11 at 10 and 11. Needs at least w*h*3/2 input
     * bytes.
     */
    private byte[] nv21Toi420(byte[] data, int w, int h) {
        byte[] ret = new byte[w * h * 3 / 2];
        int y = w * h;
        int uv = w * h * 5 / 4;
        //copy y
        for (int i = 0; i < w * h; i++) {
            ret[i] = data[i];
        }

        for (int j = 0; j < w * h / 2; j += 2) {
            ret[y + j / 2] = data[y + j];
            ret[uv + j / 2] = data[y + j + 1];
        }

        int length = w * h;

        yPlane = new byte[length];
        uPlane = new byte[length / 4];
        vPlane = new byte[length / 4];

        System.arraycopy(ret, 0, yPlane, 0, length);
        System.arraycopy(ret, length, uPlane, 0, length / 4);
        System.arraycopy(ret, length + length / 4, vPlane, 0, length / 4);

        return ret;
    }
}
