/*
 * Drives a single SDK play window for a camera: a live stream, playback of a recording stored on
 * the device, and switching between listening and two-way talk. The constructor only stores the
 * tokens and uid, saves the default resolution and enables UI features through the callback.
 * initPlayer must run before any stream, because it binds the window to a view and installs the
 * event listener. That listener clears buffering and opens audio once playback begins, and it
 * schedules delayed live-stream retries on a main-looper handler. stopStream cancels those
 * retries, and mVideoQuality and mMediaState carry the current quality and playback state between
 * calls.
 */
package com.jalbetec.camera;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lorreno.opensdk.listener.LCOpenSDK_EventListener;
import com.lorreno.opensdk.listener.LCOpenSDK_TalkerListener;
import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord;
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal;
import com.lorreno.opensdk.media.LCOpenSDK_ParamTalk;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.LCOpenSDK_Talk;
import com.jalbetec.camera.util.logger.Logger;

public class ImouCamera {

    /**
     * Retry delay in milliseconds: 5000 ms, so one retry fires five seconds after the result that
     * triggered it.
     */
    private final static int INIT_IMOU_OPEN_API_DELAY = 5000;
    public static final String MOTION_EVENT = "motion/started";
    /**
     * The text is also the name of the constant VideoQuality.UNKNOWN, which is the constructor's
     * default quality. changeVideoQuality passes this text to VideoQuality.valueOf.
     */
    private static final String HIGH_QUALITY = "UNKNOWN";
    private static final String MIN_QUALITY = "MIN";
    private final static String LOG_TAG = ImouCamera.class.getSimpleName();
    private final Logger mLogger = Logger.create(ImouCamera.class);

    private FrameLayout mVideoView = null;

    private IPCameraCallback mIPCameraCallback = null;
    private AudioTalkerListener audioTalkerListener;
    private boolean mSpeaking;
    private LCOpenSDK_PlayWindow mPlayWin;
    private VideoQuality mVideoQuality;
    private CameraSharedPrefs cameraSharedPrefs;
    private MediaState mMediaState;
    private String mPlayToken;
    private String mUserToken;
    private String mUid;
    private final Activity mActivity;
    /**
     * Kept in a field so that stopStream can remove every pending retry that onPlayerResult has
     * posted.
     */
    private final Handler mRetryHandler = new Handler(Looper.getMainLooper());

    /**
     * mActivity is assigned last and is read only by playRecordedVideo. Saving HIGH_QUALITY here
     * resets the stored resolution to match the UNKNOWN default quality.
     */
    public ImouCamera(final Activity pActivity,
                      final IPCameraCallback pIPCameraCallback, final String playToken,
                      final String userToken, final String uid) {
        mPlayWin = new LCOpenSDK_PlayWindow();
        audioTalkerListener = new AudioTalkerListener();
        mSpeaking = false;
        mVideoQuality = VideoQuality.UNKNOWN;
        mMediaState = MediaState.LIVE;

        cameraSharedPrefs = CameraSharedPrefs.getInstance(pActivity);
        cameraSharedPrefs.saveCameraResolution(HIGH_QUALITY);
        mIPCameraCallback = pIPCameraCallback;

        mPlayToken = playToken;
        mUserToken = userToken;
        mUid = uid;
        // The callback is checked for null only here; the other methods call it directly.
        if (mIPCameraCallback != null) {
            mIPCameraCallback.videoQualityIsEnabled();
            mIPCameraCallback.speakListenIsEnabled(mSpeaking);
            mIPCameraCallback.recordingsListIsEnabled();
            mIPCameraCallback.ptzPresetIsEnabled();
            mIPCameraCallback.removeUnusedViews();
        }
        mActivity = pActivity;
    }


    /**
     * The SDK reports success as 0, so any other return value becomes false.
     */
    private boolean closeAudio()
    {
        return ( mPlayWin.stopAudio() == 0 );
    }

    private boolean openAudio()
    {
        return (mPlayWin.playAudio() == 0);
    }

    private void playSound()
    {
        LCOpenSDK_Talk.playSound();
    }


    private void setWindowListener(LCOpenSDK_PlayWindow playWin)
    {
        playWin.setWindowListener(new LCOpenSDK_EventListener(){


            public void onControlClick(int windowId, float x, float y) {
                super.onControlClick(windowId, x, y);
            }


            public void onPlayBegan(int windowId) {
                // Posted to the main looper so the callback's buffering update runs on the UI
                // thread, whichever thread the SDK uses to report the event.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mIPCameraCallback.onBuffering(false);
                    }
                });
                // Audio opens as soon as playback starts, so a new stream begins in listening
                // mode.
                openAudio();
                super.onPlayBegan(windowId);
            }


            public void onPlayFinished(int windowId) {
                super.onPlayFinished(windowId);
            }


