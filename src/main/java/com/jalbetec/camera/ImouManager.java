/*
 * Adapts an IMOU camera to the IPCamera interface by inflating a video layout into a host
 * container and forwarding stream, playback, talk and SD-card commands to an ImouCamera that
 * initialize builds once. setCameraSurface supplies the activity and the parent view, and
 * initialize hands the video view it finds to the player, so setCameraSurface should run first.
 * Orientation changes reset layout weights and then resume or re-pause playback based on the
 * camera's media state. Wi-Fi provisioning goes through IMOUSdk smart config, while scanning and
 * joining networks use INetSDK calls addressed by device IP.
 */
package com.jalbetec.camera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_GET_DEV_WIFI_LIST;
import com.company.NetSDK.NET_IN_SET_DEV_WIFI;
import com.company.NetSDK.NET_OUT_GET_DEV_WIFI_LIST;
import com.company.NetSDK.NET_OUT_SET_DEV_WIFI;
import com.company.NetSDK.SDKDEV_WLAN_DEVICE_EX;
import com.lorreno.common.configwifi.LCSmartConfig;
import com.lorreno.opensdk.api.InitParams;
import com.lorreno.opensdk.api.LCOpenSDK_Api;
import com.lorreno.opensdk.device.LCOpenSDK_DeviceInit;
import com.jalbetec.camera.util.logger.Logger;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@IPCameraAnnotation(type = IPCameraType.IMOU)
public class ImouManager implements IPCamera {

    private static final String LOG_TAG = ImouManager.class.getSimpleName();

    private final Logger mLogger = Logger.create(ImouCamera.class);

    /**
     * Set from the container's context in setCameraSurface and used only for the tablet check when
     * the layout is inflated.
     */
    private Activity mActivity;
    /**
     * Created once by initialize; most delegating methods check it for null so they do nothing
     * before initialization.
     */
    private ImouCamera mImouCamera = null;
    /**
     * These three views exist only after initializeImouVideoView inflates the layout, and the
     * weight setters dereference them without checks.
     */
    private FrameLayout mVideoView = null;
    private ViewGroup mImouParentView = null;
    private VideoQuality mVideoQuality = VideoQuality.UNKNOWN;
    private static final String IMOU_OPEN_API_URL = "https://openapi.easy4ip.com:443";
    private InitParams initParams = null;

    /**
     * Compared against the rotation argument of screenOrientationChanged; only the portrait value
     * selects the framed layout.
     */
    private static final int ORIENTATION_PORTRAIT = 1;
    private static final int ORIENTATION_LANDSCAPE = 2;

    private View mTopScreenOffset, mBottomScreenOffset;


    // Maps the device's auth mode and encryption algorithm to the SDK's Wi-Fi encryption type (12 when unmatched).
    private int getEncry4Sc(int authMode, int encrAlgr) {
        // Pairs not listed below keep this default. For example, authMode 3 with encrAlgr 5
        // matches the branch returning 4, while authMode 3 with encrAlgr 1 matches nothing and
        // returns 12.
        int encry = 12;
        if ((authMode == 6)
                && (encrAlgr == 0)) {
            encry = 0;
        } else if ((authMode == 0)
                && (encrAlgr == 0)) {
            encry = 1;
        } else if ((authMode == 0)
                && (encrAlgr == 4)) {
            encry = 13;
        } else if ((authMode == 1)
                && (encrAlgr == 4)) {
            encry = 14;
        } else if ((authMode == 2)
                && (encrAlgr == 5)) {
            encry = 8;
        } else if ((authMode == 3)
                && (encrAlgr == 5)) {
            encry = 4;
        } else if ((authMode == 4)
                && (encrAlgr == 5)) {
            encry = 10;
        } else if ((authMode == 5)
                && (encrAlgr == 5)) {
            encry = 6;
        } else if ((authMode == 2)
                && (encrAlgr == 6 || encrAlgr == 7)) {
            encry = 9;
        } else if ((authMode == 3)
                && (encrAlgr == 6 || encrAlgr == 7)) {
            encry = 5;
        } else if ((authMode == 4)
                && (encrAlgr == 6 || encrAlgr == 7)) {
            encry = 11;
        } else if ((authMode == 5)
                && (encrAlgr == 6 || encrAlgr == 7)) {
            encry = 7;
        } else if ((authMode == 7)
                && (encrAlgr == 5)) {
            encry = 6;
        } else if ((authMode == 7)
                && (encrAlgr == 6 || encrAlgr == 7)) {
            encry = 7;
        } else if ((authMode == 8)
                && (encrAlgr == 5)) {
            encry = 10;
        } else if ((authMode == 8)
                && (encrAlgr == 6)) {
            encry = 11;
        } else if ((authMode == 8)
                && (encrAlgr == 7)) {
            encry = 10;
        } else if ((authMode == 9)
                && (encrAlgr == 5)) {
            encry = 8;
        } else if ((authMode == 9)
                && (encrAlgr == 6 || encrAlgr == 7)) {
            encry = 9;
        } else if ((authMode == 10 || authMode == 11)
                && (encrAlgr == 5)) {
            encry = 10;
        } else if ((authMode == 10 || authMode == 11)
                && (encrAlgr == 6 || encrAlgr == 7)) {
            encry = 11;
        }

        return encry;
    }

