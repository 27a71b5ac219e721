/*
 * Drives one video window: it owns a PlayWindow renderer, forwards zoom, pan, record, snapshot and
 * audio calls to it, and starts live, device-recorded, cloud and local-file playback. The network
 * play entries store a VideoPlayParameter, stamp a fresh customContext, show the renderer and
 * queue a task under one key per window. Each task resolves a Device from a play token or from
 * getDeviceStatus, derives an encrypt mode and a stream address (a P2P address first, then the
 * stream entry address or a built request path), converts the psk by platform and hands a
 * PlayerParam JSON string to the PlayWindow. Report records created when tasks are built are
 * closed with a code and elapsed milliseconds on failure, or by the success and failure report
 * hooks, and saved to ReportDataList. On key errors, live and device-record sessions verify the
 * device password on a background thread and MyHandler restarts them, while cloud sessions retry
 * once.
 */
package com.lorreno.opensdk.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.lorreno.common.crypt.Encrypter;
import com.lorreno.common.log.Logger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.common.play.PlayWindow;
import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.SdkLoader;
import com.lorreno.opensdk.api.client.ApiClient;
import com.lorreno.opensdk.api.client.ServerParam;
import com.lorreno.opensdk.api.utils.RandomUtils;
import com.lorreno.opensdk.data.Call;
import com.lorreno.opensdk.data.CloudRecordData;
import com.lorreno.opensdk.data.DeviceRecordData;
import com.lorreno.opensdk.data.InterfaceStatisticsData;
import com.lorreno.opensdk.data.RealPlayData;
import com.lorreno.opensdk.data.SdkEnvironment;
import com.lorreno.opensdk.data.UserEnvironmentData;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListener;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListenerProxy;
import com.lorreno.opensdk.runnable.PauseRunnable;
import com.lorreno.opensdk.runnable.StopAudioRunnable;
import com.lorreno.opensdk.runnable.StopRealRunnable;
import com.lorreno.opensdk.runnable.UninitRunnable;
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util;
import com.lorreno.opensdk.utils.MD5Utils;

import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Call initPlayWindow on an instance before anything else: most methods dereference playWindow,
 * and setWindowListener dereferences listenerAdapter, and both are created there. Work that may
 * block is queued with RunnableRest.addTask under the key playWindow.getHandle() + "PlayWindow",
 * so every task of one window shares a key. The third argument varies by operation: 0 for uninit,
 * 1 for play tasks and the queued audio stop, 2 for stops, 3 for seeks, 4 for resumes and 5 for
 * pauses.
 */
@Deprecated
@TargetApi(Build.VERSION_CODES.FROYO)
public class LCOpenSDK_PlayWindow {
    private static final String TAG = "LCOpenSDK_PlayWindow";
    private static final int DEFAULT_INTERVAL = 1000;
    private PlayWindow playWindow;
    private PlayerListenerAdapter listenerAdapter;
    private LCOpenSDK_EventListener eventListener;
    /**
     * Describes the current network session. Each play entry replaces it, the playback tasks
     * update its platform and play type, and the address fallbacks set it to null.
     * onPlayerResultForKeyError, MyHandler and the rePlay methods rebuild tasks only from the
     * fields stored here, so a session can be replayed only while this object still holds them.
     */
    private VideoPlayParameter videoParameter;
    /**
     * Set by initPlayWindow and handed to the listener adapter there, and to the GestureListener
     * built by openTouchListener.
     */
    private int index;
    /**
     * Both mode flags are written by the play tasks from their computed encrypt mode: setTcm(mode
     * == 3) and setAH(mode == 4), so they describe the most recently started network session.
     */
    private boolean ahMode;
    private boolean tcmMode;
    /**
     * The real-play tasks clear this at the start of every run; only setPlaying sets it back to
     * true.
     */
    private boolean playing;
    /**
     * Holds the last level that setSEnhanceMode accepted, in the range -1 to 4; rejected levels
     * leave it unchanged.
     */
    private int sEnhanceMode;
    /**
     * Removed from LoginListener and set to null by stopRtspPlayback and stopRtspReal before their
     * stop task is queued, so the observer never outlives a stopped live or device-record session.
     */
    private LoginListener.ILoginObserver loginObserver;
    /**
     * One report record per kind of session. Each play task's constructor replaces the matching
     * record with a fresh one stamped with the begin time, so the measured consume time includes
     * the time the task waits in the queue. Failure paths and the report hooks fill in the end
     * time, code and consume, then pass the record to ReportDataList.
     */
    private RealPlayData realPlayData;
    private DeviceRecordData deviceRecordData;
    private CloudRecordData cloudRecordData;
    /**
     * Pixel position of the last move seen by doTranslate, used as the origin of the next delta.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Millisecond timestamp string from createCustomContext. Every play and every network stop
     * renews it, and the play tasks attach the value current at run time to their PlayerParam;
     * onPlayerResult passes it to the listener adapter with each result.
     */
    private String customContext = null;
    /**
     * Set by seek and resume and cleared by the next success report, so that report does not close
     * the device or cloud record.
     */
    private boolean seeking = false;
    private boolean resumed = false;
    /**
     * True when the most recently started stream came from a P2P address; PlayCloudRunnableEx sets
     * it false.
     */
    private boolean p2pTag = false;
    /**
     * Within this class only the tasks write it, and only to true, when an Easy4ip P2P address
     * lookup returns a non-null result.
     */
    private boolean p2pPortSuccess = false;
    private String reserved = null;
    /**
     * Starts at 0, so the first doTranslate call always falls into the new-drag branch and only
     * records its position.
     */
    private long lastTranslateTime = 0L;
    /**
     * Handler's no-argument constructor binds to the Looper of the thread that builds this window,
     * so messages sent by the password-verification thread are handled on that thread.
     */
    private Handler handler = new MyHandler(this);

    static {
        // Runs once when the class is loaded, before any instance exists. The log file is
        // configured only when ApiClient already has a context and that context has an external
        // cache directory; otherwise logging keeps its prior setting.
        SdkLoader.init();
        if (ApiClient.getContext() != null && ApiClient.getContext().getExternalCacheDir() != null) {
            String logFilePath = ApiClient.getContext().getExternalCacheDir().getPath() + "/Logs/LCOpenSDK.log";
            Logger.setLogFile(logFilePath, 10485760, 1);
        }
    }

