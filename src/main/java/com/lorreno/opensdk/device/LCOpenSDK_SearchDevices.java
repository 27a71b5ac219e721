/*
 * Looks for a device on the local network by serial number, using two searches at once. A
 * broadcast search is restarted every 3 s on a dedicated Looper thread, and a unicast probe of the
 * gateway IP repeats on another thread. Both report to searchCallback, which turns IPv4 results
 * into DeviceInitInfo for the listener. A serial match sets configSuccess; after that the next
 * broadcast run quits the search and the IP loop exits. A timeout posted on the looper, or
 * stopSearchDevices, sets timedOut and calls quitSearch, which stops the SDK search and ends the
 * looper thread.
 */
package com.lorreno.opensdk.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.DEVICE_IP_SEARCH_INFO;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.lorreno.common.log.Logger;
import com.lorreno.opensdk.media.DeviceInitInfo;
import com.lorreno.opensdk.utils.NetWorkUtil;

public class LCOpenSDK_SearchDevices {
    public interface ISearchDeviceListener {
        void onDeviceSearched(String sn, DeviceInitInfo initInfo);
    }

    private static final String TAG = "LCOpenSDK_SearchDevices";
    /**
     * Assigned on the looper thread in runSearchLooper and null until that thread runs, so callers
     * check it before use.
     */
    private volatile Handler handler;
    private long searchHandle; // 搜索句柄
    private ISearchDeviceListener listener;
    private String gatewayIp;
    private String deviceId;
    /**
     * Shared across the callback, looper and IP threads; either flag ends the IP loop.
     */
    private volatile boolean configSuccess;
    private volatile boolean timedOut;

    public static volatile LCOpenSDK_SearchDevices instance;

    public static LCOpenSDK_SearchDevices getInstance() {
        if (instance == null) {
            synchronized (LCOpenSDK_SearchDevices.class) {
                if (instance == null) {
                    instance = new LCOpenSDK_SearchDevices();
                }
            }
        }
        return instance;
    }

    /**
     * Each run stops the previous broadcast search, starts a new one and reposts itself 3 s later,
     * until configSuccess makes it quit instead.
     */
    private final Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            if (configSuccess) {
                quitSearch("configWifi success");
                return;
            }
            Logger.d(TAG, "-------------handler---" + searchHandle);
            if (searchHandle != 0) {
                // Drops any pending copy of this task so that only the repost below stays queued.
                handler.removeCallbacks(searchTask);
                // 停止搜索
                Logger.d(TAG, "--------StopSearchDevices" );
                if (!INetSDK.StopSearchDevices(searchHandle)) {
                    // Masking with 0x7fffffff clears the sign bit, so the logged code is never
                    // negative.
                    Logger.e(TAG, "StopSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
                }
            }
            Logger.d(TAG, "--------INetSDK.StartSearchDevices" );
            searchHandle = INetSDK.StartSearchDevices(searchCallback);
            // A failed start does not end the cycle; the repost below retries after 3 s.
            if (0 == searchHandle) {
                Logger.e(TAG, "StartSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
            }

            handler.postDelayed(searchTask, 3 * 1000);
        }
    };

    /**
     * 搜索设备
     *
     * @param deviceId 设备序列号
     * @param timeMills  毫秒
     */
    public void startSearchDevices(Context mContext, String deviceId, int timeMills, ISearchDeviceListener iSearchDeviceListener) {
        Logger.d(TAG, "deviceId: " + deviceId + ", timeout: "  + timeMills);

        // Read once per start; the IP loop probes only this address.
        gatewayIp = NetWorkUtil.getGatewayIp(mContext);

        Logger.d(TAG, "gatewayIp: "+ gatewayIp );

        this.listener = iSearchDeviceListener;

        this.deviceId = deviceId;
        // Both flags are reset before the threads start, so a previous run's success or timeout
        // does not end the new loops at once.
        this.configSuccess = false;
        this.timedOut = false;

        // The looper thread and the IP thread start independently, and which one runs first is not
        // fixed.
        new Thread(() -> runSearchLooper(deviceId, timeMills)).start();


        startIpSearch();

    }

    public void stopSearchDevices() {
        // Set before quitting so the IP loop stops, and so a looper thread that has not yet
        // created its handler returns instead of starting.
        timedOut = true;
        if (handler != null) {
            handler.removeCallbacks(searchTask);
            Logger.i(TAG, "stopSearchDevices>>removeCallbacks");
        }
        quitSearch("user stopSearchDevice");
    }

    private void startIpSearch() {
        Logger.d(TAG, "--------INetSDK.SearchDevicesByIPs" );

        new Thread(this::searchDevicesByIps).start();
    }

    private void runSearchLooper(String deviceId, int timeMills) {
        // An empty id only logs. The search still runs, and the callback then reports every IPv4
        // device.
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e(TAG, "searchDeviceInitInfo deviceId is empty");
        }

