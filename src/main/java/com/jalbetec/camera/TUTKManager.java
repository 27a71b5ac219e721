/*
 * Adapts a TUTK camera to the IPCamera interface by forwarding calls to a TUTKCamera and to a
 * TUTKVideoView inflated into a host container. initCamera sets up the SDK once per process,
 * tracked by two static flags. initialize must run first, because most methods use mTUTKCamera
 * without a null check; setCameraSurface then supplies the view that stream and playback calls
 * attach to. Orientation changes rebuild the view and restore playback according to the camera's
 * current media state. Many interface methods have empty bodies for this camera type.
 */
package com.jalbetec.camera;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalbetec.camera.util.logger.Logger;
import com.jalbetec.camera.widgets.videoview.TUTKVideoView;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.VideoMonitor;
import com.tutk.utils.TK_Listener;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@IPCameraAnnotation(type = IPCameraType.TUTK)
public class TUTKManager implements IPCamera {

    private static final String LOG_TAG = TUTKManager.class.getCanonicalName();

    private Logger mLogger = Logger.create(TUTKManager.class);

    // TUTK SDK initialization state
    public static boolean baseInitialized;
    /**
     * Set while the SDK call is pending, so overlapping initCamera calls do nothing; cleared on
     * both success and failure.
     */
    public static boolean baseInitializingOnGoing;

    /**
     * Container that receives the inflated video layout; assigned by setCameraSurface.
     */
    private ViewGroup mTUTKParentView = null;
    /**
     * Stays null until a parent container is set, which is why stream and stop calls check it
     * before attaching or detaching.
     */
    private TUTKVideoView mTUTKVideoView = null;
    /**
     * Created by initialize(); every camera operation below goes through it.
     */
    private TUTKCamera mTUTKCamera = null;