    /**
     * Splits the comma-separated ability list and compares whole tokens, ignoring case, so
     * "RTSV1,TSV2" with targets "TSV1" and "TSV2" gives true, while "TSV21" alone gives false.
     * Null or empty abilities give false without looking at targets. The tasks'
     * getAbility().contains checks match substrings instead.
     */
    public static boolean hasOneOfAbilitys(String abilities, String... targets) {
        if (TextUtils.isEmpty(abilities)) {
            return false;
        }
        for (String ability : abilities.split(",")) {
            for (String target : targets) {
                if (target.equalsIgnoreCase(ability)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts a pinch sequence that doEZooming continues and doEZoomEnd closes; like them it only
     * logs when initPlayWindow has not yet created playWindow.
     */
    public void doEZoomBegin() {
        if (playWindow != null) {
            playWindow.onEZoomBegin();
        } else {
            Logger.e(TAG, "PlayWindow 对象为null");
        }
    }

    public void doEZoomEnd() {
        if (playWindow != null) {
            playWindow.onEZoomEnd();
        } else {
            Logger.e(TAG, "PlayWindow 对象为null");
        }
    }

    /**
     * The scale is forwarded as given; unlike doScale there is no check against the current scale
     * here.
     */
    public void doEZooming(float scale) {
        if (playWindow != null) {
            playWindow.onEZooming(scale);
        } else {
            Logger.e(TAG, "PlayWindow 对象为null");
        }
    }

    /**
     * Multiplies the current scale by the factor first: at scale 1.5 a factor of 0.6 gives 0.9,
     * which is at most 1, so the view is reset to identity and nothing else happens. A factor of
     * 1.2 gives 1.8, so onEZooming(1.2) runs and onTranslateEnd follows.
     */
    public void doScale(float scale) {
        if (playWindow.getScale() * scale <= 1.0f) {
            playWindow.setIdentity();
            return;
        }
        playWindow.onEZooming(scale);
        playWindow.onTranslateEnd();
    }

    /**
     * 移动画面
     *
     * @param newX 移动x坐标
     * @param newY 移动y坐标
     */
    public void doTranslate(float newX, float newY) {
        // A move arriving more than 300 ms after the previous move only stores its position and
        // moves nothing. The first event of a new drag therefore never jumps by the distance since
        // the previous drag. lastTranslateTime is renewed on every move, so the 300 ms is counted
        // from the latest move.
        long timeNow = System.currentTimeMillis();

        if (timeNow > lastTranslateTime + 300L) {
            lastTouchX = newX;
            lastTouchY = newY;
            lastTranslateTime = timeNow;
            return;
        }

        // Converts the pixel delta to the translate units used by PlayWindow, where the full
        // surface width spans 2: on a 1080-pixel surface a 54-pixel move gives 54 * 2 / 1080 =
        // 0.1. The y delta is negated because touch y grows downward.
        float dx = (newX - lastTouchX) * 2.0f / playWindow.getSurfaceWidth();
        float dy = -(newY - lastTouchY) * 2.0f / playWindow.getSurfaceHeight();

        float scale = playWindow.getScale();
        float originX = playWindow.getTranslateX();
        float originY = playWindow.getTranslateY();

        // Keeps the resulting offset within plus or minus (scale - 1). At scale 2 with originX
        // 0.8, dx 0.5 gives tx 1.3, beyond the limit 1, so dx becomes 1 - 0.8 = 0.2 and the edge
        // is reached exactly. With originX -0.8 and dx -0.5, dx becomes 1 - 2 + 0.8 = -0.2.
        float tx = originX + dx;
        float maxOffset = scale - 1.0f;
        if (Math.abs(tx) > maxOffset) {
            if (tx > 0.0f) {
                dx = maxOffset - originX;
            } else {
                dx = 1.0f - scale - originX;
            }
        }

        // Same clamp for y. At scale 1 the limit is 0, so any move only returns the image to its
        // centre.
        float ty = originY + dy;
        if (Math.abs(ty) > maxOffset) {
            if (ty > 0.0f) {
                dy = maxOffset - originY;
            } else {
                dy = 1.0f - scale - originY;
            }
        }

        // Receives the clamped deltas relative to the current translation, not absolute positions.
        playWindow.onTranslating(dx, dy);

        // Position and time are renewed only after a move is applied, so each next delta is
        // measured from this event.
        lastTouchX = newX;
        lastTouchY = newY;
        lastTranslateTime = timeNow;
    }

    /**
     * Returns PlayWindow's own answer; false is also returned when there is no window, so callers
     * cannot tell the two cases apart.
     */
    public boolean doTranslateBegin() {
        if (playWindow != null) {
            return playWindow.onTranslateBegin();
        }
        Logger.e(TAG, "PlayWindow 对象为null");
        return false;
    }

    public boolean doTranslateEnd() {
        if (playWindow != null) {
            return playWindow.onTranslateEnd();
        }
        Logger.e(TAG, "PlayWindow 对象为null");
        return false;
    }

    /**
     * 移动画面
     *
     * @param x 移动x坐标
     * @param y 移动y坐标
     */
    public void doTranslating(float x, float y) {
        // Unlike doTranslate, x and y reach onTranslating as given, with no time gate, pixel
        // scaling or clamp.
        if (playWindow != null) {
            playWindow.onTranslating(x, y);
        } else {
            Logger.e(TAG, "PlayWindow 对象为null");
        }
    }

    public String getCustomContext() {
        return customContext;
    }

    public int getIndex() {
        return index;
    }

    public LoginListener.ILoginObserver getLoginObserver() {
        return loginObserver;
    }

    public PlayWindow getPlayWindow() {
        return playWindow;
    }

    public float getScale() {
        return playWindow.getScale();
    }

    public VideoPlayParameter getVideoParameter() {
        return videoParameter;
    }

    public LCOpenSDK_EventListener getWindowListener() {
        return eventListener;
    }

    public boolean hasGetP2pPortSuccess() {
        return p2pPortSuccess;
    }

    public void hidePlayRander() {
        if (playWindow != null) {
            playWindow.hidePlayRander();
        } else {
            Logger.e(TAG, "PlayWindow 对象为null");
        }
    }

    /**
     * Must precede every other call that touches playWindow or listenerAdapter. It records the
     * statistics begin time in the shared InterfaceStatisticsData singleton, creates the renderer
     * inside viewGroup, and wires the adapter that carries this window's index; calling it again
     * replaces both objects without releasing the old ones.
     */
    public void initPlayWindow(Context context, ViewGroup viewGroup, int index, boolean playWindowFlag) {
        InterfaceStatisticsData.getInstance().setBeginTime(String.valueOf(System.currentTimeMillis()));
        this.index = index;
        playWindow = new PlayWindow(context, viewGroup, playWindowFlag);
        listenerAdapter = new PlayerListenerAdapter(this);
        listenerAdapter.setIndex(this.index);
        playWindow.setListener(listenerAdapter);
        LoginManager.getInstance().configCPacket();
        // The user environment record is saved for reporting only when reporting is enabled in
        // SdkEnvironment.
        if (SdkEnvironment.getInstance().isReportEnabled()) {
            RunnableRest.ReportDataList.getInstance().saveData(UserEnvironmentData.getInstance());
        }
    }

    public boolean isAH() {
        return ahMode;
    }

    public boolean isP2pTag() {
        return p2pTag;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Returns false both when no recording runs and when playWindow is missing.
     */
    public boolean isRecording() {
        if (playWindow != null) {
            return playWindow.isRecording();
        }
        Logger.e(TAG, "PlayWindow 对象为null");
        return false;
    }

    /**
     * A session with play type 6 (set by playCloud) never answers true. Otherwise true needs a
     * stored videoParameter, platform 0 or 1, and a code other than "4"; code is only compared
     * once the platform check passes.
     */
    public boolean isReplayWithEasy4ip(Object code) {
        if (videoParameter != null && videoParameter.getPlayType() == 6) {
            return false;
        }
        return videoParameter != null && (videoParameter.getPlatform() == 0 || videoParameter.getPlatform() == 1)
                && !code.equals("4");
    }

    /**
     * True only for platforms 2, 3 or 4 together with code "3" or "99"; with no videoParameter the
     * result is false.
     */
    public boolean isReplayWithLorreno(Object code) {
        return videoParameter != null && (videoParameter.getPlatform() == 2 || videoParameter.getPlatform() == 3
                || videoParameter.getPlatform() == 4) && (code.equals("3") || code.equals("99"));
    }

    public boolean isTcm() {
        return tcmMode;
    }

    /**
     * Passes the current customContext alongside code and source, so the adapter receives the
     * stamp of the session active at the time of the call.
     */
    public void onPlayerResult(String code, int resultSource) {
        Logger.i(TAG, "onPlayerResult code:" + code + "  ,resultSource:" + resultSource);
        if (listenerAdapter != null) {
            listenerAdapter.onPlayerResult(customContext, code, resultSource);
        }
    }

    /**
     * GestureListener receives the eventListener reference held at this moment, so call this after
     * setWindowListener; a later setWindowListener does not reach the listener built here.
     */
    public void openTouchListener() {
        playWindow.setOnTouchListener(new GestureListener(eventListener, getIndex()));
    }

    /**
     * Queued with the synchronous PauseRunnable flag false; pauseAsync differs only in passing
     * true.
     */
    public void pause() {
        InterfaceStatisticsData.getInstance().setCalls(new Call("pause"));
        RunnableRest.addTask(new PauseRunnable(playWindow, false), playWindow.getHandle() + "PlayWindow", 5, 0);
    }

    public void pauseAsync() {
        InterfaceStatisticsData.getInstance().setCalls(new Call("pauseAsync"));
        RunnableRest.addTask(new PauseRunnable(playWindow, true), playWindow.getHandle() + "PlayWindow", 5, 0);
    }

    /**
     * Runs directly on the caller's thread, unlike stopAudioEx which queues its stop.
     */
    public int playAudio() {
        return playWindow.playAudio();
    }

    /**
     * The string channel id is parsed right away, so a non-numeric value throws
     * NumberFormatException on the caller's thread before anything is shown or queued.
     */
    @Deprecated
    public void playCloud(String token, String deviceId, String channelId, String psk, String recordRegionId,
            int recordType, int offsetTime, int timeout) {
        InterfaceStatisticsData.getInstance().setCalls(new Call("playCloud"));
        // The offset is stored in the startTime slot; onPlayerResultForKeyError later reads
        // getStartTime back as the offset when it retries a play-type-6 session.
        videoParameter = new VideoPlayParameter().setPlayType(6).setToken(token).setDeviceId(deviceId)
                .setChannelId(Integer.parseInt(channelId)).setPsk(psk).setRecordRegionId(recordRegionId)
                .setRecordType(recordType).setStartTime((long) offsetTime).setTimeout(timeout).setReplayed(false)
                .setPlayToken(null);
        customContext = createCustomContext();
        playWindow.showPlayRander();
        RunnableRest.addTask(new PlayCloudRunnable(this, token, deviceId, channelId, psk, recordRegionId, recordType,
                offsetTime, timeout), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * Runs entirely on the caller's thread with no queued task and leaves videoParameter as the
     * previous session set it, so key-error retries and rePlayByMts still act on that earlier
     * session.
     */
    public void playFile(String filePath) {
        InterfaceStatisticsData.getInstance().setCalls(new Call("playFile"));
        customContext = createCustomContext();
        playWindow.showPlayRander();
        PlayerParam playerParam = new PlayerParam(filePath);
        playerParam.setContext(customContext);
        playWindow.play(playerParam.toJsonString());
    }

    @Deprecated
    public void playRtspPlayback(String token, String deviceId, int channelId, String psk, String fileId,
            long startTime, long endTime, int offsetTime, int definitionMode, boolean isOpt) {
        Logger.e(TAG, " playRtspPlayback, startTime=" + startTime + ", endTime=" + endTime + ", offsetTime = "
                + offsetTime + ", deviceID = " + deviceId);
        InterfaceStatisticsData.getInstance().setCalls(new Call("playRtspPlayback"));
        // Play type 2 is provisional: PlayBackRunnable later sets 3 or 2 depending on the device
        // it finds.
        videoParameter = new VideoPlayParameter().setPlayType(2).setToken(token).setDeviceId(deviceId).setPsk(psk)
                .setChannelId(channelId).setFileId(fileId).setStartTime(startTime).setEndTime(endTime)
                .setOffsetTime(offsetTime).setDefinitionMode(definitionMode).setOpt(isOpt).setPlayToken(null);
        customContext = createCustomContext();
        playWindow.showPlayRander();
        RunnableRest.addTask(new PlayBackRunnable(this, token, deviceId, channelId, psk, fileId, startTime, endTime,
                offsetTime, definitionMode, isOpt), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * Records no statistics call and creates no report record here; the by-file task reuses the
     * current deviceRecordData or makes a blank one. The double offset is truncated into
     * startTime, for example 12.7 becomes 12.
     */
    public void playRtspPlaybackByFileName(String token, String deviceId, String psk, int channelId, String fileId,
            double offsetTime, boolean isOpt, String playToken) {
        videoParameter = new VideoPlayParameter().setPlayType(2).setToken(token).setDeviceId(deviceId)
                .setFileId(fileId).setStartTime((long) offsetTime).setPsk(psk);
        customContext = createCustomContext();
        playWindow.showPlayRander();
        RunnableRest.addTask(new PlayBackByFileRunnable(this, token, deviceId, psk, channelId, fileId, offsetTime,
                isOpt, false, playToken), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * The streamId argument fills the task's stream id slot, and forceMts is false, so a P2P
     * address is tried first.
     */
    public void playRtspPlaybackByUtcTime(String token, String deviceId, String psk, int channelId, long startTime,
            long endTime, int streamId, boolean isOpt, String playToken) {
        videoParameter = new VideoPlayParameter().setPlayType(3).setToken(token).setDeviceId(deviceId).setPsk(psk)
                .setChannelId(channelId).setStartTime(startTime).setEndTime(endTime);
        customContext = createCustomContext();
        playWindow.showPlayRander();
        RunnableRest.addTask(new PlayBackByTimeRunnable(this, token, deviceId, psk, channelId, startTime, endTime,
                streamId, isOpt, false, playToken), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * Uses the older PlayRealRunnable, which always asks getDeviceStatus and never reads a play
     * token.
     */
    @Deprecated
    public void playRtspReal(String token, String deviceId, String psk, int channelId, int bateMode, boolean isOpt) {
        InterfaceStatisticsData.getInstance().setCalls(new Call("playRtspReal"));
        videoParameter = new VideoPlayParameter().setPlayType(1).setToken(token).setDeviceId(deviceId).setPsk(psk)
                .setChannelId(channelId).setBateMode(bateMode).setOpt(isOpt).setPlayToken(null);
        customContext = createCustomContext();
        playWindow.showPlayRander();
        RunnableRest.addTask(new PlayRealRunnable(this, token, deviceId, psk, channelId, bateMode, isOpt),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * Expects videoParameter to be set. A stop is queued first, then the play task matching the
     * stored play type; types other than 1, 2 and 3, such as 6 from playCloud, only get the stop.
     */
    public void rePlayByMts(boolean forceMts) {
        Log.i(TAG,
                "============================================rePlayByMts===========================================");
        RunnableRest.addTask(new StopRealRunnable(playWindow, false), playWindow.getHandle() + "PlayWindow", 2, 0);
        if (videoParameter.getPlayType() == 3) {
            // With forceMts true the by-time and by-file tasks skip the P2P lookup and go straight
            // to the stream entry or request-path address.
            rePlayByTime(forceMts);
        } else if (videoParameter.getPlayType() == 2) {
            rePlayByFile(forceMts);
        } else if (videoParameter.getPlayType() == 1) {
            // The live replay task takes no forceMts flag, so it always tries P2P; forceMts only
            // decides whether rePlayReal resets videoParameter first.
            rePlayReal(forceMts);
        }
    }

    public void releaseSubView() {
        playWindow.releaseSubView();
    }

    public void resume() {
        InterfaceStatisticsData.getInstance().setCalls(new Call("resume"));
        // Set before queuing so that the success report raised by the resumed stream does not
        // close the device or cloud record again.
        resumed = true;
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long taskId) {
                playWindow.resume();
            }
        }, playWindow.getHandle() + "PlayWindow", 4, 0);
    }

    public void resumeAsync() {
        InterfaceStatisticsData.getInstance().setCalls(new Call("resumeAsync"));
        resumed = true;
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long taskId) {
                playWindow.resumeAsync();
            }
        }, playWindow.getHandle() + "PlayWindow", 4, 0);
    }

    public void seek(final long time) {
        InterfaceStatisticsData.getInstance().setCalls(new Call("seek"));
        // Marks the next success report as coming from a seek; the seek itself runs later on the
        // task queue.
        seeking = true;
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long taskId) {
                playWindow.seek(time);
            }
        }, playWindow.getHandle() + "PlayWindow", 3, 0);
    }

    public void seekAsync(final long time) {
        InterfaceStatisticsData.getInstance().setCalls(new Call("seekAsync"));
        seeking = true;
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long taskId) {
                playWindow.seekAsync(time);
            }
        }, playWindow.getHandle() + "PlayWindow", 3, 0);
    }

    public void setAH(boolean ahMode) {
        this.ahMode = ahMode;
    }

    /**
     * Passes the window's own handle with the colour and then shows the renderer, so the new clear
     * colour becomes visible even after a hide.
     */
    public void setCleanScreenColor(int red, int green, int blue, int alpha) {
        if (playWindow != null) {
            playWindow.setCleanScreenColor(red, green, blue, alpha, playWindow.getHandle());
            playWindow.showPlayRander();
        } else {
            Logger.e(TAG, "PlayWindow 对象为null");
        }
    }

    public void setHasGetP2PPortSuccess(boolean p2pPortSuccess) {
        this.p2pPortSuccess = p2pPortSuccess;
    }

    public void setLoginObserver(LoginListener.ILoginObserver loginObserver) {
        this.loginObserver = loginObserver;
    }

    public void setP2pTag(boolean p2pTag) {
        this.p2pTag = p2pTag;
    }

    public void setPlaySpeed(int speed) {
        InterfaceStatisticsData.getInstance().setCalls(new Call("setPlaySpeed"));
        if (playWindow != null) {
            playWindow.setPlaySpeed(speed);
        } else {
            Logger.e(TAG, "PlayWindow 对象为null");
        }
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Accepts levels from -1 to 4 inclusive: 5 returns false without storing, while -1 is stored
     * and forwarded, and the call returns PlayWindow's answer.
     */
    public boolean setSEnhanceMode(int level) {
        if (playWindow != null) {
            if (level >= -1 && level <= 4) {
                sEnhanceMode = level;
                return playWindow.setSEnhanceMode(level);
            }
            return false;
        }
        Logger.e(TAG, "PlayManager is null!");
        return false;
    }

    public void setStreamCallback(int enable) {
        playWindow.setStreamCallback(enable);
    }

    public void setTcm(boolean tcmMode) {
        this.tcmMode = tcmMode;
    }

    public void setVideoParameter(VideoPlayParameter videoParameter) {
        this.videoParameter = videoParameter;
    }

    /**
     * Wraps the listener in a proxy that also holds this window before passing it to the adapter;
     * requires initPlayWindow first because listenerAdapter is read without a check.
     */
    public void setWindowListener(LCOpenSDK_EventListener eventListener) {
        this.eventListener = eventListener;
        listenerAdapter.setEventListener(new LCOpenSDK_EventListenerProxy(this, eventListener));
    }

    public void showPlayRander() {
        if (playWindow != null) {
            playWindow.showPlayRander();
        } else {
            Logger.e(TAG, "PlayWindow 对象为null");
        }
    }

    /**
     * A null path returns -1 without calling PlayWindow; any other value returns snapPic's result
     * as is.
     */
    public int snapShot(String filePath) {
        InterfaceStatisticsData.getInstance().setCalls(new Call("snapShot"));
        if (filePath == null) {
            Logger.d(TAG, "filePath param is null!");
            return -1;
        }
        return playWindow.snapPic(filePath);
    }

    public int startRecord(String filePath, int recordType, long limit) {
        InterfaceStatisticsData.getInstance().setCalls(new Call("startRecord"));
        return playWindow.startRecord(filePath, recordType, limit);
    }

    public int stopAudio() {
        return playWindow.stopAudio();
    }

    /**
     * Queued on the window's key, unlike stopAudio which acts at once and returns a result.
     */
    public void stopAudioEx() {
        RunnableRest.addTask(new StopAudioRunnable(playWindow), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * Renews customContext first, so the new stamp differs from the one carried by the stopped
     * session's PlayerParam. For a synchronous stop the renderer is hidden on the caller's thread,
     * which can happen before the queued stop runs.
     */
    public void stopCloud(boolean isAsync) {
        customContext = createCustomContext();
        RunnableRest.addTask(new StopRealRunnable(playWindow, isAsync), playWindow.getHandle() + "PlayWindow", 2, 0);
        if (!isAsync) {
            playWindow.hidePlayRander();
        }
    }

    /**
     * Nothing is queued here: the async path calls stopAsyncEx and leaves the renderer shown,
     * while the sync path stops and hides at once.
     */
    public void stopFilePlay(boolean isAsync) {
        if (isAsync) {
            playWindow.stopAsyncEx(isAsync);
        } else {
            playWindow.stop();
            playWindow.hidePlayRander();
        }
    }

    public int stopRecord() {
        return playWindow.stopRecord();
    }

    public void stopRtspPlayback(boolean isAsync) {
        customContext = createCustomContext();
        // The login observer is detached before the stop is queued, so it gets no callbacks during
        // teardown.
        if (loginObserver != null) {
            LoginListener.getInstance().removeObserver(loginObserver);
            loginObserver = null;
        }
        RunnableRest.addTask(new StopRealRunnable(playWindow, isAsync), playWindow.getHandle() + "PlayWindow", 2, 0);
        if (!isAsync) {
            playWindow.hidePlayRander();
        }
    }

    public void stopRtspReal(boolean isAsync) {
        customContext = createCustomContext();
        if (loginObserver != null) {
            LoginListener.getInstance().removeObserver(loginObserver);
            loginObserver = null;
        }
        RunnableRest.addTask(new StopRealRunnable(playWindow, isAsync), playWindow.getHandle() + "PlayWindow", 2, 0);
        if (!isAsync) {
            playWindow.hidePlayRander();
        }
    }

    /**
     * The uninit task is queued like other work on the window's key; the statistics end time is
     * stamped immediately, and the statistics record is saved only when at least one call was
     * recorded in its map.
     */
    public void uninitPlayWindow() {
        RunnableRest.addTask(new UninitRunnable(playWindow), playWindow.getHandle() + "PlayWindow", 0, 0);
        InterfaceStatisticsData.getInstance().setEndTime(String.valueOf(System.currentTimeMillis()));
        if (!InterfaceStatisticsData.getInstance().getMap().isEmpty()) {
            RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance());
        }
    }

    /**
     * Returns an empty string when no terminal id has been stored yet.
     */
    private static String getTerminalId(Context context) {
        return context.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE).getString("terminalId", "");
    }

    /**
     * The flag defaults to true, so the first call on an install writes false synchronously with
     * commit and returns true; every later call returns false.
     */
    private static boolean isFirstInitAH(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("FirstInitAH", true)) {
            sharedPreferences.edit().putBoolean("FirstInitAH", false).commit();
            return true;
        }
        return false;
    }

    public void onPlayerResultSuccessForReport() {
        Logger.d("logitem", "========>onPlayerResultSuccessForReport");
        if (realPlayData != null) {
            realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
            realPlayData.setCode("Success");
            // Consume is end minus begin in milliseconds, for example begin "1000" and end "4500"
            // give "3500". The live record is reported on every success, even after a seek or
            // resume.
            long consume = Long.parseLong(realPlayData.getEndTime()) - Long.parseLong(realPlayData.getBeginTime());
            realPlayData.setConsume(String.valueOf(consume));
            RunnableRest.ReportDataList.getInstance().saveData(realPlayData);
        }
        // seeking and resumed are cleared after every success report, so only the first success
        // after seek() or resume() is skipped.
        if (deviceRecordData != null && !seeking && !resumed) {
            deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
            deviceRecordData.setCode("Success");
            long consume = Long.parseLong(deviceRecordData.getEndTime())
                    - Long.parseLong(deviceRecordData.getBeginTime());
            deviceRecordData.setConsume(String.valueOf(consume));
            RunnableRest.ReportDataList.getInstance().saveData(deviceRecordData);
        }
        // Like the device record, the cloud record is skipped when the success follows a seek or
        // resume.
        if (cloudRecordData != null && !seeking && !resumed) {
            cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
            cloudRecordData.setCode("Success");
            long consume = Long.parseLong(cloudRecordData.getEndTime()) - Long.parseLong(cloudRecordData.getBeginTime());
            cloudRecordData.setConsume(String.valueOf(consume));
            RunnableRest.ReportDataList.getInstance().saveData(cloudRecordData);
        }
        seeking = false;
        resumed = false;
    }

    private void rePlayReal(boolean forceMts) {
        if (!forceMts) {
            videoParameter.reset();
        }
        RunnableRest.addTask(new PlayRealRunnableEx(this, videoParameter.getToken(), videoParameter.getDeviceId(),
                videoParameter.getPsk(), videoParameter.getChannelId(), videoParameter.getBateMode(),
                videoParameter.isOpt(), videoParameter.getPlayToken(), videoParameter.isOpenAudio(),
                videoParameter.getImageSize(), videoParameter.getProductId()), playWindow.getHandle() + "PlayWindow", 1,
                0);
    }

    /**
     * A terminal id is created only on the first call: 32 random characters followed by the
     * current milliseconds, stored and then read back. The init result is kept in LCOpenSDK_Strore
     * for later checks.
     */
    private static void initAHEncryptService(Context context) {
        Logger.d(TAG, " --------------method InitAHEncryptService was called----------------");
        if (isFirstInitAH(context)) {
            saveTerminalId(context, RandomUtils.randomString(32) + System.currentTimeMillis());
        }
        boolean result = LoginManager.getInstance()
                .InitAHEncryptService(getTerminalId(context), "ah-encrypt.example", context.getFilesDir().getAbsolutePath());
        Logger.d(TAG, "InitAHEncryptService result = " + result);
        LCOpenSDK_Strore.getInstance().setInitAhServiceSuccess(result);
    }

    private static void saveTerminalId(Context context, String terminalId) {
        context.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE).edit().putString("terminalId", terminalId).commit();
    }

    /**
     * Two calls within the same millisecond produce equal strings, so a play and a stop started in
     * one millisecond share a stamp.
     */
    private String createCustomContext() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Stores every field a replay needs (play token, audio flag, image size, product id) so
     * MyHandler and rePlayReal can rebuild the task from videoParameter alone;
     * setAhDecryptError(false) clears any earlier decrypt-error mark.
     */
    public void playRtspReal(LCOpenSDK_ParamReal real) {
        InterfaceStatisticsData.getInstance().setCalls(new Call("playRtspReal_V3.10.0"));
        videoParameter = new VideoPlayParameter().setPlayType(1).setToken(real.getAccessToken())
                .setDeviceId(real.getDeviceID()).setPsk(real.getPsk()).setChannelId(real.getChannelId())
                .setBateMode(real.getBateMode()).setOpt(real.isOpt()).setPlayToken(real.getPlayToken())
                .setAhDecryptError(false).setOpenAudio(real.isOpenAudio()).setImageSize(real.getImageSize())
                .setProductId(real.getProductId());
        customContext = createCustomContext();
        playWindow.showPlayRander();
        Logger.d(TAG, "playRtspReal ==== params:" + videoParameter.toString());
        RunnableRest.addTask(new PlayRealRunnableEx(this, real.getAccessToken(), real.getDeviceID(), real.getPsk(),
                real.getChannelId(), real.getBateMode(), real.isOpt(), real.getPlayToken(), real.isOpenAudio(),
                real.getImageSize(), real.getProductId()), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * Expects videoParameter to be set. Play types 1 and 2 go to a background password check, type
     * 6 gets one retry, and any other type, such as 3, is ignored here.
     */
    public void onPlayerResultForKeyError(final String code, final int resultSource, boolean useDevicePassword) {
        Logger.d(TAG, "LCOpenSDK_PlayWindow onPlayerResult: code = " + code + ", resultSource = " + resultSource);
        if (videoParameter.getPlayType() != 1 && videoParameter.getPlayType() != 2) {
            if (videoParameter.getPlayType() == 6) {
                Logger.e(TAG,
                        " onPlayerResultForKeyError::mVideoParameter.getPlayType() == VideoPlayParameter.CLOUD_PLAYBACK");
                // The replayed flag was cleared by playCloud, so the first key error retries and a
                // second one reaches eventListener with the original code and source.
                if (videoParameter.isReplayed()) {
                    Logger.d(TAG, "cloud replay again, callback out!!!");
                    eventListener.onPlayerResult(0, code, resultSource);
                } else {
                    // Set before queuing, so even if the retry fails quickly the next error is
                    // forwarded instead of retried again.
                    videoParameter.setReplayed(true);
                    Logger.d(TAG, "cloud replay routing new[PlayCloudRunnableEx] when pwd error!");
                    // The stored startTime is cast back to int as the offset, matching the way
                    // playCloud stored it.
                    RunnableRest.addTask(new PlayTCMCloudRunnableEx(this, videoParameter.getToken(),
                            videoParameter.getDeviceId(), videoParameter.getChannelId(), videoParameter.getPsk(),
                            videoParameter.getRecordRegionId(), videoParameter.getRecordType(),
                            (int) videoParameter.getStartTime(), videoParameter.getTimeout(),
                            videoParameter.getPlayToken(), useDevicePassword), playWindow.getHandle() + "PlayWindow", 1,
                            0);
                }
            }
        } else {
            Logger.e(TAG, " onPlayerResultForKeyError::mVideoParameter.getPlayType() == VideoPlayParameter.RTSP_REAL");
            // A one-element array lets the anonymous Runnable write its result, since captured
            // locals must be effectively final.
            final String[] isModified = {""};
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // The four listed codes skip the network check and are sent as "1", which
                    // makes MyHandler mark a decrypt error and restart; any other code is checked
                    // with verifyDevicePassword against the stored token, device, psk and product.
                    if (!code.equals("120000") && !code.equals("130000") && !code.equals("602017")
                            && !code.equals("602019")) {
                        isModified[0] = RunnableRest.verifyDevicePassword(videoParameter.getToken(),
                                videoParameter.getDeviceId(), videoParameter.getPsk(), videoParameter.getProductId());
                    } else {
                        isModified[0] = "1";
                    }
                    bundle.putString("isModified", isModified[0]);
                    bundle.putString("code", code);
                    bundle.putInt("resultSource", resultSource);
                    message.setData(bundle);
                    // The result goes back through the window's handler, so the stop and restart
                    // happen on the handler's thread, not on this worker thread.
                    handler.sendMessage(message);
                }
            }, "openSDK_verifyDevicePassword").start();
        }
    }

    /**
     * Play type 6 with the offset kept in startTime and replayed cleared, which is the state
     * onPlayerResultForKeyError relies on for its single retry.
     */
    public void playCloud(LCOpenSDK_ParamCloudRecord record) {
        InterfaceStatisticsData.getInstance().setCalls(new Call("playCloud_V3.10.0"));
        videoParameter = new VideoPlayParameter().setPlayType(6).setToken(record.getAccessToken())
                .setDeviceId(record.getDeviceID()).setChannelId(record.getChannelId()).setPsk(record.getPsk())
                .setRecordRegionId(record.getRecordRegionId()).setRecordType(record.getRecordType())
                .setStartTime((long) record.getOffsetTime()).setTimeout(record.getTimeout())
                .setProductId(record.getProductId()).setReplayed(false).setPlayToken(record.getPlayToken());
        customContext = createCustomContext();
        playWindow.showPlayRander();
        RunnableRest.addTask(new PlayCloudRunnableEx(this, record.getAccessToken(), record.getDeviceID(),
                record.getChannelId(), record.getPsk(), record.getRecordRegionId(), record.getRecordType(),
                record.getOffsetTime(), record.getTimeout(), record.getPlayToken()), playWindow.getHandle() + "PlayWindow",
                1, 0);
    }

    /**
     * AhDecryptError is cleared here as in the live entry; PlayBackRunnableEx later chooses
     * between the by-time and by-file task.
     */
    public void playRtspPlayback(LCOpenSDK_ParamDeviceRecord record) {
        InterfaceStatisticsData.getInstance().setCalls(new Call("playRtspPlayback_V3.10.0"));
        videoParameter = new VideoPlayParameter().setPlayType(2).setToken(record.getAccessToken())
                .setDeviceId(record.getDeviceID()).setPsk(record.getPsk()).setChannelId(record.getChannelId())
                .setFileId(record.getFileId()).setStartTime(record.getStartTime()).setEndTime(record.getEndTime())
                .setOffsetTime(record.getOffsetTime()).setDefinitionMode(record.getDefinitionMode())
                .setOpt(record.isOpt()).setPlayToken(record.getPlayToken()).setProductId(record.getProductId())
                .setAhDecryptError(false);
        customContext = createCustomContext();
        playWindow.showPlayRander();
        RunnableRest.addTask(new PlayBackRunnableEx(this, record.getAccessToken(), record.getDeviceID(),
                record.getChannelId(), record.getPsk(), record.getFileId(), record.getStartTime(), record.getEndTime(),
                record.getOffsetTime(), record.getDefinitionMode(), record.isOpt(), record.getPlayToken()),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * The stored definition mode fills the streamId slot of the by-time task.
     */
    private void rePlayByTime(boolean forceMts) {
        RunnableRest.addTask(new PlayBackByTimeRunnable(this, videoParameter.getToken(), videoParameter.getDeviceId(),
                videoParameter.getPsk(), videoParameter.getChannelId(), videoParameter.getStartTime(),
                videoParameter.getEndTime(), videoParameter.getDefinitionMode(), videoParameter.isOpt(), forceMts,
                videoParameter.getPlayToken()), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * Some code and type pairs are not counted as failures: type 0 with "4", type 5 with "0",
     * "1000" or "4000", and type 1 with "1" or "3". For example type 5 with code "2" closes both
     * the live and the device record if present, while type 1 closes only the cloud record; other
     * types close nothing.
     */
    public void onPlayerResultFailedForReport(String code, int type) {
        Logger.d("logitem", "========>onPlayerResultFailedForReport, code=" + code + ", type=" + type);
        boolean skipRealResult = type == 0 && code.equals("4");
        boolean skipStreamResult = type == 5 && (code.equals("0") || code.equals("1000") || code.equals("4000"));
        boolean skipCloudResult = type == 1 && (code.equals("1") || code.equals("3"));
        if (!skipRealResult && !skipStreamResult && !skipCloudResult) {
            if (type == 0 || type == 5) {
                if (realPlayData != null) {
                    realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    realPlayData.setCode(code);
                    long consume = Long.parseLong(realPlayData.getEndTime())
                            - Long.parseLong(realPlayData.getBeginTime());
                    realPlayData.setConsume(String.valueOf(consume));
                    RunnableRest.ReportDataList.getInstance().saveData(realPlayData);
                }
                if (deviceRecordData != null) {
                    deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    deviceRecordData.setCode(code);
                    long consume = Long.parseLong(deviceRecordData.getEndTime())
                            - Long.parseLong(deviceRecordData.getBeginTime());
                    deviceRecordData.setConsume(String.valueOf(consume));
                    RunnableRest.ReportDataList.getInstance().saveData(deviceRecordData);
                }
            }
            if (type == 1) {
                if (cloudRecordData != null) {
                    cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    cloudRecordData.setCode(code);
                    long consume = Long.parseLong(cloudRecordData.getEndTime())
                            - Long.parseLong(cloudRecordData.getBeginTime());
                    cloudRecordData.setConsume(String.valueOf(consume));
                    RunnableRest.ReportDataList.getInstance().saveData(cloudRecordData);
                }
            }
        }
    }

    /**
     * Parses a stream entry address of the form host, host:port, proto://host or proto://host:port.
     */
    private ServerParam createServerParam(String address) {
        // Null or empty addresses give null.
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        String[] parts = address.split(":");
        ServerParam serverParam = new ServerParam();
        String protocol = "http";
        // A bare host defaults to http on port 80.
        if (parts.length == 1) {
            serverParam.setHost(parts[0]);
            serverParam.setPort(80);
            serverParam.setProtocol("http");
            Logger.d(TAG, "createServerParam length == 1, parameter: " + serverParam.toString());
        } else if (parts.length == 2) {
            if (parts[0].startsWith("http")) {
                if (parts[1].startsWith("//")) {
                    parts[1] = parts[1].substring(2);
                }
                serverParam.setHost(parts[1]);
                serverParam.setProtocol(parts[0]);
                if (parts[0].equalsIgnoreCase("http")) {
                    serverParam.setPort(80);
                } else {
                    if (!parts[0].equalsIgnoreCase("https")) {
                        Logger.e(TAG, "invalid proto type");
                        return null;
                    }
                    serverParam.setPort(443);
                }
            } else {
                // Without a protocol the second part must be numeric or Integer.valueOf throws
                // NumberFormatException. Any address ending in "443" is marked https, so
                // "host:8443" also becomes https.
                serverParam.setHost(parts[0]);
                serverParam.setPort(Integer.valueOf(parts[1]).intValue());
                serverParam.setProtocol(address.endsWith("443") ? "https" : protocol);
            }
            Logger.d(TAG, "createServerParam length == 2, parameter: " + serverParam.toString());
        } else {
            if (parts.length != 3) {
                Logger.e(TAG, "the format of streamEntryAddr returned by pass-server is invalid");
                return null;
            }
            // With three parts the given protocol and port are used as they are, after removing
            // the "//" that follows the scheme.
            if (parts[1].startsWith("//")) {
                parts[1] = parts[1].substring(2);
            }
            serverParam.setHost(parts[1]);
            serverParam.setPort(Integer.valueOf(parts[2]).intValue());
            serverParam.setProtocol(parts[0]);
            Logger.d(TAG, "createServerParam length == 3, parameter: " + serverParam.toString());
        }
        return serverParam;
    }

    /**
     * The stored offset and forceMts are passed on; the task looks the device up again because
     * none is handed over.
     */
    private void rePlayByFile(boolean forceMts) {
        RunnableRest.addTask(new PlayBackByFileRunnable(this, videoParameter.getToken(), videoParameter.getDeviceId(),
                videoParameter.getPsk(), videoParameter.getChannelId(), videoParameter.getFileId(),
                videoParameter.getOffsetTime(), videoParameter.isOpt(), forceMts, videoParameter.getPlayToken()),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * Tasks pass ordinal() rather than the constant, so RTSP is sent as 0 and LCHTTP as 1;
     * reordering the constants changes the values sent.
     */
    public enum ProtoType {
        RTSP,
        LCHTTP
    }

    /**
     * Decides at run time whether a device recording is played by time or by file, then queues the
     * matching task with the Device it already resolved so that task does not look it up again.
     */
    public static class PlayBackRunnableEx extends RunnableRest {
        public final String token;
        public final String deviceId;
        public String psk;
        public final String fileId;
        public final int channelId;
        public final long startTime;
        public final long endTime;
        public final int offsetTime;
        public final int definitionMode;
        public final boolean isOpt;
        public final String playToken;
        /**
         * A weak reference, so a queued task does not keep a discarded window alive; run ends
         * quietly when it has been collected.
         */
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;

        public PlayBackRunnableEx(LCOpenSDK_PlayWindow window, String token, String deviceId, int channelId,
                String psk, String fileId, long startTime, long endTime, int offsetTime, int definitionMode,
                boolean isOpt, String playToken) {
            this.token = token;
            this.deviceId = deviceId;
            this.psk = psk;
            this.fileId = fileId;
            this.channelId = channelId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.offsetTime = offsetTime;
            this.definitionMode = definitionMode;
            this.isOpt = isOpt;
            this.playToken = playToken;
            windowRef = new WeakReference<>(window);
            // Runs on the caller's thread when the task is built, replacing any previous device
            // record, so consume is measured from this moment.
            window.deviceRecordData = new DeviceRecordData();
            window.deviceRecordData.setBeginTime(String.valueOf(System.currentTimeMillis()));
            window.deviceRecordData.setDid(deviceId);
            window.deviceRecordData.setCid(String.valueOf(channelId));
            window.deviceRecordData.setClientNetworkType(SdkEnvironment.getInstance().getNetworkType());
            window.deviceRecordData.setMobileVersion(SdkEnvironment.getInstance().getMobileVersion());
        }

        @Override
        public void run(long taskId) {
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null) {
                return;
            }
            Device device = null;
            // A play token is decoded only when checkPlayTokenKey passes and LCOpenSDK_Strore
            // holds a non-empty key; otherwise the device comes from getDeviceStatus.
            if (playToken != null && playToken.length() > 0 && RunnableRest.checkPlayTokenKey()) {
                String aesKey = LCOpenSDK_Strore.getInstance().getKey();
                if (aesKey != null && aesKey.length() > 0) {
                    device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, aesKey);
                }
            }
            // For a token-decoded device the stream info is filled with this channel, the
            // definition mode as stream id, and the start and end times as decimal strings.
            if (device != null) {
                Logger.d("LCOpenSDK_PlayWindow", "PlayBack routing new optimize...");
                device.getStreamInfo().channelId = "" + channelId;
                device.getStreamInfo().streamId = "" + definitionMode;
                device.getStreamInfo().startTime = "" + startTime;
                device.getStreamInfo().endTime = "" + endTime;
            } else {
                device = getDeviceStatus(token, deviceId, "");
                // When getBreakPoint reports true for this task id the run ends without reporting
                // or calling back; the same check follows every network step in these tasks.
                if (RunnableRest.getBreakPoint(taskId)) {
                    return;
                }
                // Any error code other than "0" closes the device record with that code and
                // elapsed time, saves it, and reports the code with source 99.
                if (!mErrorCode.equals("0")) {
                    Logger.e("LCOpenSDK_PlayWindow", "PlayBackRunnableEx get DeviceInfo failed");
                    window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.deviceRecordData.setCode(mErrorCode);
                    long conTime = Long.parseLong(window.deviceRecordData.getEndTime())
                            - Long.parseLong(window.deviceRecordData.getBeginTime());
                    window.deviceRecordData.setConsume(String.valueOf(conTime));
                    RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
            }
            // Product id is copied from videoParameter onto the device before the follow-up task
            // uses it.
            window.videoParameter.setPlatform(device.getPlatForm());
            device.setProductId(window.getVideoParameter().getProductId());
            // Devices answering isEasy4ipDevice go by time (play type 3); all others go by file id
            // (play type 2).
            if (device.isEasy4ipDevice()) {
                window.videoParameter.setPlayType(3);
                RunnableRest.addTask(new PlayBackByTimeRunnable(window, token, deviceId, psk, channelId, startTime,
                        endTime, definitionMode, isOpt, false, playToken, device),
                        window.playWindow.getHandle() + "PlayWindow", 1, 0);
            } else {
                window.videoParameter.setPlayType(2);
                RunnableRest.addTask(new PlayBackByFileRunnable(window, token, deviceId, psk, channelId, fileId,
                        offsetTime, isOpt, false, playToken, device), window.playWindow.getHandle() + "PlayWindow", 1,
                        0);
            }
        }
    }

    /**
     * Older form of PlayBackRunnableEx: it never reads a play token, always asks getDeviceStatus,
     * and hands no Device on, so the follow-up task asks again.
     */
    public static class PlayBackRunnable extends RunnableRest {
        public final String token;
        public final String deviceId;
        public String psk;
        public final String fileId;
        public final int channelId;
        public final long startTime;
        public final long endTime;
        public final int offsetTime;
        public final int definitionMode;
        public final boolean isOpt;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;

        public PlayBackRunnable(LCOpenSDK_PlayWindow window, String token, String deviceId, int channelId, String psk,
                String fileId, long startTime, long endTime, int offsetTime, int definitionMode, boolean isOpt) {
            this.token = token;
            this.deviceId = deviceId;
            this.psk = psk;
            this.fileId = fileId;
            this.channelId = channelId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.offsetTime = offsetTime;
            this.definitionMode = definitionMode;
            this.isOpt = isOpt;
            windowRef = new WeakReference<>(window);
            window.deviceRecordData = new DeviceRecordData();
            window.deviceRecordData.setBeginTime(String.valueOf(System.currentTimeMillis()));
            window.deviceRecordData.setDid(deviceId);
            window.deviceRecordData.setCid(String.valueOf(channelId));
            window.deviceRecordData.setClientNetworkType(SdkEnvironment.getInstance().getNetworkType());
            window.deviceRecordData.setMobileVersion(SdkEnvironment.getInstance().getMobileVersion());
        }

        @Override
        public void run(long taskId) {
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null) {
                return;
            }
            Device device = getDeviceStatus(token, deviceId, "");
            if (RunnableRest.getBreakPoint(taskId)) {
                return;
            }
            if (!mErrorCode.equals("0")) {
                Logger.e("LCOpenSDK_PlayWindow", "playRtspPlayback get DeviceInfo failed");
                window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                window.deviceRecordData.setCode(mErrorCode);
                long conTime = Long.parseLong(window.deviceRecordData.getEndTime())
                        - Long.parseLong(window.deviceRecordData.getBeginTime());
                window.deviceRecordData.setConsume(String.valueOf(conTime));
                RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
                window.onPlayerResult(mErrorCode, 99);
                return;
            }
            // Unlike PlayBackRunnableEx, the product id from videoParameter is not copied onto the
            // device here.
            window.videoParameter.setPlatform(device.getPlatForm());
            if (device.isEasy4ipDevice()) {
                window.videoParameter.setPlayType(3);
                RunnableRest.addTask(new PlayBackByTimeRunnable(window, token, deviceId, psk, channelId, startTime,
                        endTime, definitionMode, isOpt, false, null), window.playWindow.getHandle() + "PlayWindow", 1,
                        0);
            } else {
                window.videoParameter.setPlayType(2);
                RunnableRest.addTask(new PlayBackByFileRunnable(window, token, deviceId, psk, channelId, fileId,
                        offsetTime, isOpt, false, null), window.playWindow.getHandle() + "PlayWindow", 1, 0);
            }
        }
    }

    /**
     * Plays one device recording by file id. The device comes from the constructor, a play token
     * or getDeviceStatus; the address comes from P2P unless forceMts, otherwise from the stream
     * entry address or a built request path; the stream then starts with playAsync.
     */
    public static class PlayBackByFileRunnable extends RunnableRest {
        public final String token;
        public final String deviceId;
        public String psk;
        public int channelId;
        public final String fileId;
        public double offsetTime;
        public final boolean isOpt;
        public String playToken;
        public boolean forceMts;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;
        /**
         * Non-null only when built with the Device-taking constructor; run may fill it from a play
         * token or a lookup.
         */
        private Device device;

        public PlayBackByFileRunnable(LCOpenSDK_PlayWindow window, String token, String deviceId, String psk,
                int channelId, String fileId, double offsetTime, boolean isOpt, boolean forceMts, String playToken) {
            this.token = token;
            this.deviceId = deviceId;
            this.psk = psk;
            this.channelId = channelId;
            this.fileId = fileId;
            this.offsetTime = offsetTime;
            this.isOpt = isOpt;
            this.playToken = playToken;
            this.forceMts = forceMts;
            windowRef = new WeakReference<>(window);
        }

        /**
         * Later ability checks override the encrypt value: "HSEncrypt" sets "1", any "PBSV1" or
         * "PBSV2" sets "2" and type "PBSV1", and "TCM" sets "3". An ability list holding both
         * "HSEncrypt" and "TCM" therefore ends with "3", while the device's own encrypt flag
         * follows only "HSEncrypt".
         */
        private void initStreamInfo() {
            Logger.d("LCOpenSDK_PlayWindow", "PlayBackByFile initStreamInfo");
            if (device != null && device.getStreamInfo() != null) {
                device.getStreamInfo().requestType = "playbackByRecordId";
                device.getStreamInfo().recordId = fileId;
                device.getStreamInfo().channelId = "" + channelId;
                if (device.getAbility().contains("HSEncrypt")) {
                    device.getStreamInfo().encrypt = "1";
                    device.setEncrypt(true);
                } else {
                    device.setEncrypt(false);
                }
                if (device.getAbility().contains("PBSV1") || device.getAbility().contains("PBSV2")) {
                    device.getStreamInfo().type = "PBSV1";
                    device.getStreamInfo().encrypt = "2";
                }
                if (device.getAbility().contains("TCM")) {
                    device.getStreamInfo().encrypt = "3";
                }
            }
        }

        @Override
        public void run(long taskId) {
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null) {
                return;
            }
            // Entries such as playRtspPlaybackByFileName create no record, so one is made here; it
            // then carries no begin time.
            if (window.deviceRecordData == null) {
                window.deviceRecordData = new DeviceRecordData();
            }
            window.deviceRecordData.setRecordType("file");
            window.deviceRecordData.setRecordId(fileId);
            Logger.d("LCOpenSDK_PlayWindow", "PlayBackByFile device:" + device);
            // A handed-over device only has its stream info refreshed, without another lookup.
            if (device != null) {
                if (device.getStreamInfo() != null) {
                    initStreamInfo();
                }
            } else {
                if (playToken != null && playToken.length() > 0 && RunnableRest.checkPlayTokenKey()) {
                    String aesKey = LCOpenSDK_Strore.getInstance().getKey();
                    if (aesKey != null && aesKey.length() > 0) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, aesKey);
                    }
                }
                if (device != null) {
                    initStreamInfo();
                } else {
                    // With isOpt the lookup includes the request path for this file, for example
                    // "/playback/abc" for file id "abc"; without it an empty path is sent.
                    device = getDeviceStatus(token, deviceId, isOpt ? "/playback/" + fileId : "");
                    if (RunnableRest.getBreakPoint(taskId)) {
                        return;
                    }
                    if (!mErrorCode.equals("0")) {
                        Logger.e("LCOpenSDK_PlayWindow", "PlayBackByFileRunnable get DeviceInfo failed");
                        window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                        window.deviceRecordData.setCode(mErrorCode);
                        long conTime = Long.parseLong(window.deviceRecordData.getEndTime())
                                - Long.parseLong(window.deviceRecordData.getBeginTime());
                        window.deviceRecordData.setConsume(String.valueOf(conTime));
                        RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
                        window.onPlayerResult(mErrorCode, 99);
                        return;
                    }
                    // After a lookup only the channel is written into the stream info;
                    // initStreamInfo is not called on this path.
                    if (device.getStreamInfo() != null) {
                        device.getStreamInfo().channelId = "" + channelId;
                    }
                }
            }
            // The encrypt mode is 0 when the device is neither encrypted nor Easy4ip, otherwise 1,
            // and any "TCM" ability turns it into 3; the report record mirrors the same value.
            window.deviceRecordData.setEncryptMode(String.valueOf(0));
            int encryptMode;
            if (!device.isEncrypt() && !device.isEasy4ipDevice()) {
                encryptMode = 0;
            } else {
                window.deviceRecordData.setEncryptMode(String.valueOf(1));
                encryptMode = 1;
            }
            if (device.getAbility().contains("TCM")) {
                window.deviceRecordData.setEncryptMode(String.valueOf(3));
                encryptMode = 3;
            }
            window.setTcm(encryptMode == 3);
            window.setAH(encryptMode == 4);
            window.videoParameter.setPlatform(device.getPlatForm());
            Logger.d("LCOpenSDK_PlayWindow", "PlayBackByFileRunnable forceMts:" + forceMts);
            String rtspAddress;
            // The P2P request uses the LCHTTP ordinal when a PBSV ability is present and RTSP
            // otherwise.
            if (!forceMts) {
                int proto = !device.getAbility().contains("PBSV1") && !device.getAbility().contains("PBSV2")
                        ? ProtoType.RTSP.ordinal() : ProtoType.LCHTTP.ordinal();
                rtspAddress = getP2PPlayAddress(token, deviceId, encryptMode, fileId, proto, device);
            } else {
                rtspAddress = null;
            }
            if (RunnableRest.getBreakPoint(taskId)) {
                return;
            }
            Logger.d("LCOpenSDK_PlayWindow",
                    "PlayBackByFileRunnable rtspAddress:" + rtspAddress + "  ,platForm" + device.platForm);
            boolean isP2pResult;
            // A null P2P address, including every forceMts run, falls back to the server path; a
            // non-null one marks the result as P2P.
            if (rtspAddress == null) {
                if (device.getStreamInfo() != null) {
                    window.deviceRecordData.setOptimize(true);
                    // Stream info from the lookup or token supplies the entry address, which
                    // createServerParam parses into host, port and protocol.
                    rtspAddress = getRtspUrl(device, token, deviceId,
                            window.createServerParam(device.getStreamInfo().streamEntryAddr), "first", -1);
                } else {
                    window.deviceRecordData.setOptimize(false);
                    // From here videoParameter is null for this window until a play method sets it
                    // again.
                    window.videoParameter = null;
                    // The request path grows with the device's abilities: file "abc" on an
                    // encrypted device with PBSV2 and TCM gives "/playback/abc/encrypt/PBSV1/TCM".
                    String playUrl = "/playback/" + fileId;
                    if (device.isEncrypt()) {
                        playUrl = playUrl + "/encrypt";
                    }
                    if (device.getAbility().contains("PBSV1") || device.getAbility().contains("PBSV2")) {
                        playUrl = playUrl + "/PBSV1";
                    }
                    rtspAddress = getPlayAddress(device.getAbility().contains("TCM") ? playUrl + "/TCM" : playUrl,
                            token, deviceId, false, "first", -1, device.getProductId());
                }
                if (RunnableRest.getBreakPoint(taskId)) {
                    return;
                }
                if (!mErrorCode.equals("0")) {
                    Logger.e("LCOpenSDK_PlayWindow", "PlayBackByFileRunnable get playBack address failed");
                    window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.deviceRecordData.setCode(mErrorCode);
                    long conTime = Long.parseLong(window.deviceRecordData.getEndTime())
                            - Long.parseLong(window.deviceRecordData.getBeginTime());
                    window.deviceRecordData.setConsume(String.valueOf(conTime));
                    window.deviceRecordData.setPrivate(
                            device.getAbility().contains("PBSV1") || device.getAbility().contains("PBSV2"));
                    window.deviceRecordData.setStreamType("MTS");
                    RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
                isP2pResult = false;
            } else {
                isP2pResult = true;
            }
            if (rtspAddress != null) {
                int platForm = device.platForm;
                // Platform 2 derives the psk in two steps: the lowercase MD5 of the psk is handed
                // to an Encrypter, and its output replaces the psk.
                if (platForm == 2) {
                    try {
                        String preEncodedPassword = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] encryptedBytes = new byte[1024];
                        // statusCode starts as the buffer capacity 1024; after computeSecretKey
                        // its first element is read as the number of output bytes, and exactly
                        // that many are copied and turned into a String with the platform default
                        // charset. A failed computation ends the run without reporting.
                        int[] statusCode = {1024};
                        if (!encrypter.computeSecretKey(preEncodedPassword, encryptedBytes, statusCode)) {
                            Logger.e("key", "computeSecretKey failed");
                            encrypter.destroyEncrypter();
                            return;
                        }
                        encrypter.destroyEncrypter();
                        int length = statusCode[0];
                        byte[] encryptedOutBytes = new byte[length];
                        System.arraycopy(encryptedBytes, 0, encryptedOutBytes, 0, length);
                        psk = new String(encryptedOutBytes);
                    } catch (NoSuchAlgorithmException e1) {
                        e1.printStackTrace();
                    }
                } else if (platForm == 3 || platForm == 4) {
                    if (device.getEncryptMode() == 1) {
                        try {
                            psk = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        } catch (NoSuchAlgorithmException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        psk = deviceId;
                    }
                }
                PlayerParam playerparam;
                // Devices without a PBSV ability use the shorter PlayerParam forms, where the P2P
                // form adds the device login name and password. PBSV devices use the long form in
                // both cases, with the same arguments for P2P and server addresses.
                if (!device.getAbility().contains("PBSV1") && !device.getAbility().contains("PBSV2")) {
                    window.deviceRecordData.setPrivate(false);
                    if (isP2pResult) {
                        window.deviceRecordData.setStreamType("P2P");
                        playerparam = new PlayerParam(true, rtspAddress, device.getDevLoginName(),
                                device.getDevLoginPassword(), encryptMode, psk, offsetTime);
                    } else {
                        window.deviceRecordData.setStreamType("MTS");
                        playerparam = new PlayerParam(true, rtspAddress, encryptMode, psk, offsetTime);
                    }
                } else {
                    window.deviceRecordData.setPrivate(true);
                    if (isP2pResult) {
                        window.deviceRecordData.setStreamType("P2P");
                        playerparam = new PlayerParam(true, rtspAddress, device.getDevLoginName(),
                                device.getDevLoginPassword(), encryptMode, psk, offsetTime, deviceId, "", 0, "", false);
                    } else {
                        window.deviceRecordData.setStreamType("MTS");
                        playerparam = new PlayerParam(true, rtspAddress, device.getDevLoginName(),
                                device.getDevLoginPassword(), encryptMode, psk, offsetTime, deviceId, "", 0, "", false);
                    }
                }
                // The window's customContext is read at run time, so a stop between queuing and
                // running gives the stream the stop's newer stamp.
                playerparam.setContext(window.customContext);
                window.setP2pTag(isP2pResult);
                window.playWindow.playAsync(playerparam.toJsonString());
            } else {
                // Reached when the fallback produced no address while mErrorCode was still "0";
                // that code goes to the listener with source 99.
                window.onPlayerResult(mErrorCode, 99);
            }
        }

        /**
         * Used by PlayBackRunnableEx to hand over the Device it already resolved, so run skips the
         * token and lookup steps.
         */
        public PlayBackByFileRunnable(LCOpenSDK_PlayWindow window, String token, String deviceId, String psk,
                int channelId, String fileId, double offsetTime, boolean isOpt, boolean forceMts, String playToken,
                Device device) {
            this.token = token;
            this.deviceId = deviceId;
            this.psk = psk;
            this.channelId = channelId;
            this.fileId = fileId;
            this.offsetTime = offsetTime;
            this.isOpt = isOpt;
            this.playToken = playToken;
            this.forceMts = forceMts;
            windowRef = new WeakReference<>(window);
            this.device = device;
        }
    }

    /**
     * Plays one device recording by time range, following the same device, encrypt and address
     * steps as the by-file task, but with the range formatted into the stream info or request path
     * and the stream started with play instead of playAsync.
     */
    public static class PlayBackByTimeRunnable extends RunnableRest {
        public final String token;
        public final String deviceId;
        public String psk;
        public final int channelId;
        public final long startTime;
        public final long endTime;
        public final int streamId;
        public final boolean isOpt;
        public final String playToken;
        public final boolean forceMts;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;
        private Device device;

        public PlayBackByTimeRunnable(LCOpenSDK_PlayWindow window, String token, String deviceId, String psk,
                int channelId, long startTime, long endTime, int streamId, boolean isOpt, boolean forceMts,
                String playToken) {
            this.token = token;
            this.deviceId = deviceId;
            this.psk = psk;
            this.channelId = channelId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.streamId = streamId;
            this.isOpt = isOpt;
            this.playToken = playToken;
            this.forceMts = forceMts;
            windowRef = new WeakReference<>(window);
        }

        /**
         * The encrypt values follow the same override order as the by-file task, and the formatted
         * begin and end texts are written into the stream info.
         */
        private void initStreamInfo(String beginText, String endText) {
            Logger.d("LCOpenSDK_PlayWindow", "PlayBackByTime initStreamInfo");
            if (device != null && device.getStreamInfo() != null) {
                device.getStreamInfo().requestType = "playbackByTime";
                device.getStreamInfo().startTime = beginText;
                device.getStreamInfo().endTime = endText;
                device.getStreamInfo().streamId = "" + streamId;
                device.getStreamInfo().channelId = "" + channelId;
                if (device.getAbility().contains("HSEncrypt")) {
                    device.getStreamInfo().encrypt = "1";
                    device.setEncrypt(true);
                } else {
                    device.setEncrypt(false);
                }
                if (device.getAbility().contains("PBSV1") || device.getAbility().contains("PBSV2")) {
                    device.getStreamInfo().type = "PBSV1";
                    device.getStreamInfo().encrypt = "2";
                }
                if (device.getAbility().contains("TCM")) {
                    device.getStreamInfo().encrypt = "3";
                }
            }
        }

        @Override
        public void run(long taskId) {
            // Times are formatted in the default locale and time zone, for example 0 ms in a UTC
            // zone gives "1970_01_01_00_00_00", so the same range gives different texts in
            // different zones.
            DateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
            String startDate = formatter.format(new Date(startTime));
            String endDate = formatter.format(new Date(endTime));
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null) {
                return;
            }
            if (window.deviceRecordData == null) {
                window.deviceRecordData = new DeviceRecordData();
            }
            window.deviceRecordData.setRecordType("time");
            // The record id joins both texts with "-", and the same text forms the tail of the
            // request path.
            window.deviceRecordData.setRecordId(startDate + "-" + endDate);
            Logger.d("LCOpenSDK_PlayWindow", "PlayBackByTime device:" + device);
            if (device != null) {
                if (device.getStreamInfo() != null) {
                    initStreamInfo(startDate, endDate);
                }
            } else {
                if (playToken != null && playToken.length() > 0 && RunnableRest.checkPlayTokenKey()) {
                    String aesKey = LCOpenSDK_Strore.getInstance().getKey();
                    if (aesKey != null && aesKey.length() > 0) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, aesKey);
                    }
                }
                if (device != null) {
                    initStreamInfo(startDate, endDate);
                } else {
                    // With isOpt the lookup path carries channel and range, such as
                    // "/playback/1/<start>-<end>"; after the lookup only the stream id is written
                    // into the stream info.
                    device = getDeviceStatus(token, deviceId,
                            isOpt ? "/playback/" + channelId + "/" + startDate + "-" + endDate : "");
                    if (RunnableRest.getBreakPoint(taskId)) {
                        return;
                    }
                    if (!mErrorCode.equals("0")) {
                        Logger.e("LCOpenSDK_PlayWindow", "PlayBackByTimeRunnable get DeviceInfo failed");
                        window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                        window.deviceRecordData.setCode(mErrorCode);
                        long conTime = Long.parseLong(window.deviceRecordData.getEndTime())
                                - Long.parseLong(window.deviceRecordData.getBeginTime());
                        window.deviceRecordData.setConsume(String.valueOf(conTime));
                        RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
                        window.onPlayerResult(mErrorCode, 99);
                        return;
                    }
                    if (device.getStreamInfo() != null) {
                        device.getStreamInfo().streamId = "" + streamId;
                    }
                }
            }
            window.deviceRecordData.setEncryptMode(String.valueOf(0));
            int encryptMode;
            if (!device.isEncrypt() && !device.isEasy4ipDevice()) {
                encryptMode = 0;
            } else {
                window.deviceRecordData.setEncryptMode(String.valueOf(1));
                encryptMode = 1;
            }
            if (device.getAbility().contains("TCM")) {
                window.deviceRecordData.setEncryptMode(String.valueOf(3));
                encryptMode = 3;
            }
            window.setTcm(encryptMode == 3);
            window.setAH(encryptMode == 4);
            window.videoParameter.setPlatform(device.getPlatForm());
            Logger.d("LCOpenSDK_PlayWindow", "PlayBackByTime forceMts:" + forceMts);
            String rtspAddress;
            if (!forceMts) {
                // For Easy4ip devices the P2P lookup only sets p2pPortSuccess and the address
                // stays null; since the fallback below is skipped for them, such a run ends by
                // reporting the current mErrorCode with source 99.
                if (device.isEasy4ipDevice()) {
                    if (getEasy4ipP2pPlayAddress(token, deviceId, channelId, startDate, endDate, device) != null) {
                        window.setHasGetP2PPortSuccess(true);
                    }
                    rtspAddress = null;
                } else {
                    int proto = !device.getAbility().contains("PBSV1") && !device.getAbility().contains("PBSV2")
                            ? ProtoType.RTSP.ordinal() : ProtoType.LCHTTP.ordinal();
                    // Other devices request a P2P address with the device's encrypt flag and the
                    // formatted range.
                    rtspAddress = getP2PPlayAddress(token, deviceId, channelId, device.isEncrypt(), false, streamId,
                            startDate, endDate, proto, device);
                }
            } else {
                rtspAddress = null;
            }
            if (RunnableRest.getBreakPoint(taskId)) {
                return;
            }
            Logger.d("LCOpenSDK_PlayWindow",
                    "PlayBackByTime rtspAddress00000:" + rtspAddress + "   ,platForm" + device.platForm);
            boolean isP2pResult;
            if (rtspAddress == null && !device.isEasy4ipDevice()) {
                if (device.getStreamInfo() != null) {
                    window.deviceRecordData.setOptimize(true);
                    rtspAddress = getRtspUrl(device, token, deviceId,
                            window.createServerParam(device.getStreamInfo().streamEntryAddr), "first", -1);
                } else {
                    window.deviceRecordData.setOptimize(false);
                    window.videoParameter = null;
                    // The request path carries channel and range with the same suffixes as the
                    // by-file path, for example "/playback/1/<start>-<end>/encrypt/TCM" for an
                    // encrypted TCM device on channel 1.
                    String reqUrl = "/playback/" + channelId + "/" + startDate + "-" + endDate;
                    if (device.isEncrypt()) {
                        reqUrl = reqUrl + "/encrypt";
                    }
                    if (device.getAbility().contains("PBSV1") || device.getAbility().contains("PBSV2")) {
                        reqUrl = reqUrl + "/PBSV1";
                    }
                    rtspAddress = getPlayAddress(device.getAbility().contains("TCM") ? reqUrl + "/TCM" : reqUrl, token,
                            deviceId, false, "first", -1, device.getProductId());
                }
                if (RunnableRest.getBreakPoint(taskId)) {
                    return;
                }
                if (!mErrorCode.equals("0")) {
                    Logger.e("LCOpenSDK_PlayWindow", "PlayBackByTimeRunnable get play address failed");
                    window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.deviceRecordData.setCode(mErrorCode);
                    long conTime = Long.parseLong(window.deviceRecordData.getEndTime())
                            - Long.parseLong(window.deviceRecordData.getBeginTime());
                    window.deviceRecordData.setConsume(String.valueOf(conTime));
                    window.deviceRecordData.setPrivate(
                            device.getAbility().contains("PBSV1") || device.getAbility().contains("PBSV2"));
                    window.deviceRecordData.setStreamType("MTS");
                    RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
                isP2pResult = false;
            } else {
                isP2pResult = true;
            }
            Logger.d("LCOpenSDK_PlayWindow",
                    "PlayBackByTime rtspAddress11111:" + rtspAddress + "   ,platForm" + device.platForm);
            if (rtspAddress != null) {
                int platForm = device.platForm;
                if (platForm == 2) {
                    try {
                        String preEncodedPassword = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] encryptedBytes = new byte[1024];
                        int[] statusCode = {1024};
                        if (!encrypter.computeSecretKey(preEncodedPassword, encryptedBytes, statusCode)) {
                            Logger.e("key", "computeSecretKey failed");
                            encrypter.destroyEncrypter();
                            return;
                        }
                        encrypter.destroyEncrypter();
                        int length = statusCode[0];
                        byte[] encryptedOutBytes = new byte[length];
                        System.arraycopy(encryptedBytes, 0, encryptedOutBytes, 0, length);
                        psk = new String(encryptedOutBytes);
                    } catch (NoSuchAlgorithmException e1) {
                        e1.printStackTrace();
                    }
                } else if (platForm == 3 || platForm == 4) {
                    if (device.getEncryptMode() == 1) {
                        try {
                            psk = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        } catch (NoSuchAlgorithmException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        psk = deviceId;
                    }
                }
                PlayerParam playerParam;
                if (!device.getAbility().contains("PBSV1") && !device.getAbility().contains("PBSV2")) {
                    window.deviceRecordData.setPrivate(false);
                    if (isP2pResult) {
                        window.deviceRecordData.setStreamType("P2P");
                        playerParam = new PlayerParam(true, rtspAddress, device.getDevLoginName(),
                                device.getDevLoginPassword(), encryptMode, psk, 0.0);
                    } else {
                        window.deviceRecordData.setStreamType("MTS");
                        playerParam = new PlayerParam(true, rtspAddress, encryptMode, psk, 0.0);
                    }
                } else {
                    window.deviceRecordData.setPrivate(true);
                    if (isP2pResult) {
                        window.deviceRecordData.setStreamType("P2P");
                        playerParam = new PlayerParam(true, rtspAddress, device.getDevLoginName(),
                                device.getDevLoginPassword(), encryptMode, psk, 0.0, deviceId, "", 0, "", false);
                    } else {
                        window.deviceRecordData.setStreamType("MTS");
                        // For the server address of a PBSV device the login name and password are
                        // passed as null, while the P2P form passes the device's.
                        playerParam = new PlayerParam(true, rtspAddress, null, null, encryptMode, psk, 0.0, deviceId,
                                "", 0, "", false);
                    }
                }
                window.setP2pTag(isP2pResult);
                playerParam.setContext(window.customContext);
                // The offset is always 0.0 here, since the range itself sets the start.
                window.playWindow.play(playerParam.toJsonString());
            } else {
                window.onPlayerResult(mErrorCode, 99);
            }
        }

        public PlayBackByTimeRunnable(LCOpenSDK_PlayWindow window, String token, String deviceId, String psk,
                int channelId, long startTime, long endTime, int streamId, boolean isOpt, boolean forceMts,
                String playToken, Device device) {
            this.token = token;
            this.deviceId = deviceId;
            this.psk = psk;
            this.channelId = channelId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.streamId = streamId;
            this.isOpt = isOpt;
            this.playToken = playToken;
            this.forceMts = forceMts;
            windowRef = new WeakReference<>(window);
            this.device = device;
        }
    }

    /**
     * Retry task that onPlayerResultForKeyError queues once for a cloud session; it resolves the
     * device, fetches the cloud play address and starts playback with a slice prefix for fetching
     * recording pieces. Being a non-static inner class it needs an enclosing window instance.
     */
    public class PlayTCMCloudRunnableEx extends RunnableRest {
        public final String token;
        public final String deviceId;
        public final int channelId;
        public String psk;
        public final String recordRegionId;
        public final int recordType;
        public final int timeout;
        public int offsetTime;
        public String playToken;
        public boolean useDevicePassword;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;

        public PlayTCMCloudRunnableEx(LCOpenSDK_PlayWindow window, String token, String deviceId, int channelId,
                String psk, String recordRegionId, int recordType, int offsetTime, int timeout, String playToken,
                boolean useDevicePassword) {
            this.token = token;
            this.deviceId = deviceId;
            this.channelId = channelId;
            this.psk = psk;
            this.recordRegionId = recordRegionId;
            this.recordType = recordType;
            this.timeout = timeout;
            this.offsetTime = offsetTime;
            this.playToken = playToken;
            this.useDevicePassword = useDevicePassword;
            windowRef = new WeakReference<>(window);
            window.cloudRecordData = new CloudRecordData();
            window.cloudRecordData.setBeginTime(String.valueOf(System.currentTimeMillis()));
            window.cloudRecordData.setDid(deviceId);
            window.cloudRecordData.setCid(String.valueOf(channelId));
            window.cloudRecordData.setRecordId(recordRegionId);
            window.cloudRecordData.setClientNetworkType(SdkEnvironment.getInstance().getNetworkType());
            window.cloudRecordData.setMobileVersion(SdkEnvironment.getInstance().getMobileVersion());
        }

        @Override
        public void run(long taskId) {
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null) {
                return;
            }
            Device device = null;
            if (playToken != null && playToken.length() > 0 && RunnableRest.checkPlayTokenKey()) {
                String aesKey = LCOpenSDK_Strore.getInstance().getKey();
                if (aesKey != null && aesKey.length() > 0) {
                    device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, aesKey);
                }
            }
            if (device != null) {
                Logger.d("LCOpenSDK_PlayWindow", "PlayCloud routing new optimize...");
                // A token-decoded device takes its encrypt flag from the "HSEncrypt" ability; a
                // looked-up device keeps the flag it came with.
                device.setEncrypt(device.getAbility().contains("HSEncrypt"));
            } else {
                device = getDeviceStatus(token, deviceId, "");
                if (RunnableRest.getBreakPoint(taskId)) {
                    return;
                }
                if (!mErrorCode.equals("0")) {
                    Logger.e("LCOpenSDK_PlayWindow", "PlayCloudRunnableEx get DeviceInfo failed");
                    window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.cloudRecordData.setCode(mErrorCode);
                    long conTime = Long.parseLong(window.cloudRecordData.getEndTime())
                            - Long.parseLong(window.cloudRecordData.getBeginTime());
                    window.cloudRecordData.setConsume(String.valueOf(conTime));
                    RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
            }
            // Uses the device's own product id; PlayCloudRunnableEx first copies the id from
            // videoParameter.
            String cloudPlayAddress = getCloudPlayAddress(token, deviceId, channelId, recordRegionId, recordType,
                    device.getProductId());
            if (RunnableRest.getBreakPoint(taskId)) {
                return;
            }
            if (!mErrorCode.equals("0")) {
                Logger.e("LCOpenSDK_PlayWindow", "PlayCloudRunnableEx get cloud play address failed");
                window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                window.cloudRecordData.setCode(mErrorCode);
                long conTime = Long.parseLong(window.cloudRecordData.getEndTime())
                        - Long.parseLong(window.cloudRecordData.getBeginTime());
                window.cloudRecordData.setConsume(String.valueOf(conTime));
                RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
                window.onPlayerResult(mErrorCode, 99);
                return;
            }
            if (cloudPlayAddress != null) {
                // The domain depends on the cloud address scheme: an "https" address takes the
                // encrypt domain. With device "D", channel 0, token "T" and product "P" the tail
                // is "/openapi/generateDavUrlByPath?deviceId=D&channelId=0&token=T&productId=P";
                // values are appended without encoding.
                String slicePrefix = (cloudPlayAddress.startsWith("https") ? getCloudRecordEncryptDomain(token)
                        : getCloudRecordDomain(token)) + "/openapi/generateDavUrlByPath?deviceId=" + deviceId
                        + "&channelId=" + channelId + "&token=" + token + "&productId=" + device.getProductId();
                int mEncrpyted;
                if (!device.isEncrypt() && !device.isEasy4ipDevice()) {
                    mEncrpyted = 0;
                } else {
                    window.cloudRecordData.setEncryptMode(String.valueOf(1));
                    mEncrpyted = 1;
                }
                // Same mode order as the device-record tasks: 0, 1 when encrypted or Easy4ip, and
                // 3 for any "TCM" ability.
                if (device.getAbility().contains("TCM")) {
                    window.cloudRecordData.setEncryptMode(String.valueOf(3));
                    mEncrpyted = 3;
                }
                window.setTcm(mEncrpyted == 3);
                if (useDevicePassword && device.getDevLoginPassword().equals(psk)) {
                    device.setDevLoginPassword(psk);
                } else if (!useDevicePassword && psk.equals(deviceId)) {
                    psk = deviceId;
                }
                // The 0 after the timeout is passed as given; the device login name and password
                // travel with the psk.
                PlayerParam playerParam = new PlayerParam(cloudPlayAddress, slicePrefix, psk, mEncrpyted, offsetTime,
                        timeout, 0, device.getDevLoginName(), device.getDevLoginPassword(), deviceId);
                playerParam.setContext(window.customContext);
                window.playWindow.play(playerParam.toJsonString());
            } else {
                Logger.e("LCOpenSDK_PlayWindow", " cloudPlayAddress is null...");
                window.onPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * First-attempt cloud task from playCloud(LCOpenSDK_ParamCloudRecord); it follows the same
     * steps as PlayTCMCloudRunnableEx without the password flag and marks the session as non-P2P.
     */
    public class PlayCloudRunnableEx extends RunnableRest {
        public final String token;
        public final String deviceId;
        public final int channelId;
        public String psk;
        public final String recordRegionId;
        public final int recordType;
        public final int timeout;
        public int offsetTime;
        public String playToken;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;

        public PlayCloudRunnableEx(LCOpenSDK_PlayWindow window, String token, String deviceId, int channelId,
                String psk, String recordRegionId, int recordType, int offsetTime, int timeout, String playToken) {
            this.token = token;
            this.deviceId = deviceId;
            this.channelId = channelId;
            this.psk = psk;
            this.recordRegionId = recordRegionId;
            this.recordType = recordType;
            this.timeout = timeout;
            this.offsetTime = offsetTime;
            this.playToken = playToken;
            windowRef = new WeakReference<>(window);
            window.cloudRecordData = new CloudRecordData();
            window.cloudRecordData.setBeginTime(String.valueOf(System.currentTimeMillis()));
            window.cloudRecordData.setDid(deviceId);
            window.cloudRecordData.setCid(String.valueOf(channelId));
            window.cloudRecordData.setRecordId(recordRegionId);
            window.cloudRecordData.setClientNetworkType(SdkEnvironment.getInstance().getNetworkType());
            window.cloudRecordData.setMobileVersion(SdkEnvironment.getInstance().getMobileVersion());
        }

        @Override
        public void run(long taskId) {
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null) {
                return;
            }
            Device device = null;
            if (playToken != null && playToken.length() > 0 && RunnableRest.checkPlayTokenKey()) {
                String aesKey = LCOpenSDK_Strore.getInstance().getKey();
                if (aesKey != null && aesKey.length() > 0) {
                    device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, aesKey);
                }
            }
            if (device != null) {
                Logger.d("LCOpenSDK_PlayWindow", "PlayCloud routing new optimize...");
                device.setEncrypt(device.getAbility().contains("HSEncrypt"));
            } else {
                device = getDeviceStatus(token, deviceId, "");
                if (RunnableRest.getBreakPoint(taskId)) {
                    return;
                }
                if (!mErrorCode.equals("0")) {
                    Logger.e("LCOpenSDK_PlayWindow", "PlayCloudRunnableEx get DeviceInfo failed");
                    window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.cloudRecordData.setCode(mErrorCode);
                    long conTime = Long.parseLong(window.cloudRecordData.getEndTime())
                            - Long.parseLong(window.cloudRecordData.getBeginTime());
                    window.cloudRecordData.setConsume(String.valueOf(conTime));
                    RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
            }
            // The product id set by playCloud in videoParameter overrides whatever the device
            // carried and is used both in the address request and in the slice prefix.
            device.setProductId(window.videoParameter.getProductId());
            String cloudPlayAddress = getCloudPlayAddress(token, deviceId, channelId, recordRegionId, recordType,
                    device.getProductId());
            if (RunnableRest.getBreakPoint(taskId)) {
                return;
            }
            if (!mErrorCode.equals("0")) {
                Logger.e("LCOpenSDK_PlayWindow", "PlayCloudRunnableEx get cloud play address failed");
                window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                window.cloudRecordData.setCode(mErrorCode);
                long conTime = Long.parseLong(window.cloudRecordData.getEndTime())
                        - Long.parseLong(window.cloudRecordData.getBeginTime());
                window.cloudRecordData.setConsume(String.valueOf(conTime));
                RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
                window.onPlayerResult(mErrorCode, 99);
                return;
            }
            if (cloudPlayAddress != null) {
                String slicePrefix = (cloudPlayAddress.startsWith("https") ? getCloudRecordEncryptDomain(token)
                        : getCloudRecordDomain(token)) + "/openapi/generateDavUrlByPath?deviceId=" + deviceId
                        + "&channelId=" + channelId + "&token=" + token + "&productId=" + device.getProductId();
                int mEncrpyted;
                if (!device.isEncrypt() && !device.isEasy4ipDevice()) {
                    mEncrpyted = 0;
                } else {
                    window.cloudRecordData.setEncryptMode(String.valueOf(1));
                    mEncrpyted = 1;
                }
                if (device.getAbility().contains("TCM")) {
                    window.cloudRecordData.setEncryptMode(String.valueOf(3));
                    mEncrpyted = 3;
                }
                window.setTcm(mEncrpyted == 3);
                PlayerParam playerParam = new PlayerParam(cloudPlayAddress, slicePrefix, psk, mEncrpyted, offsetTime,
                        timeout, 0, device.getDevLoginName(), device.getDevLoginPassword(), deviceId);
                playerParam.setContext(window.customContext);
                // Cloud streams never come from P2P, so the tag is cleared before playback starts.
                window.setP2pTag(false);
                window.playWindow.play(playerParam.toJsonString());
            } else {
                Logger.e("LCOpenSDK_PlayWindow", " cloudPlayAddress is null...");
                window.onPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Cloud task used by the older string-channel playCloud: no play token, a lookup every time,
     * and the channel id parsed from its string form.
     */
    public class PlayCloudRunnable extends RunnableRest {
        public final String token;
        public final String deviceId;
        public final String channelId;
        public String psk;
        public final String recordRegionId;
        public final int recordType;
        public final int timeout;
        public int offsetTime;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;

        public PlayCloudRunnable(LCOpenSDK_PlayWindow window, String token, String deviceId, String channelId,
                String psk, String recordRegionId, int recordType, int offsetTime, int timeout) {
            this.token = token;
            this.deviceId = deviceId;
            this.channelId = channelId;
            this.psk = psk;
            this.recordRegionId = recordRegionId;
            this.recordType = recordType;
            this.timeout = timeout;
            this.offsetTime = offsetTime;
            windowRef = new WeakReference<>(window);
            window.cloudRecordData = new CloudRecordData();
            window.cloudRecordData.setBeginTime(String.valueOf(System.currentTimeMillis()));
            window.cloudRecordData.setDid(deviceId);
            window.cloudRecordData.setCid(String.valueOf(channelId));
            window.cloudRecordData.setRecordId(recordRegionId);
            window.cloudRecordData.setClientNetworkType(SdkEnvironment.getInstance().getNetworkType());
            window.cloudRecordData.setMobileVersion(SdkEnvironment.getInstance().getMobileVersion());
        }

        @Override
        public void run(long taskId) {
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null) {
                return;
            }
            Device device = getDeviceStatus(token, deviceId, "");
            if (RunnableRest.getBreakPoint(taskId)) {
                return;
            }
            if (!mErrorCode.equals("0")) {
                Logger.e("LCOpenSDK_PlayWindow", "PlayCloudRunnable get DeviceInfo failed");
                window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                window.cloudRecordData.setCode(mErrorCode);
                long conTime = Long.parseLong(window.cloudRecordData.getEndTime())
                        - Long.parseLong(window.cloudRecordData.getBeginTime());
                window.cloudRecordData.setConsume(String.valueOf(conTime));
                RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
                window.onPlayerResult(mErrorCode, 99);
                return;
            }
            // The string channel was already parsed once in playCloud, so a value that got this
            // far parses here too.
            String cloudPlayAddress = getCloudPlayAddress(token, deviceId, Integer.parseInt(channelId), recordRegionId,
                    recordType, device.getProductId());
            if (RunnableRest.getBreakPoint(taskId)) {
                return;
            }
            if (!mErrorCode.equals("0")) {
                Logger.e("LCOpenSDK_PlayWindow", "PlayCloudRunnable get cloud play address failed");
                window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                window.cloudRecordData.setCode(mErrorCode);
                long conTime = Long.parseLong(window.cloudRecordData.getEndTime())
                        - Long.parseLong(window.cloudRecordData.getBeginTime());
                window.cloudRecordData.setConsume(String.valueOf(conTime));
                RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
                window.onPlayerResult(mErrorCode, 99);
                return;
            }
            if (cloudPlayAddress != null) {
                String slicePrefix = (cloudPlayAddress.startsWith("https") ? getCloudRecordEncryptDomain(token)
                        : getCloudRecordDomain(token)) + "/openapi/generateDavUrlByPath?deviceId=" + deviceId
                        + "&channelId=" + channelId + "&token=" + token + "&productId=" + device.getProductId();
                // This older form considers only the device encrypt flag and "TCM": 1 or 0, then 3
                // for TCM, with Easy4ip devices not raised to 1.
                int encrypt = device.isEncrypt() ? 1 : 0;
                int mEncrpyted = device.getAbility().contains("TCM") ? 3 : encrypt;
                PlayerParam playerParam = new PlayerParam(cloudPlayAddress, slicePrefix, psk, mEncrpyted, offsetTime,
                        timeout, 0, device.getDevLoginName(), device.getDevLoginPassword(), deviceId);
                playerParam.setContext(window.customContext);
                window.playWindow.play(playerParam.toJsonString());
            } else {
                Logger.e("LCOpenSDK_PlayWindow", " cloudPlayAddress is null...");
                window.onPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Live play task from playRtspReal(LCOpenSDK_ParamReal), MyHandler and rePlayReal. It resolves
     * the device, chooses the link type and encrypt mode, tries P2P, falls back to the stream
     * entry address or a request path ending in "/assistStream", then starts with playAsync and
     * audio when requested.
     */
    public static class PlayRealRunnableEx extends RunnableRest {
        public final String token;
        public final String deviceId;
        public String psk;
        public final int channelId;
        public final int bateMode;
        public final boolean isOpt;
        public final String playToken;
        public final boolean isOpenAudio;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;
        public final int imageSize;
        public String productId;

        public PlayRealRunnableEx(LCOpenSDK_PlayWindow window, String token, String deviceId, String psk,
                int channelId, int bateMode, boolean isOpt, String playToken, boolean isOpenAudio, int imageSize,
                String productId) {
            this.token = token;
            this.deviceId = deviceId;
            this.psk = psk;
            this.channelId = channelId;
            this.bateMode = bateMode;
            this.isOpt = isOpt;
            this.playToken = playToken;
            this.isOpenAudio = isOpenAudio;
            windowRef = new WeakReference<>(window);
            this.imageSize = imageSize;
            this.productId = productId;
            // Replaces the live record on the caller's thread, so a replay from MyHandler starts a
            // new record with a new begin time.
            window.realPlayData = new RealPlayData();
            window.realPlayData.setBeginTime(String.valueOf(System.currentTimeMillis()));
            window.realPlayData.setCid(channelId);
            window.realPlayData.setDid(deviceId);
            window.realPlayData.setClientNetworkType(SdkEnvironment.getInstance().getNetworkType());
            window.realPlayData.setMobileVersion(SdkEnvironment.getInstance().getMobileVersion());
        }

        @Override
        public void run(long taskId) {
            Logger.i("LCOpenSDK_PlayWindow", "==== optimaze getStream begain time====");
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null) {
                return;
            }
            // Cleared before any network step, so isPlaying reads false for the whole setup.
            window.setPlaying(false);
            Device device = null;
            if (playToken != null && playToken.length() > 0) {
                Logger.d("LCOpenSDK_PlayWindow", "PlayTokenToObject playToken is not null");
                if (RunnableRest.checkPlayTokenKey()) {
                    String aesKey = LCOpenSDK_Strore.getInstance().getKey();
                    if (aesKey != null && aesKey.length() > 0) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, aesKey);
                    }
                }
            }
            Logger.d("LCOpenSDK_PlayWindow", "PlayTokenToObject device:" + device);
            if (device != null) {
                Logger.d("LCOpenSDK_PlayWindow", "playReal routing new optimize...");
                // For a token-decoded device the request is marked live, with the channel and the
                // stream mode as decimal strings.
                device.getStreamInfo().channelId = "" + channelId;
                device.getStreamInfo().requestType = "real";
                device.getStreamInfo().streamId = "" + bateMode;
                if (device.getAbility().contains("HSEncrypt")) {
                    device.getStreamInfo().encrypt = "1";
                    device.setEncrypt(true);
                } else {
                    device.setEncrypt(false);
                }
                // The encrypt value ends as "3" for TCM, else "2" for RTSV1 or RTSV2, else "1" for
                // HSEncrypt.
                if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
                    device.getStreamInfo().type = "RTSV1";
                    device.getStreamInfo().encrypt = "2";
                }
                if (device.getAbility().contains("TCM")) {
                    device.getStreamInfo().encrypt = "3";
                }
            } else {
                // With isOpt the lookup carries "/real/<channel>/<mode>", for example "/real/1/0";
                // otherwise an empty path.
                String inPutUrl = isOpt ? "/real/" + channelId + "/" + bateMode : "";
                device = getDeviceStatus(token, deviceId, inPutUrl);
                if (RunnableRest.getBreakPoint(taskId)) {
                    return;
                }
                if (!mErrorCode.equals("0")) {
                    Logger.e("LCOpenSDK_PlayWindow", "playRtspReal get DeviceInfo failed ");
                    window.realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.realPlayData.setCode(mErrorCode);
                    long conTime = Long.parseLong(window.realPlayData.getEndTime())
                            - Long.parseLong(window.realPlayData.getBeginTime());
                    window.realPlayData.setConsume(String.valueOf(conTime));
                    RunnableRest.ReportDataList.getInstance().saveData(window.realPlayData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
            }
            Logger.d("LCOpenSDK_PlayWindow", "device.ability: " + device.getAbility());
            device.setProductId(productId);
            window.realPlayData.setEncryptMode(0);
            int encryptMode;
            // 0 when neither encrypted nor Easy4ip, otherwise 1, and 3 for any "TCM" ability; the
            // live record stores the same number.
            if (!device.isEncrypt() && !device.isEasy4ipDevice()) {
                encryptMode = 0;
            } else {
                window.realPlayData.setEncryptMode(1);
                encryptMode = 1;
            }
            if (device.getAbility().contains("TCM")) {
                window.realPlayData.setEncryptMode(3);
                encryptMode = 3;
            }
            window.setTcm(encryptMode == 3);
            window.setAH(encryptMode == 4);
            String inkType;
            // The link type starts as "second" when the ability list contains "TSVS" and the
            // catalog is not "NVR".
            if (device.getAbility().contains("TSVS") && !device.getDeviceCatalog().equals("NVR")) {
                inkType = "second";
            } else {
                inkType = "first";
            }
            Logger.d("LCOpenSDK_PlayWindow", "444444inkType: " + inkType);
            // For RTSV devices without "TSVO" the choice is made again from whole tokens:
            // "RTSV1,TSV2" gives "second", while "RTSV1,TSVS" on a non-NVR device is first set to
            // "second" and then turned back to "first".
            if ((device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2"))
                    && !device.getAbility().contains("TSVO")) {
                if (LCOpenSDK_PlayWindow.hasOneOfAbilitys(device.getAbility(), "TSV1", "TSV2")) {
                    inkType = "second";
                } else {
                    inkType = "first";
                }
            }
            window.videoParameter.setPlatform(device.platForm);
            String rtspAddress;
            // Easy4ip devices only record whether their P2P port lookup succeeded; the address
            // stays null, the fallback is skipped, and the run ends by reporting mErrorCode with
            // source 99.
            if (device.isEasy4ipDevice()) {
                if (getEasy4ipP2PPlayAddress(token, deviceId, channelId, bateMode, device) != null) {
                    window.setHasGetP2PPortSuccess(true);
                }
                rtspAddress = null;
            } else {
                // The P2P request uses LCHTTP for RTSV devices and RTSP otherwise, with the link
                // type and image size.
                int proto = !device.getAbility().contains("RTSV1") && !device.getAbility().contains("RTSV2")
                        ? ProtoType.RTSP.ordinal() : ProtoType.LCHTTP.ordinal();
                rtspAddress = getP2PPlayAddress(token, deviceId, channelId, encryptMode, bateMode, proto, device,
                        inkType, imageSize);
            }
            if (RunnableRest.getBreakPoint(taskId)) {
                return;
            }
            Logger.d("LCOpenSDK_PlayWindow",
                    "rtspAddress: " + rtspAddress + ",isEasy4ipDevice:" + device.isEasy4ipDevice());
            boolean isP2pResult;
            // A null address on a non-Easy4ip device falls back to the server path; a non-null
            // address marks the result as P2P.
            if (rtspAddress == null && !device.isEasy4ipDevice()) {
                if (device.getStreamInfo() != null) {
                    window.realPlayData.setOptimize(true);
                    Logger.d("LCOpenSDK_PlayWindow", "streamInfo = " + device.getStreamInfo().toString());
                    Logger.d("LCOpenSDK_PlayWindow",
                            "getDeviceStatus, streamEntryAddr: " + device.getStreamInfo().streamEntryAddr
                            + ", platform: " + device.platForm + ", channelId: " + device.getStreamInfo().channelId);
                    rtspAddress = getRtspUrl(device, token, deviceId,
                            window.createServerParam(device.getStreamInfo().streamEntryAddr), inkType, imageSize);
                } else {
                    window.realPlayData.setOptimize(false);
                    window.videoParameter = null;
                    // Path example: channel 1, mode 0 on an encrypted RTSV TCM device gives
                    // "/real/1/0/encrypt/RTSV1/TCM/assistStream".
                    String reqUrl = "/real/" + channelId + "/" + bateMode;
                    if (device.isEncrypt()) {
                        reqUrl = reqUrl + "/encrypt";
                    }
                    if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
                        reqUrl = reqUrl + "/RTSV1";
                    }
                    rtspAddress = getPlayAddress(
                            (device.getAbility().contains("TCM") ? reqUrl + "/TCM" : reqUrl) + "/assistStream", token,
                            deviceId, false, inkType, imageSize, device.getProductId());
                }
                if (RunnableRest.getBreakPoint(taskId)) {
                    return;
                }
                if (!mErrorCode.equals("0")) {
                    Logger.e("LCOpenSDK_PlayWindow", "playRtspReal get play address failed");
                    window.realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.realPlayData.setCode(mErrorCode);
                    long conTime = Long.parseLong(window.realPlayData.getEndTime())
                            - Long.parseLong(window.realPlayData.getBeginTime());
                    window.realPlayData.setConsume(String.valueOf(conTime));
                    window.realPlayData.setStreamType("MTS");
                    window.realPlayData.setPrivate(
                            device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2"));
                    RunnableRest.ReportDataList.getInstance().saveData(window.realPlayData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
                isP2pResult = false;
            } else {
                isP2pResult = true;
            }
            Logger.d("LCOpenSDK_PlayWindow", "rtspAddress: " + rtspAddress + ",device.platForm:" + device.platForm);
            // The psk is converted by platform as in the playback tasks before it goes into
            // PlayerParam.
            if (rtspAddress != null) {
                int platForm = device.platForm;
                if (platForm == 2) {
                    try {
                        String preEncodedPassword = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] encryptedBytes = new byte[1024];
                        int[] statusCode = {1024};
                        if (!encrypter.computeSecretKey(preEncodedPassword, encryptedBytes, statusCode)) {
                            Logger.e("key", "computeSecretKey failed");
                            encrypter.destroyEncrypter();
                            return;
                        }
                        encrypter.destroyEncrypter();
                        int length = statusCode[0];
                        byte[] encryptedOutBytes = new byte[length];
                        System.arraycopy(encryptedBytes, 0, encryptedOutBytes, 0, length);
                        psk = new String(encryptedOutBytes);
                    } catch (NoSuchAlgorithmException e1) {
                        e1.printStackTrace();
                    }
                } else if (platForm == 3 || platForm == 4) {
                    if (device.getEncryptMode() == 1) {
                        try {
                            psk = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        } catch (NoSuchAlgorithmException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        psk = deviceId;
                    }
                }
                PlayerParam playerParam;
                // The first PlayerParam argument is false in live tasks and true in the
                // device-record tasks.
                if (!device.getAbility().contains("RTSV1") && !device.getAbility().contains("RTSV2")) {
                    window.realPlayData.setPrivate(false);
                    if (isP2pResult) {
                        window.realPlayData.setStreamType("P2P");
                        playerParam = new PlayerParam(false, rtspAddress, device.getDevLoginName(),
                                device.getDevLoginPassword(), encryptMode, psk, 0.0);
                    } else {
                        window.realPlayData.setStreamType("MTS");
                        playerParam = new PlayerParam(false, rtspAddress, encryptMode, psk, 0.0);
                    }
                } else {
                    window.realPlayData.setPrivate(true);
                    // The "second" link passes 1 and "<deviceId>+<channelId>", for example "D+1",
                    // where the "first" link passes 0 and an empty string.
                    if (inkType.equals("second")) {
                        if (isP2pResult) {
                            window.realPlayData.setStreamType("P2P");
                            playerParam = new PlayerParam(false, rtspAddress, device.getDevLoginName(),
                                    device.getDevLoginPassword(), encryptMode, psk, 0.0, deviceId, "", 1,
                                    deviceId + "+" + channelId, false);
                        } else {
                            window.realPlayData.setStreamType("MTS");
                            playerParam = new PlayerParam(false, rtspAddress, device.getDevLoginName(),
                                    device.getDevLoginPassword(), encryptMode, psk, 0.0, deviceId, "", 1,
                                    deviceId + "+" + channelId, false);
                        }
                    } else if (isP2pResult) {
                        window.realPlayData.setStreamType("P2P");
                        playerParam = new PlayerParam(false, rtspAddress, device.getDevLoginName(),
                                device.getDevLoginPassword(), encryptMode, psk, 0.0, deviceId, "", 0, "", false);
                    } else {
                        window.realPlayData.setStreamType("MTS");
                        playerParam = new PlayerParam(false, rtspAddress, device.getDevLoginName(),
                                device.getDevLoginPassword(), encryptMode, psk, 0.0, deviceId, "", 0, "", false);
                    }
                }
                window.setP2pTag(isP2pResult);
                playerParam.setContext(window.customContext);
                // Starts asynchronously, then turns on audio only when the caller asked for it.
                window.playWindow.playAsync(playerParam.toJsonString());
                if (isOpenAudio) {
                    window.playWindow.playAudio();
                }
            } else {
                window.onPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Older live task from the first playRtspReal overload: always a lookup, no play token, no
     * image size (-1), no "/assistStream" suffix, synchronous play and audio always on.
     */
    public static class PlayRealRunnable extends RunnableRest {
        public final String token;
        public final String deviceId;
        public String psk;
        public final int channelId;
        public final int bateMode;
        public final boolean isOpt;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;

        public PlayRealRunnable(LCOpenSDK_PlayWindow window, String token, String deviceId, String psk, int channelId,
                int bateMode, boolean isOpt) {
            this.token = token;
            this.deviceId = deviceId;
            this.psk = psk;
            this.channelId = channelId;
            this.bateMode = bateMode;
            this.isOpt = isOpt;
            windowRef = new WeakReference<>(window);
            window.realPlayData = new RealPlayData();
            window.realPlayData.setBeginTime(String.valueOf(System.currentTimeMillis()));
            window.realPlayData.setCid(channelId);
            window.realPlayData.setDid(deviceId);
            window.realPlayData.setClientNetworkType(SdkEnvironment.getInstance().getNetworkType());
            window.realPlayData.setMobileVersion(SdkEnvironment.getInstance().getMobileVersion());
        }

        @Override
        public void run(long taskId) {
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null) {
                return;
            }
            window.setPlaying(false);
            // With isOpt the lookup path carries channel and mode, as in PlayRealRunnableEx.
            String inPutUrl = isOpt ? "/real/" + channelId + "/" + bateMode : "";
            Device device = getDeviceStatus(token, deviceId, inPutUrl);
            // The ability list is logged before the break point and error checks.
            Logger.d("LCOpenSDK_PlayWindow", "device.ability: " + device.getAbility());
            if (RunnableRest.getBreakPoint(taskId)) {
                return;
            }
            if (!mErrorCode.equals("0")) {
                Logger.e("LCOpenSDK_PlayWindow", "PlayRealRunnable get DeviceInfo failed");
                window.realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
                window.realPlayData.setCode(mErrorCode);
                long conTime = Long.parseLong(window.realPlayData.getEndTime())
                        - Long.parseLong(window.realPlayData.getBeginTime());
                window.realPlayData.setConsume(String.valueOf(conTime));
                RunnableRest.ReportDataList.getInstance().saveData(window.realPlayData);
                window.onPlayerResult(mErrorCode, 99);
                return;
            }
            // Easy4ip devices are not raised to mode 1 here, and the window's TCM and AH flags are
            // left unchanged.
            int encryptMode = device.isEncrypt() ? 1 : 0;
            if (device.getAbility().contains("TCM")) {
                encryptMode = 3;
            }
            // Login name and password are read once after the lookup and used for every
            // PlayerParam form below.
            String devLoginName = device.getDevLoginName();
            String devLoginPassword = device.getDevLoginPassword();
            String inkType = device.getAbility().contains("TSVS") && !device.getDeviceCatalog().equals("NVR")
                    ? "second" : "first";
            if ((device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2"))
                    && !device.getAbility().contains("TSVO")) {
                if (LCOpenSDK_PlayWindow.hasOneOfAbilitys(device.getAbility(), "TSV1", "TSV2")) {
                    inkType = "second";
                } else {
                    inkType = "first";
                }
            }
            window.videoParameter.setPlatform(device.platForm);
            String rtspAddress;
            if (device.isEasy4ipDevice()) {
                if (getEasy4ipP2PPlayAddress(token, deviceId, channelId, bateMode, device) != null) {
                    window.setHasGetP2PPortSuccess(true);
                }
                rtspAddress = null;
            } else {
                int proto = !device.getAbility().contains("RTSV1") && !device.getAbility().contains("RTSV2")
                        ? ProtoType.RTSP.ordinal() : ProtoType.LCHTTP.ordinal();
                // The image size is fixed at -1 because this older entry does not take one.
                rtspAddress = getP2PPlayAddress(token, deviceId, channelId, encryptMode, bateMode, proto, device,
                        inkType, -1);
            }
            if (RunnableRest.getBreakPoint(taskId)) {
                return;
            }
            boolean isP2pResult;
            if (rtspAddress == null && !device.isEasy4ipDevice()) {
                if (device.getStreamInfo() != null) {
                    window.realPlayData.setOptimize(true);
                    Logger.d("LCOpenSDK_PlayWindow",
                            "getDeviceStatus, streamEntryAddr: " + device.getStreamInfo().streamEntryAddr
                            + ", platform: " + device.platForm + ", channelId: " + device.getStreamInfo().channelId);
                    rtspAddress = getRtspUrl(device, token, deviceId,
                            window.createServerParam(device.getStreamInfo().streamEntryAddr), inkType, -1);
                } else {
                    window.realPlayData.setOptimize(false);
                    window.videoParameter = null;
                    String reqUrl = "/real/" + channelId + "/" + bateMode;
                    if (device.isEncrypt()) {
                        reqUrl = reqUrl + "/encrypt";
                    }
                    if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
                        reqUrl = reqUrl + "/RTSV1";
                    }
                    // Unlike the newer live task, the request path has no "/assistStream" suffix.
                    rtspAddress = getPlayAddress(device.getAbility().contains("TCM") ? reqUrl + "/TCM" : reqUrl, token,
                            deviceId, false, inkType, -1, device.getProductId());
                }
                if (RunnableRest.getBreakPoint(taskId)) {
                    return;
                }
                if (!mErrorCode.equals("0")) {
                    Logger.e("LCOpenSDK_PlayWindow", "PlayRealRunnable get play adress failed");
                    window.realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.realPlayData.setCode(mErrorCode);
                    long conTime = Long.parseLong(window.realPlayData.getEndTime())
                            - Long.parseLong(window.realPlayData.getBeginTime());
                    window.realPlayData.setConsume(String.valueOf(conTime));
                    window.realPlayData.setStreamType("MTS");
                    window.realPlayData.setPrivate(
                            device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2"));
                    RunnableRest.ReportDataList.getInstance().saveData(window.realPlayData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
                isP2pResult = false;
            } else {
                isP2pResult = true;
            }
            if (rtspAddress != null) {
                int platForm = device.platForm;
                if (platForm == 2) {
                    try {
                        String preEncodedPassword = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] encryptedBytes = new byte[1024];
                        int[] statusCode = {1024};
                        if (!encrypter.computeSecretKey(preEncodedPassword, encryptedBytes, statusCode)) {
                            Logger.e("key", "computeSecretKey failed");
                            encrypter.destroyEncrypter();
                            return;
                        }
                        encrypter.destroyEncrypter();
                        int length = statusCode[0];
                        byte[] encryptedOutBytes = new byte[length];
                        System.arraycopy(encryptedBytes, 0, encryptedOutBytes, 0, length);
                        psk = new String(encryptedOutBytes);
                    } catch (NoSuchAlgorithmException e1) {
                        e1.printStackTrace();
                    }
                } else if (platForm == 3 || platForm == 4) {
                    if (device.getEncryptMode() == 1) {
                        try {
                            psk = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        } catch (NoSuchAlgorithmException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        psk = deviceId;
                    }
                }
                PlayerParam playerParam;
                if (!device.getAbility().contains("RTSV1") && !device.getAbility().contains("RTSV2")) {
                    window.realPlayData.setPrivate(false);
                    if (isP2pResult) {
                        window.realPlayData.setStreamType("P2P");
                        playerParam = new PlayerParam(false, rtspAddress, devLoginName, devLoginPassword, encryptMode,
                                psk, 0.0);
                    } else {
                        window.realPlayData.setStreamType("MTS");
                        playerParam = new PlayerParam(false, rtspAddress, encryptMode, psk, 0.0);
                    }
                } else {
                    window.realPlayData.setPrivate(true);
                    if (inkType.equals("second")) {
                        if (isP2pResult) {
                            window.realPlayData.setStreamType("P2P");
                            playerParam = new PlayerParam(false, rtspAddress, devLoginName, devLoginPassword,
                                    encryptMode, psk, 0.0, deviceId, "", 1, deviceId + "+" + channelId, false);
                        } else {
                            window.realPlayData.setStreamType("MTS");
                            playerParam = new PlayerParam(false, rtspAddress, devLoginName, devLoginPassword,
                                    encryptMode, psk, 0.0, deviceId, "", 1, deviceId + "+" + channelId, false);
                        }
                    } else if (isP2pResult) {
                        window.realPlayData.setStreamType("P2P");
                        playerParam = new PlayerParam(false, rtspAddress, devLoginName, devLoginPassword, encryptMode,
                                psk, 0.0, deviceId, "", 0, "", false);
                    } else {
                        window.realPlayData.setStreamType("MTS");
                        playerParam = new PlayerParam(false, rtspAddress, devLoginName, devLoginPassword, encryptMode,
                                psk, 0.0, deviceId, "", 0, "", false);
                    }
                }
                playerParam.setContext(window.customContext);
                // Plays synchronously and then always turns on audio, and leaves p2pTag unchanged.
                window.playWindow.play(playerParam.toJsonString());
                window.playWindow.playAudio();
            } else {
                window.onPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Receives the password-verification result for onPlayerResultForKeyError and, when the result
     * is "0" or "1", stops the session and queues it again from videoParameter.
     */
    public static class MyHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep a discarded window alive; handling
         * ends when it has been collected.
         */
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;

        public MyHandler(LCOpenSDK_PlayWindow window) {
            windowRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            BaseBundle data = message.getData();
            String modifiedString = data.getString("isModified");
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null) {
                return;
            }
            // Any result other than "0" or "1" counts as a failed check: "DV1042" itself is
            // reported with source 99, any other value reports the original code and source, and
            // nothing happens when no listener is set.
            if (!modifiedString.equals("0") && !modifiedString.equals("1")) {
                Logger.e("LCOpenSDK_PlayWindow", "onPlayerResultForKeyError: verifyDevicePassword failed");
                if (window.eventListener != null) {
                    if (modifiedString.equals("DV1042")) {
                        window.eventListener.onPlayerResult(0, modifiedString, 99);
                    } else {
                        window.eventListener.onPlayerResult(0, data.getString("code"), data.getInt("resultSource"));
                    }
                }
            } else {
                // The stop is queued before the replay on the same key.
                RunnableRest.addTask(new StopRealRunnable(window.playWindow, false),
                        window.playWindow.getHandle() + "PlayWindow", 2, 0);
                // Play type 1 restarts through PlayRealRunnableEx and type 2 through
                // PlayBackRunnableEx, which again picks by-time or by-file; any other type is only
                // stopped.
                if (window.videoParameter.getPlayType() == 1) {
                    if (modifiedString.equals("1")) {
                        // Result "1", which onPlayerResultForKeyError also produces for its four
                        // listed codes, marks a decrypt error on the session before the restart;
                        // "0" restarts without that mark.
                        window.videoParameter.setAhDecryptError(true);
                        Logger.d("LCOpenSDK_PlayWindow",
                                "real replay routing new[PlayRealRunnableEx] when AH Decrypt error!");
                    } else {
                        Logger.d("LCOpenSDK_PlayWindow", "real replay routing new[PlayRealRunnableEx] when pwd error!");
                    }
                    RunnableRest.addTask(new PlayRealRunnableEx(window, window.videoParameter.getToken(),
                            window.videoParameter.getDeviceId(), window.videoParameter.getPsk(),
                            window.videoParameter.getChannelId(), window.videoParameter.getBateMode(),
                            window.videoParameter.isOpt(), window.videoParameter.getPlayToken(),
                            window.videoParameter.isOpenAudio(), window.videoParameter.getImageSize(),
                            window.videoParameter.getProductId()),
                            window.playWindow.getHandle() + "PlayWindow", 1, 0);
                } else if (window.videoParameter.getPlayType() == 2) {
                    if (modifiedString.equals("1")) {
                        window.videoParameter.setAhDecryptError(true);
                        Logger.d("LCOpenSDK_PlayWindow",
                                "playBack replay routing new[PlayBackRunnableEx] when AH Decrypt error!");
                    } else {
                        Logger.d("LCOpenSDK_PlayWindow",
                                "playBack replay routing new[PlayBackRunnableEx] when pwd error!");
                    }
                    RunnableRest.addTask(new PlayBackRunnableEx(window, window.videoParameter.getToken(),
                            window.videoParameter.getDeviceId(), window.videoParameter.getChannelId(),
                            window.videoParameter.getPsk(), window.videoParameter.getFileId(),
                            window.videoParameter.getStartTime(), window.videoParameter.getEndTime(),
                            window.videoParameter.getOffsetTime(), window.videoParameter.getDefinitionMode(),
                            window.videoParameter.isOpt(), window.videoParameter.getPlayToken()),
                            window.playWindow.getHandle() + "PlayWindow", 1, 0);
                }
            }
        }
    }
}
