/*
 * Wraps the TUTK IOTC camera for live view, two-way audio, recorded-event search and recorded
 * playback. Library callbacks arrive on the registered listener, which repackages each IO-control
 * payload, session result or channel result as a Message for the handler, so protocol responses
 * are decoded on the handler's looper thread. The responses handled there drive the playback state
 * kept in mMediaState and mPlaybackChannel, the audio codec setup, and the event list passed to
 * the recordings callback. Playback methods read eventTime, so setCameraConfiguration must run
 * before any of them. Live view goes through start and stop; recorded playback goes through
 * prepareToPlayback, playRecordedVideo and stopRecordPlayback.
 */
package com.jalbetec.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalbetec.camera.util.logger.Logger;
import com.jalbetec.camera.widgets.videoview.TUTKVideoView;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.AVIOCTRLDEFs.SAvEvent;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlListEventReq;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq;
import com.tutk.IOTC.AVIOCTRLDEFs.SStreamDef;
import com.tutk.IOTC.AVIOCTRLDEFs.STimeDay;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.VideoMonitor;
import com.tutk.IOTC.camera.InterfaceCtrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class TUTKCamera extends Camera {

    public interface Callback {

        void onShowStarted();
    }

    private static final String LOG_TAG = "TUTKCamera";

    private TUTKVideoView mVideoView;

    private Logger mLogger = Logger.create(TUTKCamera.class);

    private Context mContext;

    private CameraSharedPrefs cameraSharedPrefs;

    /**
     * Connection credentials. The constructor overwrites all three defaults with its arguments,
     * and start and prepareToPlayback pass them to TK_connect.
     */
    private String mUID = "";
    private String mUsername = "admin";
    private String mPassword = "<camera-password>";

    /**
     * Stays 0 because nothing in this class assigns it. It is the channel used for the live show,
     * for audio and for stopShow in changeVideoQuality.
     */
    private int mChannelIndex = 0;
    private String mApplicationId = "";

    private IPCameraCallback mIPCameraCallback = null;
    private IPRecordingsCallback mIPRecordingsCallback = null;
    /**
     * Collects events across every list response of one search. searchEventList clears it, and the
     * format-storage response clears it again. getEventList hands out this same list, not a copy.
     */
    private List<IPCameraRecordInfo> listOfEvents = new ArrayList<>();
    private STimeDay eventTime;
    /**
     * True from searchEventList until delayRunLayout clears it. List responses that arrive while
     * it is false are dropped.
     */
    private boolean mIsSearchingEvent = false;
    /**
     * Channel number sent in list-event and play-record requests. It stays 0 because nothing here
     * assigns it.
     */
    private int mCameraChannel = 0;

    private boolean mSpeaking = false;

    /**
     * OPENING after a play request, PLAYING once a start response supplies a channel, PAUSED and
     * PLAYING swapped by pause responses, and STOPPED after stop, end or the delayRun timeout.
     */
    private MediaState mMediaState = MediaState.LIVE;
    /**
     * AV channel the camera assigned to recorded playback, or -1 when there is none.
     * handlePlayControl accepts only 0 through 31.
     */
    private int mPlaybackChannel = -1;

    /**
     * Stop and stopRecordPlayback clear this list, and getSupportedStream copies it into an array.
     */
    private List<SStreamDef> mStreamDefs = Collections.synchronizedList(new ArrayList<SStreamDef>());

    /**
     * These codes share the handler's what values with IO-control types and result codes, so they
     * must differ from every value handled in the switch.
     */
    private static final int STOP_SHOW_MESSAGE = 0x07da;
    private static final int START_SHOW_MESSAGE = 0x07db;

    /**
     * Runs 180000 ms (three minutes) after searchEventList and closes the search window, so late
     * list responses no longer add to listOfEvents.
     */
    private Runnable delayRunLayout = new Runnable() {
        @Override
        public void run() {
            mLogger.d("delayRunLayout: ");
            if (mIsSearchingEvent) {
                mIsSearchingEvent = false;
            }
        }
    };

    /**
     * Five-second timeout posted by playRecordedVideo. If no start response has set a playback
     * channel and the state is still OPENING, it falls back to STOPPED, so a later playRecording
     * sends a fresh start and reopens.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            mLogger.d("delayRun: ");
            if (mPlaybackChannel < 0) {
                if (mMediaState == MediaState.OPENING) {
                    mMediaState = MediaState.STOPPED;
                }
            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs this camera. Every forwarded library
     * callback is handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages from receiveSessionInfo carry an empty bundle, so data stays null and
            // sessionChannel 0 for them.
            Bundle bundle = msg.getData();
            byte[] data = null;
            int sessionChannel = 0;

            if (bundle != null) {
                data = bundle.getByteArray("data");
                sessionChannel = bundle.getInt("sessionChannel");
            }

            switch (msg.what) {
                case START_SHOW_MESSAGE: {
                    mLogger.d("handleMessage: START_SHOW_MESSAGE");
                    // The show starts before the monitor is attached. msg.obj only holds a monitor
                    // when startShow posted the message.
                    TK_startShow(sessionChannel, true, false, false);
                    Object monitor = msg.obj;
                    if (monitor instanceof VideoMonitor) {
                        ((VideoMonitor) monitor).TK_attachCamera(TUTKCamera.this, sessionChannel);
                    }
                    break;
                }
                case STOP_SHOW_MESSAGE: {
                    mLogger.d("handleMessage: STOP_SHOW_MESSAGE");
                    TK_stopShow(sessionChannel);
                    break;
                }
                case 801: {
                    mLogger.d("handleMessage: IOTYPE_USER_IPCAM_SETSTREAMCTRL_RESP");
                    // Restarts audio in the current talk or listen mode after a stream-control
                    // response, such as the one that follows changeVideoQuality.
                    manageTalkingOrListening(mSpeaking);
                    break;
                }
                case 795: {
                    mLogger.d("handleMessage: IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP");
                    handlePlayControl(data);
                    // does not fall through into the audio format handling
                    break;
                }
                case 811: {
                    mLogger.d("handleMessage: IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP");
                    // Little-endian payload: the channel is in bytes 0-3, the audio format in
                    // bytes 4-7 and the sample rate at byte 8, hence the 9-byte minimum. The codec
                    // is set for the channel the camera reports.
                    if (data != null && data.length >= 9) {
                        int avChannel = Packet.byteArrayToInt_Little(data, 0);
                        int audioformat = Packet.byteArrayToInt_Little(data, 4);
                        byte samplerate = data[8];
                        mLogger.d("==== setAudioInputCodecId ==== UID = " + mUID + " ch = " + avChannel + " audioformat = " + audioformat + " sample = " + samplerate);

                        TK_setAudioInputCodecId(avChannel, audioformat);
                    }
                    break;
                }
                case 793: {
                    mLogger.d("handleMessage: IOTYPE_USER_IPCAM_LISTEVENT_RESP");
                    byte endFlag = 0;
                    // A list response needs 12 header bytes. Byte 9 is the end flag and byte 10
                    // the number of records in this response.
                    if (data != null && data.length >= 12) {
                        // Responses that arrive after the search window closed leave the switch
                        // here and also skip the adapter update.
                        if (!mIsSearchingEvent) {
                            break;
                        }

                        //Here we get the total number or events found
                        int total = data[10];
                        endFlag = data[9];
                        mLogger.i("handleMessage() --> IOTYPE_USER_IPCAM_LISTEVENT_RESP --> data count: " + total);

                        if (total > 0) {
                            int dataByteLength = SAvEvent.getTotalSize();

                            // Records follow the header back to back, each SAvEvent.getTotalSize()
                            // bytes long. For a size of 12, record 2 would start at 12 + 2 * 12 =
                            // 36.
                            for (int a = 0; a < total; a++) {
                                byte[] time = new byte[8];
                                //This is the offset where the STimeDay field begins
                                int index = 12;
                                //Start of the a-th event record
                                int to = (a * dataByteLength) + index;
                                //Stop when the response holds fewer records than announced
                                if (to + 10 > data.length) {
                                    break;
                                }
                                // Within a record, bytes 0-7 are the STimeDay, byte 8 the event
                                // type and byte 9 the status, which is why 10 bytes must remain.
                                System.arraycopy(data, to, time, 0, 8);
                                //Full object date
                                STimeDay eventTime = new STimeDay(time);
                                //Full object date based on timestamp
                                long timestamp = getTimeStampInSeconds(eventTime);
                                byte[] eventTimes = getTimeAsByteArray(eventTime);
                                //We also find tye type and status of the particular event at it's index
                                byte eventType = data[to + 8];
                                byte eventStatus = data[to + 9];
                                //Finally an event item is made based on all of the above
                                EventInfo eventItem = new EventInfo(eventType, timestamp, eventStatus, eventTimes);
                                //finally we add it to the list
                                listOfEvents.add(eventItem);
                            }
                        }
                    }

                    //refresh adapter once the last response has arrived
                    if (mIPRecordingsCallback != null && endFlag == 1) {
                        mLogger.i("handleMessage() --> IOTYPE_USER_IPCAM_LISTEVENT_RESP --> event count: " + listOfEvents.size());
                        // The whole accumulated list is passed, so the adapter sees events from
                        // every response of the search, not just the last one.
                        mIPRecordingsCallback.updateAdapter(listOfEvents);
                    }
                    break;
                }
                case 897: {
                    mLogger.d("handleMessage: IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP");
                    // The event list is cleared only when a recordings callback is set; without
                    // one, the old events stay.
                    if (mIPRecordingsCallback != null) {
                        listOfEvents.clear();
                        mIPRecordingsCallback.successfullyDeletedEventList();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Ignores callbacks for other Camera instances. It forwards IO-control data, session results
     * and channel results to the handler, while frame and debug callbacks only log.
     */
    private InterfaceCtrl.SimpleIRegisterIOTCListener mSimpleIRegisterIOTCListener = new InterfaceCtrl.SimpleIRegisterIOTCListener() {

        // Every caller passes a delay of 0, so messages are queued at once in arrival order.
        private void sendMessage(int what, Bundle bundle, long delayTime) {

            mLogger.d("sendMessage: ");
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.setData(bundle);
            handler.sendMessageDelayed(msg, delayTime);
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
            mLogger.d("receiveIOCtrlData: sessionChannel=" + sessionChannel + "  avIOCtrlMsgType=" + avIOCtrlMsgType + "  data=" + data.toString());

            if (TUTKCamera.this == camera) {
                Bundle bundle = new Bundle();
                bundle.putInt("sessionChannel", sessionChannel);
                bundle.putByteArray("data", data);
                // The IO-control type becomes msg.what, so the handler's switch dispatches
                // directly on it.
                sendMessage(avIOCtrlMsgType, bundle, 0);
            }
        }

        @Override
        public void receiveFrameData(Camera camera, int sessionChannel, int videoWidth,
                                     int videoHeight, boolean isOnline) {
            mLogger.d("==== receiveFrameData(Camera camera, int i, Bitmap bitmap) ==== mVideoWidth = " + videoWidth + " mVideoHeight = " + videoHeight);
        }

        @Override
        public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int extraInfo, int onlineNum, int frameCount) {
            mLogger.d("receiveFrameInfo:");
        }

        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
            mLogger.d("receiveSessionInfo: resultCode=" + resultCode);
            if (TUTKCamera.this == camera) {
                Bundle bundle = new Bundle();
                // Result codes are posted as msg.what as well, so they only trigger handling when
                // they equal one of the values in the handler's switch.
                sendMessage(resultCode, bundle, 0);
            }
        }

        @Override
        public void receiveChannelInfo(Camera camera, int sessionChannel, int resultCode) {
            mLogger.d("receiveChannelInfo: sessionChannel=" + sessionChannel + "  resultCode=" + resultCode);
            if (TUTKCamera.this == camera) {
                Bundle bundle = new Bundle();
                bundle.putInt("sessionChannel", sessionChannel);
                sendMessage(resultCode, bundle, 0);
            }
        }

        @Override
        public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFrmInfoBuf, byte[] pFrmExtraInfoBuf, boolean isOnline, int bufSize) {
            mLogger.d("receiveFrameDataForMediaCodec:");
        }

        @Override
        public void retStartListen(Camera camera, int avChannel, Boolean isStarted) {
        }

        @Override
        public void debugChannelInfo(Camera camera, int avChannel, int resultCode) {
            mLogger.d("debugChannelInfo: avChannel = " + avChannel + "   resultCode:" + resultCode);
        }

        @Override
        public void debugSessionInfo(Camera camera, int resultCode) {
            mLogger.d("debugSessionInfo: resultCode=" + resultCode);
        }

        @Override
        public void debugIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, int resultCode, byte[] data) {
            mLogger.d("debugIOCtrlData: avIOCtrlMsgType = " + avIOCtrlMsgType + " result = " + resultCode);
        }

        @Override
        public void retStartChannel(Camera camera, int avChannel, int resultCode) {
        }
    };

    private byte[] getTimeAsByteArray(STimeDay timeDay) {
        return timeDay.toByteArray();

    }

    /**
     * Integer division drops the millisecond remainder, so 1500 ms becomes 1 second.
     */
    private long getTimeStampInSeconds(STimeDay timeDay) {
        return (timeDay.getTimeInMillis() / 1000);
    }

    /**
     * Maps the app quality to the byte the stream-control request carries, from MAX as 1 down to
     * MIN as 5. Null or any other value gives 0.
     */
    private byte getTUTKVideoQuality(VideoQuality videoQuality) {
        mLogger.d("getTUTKVideoQuality() --> video quality: " + videoQuality);

        if (videoQuality == VideoQuality.MAX) {
            return 1;
        } else if (videoQuality == VideoQuality.HIGH) {
            return 2;
        } else if (videoQuality == VideoQuality.MEDIUM) {
            return 3;
        } else if (videoQuality == VideoQuality.LOW) {
            return 4;
        } else if (videoQuality == VideoQuality.MIN) {
            return 5;
        }

        return 0;
    }

    /**
     * Besides storing its arguments, it asks the camera UI callback to set up its views right away
     * and reports speaking as false, since mSpeaking starts false. It does not connect; start or
     * prepareToPlayback does that.
     */
    public TUTKCamera(Context context, String uid, String username, String password, IPCameraCallback ipCameraCallback, IPRecordingsCallback recordingsCallback, String appID) {
        mLogger.d("TUTKCamera() --> context: " + context.getClass() + " UID: " + uid + " username: " + username + " IPCamera callback: " + ipCameraCallback + " IPRecordings callback: " + recordingsCallback + " application ID: " + appID);

        this.mContext = context;
        cameraSharedPrefs = CameraSharedPrefs.getInstance(context);
        this.mUID = uid;
        this.mUsername = username;
        this.mPassword = password;
        this.mIPCameraCallback = ipCameraCallback;
        if (ipCameraCallback != null) {
            ipCameraCallback.videoQualityIsEnabled();
            ipCameraCallback.speakListenIsEnabled(mSpeaking);
            ipCameraCallback.removeUnusedViews();
            ipCameraCallback.setOldPlaybackView();
        }
        this.mIPRecordingsCallback = recordingsCallback;
        this.mApplicationId = appID;
    }

    /**
     * Saves the choice under its enum name, sends stream control on channel 0 and stops the live
     * show. The stream-control response later restarts audio through the handler.
     */
    public void changeVideoQuality(final VideoQuality videoQuality) {
        mLogger.d("changeVideoQuality() --> video quality: " + videoQuality);

        byte currentVideoQuality = getTUTKVideoQuality(videoQuality);
        cameraSharedPrefs.saveCameraResolution(videoQuality.toString());
        sendIOCtrl(0, 800, SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, currentVideoQuality));
        TK_stopShow(mChannelIndex);
    }

    public void formatSDCard() {
        mLogger.d("formatSDCard: ");

        // The camera's format response clears listOfEvents and notifies the recordings callback in
        // the handler.
        sendIOCtrl(0, 896, SMsgAVIoctrlFormatExtStorageReq.parseContent(0));
    }

    public int getChannelIndex() {
        mLogger.d("getChannelIndex() --> index: " + mChannelIndex);

        return mChannelIndex;
    }


    public List<IPCameraRecordInfo> getEventList() {
        mLogger.d("getEventList: ");

        return listOfEvents;
    }

    public MediaState getMediaState() {
        mLogger.d("getMediaState: " + mMediaState);

        return mMediaState;
    }

    public String getPassword() {
        mLogger.d("getPassword: ");

        return mPassword;
    }

    /**
     * Returns a new array, so callers can't change mStreamDefs through it. The array is empty
     * after either stop method.
     */
    public AVIOCTRLDEFs.SStreamDef[] getSupportedStream() {
        mLogger.d("getSupportedStream: ");

        int streamDefListSize = mStreamDefs.size();

        SStreamDef[] streamDefs = new SStreamDef[streamDefListSize];

        for (int i = 0; i < streamDefListSize; i++) {
            streamDefs[i] = mStreamDefs.get(i);
        }

        return streamDefs;
    }

    public String getUsername() {
        mLogger.d("getMediaState: " + mUsername);

        return mUsername;
    }

    public void manageTalkingOrListening(final boolean talking) {
        mLogger.d("manageTalkingOrListening() --> speaking: " + talking);

        // Both audio directions are stopped first, so only one runs afterwards: true starts
        // speaking and false starts listening. The UI callback is told the new mode.
        mSpeaking = talking;
        stopSpeaking(mChannelIndex);
        stopListening(mChannelIndex);

        if (mSpeaking) {
            startSpeaking(mChannelIndex);
        } else {
            startListening(mChannelIndex, true);
        }

        if (mIPCameraCallback != null) {
            mIPCameraCallback.speakListenIsEnabled(mSpeaking);
        }
    }

    public void pauseRecording(TUTKVideoView videoView) {
        mLogger.d("pauseRecording() --> media state: " + mMediaState);

        this.mVideoView = videoView;
        // Sends type 0, the command handlePlayControl treats as pause. The state only changes when
        // the pause response arrives, and eventTime must already be set.
        sendIOCtrl(0, 794, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(mCameraChannel, 0, 0, eventTime.toByteArray()));
    }

    public void playRecordedVideo(TUTKVideoView videoView) {
        mLogger.d("playRecordedVideo: " + mMediaState);

        this.mVideoView = videoView;
        // The listener is registered before the start command (type 16) is sent for eventTime.
        // Then the state becomes OPENING so the start response is accepted, and the delayRun
        // timeout is armed.
        TK_registerIOTCListener(mSimpleIRegisterIOTCListener);
        sendIOCtrl(0, 794, SMsgAVIoctrlPlayRecord.parseContent(mCameraChannel, 16, 0, eventTime.toByteArray()));

        mMediaState = MediaState.OPENING;

        handler.postDelayed(delayRun, 5000);
    }

    public void playRecording(TUTKVideoView mVideoView) {
        mLogger.d("playRecording() --> media state: " + mMediaState);

        this.mVideoView = mVideoView;
        // A paused session is resumed with 0, the pause toggle; any other state asks for a fresh
        // start with 16. Example: PAUSED sends 0, while STOPPED sends 16 and moves to OPENING so
        // the start response is taken.
        int type = mMediaState == MediaState.PAUSED ? 0
                : 16;
        sendIOCtrl(0, 794, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(mCameraChannel, type, 0, eventTime.toByteArray()));

        if (mMediaState == MediaState.STOPPED) {
            mMediaState = MediaState.OPENING;
        }
    }

    public void prepareToPlayback() {
        mLogger.d("prepareToPlayback: ");

        // Connects and starts channel 0 without a live show, leaving the listener ready for
        // event-list and playback responses.
        TK_connect(mUID, mUsername, mPassword);
        TK_start(0);
        TK_registerIOTCListener(mSimpleIRegisterIOTCListener);
    }

    public void searchEventList(long startTime, long stopTime, int recordType) {
        mLogger.d("searchEventList() --> start time: " + startTime + " stop time: " + stopTime + " event type: " + recordType);

        // Clears old results, asks for events between the two times, and then opens a three-minute
        // search window. Any pending timer is removed first so it can't end this new search early.
        listOfEvents.clear();
        sendIOCtrl(0, 792, SMsgAVIoctrlListEventReq.parseConent(mCameraChannel, startTime, stopTime, (byte) recordType, (byte) 0));
        mIsSearchingEvent = true;
        reMoveDelayRunLayout();
        handler.postDelayed(delayRunLayout, 180000);
    }

    public void setCameraConfiguration(Bundle bundle) {
        mLogger.d("setCameraConfiguration: " + bundle);

        // A missing event_time2 key throws NullPointerException here rather than later inside a
        // playback request.
        eventTime = new STimeDay(Objects.requireNonNull(bundle.getByteArray("event_time2")));
    }

    private void reMoveDelayRunLayout() {
        mLogger.d("reMoveDelayRunLayout: ");

        if (delayRunLayout != null) {
            handler.removeCallbacks(delayRunLayout);
        }
    }

    public void setPlaybackUICallback(IPCameraCallback playbackUICallback) {
        mLogger.d("setRecordingsUICallback: " + playbackUICallback);

        this.mIPCameraCallback = playbackUICallback;
    }

    public void setRecordingsUICallback(IPRecordingsCallback recordingsCallback) {
        mLogger.d("setRecordingsUICallback: " + recordingsCallback);

        this.mIPRecordingsCallback = recordingsCallback;
    }

    public void start() {
        mLogger.d("start: ");

        TK_connect(mUID, mUsername, mPassword);
        TK_start(0);

        // Quality comes from the saved preference, so a choice made by changeVideoQuality is
        // reused on the next start.
        byte initialVideoQuality = getTUTKVideoQuality(VideoQuality.toVideoQuality(cameraSharedPrefs.getCameraResolution()));
        sendIOCtrl(0, 800, SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, initialVideoQuality));
        // The handler answers this audio-out format request later by setting the codec from the
        // camera's reply. The check below applies a codec already known, as long as it is not
        // negative.
        sendIOCtrl(0, 810, SMsgAVIoctrlGetAudioOutFormatReq.parseContent(mChannelIndex));

        int currentAudioInputCodecId = getAudioInputCodecId(0);

        if (currentAudioInputCodecId >= 0) {
            setAudioInputCodecId(0, currentAudioInputCodecId);
        }

        TK_startShow(mChannelIndex, true, false, false);
        TK_registerIOTCListener(mSimpleIRegisterIOTCListener);
    }

    /**
     * Delays the show start by 500 ms through the handler and passes the monitor in msg.obj, so it
     * is attached on the handler thread after TK_startShow.
     */
    public void startShow(VideoMonitor videoMonitor) {
        mLogger.d("startShow: ");

        Bundle bundle = new Bundle();
        bundle.putInt("sessionChannel", mChannelIndex);
        Message msg = handler.obtainMessage();
        msg.what = START_SHOW_MESSAGE;
        msg.setData(bundle);
        msg.obj = videoMonitor;
        handler.sendMessageDelayed(msg, 500);
    }

    public void stop() {
        mLogger.d("stop: ");

        // The listener is unregistered first, so no further responses reach the handler during
        // teardown. Audio and show then stop before the disconnect.
        TK_unregisterIOTCListener(mSimpleIRegisterIOTCListener);
        stopSpeaking(mChannelIndex);
        stopListening(mChannelIndex);
        TK_stopShow(mChannelIndex);
        mStreamDefs.clear();
        TK_disconnect();
    }

    public void stopRecordPlayback() {
        mLogger.d("stopRecordPlayback: ");

        // Same teardown as stop, plus cancelling delayRun so it can't change mMediaState after
        // playback has ended.
        handler.removeCallbacks(delayRun);
        TK_unregisterIOTCListener(mSimpleIRegisterIOTCListener);
        stopSpeaking(mChannelIndex);
        stopListening(mChannelIndex);
        TK_stopShow(mChannelIndex);
        mStreamDefs.clear();
        TK_disconnect();
    }

    /**
     * Bytes 0-3 hold the command and bytes 4-7 the AV channel, both little-endian; shorter
     * payloads are ignored. The command values match the logged names: 1 stop, 16 start, 0 pause,
     * 7 end.
     */
    private void handlePlayControl(byte[] data) {
        mLogger.d("handlePlayControl() --> media state: " + mMediaState);

        if (data == null || data.length < 8) {
            return;
        }

        int command = Packet.byteArrayToInt_Little(data, 0);
        int avIndex = Packet.byteArrayToInt_Little(data, 4);

        switch (command) {
            case 1: {
                mLogger.d("handlePlayControl: AVIOCTRL_RECORD_PLAY_STOP");

                // Channel resources are released only when a playback channel exists, but the
                // channel and state are reset either way.
                if (mPlaybackChannel >= 0) {
                    stopListening(mPlaybackChannel);
                    TK_stopShow(mPlaybackChannel);
                    TK_stop(mPlaybackChannel);

                    if (mVideoView != null) {
                        mVideoView.TK_deattachCamera();
                    }
                }

                mPlaybackChannel = -1;
                mMediaState = MediaState.STOPPED;
                break;
            }
            case 16: {
                mLogger.d("handlePlayControl: AVIOCTRL_RECORD_PLAY_START");

                if (mMediaState == MediaState.OPENING) {
                    // The channel from the response becomes mPlaybackChannel, and the AV client is
                    // started with the stored credentials before show, audio and view attachment
                    // use it. mVideoView has to be set, which the play methods do.
                    if (avIndex >= 0 && avIndex <= 31) {
                        mPlaybackChannel = avIndex;

                        mMediaState = MediaState.PLAYING;
                        start(avIndex, getUsername(), getPassword());
                        TK_startShow(mPlaybackChannel, false, false, false);
                        startListening(mPlaybackChannel, true);
                        mVideoView.TK_attachCamera(this, mPlaybackChannel);
                    }
                    break;
                }
                // when not opening, a start response is handled like a pause toggle
            }
            case 0: {
                mLogger.d("handlePlayControl: AVIOCTRL_RECORD_PLAY_PAUSE");

                // PAUSED and PLAYING swap while other states keep their value. The view is then
                // detached while paused and attached otherwise.
                if (mPlaybackChannel >= 0) {
                    if (mMediaState == MediaState.PAUSED) {
                        mMediaState = MediaState.PLAYING;
                    } else if (mMediaState == MediaState.PLAYING) {
                        mMediaState = MediaState.PAUSED;
                    }

                    if (mMediaState == MediaState.PAUSED) {
                        mVideoView.TK_deattachCamera();
                    } else {
                        mVideoView.TK_attachCamera(this, mPlaybackChannel);
                    }
                }
                break;
            }
            case 7: {
                mLogger.d("handlePlayControl: AVIOCTRL_RECORD_PLAY_END");

                // At the end of a recording the channel is stopped and type 1, the stop command,
                // is sent back for eventTime.
                if (mPlaybackChannel >= 0) {
                    TK_stop(mPlaybackChannel);

                    if (mVideoView != null) {
                        mVideoView.TK_deattachCamera();
                    }

                    stopListening(mPlaybackChannel);
                    sendIOCtrl(0, 794, SMsgAVIoctrlPlayRecord.parseContent(mCameraChannel, 1, 0, eventTime.toByteArray()));
                }

                // Called even when no playback channel was open, so the UI always learns that
                // playback ended.
                if (mIPCameraCallback != null) {
                    mIPCameraCallback.showEndOfPlaying(false);
                }

                mPlaybackChannel = -1;
                mMediaState = MediaState.STOPPED;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Also drops the recordings callback, so later list and format responses no longer reach the
     * UI.
     */
    public void unregisterIOTCListener() {
        mLogger.d("unregisterIOTCListener: ");

        TK_unregisterIOTCListener(mSimpleIRegisterIOTCListener);
        mIPRecordingsCallback = null;
    }


}