            public void onPlayerResult(int windowId, String code, int resource) {
                super.onPlayerResult(windowId, code, resource);
                // Every result with source 99 starts the live stream again after a delay, with no
                // count here, using mVideoQuality, which changeVideoQuality keeps current.
                if( resource == 99 ){
                    //Open Api auth failed, retry auth
                    mRetryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startStream(mVideoQuality.ordinal());
                        }
                    }, INIT_IMOU_OPEN_API_DELAY);
                    mLogger.e("Open api auth failed, retrying");
                }
                else if ( resource == 5 ){
                    if ( code.equals("408000") ) {
                        mLogger.e("Authenticated but failed to play stream");
                        mIPCameraCallback.showStreamError();
                    }
                    else if ( code.equals("1000") || code.equals("0") ){
                        //Not treated as an error
                    }
                    else {
                        mLogger.e("Failed to play stream, result source: " + resource + " result code " + code);
                    }
                }
                else if ( resource == 0) {
                    if( code.equals("0") || code.equals("1") || code.equals("3") || code.equals("7") ) {
                        mLogger.e("Failed to play stream, result source: " + resource + "code: " + code);
                    }
                }
            }


            public void onPlayerTime(int windowId, long time) {
                super.onPlayerTime(windowId, time);
            }

            public void onReceiveData(int windowId, int length) {
                super.onReceiveData(windowId, length);
            }

            public void onResolutionChanged(int windowId, int width, int height) {
                super.onResolutionChanged(windowId, width, height);
            }

            public boolean onSlipBegin(int windowId, Direction direction, float beginX, float beginY){
                return super.onSlipBegin(windowId, direction, beginX, beginY);
            }

            public void onSlipEnd(int windowId, Direction direction, float slipLength, float speed) {
                super.onSlipEnd(windowId, direction, slipLength, speed);
            }

            public void onSlipping(int windowId, Direction direction, float slippingLength, float seekLength, float localRation, float ration){
                super.onSlipping(windowId, direction, slippingLength, seekLength, localRation, ration);
            }

            public void onStreamCallback(int windowId, byte[] buf, int bufSize) {
                super.onStreamCallback(windowId, buf, bufSize);
            }

            public void onWindowDBClick(int windowId, float x, float y) {
                super.onWindowDBClick(windowId, x, y);
            }

            public void onWindowLongPressBegin(int windowId, Direction direction, float x, float y){
                super.onWindowLongPressBegin(windowId, direction, x, y);
            }

            public void onWindowLongPressEnd(int windowId) {
                super.onWindowLongPressEnd(windowId);
            }

            public void onZoomBegin(int windowId) {
                super.onZoomBegin(windowId);
            }

            public void onZoomEnd(int windowId, ZoomType zoomType) {
                super.onZoomEnd(windowId, zoomType);
            }

            public void onZooming(int windowId, float scale) {
                super.onZooming(windowId, scale);
                // The pinch scale is applied to the window, so zooming changes the picture itself.
                mPlayWin.doScale(scale);
            }
        });
    }


    /**
     * Every callback only forwards to the SDK base class. The single instance is registered in
     * startTalk and cleared again in stopTalk.
     */
    public class AudioTalkerListener extends LCOpenSDK_TalkerListener {
        public void onAudioReceive(byte[] buf, int offset, int length, int samply, int type)
        {
            super.onAudioReceive(buf, offset, length, samply, type);
        }

        public void onAudioRecord(byte[] buf, int offset, int length, int samply, int type)
        {
            super.onAudioRecord(buf, offset, length, samply, type);
        }


        public void onDataLength(int length)
        {
            super.onDataLength(length);
        }


        public void onTalkPlayReady()
        {
            super.onTalkPlayReady();
        }

        public void onTalkResult(String code, int source)
        {
            super.onTalkResult(code, source);
        }
    }

    /**
     * Playback audio is closed before the talk session starts, so received audio and talk do not
     * run together. The session is built from the stored tokens, with mUid passed in two
     * positions.
     */
    private void startTalk() {
        closeAudio();
        LCOpenSDK_Talk.setListener(audioTalkerListener);
        LCOpenSDK_Talk.playTalk( new LCOpenSDK_ParamTalk(this.mUserToken, this.mUid,-1, this.mUid,this.mPlayToken,true, "talk", "") );
    }

    private boolean stopRecord() {
        return ( mPlayWin.stopRecord() == 0 );
    }

    private void stopSound() {
        LCOpenSDK_Talk.stopSound();
    }


    /**
     * The listener is cleared after the talk stops, so no further talk events reach
     * AudioTalkerListener.
     */
    private void stopTalk() {
        LCOpenSDK_Talk.stopTalk();
        LCOpenSDK_Talk.setListener(null);
    }


    /**
     * For VideoQuality.MIN, assuming its toString gives "MIN", the MIN branch runs: it stores
     * "MIN", sets mVideoQuality, stops the stream and restarts it with MIN's ordinal. Any text
     * other than "MIN" or "UNKNOWN" changes nothing.
     */
    public void changeVideoQuality( VideoQuality videoQuality ){
        String qualityText = videoQuality.toString();
        if( MIN_QUALITY.equals(qualityText) ) {
            cameraSharedPrefs.saveCameraResolution(MIN_QUALITY);
            mVideoQuality = VideoQuality.valueOf(MIN_QUALITY);
            // mVideoQuality is set before the restart, so a later retry uses the new quality.
            // stopStream also drops any retry still pending for the old one.
            stopStream();
            startStream(VideoQuality.valueOf(MIN_QUALITY).ordinal());
        }
        else if( HIGH_QUALITY.equals(qualityText) ) {
            cameraSharedPrefs.saveCameraResolution(HIGH_QUALITY);
            mVideoQuality = VideoQuality.valueOf(HIGH_QUALITY);
            stopStream();
            startStream(VideoQuality.valueOf(HIGH_QUALITY).ordinal());
        }
    }

    public void formatSdCard() {
        mIPCameraCallback.formatSdCard();
    }


    public MediaState getMediaState(){
        mLogger.d("getMediaState: "+mMediaState);
        return mMediaState;


    }

    /**
     * The listener is installed before startStream, so onPlayBegan can turn off the buffering
     * indicator that was turned on here.
     */
    public void initPlayer(Activity pActivity, FrameLayout videoView) {
        mVideoView = videoView;
        mIPCameraCallback.onBuffering(true);
        mPlayWin.initPlayWindow(pActivity, videoView, 0, false);
        setWindowListener(mPlayWin);
        mPlayWin.openTouchListener();
        startStream(mVideoQuality.ordinal());
    }

    /**
     * Both talk and audio are stopped before one of them is restarted, so only one direction is
     * active afterwards. For example, true leads to startTalk, and false reopens audio.
     */
    public void manageTalkingOrListening(boolean speaking) {
        mLogger.d("manageTalkingOrListening() --> speaking: " + speaking);
        mSpeaking = speaking;
        stopTalk();
        closeAudio();

        if (mSpeaking) {
            startTalk();
        } else {
            openAudio();
        }

        if (mIPCameraCallback != null) {
            mIPCameraCallback.speakListenIsEnabled(mSpeaking);
        }
    }

    /**
     * Only the state flag and the window's pause are changed; the stream is not stopped, and
     * resumeRecording reverses the pause.
     */
    public void pauseRecording(){
        mMediaState = MediaState.PAUSED ;
        mPlayWin.pause();
    }


    /**
     * The window is torn down and set up again on mActivity for the new view, and the listener and
     * touch handling are attached again before playback starts.
     */
    public void playRecordedVideo(Bundle recordArgs, FrameLayout videoView) {

        mMediaState = MediaState.PLAYING;
        mVideoView = videoView;

        mPlayWin.uninitPlayWindow();
        mPlayWin.initPlayWindow(mActivity, mVideoView, 0, false);

        setWindowListener(mPlayWin);
        mPlayWin.openTouchListener();

        String filename = recordArgs.getString("fileIdentifier");
        // Bundle.getLong returns 0 for a missing key. startTime and duration are only logged; the
        // record parameters pass zeros in their place.
        Long startTime = recordArgs.getLong("event_time");
        int duration = (int) recordArgs.getLong("duration");

        LCOpenSDK_ParamDeviceRecord recordParam = new LCOpenSDK_ParamDeviceRecord(this.mUserToken, this.mUid,0, this.mUid,this.mPlayToken, filename,0,0,0, 0, true,"");

        mLogger.d("Starting playback with Start time " + startTime + " duration " + duration + " file " + filename);
        mPlayWin.playRtspPlayback(recordParam);

    }

    public void resumeRecording(){
        mMediaState = MediaState.PLAYING;
        mPlayWin.resume();
    }


    /**
     * videoQuality is expected to be an ordinal of VideoQuality, as every caller here passes, so
     * it depends on the order in which the enum declares its constants.
     */
    public void startStream(int videoQuality) {

        mLogger.d("Starting live stream with data mUid " + mUid);
        LCOpenSDK_ParamReal realPlayParam = new LCOpenSDK_ParamReal(mUserToken, mUid, 0, mUid, mPlayToken, videoQuality, true, true,-1);
        mPlayWin.playRtspReal(realPlayParam);
    }


    /**
     * The state becomes STOPPED before the shared stop path runs, and that path stops both live
     * and recorded playback.
     */
    public void stopRecordedPlayback(){
        mMediaState = MediaState.STOPPED;
        stopStream();
    }


    /**
     * removeCallbacksAndMessages(null) removes every pending retry, so none can restart the stream
     * after this call. Both playback kinds are stopped because the window may be in either mode.
     */
    public void stopStream() {
        mRetryHandler.removeCallbacksAndMessages(null);
        closeAudio();
        stopTalk();
        mPlayWin.stopRtspPlayback(false);
        mPlayWin.stopRtspReal(false);
    }
}