        // prepare binds a Looper to this new thread so that new Handler() can post to it; loop()
        // blocks until quitSearch calls quit.
        Looper.prepare();

        handler = new Handler();
        // Covers a stop that arrived before the handler existed and so could not quit this looper.
        if (timedOut) {
            quitSearch("user stopSearchDevice");
            return;
        }
        handler.post(searchTask);
        // Ends the whole search after timeMills, e.g. 60000 stops it after 60 s unless a match or
        // stop comes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                quitSearch("configWifi Time out");
            }
        }, timeMills);
        Looper.loop();
    }



    private void searchDevicesByIps() {
        // Each pass probes only the gateway IP, waits up to 5000 ms, then pauses 2 s. The loop
        // ends on a match, on timeout or on stop.
        while (!configSuccess && !timedOut) {
            DEVICE_IP_SEARCH_INFO searchIP = new DEVICE_IP_SEARCH_INFO();
            searchIP.nIpNum = 1;
            byte[] ips = gatewayIp.getBytes();
            System.arraycopy(ips, 0, searchIP.szIP[0], 0, ips.length);
            // Blocks for up to 5000 ms; any matching device is reported through searchCallback,
            // not through result.
            boolean result = INetSDK.SearchDevicesByIPs(searchIP, searchCallback, 5000);
            Logger.i(TAG, "------->>gatewayIp=" + gatewayIp + "      result="+result + "    error="+ INetSDK.GetLastError());
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    private void quitSearch(String reason) {
        if (searchHandle != 0) {
            // 停止搜索
            if (!INetSDK.StopSearchDevices(searchHandle)) {
                Logger.e(TAG, "StopSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
            }
            // Reset to 0 so a later quit or searchTask run does not stop the same handle again.
            searchHandle = 0;
            Logger.d(TAG, "--------StopSearchDevices   quit  "+ reason);
        }

        if (handler != null){
            // A null token removes every pending message, including searchTask and the timeout
            // runnable. quit then lets Looper.loop() return, and the thread ends.
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
        }
    }

    /**
     * Called by the SDK for results from both the broadcast search and the IP probe.
     */
    public CB_fSearchDevicesCB searchCallback = new CB_fSearchDevicesCB() {
        @Override
        public void invoke(DEVICE_NET_INFO_EX pDevNetInfoEx) {
            if (pDevNetInfoEx == null) {
                return;
            }
            DeviceInitInfo deviceInitInfo = new DeviceInitInfo();
            String sn = new String(pDevNetInfoEx.szSerialNo).trim();
            // Only IPv4 results build a DeviceInitInfo; any other version is ignored.
            if (pDevNetInfoEx.iIPVersion == 4) {// IPv4
                String ip = new String(pDevNetInfoEx.szIP, 0, pDevNetInfoEx.szIP.length)
                        .trim();
                deviceInitInfo.mSerialNo = sn;
                // mStatus keeps only the low two bits, e.g. byInitStatus 0b0110 gives 2.
                deviceInitInfo.mStatus = pDevNetInfoEx.byInitStatus & 0x3;
                deviceInitInfo.mMac = new String(pDevNetInfoEx.szMac, 0, pDevNetInfoEx.szMac.length).trim();
                deviceInitInfo.mIp = new String(pDevNetInfoEx.szIP, 0, pDevNetInfoEx.szIP.length).trim();
                deviceInitInfo.mPort = pDevNetInfoEx.nPort;
                deviceInitInfo.mInitStatus = pDevNetInfoEx.byInitStatus;
                deviceInitInfo.mPwdResetWay = pDevNetInfoEx.byPwdResetWay;
                deviceInitInfo.mSpecialAbility = pDevNetInfoEx.bySpecialAbility;
                deviceInitInfo.mIPVersion = pDevNetInfoEx.iIPVersion;
                Logger.d(TAG, "sn : " + sn + ", IP : " + ip + ", InitStatus："
                        + Integer.toBinaryString(deviceInitInfo.mInitStatus) + "mStatus:" + deviceInitInfo.mStatus);
                // A match marks success after notifying the listener. The broadcast search keeps
                // running until searchTask next runs and calls quitSearch, up to 3 s later.
                if (listener != null && LCOpenSDK_SearchDevices.this.deviceId != null
                        && LCOpenSDK_SearchDevices.this.deviceId.equals(sn)) {
                    listener.onDeviceSearched(sn, deviceInitInfo);
                    configSuccess = true;
                    Logger.d(TAG, "--------CB_fSearchDevicesCB success quitSearch " );
                } else if (listener != null && TextUtils.isEmpty(LCOpenSDK_SearchDevices.this.deviceId)) {
                    listener.onDeviceSearched(sn, deviceInitInfo);
                }
            }
        }
    };

}