    private void initOpenApi() {
        // Any Throwable, including linkage errors from native SDK code, is printed and swallowed,
        // so initialize still completes if the open API fails to start.
        try {
            LCOpenSDK_Api.initOpenApi(initParams);
            // Called only for its side effect of creating the singleton; the returned instance is
            // discarded.
            LCOpenSDK_DeviceInit.getInstance();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void initializeImouVideoView() {
        if (mImouParentView != null) {
            // Delete all the existing views.
            mImouParentView.removeAllViews();

            // Inflate the new view and add it to the parent view.
            View content = LayoutInflater.from(mImouParentView.getContext()).inflate(R.layout.layout_imou, mImouParentView, true);

            mVideoView = content.findViewById(R.id.videoView);
            mTopScreenOffset = content.findViewById(R.id.topScreenOffset);
            mBottomScreenOffset = content.findViewById(R.id.bottomScreenOffset);

            // Tablets start in the full-screen arrangement; phones keep the weights defined in the
            // layout until an orientation change.
            if (this.isTablet(mActivity)) {
                setFullScreenView();
            }
        }
    }

    private boolean isTablet(Activity context) {
        // Masking screenLayout isolates the size class, so both large and extra-large screens
        // count as tablets; a null activity yields false.
        return (context != null) && ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * Gives each offset and the video the same weight 2, so the video gets a third of the weight
     * these three views share.
     */
    private void setFramedScreenView() {
        ((LinearLayout.LayoutParams) this.mTopScreenOffset.getLayoutParams()).weight = 2;
        ((LinearLayout.LayoutParams) this.mBottomScreenOffset.getLayoutParams()).weight = 2;
        ((LinearLayout.LayoutParams) this.mVideoView.getLayoutParams()).weight = 2;
    }

    /**
     * Zero weight on both offsets hands all of their share to the video view.
     */
    private void setFullScreenView() {
        ((LinearLayout.LayoutParams) this.mTopScreenOffset.getLayoutParams()).weight = 0;
        ((LinearLayout.LayoutParams) this.mBottomScreenOffset.getLayoutParams()).weight = 0;
        ((LinearLayout.LayoutParams) this.mVideoView.getLayoutParams()).weight = 6;
    }

    @Override
    public void added() {

    }

    @Override
    public void formatSDCard() {
        if (this.mImouCamera != null) {
            this.mImouCamera.formatSdCard();
        }
    }

    @Override
    public void changeVideoQuality(VideoQuality quality) {
        this.mImouCamera.changeVideoQuality(quality);
    }

    @Override
    public void stopStream() {
        if (this.mImouCamera != null) {
            this.mImouCamera.stopStream();
        }
    }

    @Override
    public void manageTalkingOrListening(boolean isContinuous) {
        this.mImouCamera.manageTalkingOrListening(isContinuous);
    }

    @Override
    public void screenOrientationChanged(int rotation, boolean iSPlayBackFragment) {
        // The media state is read before the layout changes; without a camera it falls back to
        // LIVE, which triggers neither branch below.
        mLogger.e("Orientation change " + rotation + "playback fragment " + iSPlayBackFragment);

        MediaState state =
                this.mImouCamera != null ?
                        this.mImouCamera.getMediaState() : MediaState.LIVE;

        switch (rotation) {
            case ORIENTATION_PORTRAIT:
                setFramedScreenView();
                break;
            default:
                setFullScreenView();
        }

        // A playing recording is paused and resumed so playback continues after the new layout,
        // and a paused one is paused again so it stays paused.
        switch (state) {
            case PLAYING: {
                this.pauseRecording();
                this.playRecording();
                break;
            }

            case PAUSED: {
                this.pauseRecording();
                break;
            }

            default:
        }
    }

    @Override
    public void setProgressTimeLine(ProgressBar progressTimeLine) {

    }

    @Override
    public void setTimeLineMarker(Long epoch, int duration) {

    }

    @Override
    public void setCameraSurface(ViewGroup cameraContainer) {
        // The cast throws ClassCastException when the container was not created with an Activity
        // context.
        mActivity = (Activity) cameraContainer.getContext();

        mImouParentView = cameraContainer;
        initializeImouVideoView();
    }

    @Override
    public void setContentHolder(FrameLayout contentHolder) {

    }

    @Override
    public void setProgressVisibility(boolean visibility) {

    }

    @Override
    public void setRecordingsCallbacks(IPRecordingsCallback callbacks) {

    }

    @Override
    public void setPlaybackCallbacks(IPCameraCallback playbackCallbacks) {

    }

    @Override
    public void enableTimeline(boolean enable) {

    }

    @Override
    public String getInitializedCameraUsername() {
        return null;
    }

    @Override
    public String getInitializedCameraPassword() {
        return null;
    }

    @Override
    public void stopWifiConfiguration() {
        // Stops the smart-config session that the four-argument addCameraToWifi starts.
        IMOUSdk.INSTANCE.configWifiStop();
    }

    @Override
    public void playRecording() {
        if (this.mImouCamera != null) {
            this.mImouCamera.resumeRecording();
        }
    }

    @Override
    public void pauseRecording() {
        if (this.mImouCamera != null) {
            this.mImouCamera.pauseRecording();
        }
    }

    @Override
    public void startRecordingPlayback(Bundle playbackInfo) {
        if (this.mImouParentView == null) {
            this.initializeImouVideoView();
        }

        // Needs initialize to have run, because mImouCamera is dereferenced here without a null
        // check.
        this.mImouCamera.playRecordedVideo(playbackInfo, this.mVideoView);
    }

    @Override
    public void stopRecording() {
        if (this.mImouCamera != null) {
            this.mImouCamera.stopRecordedPlayback();
        }
    }

    @Override
    public List<IPCameraRecordInfo> getCameraEventList() {
        return null;
    }

    @Override
    public void loadEventList(long baseTime, long offsetGmtMillis) {

    }

    @Override
    public void clearTempFile() {

    }

    @Override
    public void startPlayEvents(String eventPath) {

    }

    @Override
    public void startPtt(URL pttUrl, boolean multisession) {

    }

    @Override
    public void switchToLiveMode() {

    }

    @Override
    public void updateArchiveParams(String archiveParams) {

    }

    @Override
    public void muteAudio(boolean doMute) {

    }

    @Override
    public String takeSnapshot(String fileTag, boolean bUseDatePrefix, boolean bUseSnapshotFolder) {
        return null;
    }

    @Override
    public void startStream() {
        if (this.mImouCamera != null) {
            // The camera takes quality as an integer, so the enum's ordinal position is passed
            // rather than the enum value.
            this.mImouCamera.startStream(mVideoQuality.ordinal());
        }
    }

    @Override
    public void quit() {

    }

    @Override
    public void addCameraToWifi(Activity activity, String ssid) {

    }

    @Override
    public void addCameraToWifi(Activity acitvity, String ssidPwd, String cameraPwd, String serialSuffix) {
        // Delegates to IMOUSdk smart config with an empty fifth argument and the ALL configuration
        // type.
        IMOUSdk.INSTANCE.configWifiStart(acitvity, ssidPwd, cameraPwd, serialSuffix, "", LCSmartConfig.ConfigType.LCConfigWifi_Type_ALL, true, 11000, 1);
    }

    @Override
    public ArrayList<WlanInfo> getWifiNetworksFromCamera(String szDvrIP) {
        int count;
        boolean rlt;
        ArrayList<WlanInfo> wlanInfoList = new ArrayList<>();
        NET_IN_GET_DEV_WIFI_LIST pDevWifiListInfoIn = new NET_IN_GET_DEV_WIFI_LIST();
        NET_OUT_GET_DEV_WIFI_LIST pDevWifiListInfoOut = new NET_OUT_GET_DEV_WIFI_LIST();
        pDevWifiListInfoIn.nPort = 37777;// dvr默认端口
        if (szDvrIP != null) {
            // The IP bytes are copied into the fixed-size device buffer; a null IP leaves it
            // untouched.
            System.arraycopy(szDvrIP.getBytes(), 0,
                    pDevWifiListInfoIn.szDevIP, 0, szDvrIP.getBytes().length);
        }
        // A failed query with the 20000 timeout is retried once with 10000 before giving up.
        rlt = INetSDK.GetDevWifiListInfo(pDevWifiListInfoIn,
                pDevWifiListInfoOut, 20000);
        // When both attempts fail the method returns the empty list created above.
        if (!rlt) {
            rlt = INetSDK.GetDevWifiListInfo(pDevWifiListInfoIn,
                    pDevWifiListInfoOut, 10000);
        }
        if (rlt) {
            // Only the first nWlanDevCount entries of stuWlanDev are read.
            count = pDevWifiListInfoOut.nWlanDevCount;
            wlanInfoList.clear();
            for (int i = 0; i < count; i++) {
                SDKDEV_WLAN_DEVICE_EX octet = pDevWifiListInfoOut.stuWlanDev[i];
                int encry = getEncry4Sc(octet.byAuthMode,
                        octet.byEncrAlgr);
                // SSID bytes are decoded with the platform charset and trimmed, so entries that
                // are blank after trimming are skipped.
                String ssid = new String(pDevWifiListInfoOut.stuWlanDev[i].szSSID)
                        .trim();
                if (!TextUtils.isEmpty(ssid)) {
                    WlanInfo wlanInfo = new WlanInfo();
                    // The RSSI quality is shifted by 100; a reading of -40 is stored as 60.
                    wlanInfo.setWlanQuality(pDevWifiListInfoOut.stuWlanDev[i].nRSSIQuality + 100);
                    wlanInfo.setWlanSSID(ssid);
                    wlanInfo.setWlanEncry(encry);
                    wlanInfo.setWlanAuthMode(pDevWifiListInfoOut.stuWlanDev[i].byAuthMode);
                    wlanInfo.setWlanEncrAlgr(pDevWifiListInfoOut.stuWlanDev[i].byEncrAlgr);
                    wlanInfoList.add(wlanInfo);
                }
            }
        }
        return wlanInfoList;
    }

    @Override
    public void configureDeviceToWifi(String ssid, String password, int encry,
                                      String mDevIp) {
        NET_IN_SET_DEV_WIFI pDevWifiInfoIn = new NET_IN_SET_DEV_WIFI();
        NET_OUT_SET_DEV_WIFI pDevWifiInfoOut = new NET_OUT_SET_DEV_WIFI();
        if (mDevIp != null) {
            System.arraycopy(mDevIp.getBytes(), 0,
                    pDevWifiInfoIn.szDevIP, 0, mDevIp.getBytes().length);
        }
        pDevWifiInfoIn.nPort = 37777;// dvr默认端口
        // SSID and password bytes are copied at their full length into fixed-size SDK buffers, and
        // a null ssid or password throws NullPointerException.
        System.arraycopy(ssid.getBytes(), 0, pDevWifiInfoIn.szSSID, 0,
                ssid.getBytes().length);
        pDevWifiInfoIn.nEncryption = encry;
        // Values 4 through 12 inclusive put the password in szWPAKeys; every other value, such as
        // 1 or 13, puts it in the first slot of szKeys.
        if (encry >= 4 && encry <= 12) {
            System.arraycopy(password.getBytes(), 0,
                    pDevWifiInfoIn.szWPAKeys, 0, password.getBytes().length);
        } else {
            System.arraycopy(password.getBytes(), 0,
                    pDevWifiInfoIn.szKeys[0], 0, password.getBytes().length);
        }
        pDevWifiInfoIn.nConnectedFlag = 1;// 1 连接配置wifi,0只设置wifi
        // Single attempt with a 20000 timeout; the returned status is not passed back to the
        // caller.
        INetSDK.SetDevWifiInfo(pDevWifiInfoIn, pDevWifiInfoOut, 20000);
    }

    @Override
    public boolean hasStreamLevel() {
        return false;
    }

    @Override
    public boolean initialize(HashMap paramsMap) {
        // Only the first call builds the camera and starts the open API; later calls do nothing,
        // and every call returns false.
        if (mImouCamera == null) {
            this.mImouCamera =
                    new ImouCamera(
                            (Activity) paramsMap.get("conx"),
                            (IPCameraCallback) paramsMap.get("callback"),
                            (String) paramsMap.get("i_cam_play_token"),
                            (String) paramsMap.get("i_cam_user_token"),
                            (String) paramsMap.get("i_cam_uid")
                    );

            // mVideoView is still null here unless setCameraSurface has already inflated the
            // layout.
            this.mImouCamera.initPlayer((Activity) paramsMap.get("conx"), mVideoView);

            // The scheme prefix is removed so InitParams receives only host and port, together
            // with the user token.
            this.initParams = new InitParams((Context) paramsMap.get("conx"), IMOU_OPEN_API_URL.replace("https://", ""), (String) paramsMap.get("i_cam_user_token"));
            this.initOpenApi();
        }

        return false;
    }

    @Override
    public void registerListener() {
    }

    @Override
    public void error() {
    }

    @Override
    public void load3rdPartySdk() {
        // The native libraries are loaded before Init registers the DeviceDisConnect callback.
        INetSDK.LoadLibrarys();
        // 设置断网回调
        INetSDK.Init(new DeviceDisConnect());
    }
}