    /**
     * Runs only when neither flag is set, so calls made during a pending start or after a
     * successful one are ignored. A failure clears only the in-progress flag, leaving
     * baseInitialized false so a later call can try again.
     */
    public static void initCamera(String license) {
        if (!baseInitialized && !baseInitializingOnGoing) {
            baseInitializingOnGoing = true;

            // These SDK-wide settings are applied before TK_initIOTC is called.
            IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(20);
            IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1);
            Camera.TK_setMasterRegion(0);
            // The outcome arrives through the listener instead of a return value, so the flags
            // change only when the SDK calls back.
            Camera.TK_initIOTC(license, new TK_Listener() {

                @Override
                public void success() {
                    baseInitialized = true;
                    baseInitializingOnGoing = false;
                }

                @Override
                public void failure(int errno) {
                    Log.d(LOG_TAG, "Tutk initialization failure error: " + errno);
                    baseInitializingOnGoing = false;
                }

            });
        }
    }

    /**
     * Replaces whatever the parent holds with a fresh layout_tutk inflation. Because attachToRoot
     * is true, inflate returns the parent, and findViewById finds the video view inside it. With
     * no parent set, the previous view reference is kept unchanged.
     */
    private void initializeTUTKVideoView() {
        mLogger.d("initializeTUTKVideoView: ");

        if (mTUTKParentView != null) {
            mTUTKParentView.removeAllViews();
            TUTKVideoView lView = (TUTKVideoView) LayoutInflater.from(mTUTKParentView.getContext())
                    .inflate(R.layout.layout_tutk, mTUTKParentView, true)
                    .findViewById(R.id.videoView);

            mTUTKVideoView = lView;
        }
    }

    public static boolean isBaseInitialized() {
        return baseInitialized;
    }

    @Override
    public void setTimeLineMarker(Long timeLineMarkerStart, int timeLineMarkerWidth) {
    }

    @Override
    public void added() {
    }

    @Override
    public void switchToLiveMode() {
    }

    @Override
    public void error() {
    }

    @Override
    public boolean initialize(HashMap cameraData) {
        mLogger.d("initialize() --> argument keys: " + cameraData.keySet());
        // t_uid, t_user and t_pass must be present, since toString() is called on each; app_id is
        // only cast, so a missing key gives null. Always returns false once the camera is built.
        mTUTKCamera = new TUTKCamera((Context) cameraData.get("conx"),
                cameraData.get("t_uid").toString(),
                cameraData.get("t_user").toString(),
                cameraData.get("t_pass").toString(),
                (IPCameraCallback) cameraData.get("callback"),
                (IPRecordingsCallback) cameraData.get("callback_recordings"),
                (String) cameraData.get("app_id"));

        return false;
    }

    @Override
    public void quit() {
        mLogger.d("quit: ");
        // Needs initialize() to have run first, as mTUTKCamera is used without a null check.
        mTUTKCamera.unregisterIOTCListener();
    }

    @Override
    public void setCameraSurface(ViewGroup cameraContainer) {
        mLogger.d("setCameraSurface: ");
        mTUTKParentView = cameraContainer;
        initializeTUTKVideoView();
    }

    @Override
    public void setProgressTimeLine(ProgressBar timeline) {

    }

    @Override
    public void setProgressVisibility(boolean visible) {

    }

    @Override
    public void setContentHolder(FrameLayout contentHolder) {
    }

    @Override
    public void registerListener() {
        mLogger.d("registerListener: ");
        mTUTKCamera.prepareToPlayback();
    }

    @Override
    public void startStream() {
        mLogger.d("startStream: ");
        // The camera is started before the view attaches to it on the camera's channel; with no
        // view set, only the camera starts.
        mTUTKCamera.start();
        if (mTUTKVideoView != null) {
            mTUTKVideoView.setPTZ(false);
            mTUTKVideoView.TK_attachCamera(mTUTKCamera, mTUTKCamera.getChannelIndex());
        }
    }

    @Override
    public void stopStream() {
        mLogger.d("stopStream: ");
        // Detaches the view before stopping the camera, the reverse of the order in startStream.
        if (mTUTKVideoView != null) {
            mTUTKVideoView.TK_deattachCamera();
        }
        mTUTKCamera.stop();
    }

    @Override
    public void changeVideoQuality(VideoQuality videoQuality) {
        mLogger.d("changeVideoQuality() --> video quality: " + videoQuality);
        // The new quality is applied first, then the view is detached and display restarts through
        // startShow.
        mTUTKCamera.changeVideoQuality(videoQuality);
        if (mTUTKVideoView != null) {
            mTUTKVideoView.TK_deattachCamera();
        }
        mTUTKCamera.startShow(mTUTKVideoView);
    }

    @Override
    public void setRecordingsCallbacks(IPRecordingsCallback callback) {
        mLogger.d("setRecordingsCallbacks: ");
        mTUTKCamera.setRecordingsUICallback(callback);
    }

    @Override
    public void setPlaybackCallbacks(IPCameraCallback callback) {
        mLogger.d("setPlaybackCallbacks: ");
        mTUTKCamera.setPlaybackUICallback(callback);
    }

    @Override
    public void load3rdPartySdk() {
    }

    @Override
    public void clearTempFile() {
    }

    @Override
    public void stopWifiConfiguration() {
    }

    @Override
    public void muteAudio(boolean isMute) {
    }

    @Override
    public void screenOrientationChanged(int orientationLandscape, boolean isPlaybackFragment) {
        mLogger.d("screenOrientationChanged() --> orientation: " + orientationLandscape + " is playback fragment current: " + isPlaybackFragment);
        // The state is read before the view is rebuilt so that playback can be restored onto the
        // new view; with no camera, LIVE is assumed.
        MediaState lState = (mTUTKCamera != null ? mTUTKCamera.getMediaState() : MediaState.LIVE);

        if (mTUTKVideoView != null) {
            // Detached first because initializeTUTKVideoView removes the old view from the
            // container.
            mTUTKVideoView.TK_deattachCamera();
        }
        initializeTUTKVideoView();

        mLogger.d("screenOrientationChanged lState=" + lState);
        switch (lState) {
            // Opening: streaming stops and recorded playback is prepared again and started on the
            // new view.
            case OPENING:
                stopStream();
                mTUTKCamera.prepareToPlayback();
                mTUTKCamera.playRecordedVideo(mTUTKVideoView);
                break;
            // Playing: pause, prepare again and resume, so playback continues on the new view.
            case PLAYING:
                pauseRecording();
                mTUTKCamera.prepareToPlayback();
                playRecording();
                break;
            // Paused playback is only prepared again and stays paused.
            case PAUSED:
                mTUTKCamera.prepareToPlayback();
                break;
            case STOPPED:
                stopStream();
                break;
            // The live stream restarts only when the playback fragment is current; otherwise the
            // new view is left unattached.
            case LIVE:
            default:
                if (isPlaybackFragment) {
                    stopStream();
                    startStream();
                }
                break;
        }
    }

    @Override
    public void startPtt(URL url, boolean isHost) {
    }

    @Override
    public void formatSDCard() {
        mLogger.d("formatSDCard: ");
        mTUTKCamera.formatSDCard();
    }

    @Override
    public void configureDeviceToWifi(String mSSID, String mPassword, int mDurationInSeconds, String mDeviceName) {
    }

    @Override
    public void playRecording() {
        mLogger.d("playRecording: ");
        mTUTKCamera.playRecording(mTUTKVideoView);
    }

    @Override
    public void pauseRecording() {
        mLogger.d("pauseRecording: ");
        mTUTKCamera.pauseRecording(mTUTKVideoView);
    }

    @Override
    public void stopRecording() {
        mLogger.d("stopRecording: ");
        // Detaches before stopping record playback, the same order as stopStream.
        if (mTUTKVideoView != null) {
            mTUTKVideoView.TK_deattachCamera();
        }
        mTUTKCamera.stopRecordPlayback();
    }

    @Override
    public void addCameraToWifi(Activity activity, String mSSID) {
    }

    @Override
    public void addCameraToWifi(Activity activity, String mSSID, String mPassword, String mDeviceName) {
    }

    @Override
    public ArrayList<WlanInfo> getWifiNetworksFromCamera(String rawResponse) {
        return null;
    }

    @Override
    public boolean hasStreamLevel() {
        return false;
    }

    @Override
    public void startPlayEvents(String mAndroidIpAddress) {
    }

    @Override
    public void updateArchiveParams(String value) {
    }

    @Override
    public String takeSnapshot(String authCookie, boolean isTimeLapse, boolean isDownloadable) {
        return null;
    }

    @Override
    public void enableTimeline(boolean enable) {
    }

    @Override
    public void loadEventList(long startTime, long stopTime) {
        mLogger.d("loadEventList() --> start time: " + startTime + " stop time: " + stopTime);
        mTUTKCamera.searchEventList(startTime, stopTime, 0);
    }

    @Override
    public void startRecordingPlayback(Bundle cameraConfig) {
        mLogger.d("startRecordingPlayback() --> cameraConfig: " + cameraConfig);
        // Configuration is set before playback begins; a missing view is built on demand, which
        // still needs a parent from setCameraSurface.
        mTUTKCamera.setCameraConfiguration(cameraConfig);

        if (mTUTKVideoView == null) {
            initializeTUTKVideoView();
        }
        mTUTKCamera.playRecordedVideo(mTUTKVideoView);
    }

    @Override
    public String getInitializedCameraUsername() {
        mLogger.d("getInitializedCameraUsername: ");
        return mTUTKCamera.getUsername();
    }

    @Override
    public String getInitializedCameraPassword() {
        mLogger.d("getInitializedCameraPassword: ");
        return mTUTKCamera.getPassword();
    }

    @Override
    public List<IPCameraRecordInfo> getCameraEventList() {
        mLogger.d("getCameraEventList: ");
        return mTUTKCamera.getEventList();
    }

    @Override
    public void manageTalkingOrListening(boolean manage) {
        mLogger.d("manageTalkingOrListening() --> mute: " + manage);
        mTUTKCamera.manageTalkingOrListening(manage);
    }
}
