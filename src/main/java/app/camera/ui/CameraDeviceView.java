/*
 * Runs a camera screen. From a device id it finds the cached device and picks the IPCamera
 * implementation whose ObloDeviceView annotation lists the device's class name. It then
 * initializes that camera with values read from the device's services. Some camera types pass
 * credentials to camera.initialize at once; others first ask DeviceCacheManager for session ids,
 * tokens or stream URLs, and those answers come back later as media events or listener callbacks
 * that finish the setup. The attached RecordingsView gets the UI updates, and many public methods
 * act on the camera only when one has been created. setDeviceId, setVideoContainer and the
 * callbacks must be set before detectCameraType, and start subscribes to device, gateway and media
 * events.
 */
package app.camera.ui;

import app.DeviceCacheManager;
import app.async.ResultObserver;
import app.cloud.requests.ChangePropertyCommand;
import app.collections.PropertyMap;
import app.core.ValueListener;
import app.events.DeviceInfo2;
import app.events.ResultEvent;
import app.events.SessionResultEvent;
import app.gateway.model.CloudConnectionState;
import app.gateway.model.OnlineState;
import app.json.JsonPayloadBuilder;
import app.json.PrimitiveValue;
import app.model2.CameraInformation;
import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.ParcelItem;
import app.model2.Service2;
import app.presenter2.BasePresenter;
import app.res.StringIds2;
import app.util2.CommonUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalbetec.camera.IPCamera;
import com.jalbetec.camera.IPCameraCallback;
import com.jalbetec.camera.IPCameraManager;
import com.jalbetec.camera.IPCameraRecordInfo;
import com.jalbetec.camera.IPCameraType;
import com.jalbetec.camera.IPRecordingsCallback;
import com.jalbetec.camera.VideoQuality;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.deviceView.IPCameraIVideon;
import com.telnovel.smarthome.presentation.oblo.deviceView.IPCameraImou;
import com.telnovel.smarthome.presentation.oblo.deviceView.IPCameraOnvifGeneric;
import com.telnovel.smarthome.presentation.oblo.deviceView.IPCameraTutk;

