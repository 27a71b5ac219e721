/*
 * Holds the state of one audio/video channel: its channel number, the index and service type
 * assigned during connection, media statistics and display settings. It also owns the command
 * queue, the video and audio frame queues and the local recording object, and keeps slots for the
 * worker threads that receive, decode, play and send media. The index, sample rate and service
 * type are read and written under the object lock, so threads that use them see consistent values.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;
import android.view.TextureView;

import com.tutk.utils.LogUtils;

public class AVChannel {
    /**
     * Created in the constructor; audio frames are buffered here between the threads that use
     * them.
     */
    public FrameQueue AudioFrameQueue;
    public int AudioBPS = 0;
    public Bitmap bitmapDVR;
    /**
     * Volatile so a change made on one thread is visible to the media threads that read it.
     */
    private volatile int channel;
    private int sampleRate;
    public String snapPath;
    public long startRecvVideoTime;
    public boolean isSnapshot = false;
    private final String tag = "AVChannel";
    /**
     * Stays -1 until setAVIndex stores a real index, so -1 means none has been assigned yet.
     */
    private volatile int avIndex = -1;
    /**
     * Starts at -1; setServiceType replaces it and derives mAudioSpeakCodec from it at the same
     * time.
     */
    private long serviceType = -1;
    public int VideoFPS = 0;
    public int VideoBPS = 0;
    public int VideoAllFPS = 0;
    public int mVideoWith = 0;
    public int mVideoHeight = 0;
    public int mVideoCodec = 0;
    public int mAudioListenerCodec = 0;
    /**
     * Zero until setServiceType runs, which sets it to 141 or 139.
     */
    public int mAudioSpeakCodec = 0;
    public int flowInfoInterval = 0;
    public int videoFrmCount = 0;
    private boolean hwDecode = false;
    private boolean listening = false;
    private boolean outputFrameData = false;
    private boolean outputAudioData = false;
    /**
     * Raised by setTextureView so consumers can tell the display surface was replaced;
     * setmIsChanged clears it.
     */
    private boolean mIsChanged = false;
    public IHardSnapshot mIHardSnapshot = null;
    private TextureView textureView = null;
    public LocalRecording mLocalRecording = null;
    /**
     * All thread slots below start null and are filled only when the matching worker is created.
     */
    public ThreadOnlyRecvAudioData threadOnlyRecvAudioData = null;
    public ThreadOnlyRecvVideoFrame threadOnlyRecvVideoFrame = null;
    public ThreadStartDev threadStartDev = null;
    public ThreadRecvIOCtrl threadRecvIOCtrl = null;
    public ThreadSendIOCtrl threadSendIOCtrl = null;
    public ThreadRecvAudio threadRecvAudio = null;
    public ThreadDecodeAudio threadDecodeAudio = null;
    public ThreadPlayAudio mThreadPlayAudio = null;
    public ThreadRecvVideo threadRecvVideo = null;
    public ThreadDecVideo threadDecVideo = null;
    public ThreadMediaCodecRecvVideo threadMediaCodecRecvVideo = null;
    public ThreadSendAudio mThreadSendAudio = null;
    public ThreadSendAudioForAEC mThreadSendAudioForAEC = null;
    public IOCtrlCommandQueue IOCtrlQueue = null;
    public FrameQueue VideoFrameQueue = null;

    /**
     * Creates a fresh command queue, both frame queues and the recording object, so their getters
     * never return null right after construction.
     */
    public AVChannel(int channel) {
        this.channel = -1;
        this.channel = channel;
        this.serviceType = -1L;
        this.flowInfoInterval = 0;
        this.AudioBPS = 0;
        this.VideoBPS = 0;
        this.VideoFPS = 0;
        this.IOCtrlQueue = new IOCtrlCommandQueue();
        this.VideoFrameQueue = new FrameQueue();
        this.AudioFrameQueue = new FrameQueue();
        this.mLocalRecording = new LocalRecording();
    }

    public synchronized int getAVIndex() {
        return this.avIndex;
    }

    public int getChannel() {
        return this.channel;
    }

    public IOCtrlCommandQueue getIOCtrlQueue() {
        return this.IOCtrlQueue;
    }

    public synchronized int getSampleRate() {
        return this.sampleRate;
    }

    public synchronized long getServiceType() {
        return this.serviceType;
    }

    public TextureView getmTextureView() {
        return this.textureView;
    }

    public boolean isHwDecode() {
        return this.hwDecode;
    }

    public boolean isListening() {
        return this.listening;
    }

    public boolean isOutputAudioData() {
        return this.outputAudioData;
    }

    public boolean isOutputFrameData() {
        return this.outputFrameData;
    }

    public boolean ismIsChanged() {
        return this.mIsChanged;
    }

    public void registerHardSnapshot(IHardSnapshot iHardSnapshot) {
        this.mIHardSnapshot = iHardSnapshot;
    }

    public synchronized void setAVIndex(int avIndex) {
        this.avIndex = avIndex;
    }

    public void setHwDecode(boolean hwDecode) {
        this.hwDecode = hwDecode;
    }

    public void setListening(boolean listening) {
        this.listening = listening;
    }

    public void setOutputAudioData(boolean outputAudioData) {
        this.outputAudioData = outputAudioData;
    }

    public void setOutputFrameData(boolean outputFrameData) {
        this.outputFrameData = outputFrameData;
    }

    public synchronized void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Example: a service type of 0x1000 gives codec 139, while 0 or 0x0FFF gives 141.
     */
    public synchronized void setServiceType(long serviceType) {
        this.serviceType = serviceType;
        // Bit 0x1000 of the service type selects the speak codec id
        this.mAudioSpeakCodec = (4096 & serviceType) == 0 ? 141 : 139;
    }

    /**
     * Unlike setmTextureView, this also sets the change flag and logs it, so callers should use it
     * when the surface must be rebound.
     */
    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
        this.mIsChanged = true;
        LogUtils.I("VideoMonitor", "setTextureView  .mIsChanged:" + this.mIsChanged);
    }

    public void setmIsChanged(boolean mIsChanged) {
        this.mIsChanged = mIsChanged;
    }

    /**
     * Replaces the view without raising mIsChanged, so anything watching that flag does not react.
     */
    public void setmTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    /**
     * Clears the callback so later snapshots have nothing registered to report to.
     */
    public void unregisterHardSnapshot() {
        this.mIHardSnapshot = null;
    }
}
