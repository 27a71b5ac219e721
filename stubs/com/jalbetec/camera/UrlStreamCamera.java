/*
 * STAND-IN for the camera library's stream-URL camera (the IPCamera for ONVIF/RTSP cameras,
 * IPCameraType.GENERIC), vendor code that is not in the tree. It is not that library. It plays
 * the stream URL it is given (i_live_url, or an archive/event URL) with Android's MediaPlayer on
 * a SurfaceView placed in the camera container, and reports buffering, errors and the end of a
 * clip to the IPCameraCallback. What needs the library's own protocol (talk, SD card, recordings
 * list, Wi-Fi setup, snapshots) does nothing here.
 */
package com.jalbetec.camera;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@IPCameraAnnotation(type = IPCameraType.GENERIC)
public class UrlStreamCamera implements IPCamera {

    private IPCameraCallback callback;
    private String liveUrl;
    private String archiveUrl;
    private boolean liveRequested;
    private boolean muted;
    private SurfaceView surfaceView;
    private MediaPlayer player;

    /**
     * Takes the callback and the URLs from the map; a null map keeps what was given before. When
     * the live stream was asked for before its URL was known, it starts now.
     */
    @Override
    public boolean initialize(HashMap args) {
        if (args != null) {
            if (args.get(IPCameraArguments.ARG_CALLBACK) != null) {
                callback = (IPCameraCallback) args.get(IPCameraArguments.ARG_CALLBACK);
            }
            liveUrl = (String) args.get(IPCameraArguments.IVIDEON_ARG_LIVE_URL);
            archiveUrl = (String) args.get(IPCameraArguments.IVIDEON_ARG_ARCHIVE_URL);
        }
        if (liveRequested && liveUrl != null && !liveUrl.isEmpty()) {
            play(liveUrl);
        }
        return liveUrl != null && !liveUrl.isEmpty();
    }

    @Override
    public void setCameraSurface(ViewGroup holder) {
        if (holder == null) {
            return;
        }
        holder.removeAllViews();
        surfaceView = new SurfaceView(holder.getContext());
        holder.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                if (player != null) {
                    player.setDisplay(surfaceHolder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    @Override
    public void setPlaybackCallbacks(IPCameraCallback cameraCallback) {
        callback = cameraCallback;
    }

    @Override
    public void startStream() {
        liveRequested = true;
        if (liveUrl != null && !liveUrl.isEmpty()) {
            play(liveUrl);
        }
    }

    @Override
    public void switchToLiveMode() {
        startStream();
    }

    @Override
    public void stopStream() {
        liveRequested = false;
        release();
    }

    @Override
    public void quit() {
        stopStream();
    }

    @Override
    public void updateArchiveParams(String params) {
        archiveUrl = params;
    }

    /** Plays the given event clip URL, or the archive URL when it is empty. */
    @Override
    public void startPlayEvents(String query) {
        liveRequested = false;
        play(query != null && !query.isEmpty() ? query : archiveUrl);
    }

    @Override
    public void stopRecording() {
        release();
    }

    @Override
    public void pauseRecording() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void playRecording() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public void muteAudio(boolean shouldMute) {
        muted = shouldMute;
        if (player != null) {
            player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
    }

    /** The user part of the stream URL (rtsp://user:password@host/...), or "". */
    @Override
    public String getInitializedCameraUsername() {
        String[] credentials = credentials();
        return credentials.length > 0 ? credentials[0] : "";
    }

    @Override
    public String getInitializedCameraPassword() {
        String[] credentials = credentials();
        return credentials.length > 1 ? credentials[1] : "";
    }

    private String[] credentials() {
        String userInfo = liveUrl == null ? null : Uri.parse(liveUrl).getUserInfo();
        return userInfo == null ? new String[0] : userInfo.split(":", 2);
    }

    private void play(final String url) {
        release();
        if (url == null || url.isEmpty()) {
            if (callback != null) {
                callback.showStreamError();
            }
            return;
        }
        final boolean archive = !url.equals(liveUrl);
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (callback != null) {
                    callback.onBuffering(false);
                }
                mp.start();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (callback != null) {
                    callback.onBuffering(false);
                    callback.showPlayerError(archive);
                }
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.showEndOfPlaying(true);
                }
            }
        });
        try {
            player.setDataSource(url);
            if (surfaceView != null && surfaceView.getHolder().getSurface().isValid()) {
                player.setDisplay(surfaceView.getHolder());
            }
            player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
            if (callback != null) {
                callback.onBuffering(true);
            }
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            release();
            if (callback != null) {
                callback.showStreamError();
            }
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    // What follows needs the library's own camera protocol, which a stream URL does not offer.

    @Override
    public void registerListener() {
    }

    @Override
    public void setContentHolder(FrameLayout contentHolder) {
    }

    @Override
    public void setRecordingsCallbacks(IPRecordingsCallback recordingsCallback) {
    }

    @Override
    public void load3rdPartySdk() {
    }

    @Override
    public void error() {
    }

    @Override
    public void added() {
    }

    @Override
    public String takeSnapshot(String filePath, boolean shouldTimestamp, boolean showOnScreen) {
        return null;
    }

    @Override
    public void clearTempFile() {
    }

    @Override
    public void startRecordingPlayback(Bundle args) {
    }

    @Override
    public void setTimeLineMarker(Long timeLineTime, int end) {
    }

    @Override
    public void formatSDCard() {
    }

    @Override
    public void setProgressVisibility(boolean hasToShow) {
    }

    @Override
    public void setProgressTimeLine(ProgressBar progressTimeLine) {
    }

    @Override
    public void addCameraToWifi(Activity activity, String cameraName) {
    }

    @Override
    public void changeVideoQuality(VideoQuality mode) {
    }

    @Override
    public boolean hasStreamLevel() {
        return false;
    }

    @Override
    public List<IPCameraRecordInfo> getCameraEventList() {
        return new ArrayList<>();
    }

    @Override
    public void enableTimeline(boolean enable) {
    }

    @Override
    public void manageTalkingOrListening(boolean openSpeak) {
    }

    @Override
    public void screenOrientationChanged(int newOrientation, boolean enable) {
    }

    @Override
    public void loadEventList(long startTime, long area) {
    }

    @Override
    public void startPtt(URL rtpUrl, boolean enablePtt) {
    }

    @Override
    public void configureDeviceToWifi(String existingWifiSsid, String password, int authType, String pass) {
    }

    @Override
    public void addCameraToWifi(Activity activity, String cameraName, String existingWifiSsid, String cameraBindedPhone) {
    }

    @Override
    public ArrayList<WlanInfo> getWifiNetworksFromCamera(String useJsonFormat) {
        return new ArrayList<>();
    }

    @Override
    public void stopWifiConfiguration() {
    }
}