import logging.Logger2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CameraDeviceView extends BasePresenter {

    private static final String TYPE_NAME = "F";
    /**
     * Logger bound to this class, used for the debug traces in the initializers and event
     * handlers.
     */
    private final Logger2 logger = Logger2.forClass(CameraDeviceView.class);
    /**
     * Attached in attachView and cleared in destroy, so every UI call on it checks for null first,
     * apart from the few noted below.
     */
    private RecordingsView listener;
    /**
     * Stays null until requestCameraSessionId succeeds or setSessionIdOf sets it; initializeLive
     * falls back to parsing liveUrl while it is null.
     */
    private String sessionId = null;
    private ViewGroup videoContainer = null;
    private FrameLayout contentHolder = null;

    //CAMERA
    private HashMap<IPCameraType, Class<?>> cameraClasses = new HashMap<>();
    /**
     * Created by detectCameraType and null until then, which is why most forwarding methods guard
     * on it.
     */
    private IPCamera camera = null;
    private IPCameraCallback callback = null;
    private IPRecordingsCallback recordingsCallback = null;
    /**
     * Last non-empty events URL passed to startPlayback, replayed when a later call passes an
     * empty URL.
     */
    private String playEventsUrl = "";
    private long timelineStart = 0;
    private String liveUrl = "";
    private String archiveUrl = "";
    /**
     * Starts at "-1" and is overwritten only with "2" or "5" by processDeviceEvent.
     */
    private String deviceStatus = "-1";
    private IPCameraType cameraType = null;
    private ArrayList<ParcelItem> ptzPresets;
    /**
     * Filled by an EVENT_PTT_URL media event; while it is empty setTalking cannot build a URL.
     */
    private String pttUrl = "";
    private ObloDevice device;
    private int deviceId;
    private String serverId;
    private Integer cameraId;
    private String playToken = "";
    private String userToken = "";
    private String mediaDeviceId;
    private String snapshotName;
    private boolean isNvr = false;
    /**
     * Time window of the current event list, set by loadEvents or the individual setters.
     */
    private long archiveStart = 0, archiveEnd = 0;
    private String storedEvents;
    /**
     * Stays -1 until setChannel is called.
     */
    private int channel = -1;

    /**
     * Registers the camera type table at construction, so detectCameraType can be called at any
     * later point without extra setup.
     */
    public CameraDeviceView(Context context) {
        super(context, TYPE_NAME);
        ptzPresets = new ArrayList<>();
        registerCameraTypes();
    }

    /**
     * Like most forwarding methods here, this does nothing when no camera has been detected yet.
     */
    public void setTimelineEnabled(boolean enabled) {
        if (camera != null) camera.enableTimeline(enabled);
    }

    /**
     * Keeps the callback even without a camera, because initializeTutk later passes the stored
     * value into the camera's init map.
     */
    public void setRecordingsCallback(IPRecordingsCallback callback) {
        recordingsCallback = callback;
        if (camera != null) camera.setRecordingsCallbacks(callback);
    }

    public void formatSdCard() {
        if (camera != null) camera.formatSDCard();
    }

    public void setArchiveEnd(long archiveEnd) {
        this.archiveEnd = archiveEnd;
    }

    /**
     * Returns a fresh empty list, never null, when no camera exists.
     */
    public List<IPCameraRecordInfo> getCameraEvents() {
        return camera != null ? camera.getCameraEventList() : new ArrayList<>();
    }

    public void setArchiveStart(long archiveStart) {
        this.archiveStart = archiveStart;
    }

    /**
     * Builds the init map for live viewing and hands it to the camera; camera must already be
     * non-null.
     */
    private void initializeLive() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("conx", context);
        map.put("callback", callback);
        map.put("i_cam_id", cameraId);
        map.put("i_srv_id", serverId);
        map.put("i_archive_url", archiveUrl);
        // NVR cameras always use the URL delivered by the gateway; other cameras switch to a
        // credentialed RTSP URL when the gateway is locally connected.
        if (isNvr)
            map.put("i_live_url", liveUrl);
        else
            map.put("i_live_url", SmartHomeApplication.getInstance().getActiveGateway().getConnectionStatus().getCloudConnectionState() == CloudConnectionState.LOCAL_CONNECTED ? buildPlaybackRtspUrl() : liveUrl);
        // With no session id yet, one is taken from an http liveUrl: for a URL whose text after
        // sessionId= is abc, the id becomes abc. A non-http or null URL gives an empty id.
        if (sessionId != null)
            map.put("i_sess_id", sessionId);
        else
            map.put("i_sess_id", liveUrl != null && liveUrl.startsWith("http") ? liveUrl.split("sessionId=")[1] : "");
        camera.initialize(map);
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Asynchronous: sessionId is filled in only when the use case succeeds with a non-null result,
     * so code that reads it right after this call may still see null.
     */
    public void requestCameraSessionId(int cameraId, String serverId) {
        startUseCase("get_camera_session_id", new ResultObserver<CameraInformation>(this) {
            @Override
            public void onSuccess(CameraInformation result) {
                if (result != null) {
                    sessionId = result.getSessionId();
                }
            }
        }, cameraId, serverId);
    }

    public void setProgressBar(ProgressBar progressBar) {
        if (camera != null) camera.setProgressTimeLine(progressBar);
    }

    public IPCameraType getCameraType() {
        return cameraType;
    }

    public void setStatusText(String status) {
        if (listener != null) listener.showToast(status);
    }

    /**
     * Local live mode skips the gateway round trip: it requests a clip snapshot and starts live
     * playback directly. Every other case, including any archive request, goes to the controller
     * as a rule command, and the answer comes back later as a media event.
     */
    private void requestStreamMode(String streamMode) {
        if (!isNvr && streamMode.equalsIgnoreCase("live") &&
                SmartHomeApplication.getInstance().getActiveGateway().getConnectionStatus().getOnlineState() == OnlineState.ONLINE &&
                SmartHomeApplication.getInstance().getActiveGateway().getConnectionStatus().getCloudConnectionState() == CloudConnectionState.LOCAL_CONNECTED) {
            // requestClipSnapshot and the else branch both call cameraId.toString(), so cameraId
            // must be set before this method runs.
            requestClipSnapshot(false);
            initializeLive();
        } else
            DeviceCacheManager.getInstance().sendRuleCommand(deviceId, cameraId.toString(), serverId, streamMode);
    }

    /**
     * A non-empty URL plays and is remembered together with its start time. An empty URL replays
     * the remembered URL, and the timelineStart argument is then replaced by the stored start
     * time. The timeline marker is set from whichever start time was chosen.
     */
    public void startPlayback(String playEventsUrl, Long timelineStart) {
        if (listener != null) {
            listener.showLoading();
            // Requires a detected camera: unlike most methods here, camera is not null-checked.
            listener.setBusy(false);
        }
        if (!playEventsUrl.isEmpty()) {
            camera.startPlayEvents(playEventsUrl);
            this.playEventsUrl = playEventsUrl;
            this.timelineStart = timelineStart;
        } else {
            timelineStart = this.timelineStart;
            camera.startPlayEvents(this.playEventsUrl);
        }
        camera.setTimeLineMarker(CommonUtils.toMillis(timelineStart), CommonUtils.daysSince(timelineStart));
    }

    public IPCamera getCamera() {
        return camera;
    }

    public void playRecordingBundle(Bundle clipBundle) {
        if (camera != null) camera.startRecordingPlayback(clipBundle);
    }

    /**
     * Returns null without a camera, whereas getCameraUsername returns an empty string in the same
     * case.
     */
    public String getCameraPassword() {
        if (camera != null) return camera.getInitializedCameraPassword();
        else return null;
    }

    public void startCameraStream() {
        if (camera != null) camera.startStream();
    }

    public String getCameraUsername() {
        if (camera != null) return camera.getInitializedCameraUsername();
        else return "";
    }

    public void stopRecordingCamera() {
        if (camera != null) camera.stopRecording();
    }

    public long getArchiveEnd() {
        return archiveEnd;
    }

    public void stopCameraStream() {
        if (camera != null) camera.stopStream();
    }

    public long getArchiveStart() {
        return archiveStart;
    }

    /**
     * Media events carry the stream URLs and the results of snapshot and SD-card commands;
     * processMediaEvent dispatches them.
     */
    private void subscribeToMediaEvents() {
        subscribeToEvent("SubscribeToMediaEvents", new ResultObserver<SessionResultEvent>(this) {
            @Override
            public void onSuccess(SessionResultEvent result) {
                processMediaEvent(result);
            }
        });
    }

    public List<app.model2.DeviceInfo2> getSavedEvents() {
        return DeviceCacheManager.getInstance().getChildTriggersList();
    }

    public void switchToLive() {
        if (camera != null) camera.switchToLiveMode();
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    /**
     * The snapshot is named after the device, and the camera's result string is shown as a
     * message.
     */
    public void takeSnapshot(boolean isRtspStream, boolean isTutkStream) {
        if (device != null && camera != null) {
            String result = camera.takeSnapshot(device.getDeviceName(), isRtspStream, isTutkStream);
            if (listener != null) listener.showMessage(result);
        }
    }

    public String getStoredEvents() {
        return storedEvents;
    }

    /**
     * Second step of the token chain. It asks the controller for the "device" token, stores it in
     * playToken and, once both tokens are non-empty and a view is attached, tells the view to
     * navigate back. Failures are only logged.
     */
    private void requestPlayToken() {
        DeviceCacheManager.getInstance().sendCommandToController(deviceId, mediaDeviceId, serverId, "device", new ValueListener<String>() {
            @Override
            public void onRemoved(String s) {
                Log.i(getTypeName(), "getPlayToken onError: " + s);
            }

            @Override
            public void onAdded(String s) {
                Log.i(getTypeName(), "getPlayToken onSuccess: " + s);
                playToken = s;
                if (!getPlayTokenOf(CameraDeviceView.this).isEmpty() && !getUserTokenOf(CameraDeviceView.this).isEmpty() && getListenerOf(CameraDeviceView.this) != null)
                    getListenerOf(CameraDeviceView.this).navigateBack();
            }
        });
    }

    public int getChannel() {
        return channel;
    }

    /**
     * Returns the property map of the named service on the current device, or null when there is
     * no device or it lacks that service; callers treat null as missing configuration.
     */
    private PropertyMap<String, DeviceProperty> getServiceItems(String serviceName) {
        if (device != null) {
            Service2 service2 = device.getServices().get(serviceName);
            if (service2 != null) {
                return service2.getPropertyMap();
            }
        }
        return null;
    }

    /**
     * Asks the gateway to sync this camera; it needs cameraId to be non-null.
     */
    private void syncCameraInfo() {
        DeviceCacheManager.getInstance().sendGatewayCommand(deviceId, cameraId.toString(), serverId);
    }

    public ArrayList<ParcelItem> getPtzPresets() {
        return ptzPresets;
    }

    public String getSessionId() {
        return sessionId;
    }

    private String buildPlaybackRtspUrl() {
        String url = null;
        PropertyMap<String, DeviceProperty> propertyMap = getServiceItems("VideoStreamingService");
        if (propertyMap != null) {
            DeviceProperty uri = propertyMap.get("PlaybackURI");
            PropertyMap<String, DeviceProperty> authService = getServiceItems("AuthorizationService");
            if (uri != null && authService != null && authService.get("Username") != null && authService.get("Password") != null) {
                String rtspUrl = uri.getValue().getStringValue();
                String username = authService.get("Username").getValue().getStringValue();
                String password = authService.get("Password").getValue().getStringValue();
                url = rtspUrl.replace("rtsp://", "rtsp://" + username + ":" + password + "@");
            }
        }
        if (url != null) liveUrl = url;
        return liveUrl;
    }

    /**
     * First step of the Imou token chain. A successful "user" token reply is stored and then
     * triggers requestPlayToken through onUserTokenReceived, so the play token is always requested
     * after the user token arrives.
     */
    private void requestUserToken() {
        DeviceCacheManager.getInstance().sendCommandToController(deviceId, mediaDeviceId, serverId, "user", new ValueListener<String>() {
            @Override
            public void onRemoved(String s) {
                Log.i(getTypeName(), "getUserToken onError: " + s);
            }

            @Override
            public void onAdded(String s) {
                Log.i(getTypeName(), "getUserToken onSuccess: " + s);
                userToken = s;
                onUserTokenReceived(CameraDeviceView.this);
            }
        });
    }

    /**
     * Initializes the camera with the two tokens and the media device id; call it only after the
     * token chain has finished, or empty tokens are passed.
     */
    public void initializeCameraWithTokens() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("conx", context);
        map.put("callback", callback);
        map.put("i_cam_play_token", playToken);
        map.put("i_cam_user_token", userToken);
        map.put("i_cam_uid", mediaDeviceId);
        camera.initialize(map);
    }

    /**
     * Rebuilds the preset list from up to four services, PtzPresetService0 to PtzPresetService3,
     * skipping missing ones. It returns true once at least one exists and requires a non-null
     * device.
     */
    public boolean loadPtzPresets() {
        ptzPresets.clear();
        boolean isEmpty = false;
        for (int i = 0; i < 4; i++) {
            Service2 service = device.getServices().get("PtzPresetService" + i);
            if (service == null) continue;
            isEmpty = true;
            ParcelItem item = new ParcelItem();
            item.setName(service.getName());
            for (DeviceProperty property : service.getPropertyMap()) {
                if (property.getPropertyName().equals("ID")) {
                    // A "-" ID marks an unset preset and becomes count -1; any other value is read
                    // as an integer.
                    if (!property.getValue().getStringValue().equalsIgnoreCase("-"))
                        item.setCount(property.getValue().getIntValue());
                    else
                        item.setCount(-1);
                } else if (property.getPropertyName().equals("Name")) {
                    // A "-" name gets a generated label from the localized prefix plus the
                    // one-based slot number, so slot 0 shows prefix followed by 1.
                    if (property.getValue().getStringValue().equalsIgnoreCase("-"))
                        item.setLabel(context.getString(StringIds2.preset_name_prefix) + String.valueOf(i + 1));
                    else
                        item.setLabel(property.getValue().getStringValue());
                }
            }
            ptzPresets.add(item);
        }
        return isEmpty;
    }

    private void registerCameraTypes() {
        cameraClasses.put(IPCameraType.GENERIC, IPCameraOnvifGeneric.class);
        cameraClasses.put(IPCameraType.iVIDEON, IPCameraIVideon.class);
        cameraClasses.put(IPCameraType.IMOU, IPCameraImou.class);
        cameraClasses.put(IPCameraType.TUTK, IPCameraTutk.class);
    }

    /**
     * Runs only once per presenter, while no camera exists and a device is loaded. The trimmed
     * device class name is compared with each name in the annotation of each registered class. The
     * first match creates the camera, attaches the video surface, runs the type-specific setup and
     * returns. HashMap order decides which type wins if two classes list the same name.
     */
    public void detectCameraType() {
        if (camera == null && device != null) {
            for (IPCameraType type : cameraClasses.keySet()) {
                ObloDeviceView annotation = (cameraClasses.get(type)).getAnnotation(ObloDeviceView.class);
                if (annotation == null) continue;
                for (String className : annotation.names()) {
                    if (device.getClassName().trim().equals(className)) {
                        try {
                            camera = IPCameraManager.getIPCamera(type);
                            // videoContainer must be set before detection, because the surface is
                            // attached only here.
                            camera.setCameraSurface(videoContainer);
                            switch (type) {
                                case IMOU:
                                    initializeImou();
                                    break;
                                // NVR marks the camera and then falls through to the iVideon
                                // setup, so both types share one initializer.
                                case iVIDEON_NVR:
                                    isNvr = true;
                                case iVIDEON:
                                    initializeIvideon();
                                    break;
                                case JESMAY:
                                    initializeJesmay();
                                    break;
                                case TUTK:
                                    initializeTutk();
                                    break;
                                case GENERIC:
                                    initializeGeneric();
                                    break;
                            }
                        } catch (InstantiationException | IllegalAccessException e) {
                            // A failed creation leaves camera null, so a later call can try
                            // detection again.
                            camera = null;
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * The generic camera gets no init parameters at all.
     */
    private void initializeGeneric() {
        camera.initialize(null);
        cameraType = IPCameraType.GENERIC;
        logger.debug("initializeGeneric: ");
    }

    @Override
    public void resume() {
    }

    /**
     * The Imou setup reads the media device id and server id from MultimediaService and then
     * starts the token chain; actual initialization waits for initializeCameraWithTokens.
     */
    private void initializeImou() {
        cameraType = IPCameraType.IMOU;
        PropertyMap<String, DeviceProperty> multiMediaService = getServiceItems("MultimediaService");
        if (multiMediaService != null) {
            for (DeviceProperty property : multiMediaService) {
                if (property.getPropertyName().equals("MediaDeviceId")) {
                    mediaDeviceId = property.getValue().getStringValue();
                } else if (property.getPropertyName().equals("GroupId")) {//GroupId = ServerId
                    serverId = property.getValue().getStringValue();
                }
            }
        }
        requestUserToken();
    }

    /**
     * Sends stream-mode requests whose answers arrive as EVENT_ARCHIVE_URL and EVENT_LIVE_URL
     * media events. The first block runs only if both ids are already non-null on entry. Otherwise
     * the ids are read from MultimediaService, and cameraId defaults to 0 so that the later
     * toString calls cannot fail on null.
     */
    private void initializeIvideon() {
        cameraType = IPCameraType.iVIDEON;
        PropertyMap<String, DeviceProperty> multimediaService = getServiceItems("MultimediaService");
        if (cameraId != null && serverId != null) {
            requestCameraSessionId(cameraId, serverId);
            requestStreamMode("archive");
            requestStreamMode("live");
        }
        try {
            if (multimediaService != null) {
                for (DeviceProperty property : multimediaService) {
                    if (property.getPropertyName().equals("MediaDeviceId")) {
                        cameraId = property.getValue().getIntValue();
                    } else if (property.getPropertyName().equals("GroupId")) {//GroupId = ServerId
                        serverId = property.getValue().getStringValue();
                    }
                }
                // A service without MediaDeviceId still yields cameraId 0 before the session id
                // and sync requests use it.
                if (cameraId == null) cameraId = 0;
                requestCameraSessionId(cameraId, serverId);
                syncCameraInfo();
            } else
                cameraId = 0;
            requestStreamMode("archive");
            requestStreamMode("live");
        } catch (NumberFormatException e) {
            logger.error("initializeIvideon: ", e);
            if (listener != null) listener.showSubtitle("Invalid cameraId or serverId ");
        }
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    public void attachView(PresenterView listener) {
        // The cast means the attached view must be a RecordingsView.
        this.listener = (RecordingsView) listener;
    }

    /**
     * Collects device id, stream config, credentials and active channel into the init map; a
     * missing service just leaves its keys out, and the camera is initialized right away.
     */
    private void initializeJesmay() {
        cameraType = IPCameraType.JESMAY;
        PropertyMap<String, DeviceProperty> jesmayServices = getServiceItems("JmIpCamService");
        PropertyMap<String, DeviceProperty> authService = getServiceItems("AuthorizationService");
        PropertyMap<String, DeviceProperty> channelService = getServiceItems("ChannelService");
        HashMap<String, Object> map = new HashMap<>();
        map.put("conx", context);
        map.put("callback", callback);
        if (jesmayServices != null) {
            for (DeviceProperty property : jesmayServices) {
                if (property.getPropertyName().equals("DevId")) {
                    map.put("j_uid", property.getValue().getStringValue());
                } else if (property.getPropertyName().equals("VStreamConfig")) {
                    map.put("j_str", property.getValue().getStringValue());
                }
            }
        }
        if (authService != null) {
            for (DeviceProperty property : authService) {
                if (property.getPropertyName().equals("Username")) {
                    map.put("j_user", property.getValue().getStringValue());
                } else if (property.getPropertyName().equals("Password")) {
                    map.put("j_pass", property.getValue().getStringValue());
                }
            }
        }
        if (channelService != null) {
            for (DeviceProperty property : channelService) {
                if (property.getPropertyName().equals("ActiveChn")) {
                    map.put("j_ch_num", property.getValue().getStringValue());
                }
            }
        }
        camera.initialize(map);
        logger.debug("jesmayInitialized: ");
    }

    @Override
    public void pause() {
    }

    /**
     * The TUTK type is switched to its variant for three specific model class names. Credentials
     * and the network address come from the device's services, and the stored callbacks are passed
     * along, so setPlaybackCallback and setRecordingsCallback must come before detection.
     */
    private void initializeTutk() {
        cameraType = IPCameraType.TUTK;
        String model = device.getClassName();
        if (model.equals("Ansjer C199W4") || model.equals("Ansjer C611W4") || model.equals("Ansjer C511W4")) {
            cameraType = IPCameraType.TUTK_ANSJER;
        }
        HashMap<String, Object> map = new HashMap<>();
        PropertyMap<String, DeviceProperty> authService = getServiceItems("AuthorizationService");
        PropertyMap<String, DeviceProperty> tutkInfoService = getServiceItems("TutkInfoService");
        if (authService != null) {
            for (DeviceProperty property : authService) {
                if (property.getPropertyName().equals("Username")) {
                    map.put("t_user", property.getValue().getStringValue());
                } else if (property.getPropertyName().equals("Password")) {
                    map.put("t_pass", property.getValue().getStringValue());
                }
            }
        }
        if (tutkInfoService != null) {
            for (DeviceProperty property : tutkInfoService) {
                if (property.getPropertyName().equals("NetworkAddress")) {
                    map.put("t_uid", property.getValue().getStringValue());
                }
            }
        }
        map.put("conx", context);
        map.put("callback", callback);
        map.put("callback_recordings", recordingsCallback);
        map.put("app_id", "com.example.smarthome");
        camera.initialize(map);
        logger.debug("tutkInitialized: ");
    }

    @Override
    public void handleError(Throwable rootCause) {
    }

    /**
     * Stores the requested window even when there is no camera, so getArchiveStart and
     * getArchiveEnd reflect the last request.
     */
    public void loadEvents(long startTime, long endTime) {
        this.archiveStart = startTime;
        this.archiveEnd = endTime;
        if (camera != null) camera.loadEventList(startTime, endTime);
    }

    /**
     * Switches the talk or listen state, then starts push-to-talk on pttUrl. Until a PTT URL event
     * has filled it, the empty string has no protocol, so new URL throws MalformedURLException,
     * which is caught and printed.
     */
    public void setTalking(boolean talking) {
        if (camera != null) {
            camera.manageTalkingOrListening(talking);
            try {
                camera.startPtt(new URL(pttUrl), talking);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    public void setAudioMuted(boolean audioMuted) {
        if (camera != null) camera.muteAudio(audioMuted);
    }

    public void pauseRecording() {
        if (camera != null) camera.pauseRecording();
    }

    public void playRecording() {
        if (camera != null) camera.playRecording();
    }

    /**
     * Applies one media event. URL events update the stored URLs and restart or refresh the
     * matching stream. The snapshot and stored-events results update the view, and the SD-card
     * result sets the view's edit mode.
     */
    private void processMediaEvent(SessionResultEvent result) {
        logger.debug("processMediaEvent: " + String.valueOf(result.getEventType()));
        switch (result.getEventType()) {
            case EVENT_ERROR_REMOVED:
                if (listener != null) listener.showTitle("");
                break;
            case EVENT_SUCCESS_REMOVED:
                requestClipSnapshot(false);
                // Shows the name given in the last saveClipSnapshot call.
                if (listener != null) listener.showTitle(snapshotName);
                break;
            case EVENT_ARCHIVE_URL:
                archiveUrl = result.getSessionId();
                if (camera != null) camera.updateArchiveParams(archiveUrl);
                if (listener != null) listener.refreshList();
                break;
            case EVENT_LIVE_URL:
                requestClipSnapshot(false);
                // The live URL must be stored before initializeLive, which reads liveUrl and may
                // parse the session id from it.
                liveUrl = result.getSessionId();
                initializeLive();
                break;
            case EVENT_PTT_URL:
                pttUrl = result.getSessionId();
                if (listener != null)
                    listener.setRightVisible(pttUrl != null && !pttUrl.isEmpty());
                break;
            case EVENTS_WAS_STORED:
                storedEvents = result.getMessage();
                if (listener != null) {
                    // Imou devices show the saved trigger list; other devices just clear the
                    // view's selection.
                    if (device.getClassName().startsWith("Imou"))
                        listener.showRecordings(getSavedEvents());
                    else
                        listener.clearSelection();
                }
                break;
            case EVENT_SD_CARD_FORMATTED:
                boolean isSdFormatted = result.isSuccess();
                // This branch calls the listener without a null check, so it relies on an attached
                // view.
                listener.setEditMode(isSdFormatted);
                break;
        }
    }

    public void quitCamera() {
        if (camera != null) camera.quit();
    }

    /**
     * Requires a detected camera, as does setContentHolder.
     */
    public void registerCameraListener() {
        camera.registerListener();
    }

    /**
     * Remembers the name so the EVENT_SUCCESS_REMOVED handler can show it as the title.
     */
    public void saveClipSnapshot(String name) {
        snapshotName = name;
        DeviceCacheManager.getInstance().sendDeviceCommand(deviceId, cameraId.toString(), serverId, name, "clip_snapshot");
    }

    /**
     * Asks for clips matching the standard event filter with no time limits, given as -1. In edit
     * mode the stored events are sent along.
     */
    public void requestClipSnapshot(boolean editMode) {
        JsonPayloadBuilder filter = createEventFilter();
        DeviceCacheManager.getInstance().sendZoneCommand(deviceId, cameraId.toString(), serverId, "clip_snapshot", filter, -1, -1, null, null, editMode ? storedEvents : null);
    }

    /**
     * Converts milliseconds to whole seconds by integer division, for example 1,500,999 ms becomes
     * 1500 s. Unlike requestClipSnapshot, this identifies the camera by mediaDeviceId.
     */
    public void requestClipRange(long startTime, long endTime, boolean editMode) {
        int startTimeSec = (int) (startTime / 1000);
        int endTimeSec = (int) (endTime / 1000);
        JsonPayloadBuilder filter = createEventFilter();
        DeviceCacheManager.getInstance().sendZoneCommand(deviceId, mediaDeviceId, serverId, "clip_snapshot", filter, startTimeSec, endTimeSec, null, null, editMode ? storedEvents : null);
    }

    public void requestFormatSdCard() {
        DeviceCacheManager.getInstance().setConnectionPin(deviceId, mediaDeviceId, serverId, "format");
    }

    /**
     * Needs an attached view, since listener is not null-checked here.
     */
    public void startStreamIfReady() {
        if (listener.isReady()) startCameraStream();
    }

    /**
     * Subscribes to all three event streams; without this call no media event ever reaches
     * processMediaEvent.
     */
    @Override
    public void start() {
        subscribeToDeviceEvents();
        subscribeToGatewayEvents();
        subscribeToMediaEvents();
    }

    public void setScreenOrientation(int orientation, boolean isPortrait) {
        if (camera != null) camera.screenOrientationChanged(orientation, isPortrait);
    }

    /**
     * The value's type must match the setting: an Integer for the Ptz service, a String for a Name
     * property and a Boolean otherwise, or the cast fails with ClassCastException.
     */
    public void sendDeviceSetting(String serviceName, String property, Object value) {
        if (serviceName.equalsIgnoreCase("Ptz")) {
            new ChangePropertyCommand(deviceId, serviceName, property, new PrimitiveValue((Integer) value)).execute();
        } else {
            new ChangePropertyCommand(deviceId, serviceName, property, property.equalsIgnoreCase("Name") ? new PrimitiveValue((String) value) : new PrimitiveValue((Boolean) value)).execute();
            if (property.equalsIgnoreCase("Save") && listener != null) listener.hideProgress();
        }
    }

    /**
     * The event topics that clip requests are filtered on: motion, sound, scene and doorbell
     * starts.
     */
    private JsonPayloadBuilder createEventFilter() {
        JsonPayloadBuilder filter = new JsonPayloadBuilder();
        filter.add("motion/started");
        filter.add("sound/started");
        filter.add("home/scene");
        filter.add("doorbell/call/started");
        return filter;
    }

    /**
     * Device-name and model fields of the event are used as service and property names. PirService
     * changes toggle the save button. Name or Save changes on a preset service reload the presets
     * before the view shows its empty state.
     */
    @Override
    public void processDeviceEvent(DeviceInfo2 deviceEvent) {
        logger.debug("processDeviceEvent: " + String.valueOf(deviceEvent.getEventType()));
        switch (deviceEvent.getEventType()) {
            case DEVICE_PROPERTY_CHANGED:
                if (listener != null && deviceEvent.getDeviceName().equalsIgnoreCase("PirService"))
                    listener.setSaveEnabled(deviceEvent.getAddress().getBooleanValue());
                else if (listener != null && deviceEvent.getDeviceName().startsWith("PtzPresetService") && (deviceEvent.getModel().equalsIgnoreCase("Name") || deviceEvent.getModel().equalsIgnoreCase("Save"))) {
                    loadPtzPresets();
                    listener.showEmptyState();
                }
                break;
            case DEVICE_STATUS_CHANGED:
                // The event's type value is compared with this device id. The view hides the
                // keyboard only for a matching event whose description is "2", and any matching
                // event sets the status to "2". Non-matching events change the status only when
                // their description is "5".
                if (deviceId == deviceEvent.getType()) {
                    if (deviceEvent.getDescription().equalsIgnoreCase("2")) {
                        if (listener != null) listener.hideKeyboard();
                    }
                    deviceStatus = "2";
                } else if (deviceEvent.getDescription().equalsIgnoreCase("5"))
                    deviceStatus = "5";
                break;
        }
    }

    public void setVideoQuality(VideoQuality mode) {
        if (camera != null) camera.changeVideoQuality(mode);
    }

    public void setVideoContainer(ViewGroup videoContainer) {
        this.videoContainer = videoContainer;
    }

    /**
     * Both a disconnect and a lost connection clear the view; other gateway events are only
     * logged.
     */
    @Override
    public void processGatewayEvent(ResultEvent event) {
        logger.debug("processGatewayEvent: " + String.valueOf(event.getEventType()));
        switch (event.getEventType()) {
            case DISCONNECTED:
            case CONNECTION_LOST:
                if (listener != null) listener.onClear();
                break;
        }
    }

    /**
     * The refreshing flag follows whether the device has a Ptz service.
     */
    public void updatePtzAvailability() {
        if (getServiceItems("Ptz") != null) {
            if (listener != null) listener.setRefreshing(true);
        } else {
            if (listener != null) listener.setRefreshing(false);
        }
    }

    public void setContentHolder(FrameLayout contentHolder) {
        this.contentHolder = contentHolder;
        camera.setContentHolder(contentHolder);
    }

    /**
     * Only clears the cache manager's deletions; the camera itself is stopped separately through
     * stopCameraStream or quitCamera.
     */
    public void disconnectDevice() {
        DeviceCacheManager.getInstance().clearDeletions();
    }

    /**
     * Must come first, because detectCameraType and every service lookup read the device loaded
     * here, which may be null for an unknown id.
     */
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);
    }

    public static String getTypeName() {
        return TYPE_NAME;
    }

    /**
     * Static accessors expose private state to code outside the instance, such as the anonymous
     * token listeners.
     */
    public static String getPlayTokenOf(CameraDeviceView view) {
        return view.playToken;
    }

    public void clearTempFile() {
        if (camera != null) camera.clearTempFile();
    }

    public static String getUserTokenOf(CameraDeviceView view) {
        return view.userToken;
    }

    public static RecordingsView getListenerOf(CameraDeviceView view) {
        return view.listener;
    }

    public static void setPlayTokenOf(CameraDeviceView view, String value) {
        view.playToken = value;
    }

    public static void setSessionIdOf(CameraDeviceView view, String value) {
        view.sessionId = value;
    }

    public static void setUserTokenOf(CameraDeviceView view, String value) {
        view.userToken = value;
    }

    /**
     * Links the two token requests, so each user token reply leads to a play token request.
     */
    public static void onUserTokenReceived(CameraDeviceView view) {
        view.requestPlayToken();
    }

    /**
     * Keeps the callback so that initializers called later put it in their init maps, and also
     * passes it on at once when a camera exists.
     */
    public void setPlaybackCallback(IPCameraCallback callback) {
        this.callback = callback;
        if (camera != null) camera.setPlaybackCallbacks(callback);
    }

    /**
     * Lets outside code feed a media event through the same handler as the subscription.
     */
    public static void dispatchMediaEventOf(CameraDeviceView view, SessionResultEvent event) {
        view.processMediaEvent(event);
    }
}
