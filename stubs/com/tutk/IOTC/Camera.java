/*
 * STAND-IN for the TUTK IOTC SDK's Camera class (vendor code that cannot be had here).
 * It is not the SDK. It holds the members the app calls and answers as the SDK does when no
 * camera can be reached: TK_initIOTC refuses every licence key (this stand-in knows no valid key),
 * and TK_connect never gets a session, so listeners are told the connection timed out and IO
 * control requests are dropped.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterIOTCListener;
import com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterRDTListener;
import com.tutk.utils.TK_Listener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Camera {

    /** TK_initIOTC result: the licence key was refused. */
    public static final int ERROR_INVALID_LICENSE = -1;
    /** TK_initIOTC result / session state: the SDK has not been set up. */
    public static final int ERROR_NOT_INITIALIZED = -2;

    /** Session states passed to receiveSessionInfo. */
    public static final int CONNECTION_STATE_CONNECTING = 1;
    public static final int CONNECTION_STATE_TIMEOUT = 6;

    private static volatile boolean sInitialized;
    private static volatile int sMasterRegion;

    private final List<SimpleIRegisterIOTCListener> mListeners = new ArrayList<>();
    private final List<SimpleIRegisterRDTListener> mRdtListeners = new ArrayList<>();
    private final Map<Integer, Integer> mAudioInputCodecIds = new HashMap<>();
    private final Set<Integer> mStartedChannels = new HashSet<>();
    private final Set<Integer> mShownChannels = new HashSet<>();
    private final Set<Integer> mListeningChannels = new HashSet<>();
    private final Set<Integer> mSpeakingChannels = new HashSet<>();

    private String mDevUID;
    private String mViewAccount;
    private String mViewPassword;
    private volatile int mSessionId = -1;

    /**
     * Checks the licence key. The stand-in accepts none, so the listener always gets failure.
     */
    public static void TK_initIOTC(String license, TK_Listener listener) {
        sInitialized = false;
        if (listener != null) {
            listener.failure(license == null || license.isEmpty() ? ERROR_NOT_INITIALIZED : ERROR_INVALID_LICENSE);
        }
    }

    public static void TK_setMasterRegion(int region) {
        sMasterRegion = region;
    }

    static boolean isInitialized() {
        return sInitialized;
    }

    /** Listeners of RDT transfers. */
    public List<SimpleIRegisterRDTListener> getRdtListeners() {
        return mRdtListeners;
    }

    public String getmDevUID() {
        return mDevUID;
    }

    public int getSessionId() {
        return mSessionId;
    }

    /**
     * Starts a connection attempt to the camera with this UID on a worker thread. With no SDK set
     * up, or no camera behind the UID, no session is opened: the listeners are told the attempt
     * started and then that it timed out.
     */
    public void TK_connect(String uid, String viewAccount, String viewPassword) {
        mDevUID = uid;
        mViewAccount = viewAccount;
        mViewPassword = viewPassword;
        mSessionId = -1;
        Thread connect = new Thread(new Runnable() {
            @Override
            public void run() {
                for (SimpleIRegisterIOTCListener l : listeners()) {
                    l.receiveSessionInfo(Camera.this, CONNECTION_STATE_CONNECTING);
                }
                int reason = sInitialized ? CONNECTION_STATE_TIMEOUT : ERROR_NOT_INITIALIZED;
                for (SimpleIRegisterIOTCListener l : listeners()) {
                    l.debugSessionInfo(Camera.this, reason);
                    l.receiveSessionInfo(Camera.this, CONNECTION_STATE_TIMEOUT);
                }
            }
        }, "Camera-connect-" + uid);
        connect.setDaemon(true);
        connect.start();
    }

    public void TK_disconnect() {
        mSessionId = -1;
        mStartedChannels.clear();
        mShownChannels.clear();
        mListeningChannels.clear();
        mSpeakingChannels.clear();
    }

    public void TK_start(int avChannel) {
        mStartedChannels.add(avChannel);
    }

    public void start(int avChannel, String viewAccount, String viewPassword) {
        mViewAccount = viewAccount;
        mViewPassword = viewPassword;
        mStartedChannels.add(avChannel);
    }

    public void TK_stop(int avChannel) {
        mStartedChannels.remove(avChannel);
        mShownChannels.remove(avChannel);
    }

    public void TK_startShow(int avChannel, boolean avNoClearBuf, boolean runSoftwareDecode, boolean isDropFrame) {
        if (mStartedChannels.contains(avChannel)) {
            mShownChannels.add(avChannel);
        }
    }

    public void TK_stopShow(int avChannel) {
        mShownChannels.remove(avChannel);
    }

    public void startListening(int avChannel, boolean recordAudio) {
        mListeningChannels.add(avChannel);
    }

    public void stopListening(int avChannel) {
        mListeningChannels.remove(avChannel);
    }

    public void startSpeaking(int avChannel) {
        mSpeakingChannels.add(avChannel);
    }

    public void stopSpeaking(int avChannel) {
        mSpeakingChannels.remove(avChannel);
    }

    public void TK_setAudioInputCodecId(int avChannel, int codecId) {
        mAudioInputCodecIds.put(avChannel, codecId);
    }

    public void setAudioInputCodecId(int avChannel, int codecId) {
        mAudioInputCodecIds.put(avChannel, codecId);
    }

    /** -1 until a codec id was set for the channel. */
    public int getAudioInputCodecId(int avChannel) {
        Integer id = mAudioInputCodecIds.get(avChannel);
        return id == null ? -1 : id;
    }

    /**
     * Sends an IO control request. Without a session there is nobody to send it to: it is dropped
     * and no reply will come.
     */
    public void sendIOCtrl(int avChannel, int type, byte[] data) {
        // No session is ever opened by this stand-in, so the request goes nowhere.
    }

    public void TK_registerIOTCListener(SimpleIRegisterIOTCListener listener) {
        synchronized (mListeners) {
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void TK_unregisterIOTCListener(SimpleIRegisterIOTCListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    private List<SimpleIRegisterIOTCListener> listeners() {
        synchronized (mListeners) {
            return new ArrayList<>(mListeners);
        }
    }
}
