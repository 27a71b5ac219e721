/*
 * Lets an app list the Wi-Fi networks a device can see through its soft access point, and push
 * Wi-Fi credentials to that device, reporting results as Android Handler messages. Listing takes
 * one of three SDK paths: a query by IP alone, or a login followed by either an access-point query
 * or a device-list query, chosen from the device's production definition. Configuration either
 * sets Wi-Fi directly by IP, or logs in, reads the WLan config, rewrites its first entry and
 * writes it back. A single static cancel flag is reset by each configuration start and checked
 * only by the configuration workers before they post a result.
 */
package com.lorreno.opensdk.softap;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.company.NetSDK.CFG_NETAPP_WLAN;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_GET_DEV_WIFI_LIST;
import com.company.NetSDK.NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.company.NetSDK.NET_IN_SET_DEV_WIFI;
import com.company.NetSDK.NET_IN_WLAN_ACCESSPOINT;
import com.company.NetSDK.NET_OUT_GET_DEV_WIFI_LIST;
import com.company.NetSDK.NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.company.NetSDK.NET_OUT_SET_DEV_WIFI;
import com.company.NetSDK.NET_OUT_WLAN_ACCESSPOINT;
import com.company.NetSDK.SDKDEV_NETINTERFACE_INFO;
import com.company.NetSDK.SDKDEV_WLAN_DEVICE_LIST_EX;
import com.company.NetSDK.SDK_PRODUCTION_DEFNITION;
import com.lorreno.common.log.Logger;
import com.lorreno.common.softap.SoftAPConfig;
import com.lorreno.opensdk.data.Call;
import com.lorreno.opensdk.data.ConfigData;
import com.lorreno.opensdk.data.InterfaceStatisticsData;
import com.lorreno.opensdk.data.SdkEnvironment;
import com.lorreno.opensdk.media.RunnableRest;
import com.jalbetec.camera.WlanInfo;
import com.lorreno.opensdk.searchwifi.WifiSecurityUtils;

import java.util.ArrayList;
import java.util.List;

public class LCOpenSDK_SoftAPConfig
{
    private static final String TAG = "LCOpenSDK_SoftAPConfig";

    /**
     * Shared by every configuration run. It is volatile because cancel() writes it on the caller's
     * thread while worker threads read it.
     */
    private static volatile boolean cancelled = false;

    /**
     * Message.what values for the Wi-Fi list results: success carries a List of WlanInfo in obj,
     * exception carries nothing, and the batch-middle value is posted only when the login by IP
     * returns 0.
     */
    public static final int HMC_SUCCESS = 1;
    public static final int HMC_EXCEPTION = 2;
    public static final int HMC_BATCH_MIDDLE_RESULT = 3;

    // 消息, message 的what
    public static final int MSG_WHAT = Integer.MAX_VALUE;

    // 默认标识
    private static final int DEFAULT_FLAG = 0;

    /**
     * Holds only static members, so it cannot be instantiated.
     */
    private LCOpenSDK_SoftAPConfig()
    {
    }

    public static boolean isCancelled()
    {
        return cancelled;
    }

    // 获取WLan列表
    public static void getWlanDeviceList(final long lLoginID, final Handler hMCHandler)
    {
        fetchWlanDeviceList(lLoginID, hMCHandler);
    }

    /**
     * Does not interrupt a blocking SDK call. A running configuration still finishes, but it posts
     * no message afterwards, and the deprecated variant also saves no timing report.
     */
    public static void cancel()
    {
        cancelled = true;
    }

    private static void getAccessPointList(long lLoginID, Handler hWifiHandler)
    {
        // The SDK fills existing objects, so all 64 slots are allocated before the query. Only the
        // first intRetInterfaceInfoLen entries are read afterwards.
        int interfaceCount = 64;
        SDKDEV_NETINTERFACE_INFO[] interfaceInfo = new SDKDEV_NETINTERFACE_INFO[interfaceCount];

        for (int index = 0; index < interfaceInfo.length; index++)
        {
            interfaceInfo[index] = new SDKDEV_NETINTERFACE_INFO();
        }
        Integer intRetInterfaceInfoLen = new Integer(0);

        /** 查询网卡属性 */
        boolean bNetwork = false;
        boolean bRet = INetSDK.QueryDevStateEx(lLoginID, 69, interfaceInfo, 5000, intRetInterfaceInfoLen);
        if (bRet)
        {
            for (int i = 0; i < intRetInterfaceInfoLen.intValue(); i++)
            {
                // trim() strips the trailing NUL padding of the fixed-size byte field, since it
                // removes every char at or below a space.
                String name = new String(interfaceInfo[i].szName).trim();
                Logger.d("LCOpenSDK_SearchWiFi", "name:" + name);
                // Stops at the first interface named wlan0, ignoring case. If none matches, or the
                // query fails, bNetwork stays false.
                if ("wlan0".equalsIgnoreCase(name))
                {
                    bNetwork = true;
                    break;
                }
                else
                {
                    bNetwork = false;
                }
            }
        }
        NET_IN_WLAN_ACCESSPOINT netInWlanAccesspoint = new NET_IN_WLAN_ACCESSPOINT();

        String SSIDName = "";

        System.arraycopy(SSIDName.getBytes(), 0, netInWlanAccesspoint.szSSID, 0, SSIDName.getBytes().length);
        // The interface name is written into the request only when wlan0 was found. Otherwise
        // szName keeps its initial contents.
        String wlanName = bNetwork ? "wlan0" : "";
        System.arraycopy(wlanName.getBytes(), 0, netInWlanAccesspoint.szName, 0, wlanName.getBytes().length);

        NET_OUT_WLAN_ACCESSPOINT netOutWlanAccesspoint = new NET_OUT_WLAN_ACCESSPOINT();
        boolean ddd = INetSDK.QueryDevInfo(lLoginID, 25, // 查询Wifi状态
            netInWlanAccesspoint, netOutWlanAccesspoint, null, 20000);
        if (ddd)
        {
            int nCount = netOutWlanAccesspoint.nCount;
            List<WlanInfo> listData = new ArrayList<WlanInfo>();
            // Entries with a blank SSID are dropped, so the list can be shorter than nCount.
            for (int i = 0; i < nCount; i++)
            {
                // Folds the auth mode and encryption algorithm into one encryption value. The raw
                // pair is also kept on the WlanInfo below.
                int encry = WifiSecurityUtils.getEncryptionFromInts(netOutWlanAccesspoint.stuInfo[i].nAuthMode,
                    netOutWlanAccesspoint.stuInfo[i].nEncrAlgr);
                String ssidName = new String(netOutWlanAccesspoint.stuInfo[i].szSSID).trim();
                Logger.d("LCOpenSDK_SearchWiFi",
                    "ssidName : " + ssidName + " nAuthMode : " + netOutWlanAccesspoint.stuInfo[i].nAuthMode + " nEncrAlgr : "
                    + netOutWlanAccesspoint.stuInfo[i].nEncrAlgr + " encry : " + encry);
                if (!TextUtils.isEmpty(ssidName))
                {
                    WlanInfo info = new WlanInfo();
                    info.setWlanQuality(netOutWlanAccesspoint.stuInfo[i].nStrength);
                    info.setWlanSSID(ssidName);
                    info.setWlanEncry(encry);
                    info.setWlanAuthMode(netOutWlanAccesspoint.stuInfo[i].nAuthMode);
                    info.setWlanEncrAlgr(netOutWlanAccesspoint.stuInfo[i].nEncrAlgr);
                    listData.add(info);
                }

            }
            // Success is posted even if no named network was found, in which case the list is
            // empty.
            hWifiHandler.obtainMessage(HMC_SUCCESS, listData).sendToTarget();
        }
        else
        {
            hWifiHandler.obtainMessage(HMC_EXCEPTION).sendToTarget();
        }

    }

    /**
     * 获取SoftAp 
     * wifi列表
     * @param deviceAPIP     设备的soft ap ip
     * @param password 设备登录密码
     * @param isSCSeried 是否为SC设备：true：是，false：不是
     * @param handler   获取wifi列表的回调
     */
    public static void getSoftApWifiList(final String deviceAPIP, final String password, final boolean isSCSeried, final Handler handler)
    {
        // SC devices are listed by IP alone, so the password is used only on the login path. Both
        // paths return at once and deliver the result later on the handler.
        if (isSCSeried)
        {
            fetchWifiListByIp(deviceAPIP, handler);
        }
        else
        {
            fetchWifiListWithLogin(deviceAPIP, password, handler);
        }

    }

    /**
     * 通过 SoftAP 方式配网
     * @param ssid wifi名称
     * @param psk wifi密码
     * @param deviceId 设备序列号
     * @param token 设备密码
     * @param isSC 是否为SC设备
     * @param hMCHandler 结果回调
     * @param timeOutInMills 超时时间
     */
    @Deprecated
    public static void startSoftAPConfig(final String ssid, final String psk, final String deviceId, final String token, final boolean isSC,
                                         final Handler hMCHandler, final int timeOutInMills)
    {
        // Records the call for interface statistics before any work starts.
        InterfaceStatisticsData.getInstance().setCalls(new Call("softAPConfig"));
        // Cleared before the worker starts, so a cancel() from an earlier run does not hide this
        // run's result.
        cancelled = false;

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Starts a fresh timing record: the begin time is a millisecond timestamp string,
                // and the end time and consume fields are added after the SDK call.
                ConfigData.getInstance().resetConfigData().setBeginTime(String.valueOf(System.currentTimeMillis())).setConfigMode("SoftAP")
                    .setDid(deviceId).setClientNetwork(SdkEnvironment.getInstance().getClientNetwork())
                    .setMobileVersion(SdkEnvironment.getInstance().getMobileVersion());

                Logger.e("LCOpenSDK_SoftAPConfig", "startSoftAPConfig: wifiName=" + ssid + ", wifiPwd=***, deviceId=" + deviceId
                    + ", devicePwd=***, isSC=" + isSC + ", timeout=" + timeOutInMills);
                // Blocks this worker thread until the SDK returns or timeOutInMills runs out. The
                // int result is forwarded unchanged in arg1.
                final int suc = SoftAPConfig.startSoftAPConfig(ssid, psk, deviceId, token, isSC, timeOutInMills);

                if (!isCancelled())
                {
                    if (hMCHandler != null)
                    {
                        Message msg = hMCHandler.obtainMessage(MSG_WHAT);
                        msg.arg1 = suc;
                        msg.sendToTarget();

                        // A result of 0 is stored as the code "Success", and any other value as
                        // its decimal text, for example -1 becomes "-1".
                        String code = suc == 0 ? "Success" : String.valueOf(suc);

                        ConfigData.getInstance().setEndTime(String.valueOf(System.currentTimeMillis())).setCode(code);
                        // Consume time is the end time minus the begin time, both parsed back from
                        // their strings. For example, begin 1000 and end 4500 give "3500" ms.
                        long consumeTime = Long.parseLong(ConfigData.getInstance().getEndTime())
                            - Long.parseLong(ConfigData.getInstance().getBeginTime());
                        ConfigData.getInstance().setConsume(String.valueOf(consumeTime));
                        // The report is saved only when the run was not cancelled and a handler
                        // exists.
                        RunnableRest.ReportDataList.getInstance().saveData(ConfigData.getInstance());
                    }
                }

            }
        }, "openSDK_startSoftAPConfig").start();
    }

    /**
     * 通过 SoftAP 方式下发wifi配置
     * @param ssid wifi名称
     * @param psk wifi密码
     * @param encryename 加密方式
     * @param deviceIP 设备IP
     * @param deviceLoginPassword 设备登录密码
     * @param deviceHasLan true：直接设置设备wifi，false：登录设备后下发WLan配置
     * @param hMCHandler 结果回调
     * @param timeOutInMills 超时时间
     */
    public static void startSoftAPConfig(final String ssid, final String psk, final int encryename, final String deviceIP,
                                         final String deviceLoginPassword, final boolean deviceHasLan, final Handler hMCHandler, final int timeOutInMills)
    {
        InterfaceStatisticsData.getInstance().setCalls(new Call("softAPConfig"));
        cancelled = false;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // With deviceHasLan the credentials go straight to the device by IP with no login.
                // Otherwise a login session is opened and closed inside this worker.
                if (deviceHasLan)
                {
                    NET_IN_SET_DEV_WIFI netIn = new NET_IN_SET_DEV_WIFI();
                    NET_OUT_SET_DEV_WIFI netOut = new NET_OUT_SET_DEV_WIFI();
                    if (deviceIP != null)
                    {
                        // A null IP leaves szDevIP as allocated. SSID, key and IP byte lengths
                        // must fit their fixed arrays, or arraycopy throws on this worker thread.
                        System.arraycopy(deviceIP.getBytes(), 0, netIn.szDevIP, 0, deviceIP.getBytes().length);
                    }
                    netIn.nPort = 37777;
                    System.arraycopy(ssid.getBytes(), 0, netIn.szSSID, 0, ssid.getBytes().length);
                    System.arraycopy(psk.getBytes(), 0, netIn.szWPAKeys, 0, psk.getBytes().length);
                    netIn.nEncryption = encryename;
                    Logger.d("28140",
                        "nEncryption : " + netIn.nEncryption + "szWPAKeys:***" + "SSID:" + ssid + "ip:" + deviceIP);
                    netIn.nConnectedFlag = 1;
                    boolean bRet = INetSDK.SetDevWifiInfo(netIn, netOut, timeOutInMills);

                    Logger.i("LCCCCCC", "bRet" + bRet);

                    // The SDK call has already completed at this point, so a cancel only
                    // suppresses the message. arg1 is 0 on success and -1 on failure.
                    if (isCancelled())
                    {
                        return;
                    }
                    if (null == hMCHandler)
                    {
                        return;
                    }
                    Message message = hMCHandler.obtainMessage(MSG_WHAT);
                    message.arg1 = bRet ? 0 : -1;
                    message.sendToTarget();
                }
                else
                {
                    CFG_NETAPP_WLAN netWlanConfig = new CFG_NETAPP_WLAN();
                    // A failed login yields 0, which makes the read below fail, so both failures
                    // take the same -1 path.
                    long loginId = loginDevice(deviceIP, deviceLoginPassword);
                    // Reads the device's current WLan config so that only the fields set below
                    // change and the rest is written back as read.
                    boolean ret = readConfig(loginId, -1, "WLan", 1048576, netWlanConfig);

                    if (!ret)
                    {
                        // A failed login or read reports -1 to the handler and returns.
                        if (loginId != 0)
                        {
                            INetSDK.Logout(loginId);
                        }
                        if (!isCancelled() && null != hMCHandler)
                        {
                            Message message = hMCHandler.obtainMessage(MSG_WHAT);
                            message.arg1 = -1;
                            message.sendToTarget();
                        }
                        return;
                    }

                    // Fresh zeroed arrays replace the parsed SSID and key. Without them, leftover
                    // bytes from a longer old value would trail a shorter new one. The SSID must
                    // fit 36 bytes and the key 32.
                    netWlanConfig.stuWlanInfo[0].szSSID = new byte[36];
                    netWlanConfig.stuWlanInfo[0].szKeys[0] = new byte[32];

                    System.arraycopy(ssid.getBytes(), 0, netWlanConfig.stuWlanInfo[0].szSSID, 0, ssid
                        .getBytes().length);
                    System.arraycopy(psk.getBytes(), 0, netWlanConfig.stuWlanInfo[0].szKeys[0], 0, psk.getBytes().length);

                    netWlanConfig.stuWlanInfo[0].nEncryption = encryename;

                    // Enables the first WLan entry and its connection, and selects key slot 0,
                    // which holds the new password.
                    netWlanConfig.stuWlanInfo[0].bEnable = true;
                    netWlanConfig.stuWlanInfo[0].bConnectEnable = true;
                    netWlanConfig.stuWlanInfo[0].nKeyID = 0;

                    netWlanConfig.stuWlanInfo[0].bKeyFlag = false;
                    netWlanConfig.stuWlanInfo[0].bLinkEnable = false;

                    for (int i = 0; i < netWlanConfig.stuWlanInfo.length; i++)
                    {
                    }

                    // 设置DNS服务器
                    netWlanConfig.stuWlanInfo[0].stuNetwork.szDnsServers[0] = new byte[40];
                    // Both DNS slots get new 40-byte zeroed arrays before the two fixed server
                    // addresses are copied in, so earlier values leave no trailing bytes.
                    netWlanConfig.stuWlanInfo[0].stuNetwork.szDnsServers[1] = new byte[40];
                    System.arraycopy("8.8.8.8".getBytes(), 0, netWlanConfig.stuWlanInfo[0].stuNetwork.szDnsServers[0], 0,
                        "8.8.8.8".getBytes().length);
                    System.arraycopy("8.8.4.4".getBytes(), 0, netWlanConfig.stuWlanInfo[0].stuNetwork.szDnsServers[1], 0,
                        "8.8.4.4".getBytes().length);

                    Integer intError = new Integer(0);
                    Integer intRestart = new Integer(0);

                    // Output buffer for the serialized config. Its size matches the 1048576 read
                    // size passed to readConfig above.
                    char[] szOutBuffer = new char[1024 * 1024];
                    int nOutBufferSize = 1024 * 1024;

                    for (int i = 0; i < szOutBuffer.length; i++)
                    {
                        szOutBuffer[i] = 0;
                    }
                    // Serializes the edited structure back into the text form the device expects,
                    // using the same "WLan" command name as the read.
                    boolean retPacket = INetSDK.PacketData("WLan", netWlanConfig, szOutBuffer, nOutBufferSize);
                    if (!retPacket)
                    {
                        // The session is closed before the -1 result is posted.
                        INetSDK.Logout(loginId);
                        if (null != hMCHandler)
                        {
                            Message message = hMCHandler.obtainMessage(MSG_WHAT);
                            message.arg1 = retPacket ? 0 : -1;
                            message.sendToTarget();
                        }
                        return;
                    }

                    // Writes the packed config to channel -1, the same channel it was read from,
                    // and blocks for up to timeOutInMills.
                    boolean retNet = INetSDK.SetNewDevConfig(loginId, "WLan", -1, szOutBuffer, nOutBufferSize, intError,
                        intRestart, timeOutInMills);
                    // Logs out before the cancel check, so the session is released whether or not
                    // a result is posted.
                    INetSDK.Logout(loginId);

                    if (isCancelled())
                    {
                        return;
                    }
                    if (null == hMCHandler)
                    {
                        return;
                    }
                    Message message = hMCHandler.obtainMessage(MSG_WHAT);
                    message.arg1 = retNet ? 0 : -1;
                    message.sendToTarget();
                }
            }
        }, "openSDK_startSoftAPConfig").start();
    }

    /**
     * 通过设备的IP地址，进行登录
     * @param ip
     * @param pwd
     * @return
     */
    public static long loginDevice( String ip, String pwd)
    {
        return loginHighLevel(ip, pwd);
    }

    /**
     * Returns the SDK's last error with the sign bit cleared and logs it.
     */
    public static int getLastErrorCode()
    {
        return getLastError();
    }

    /**
     * Returns true only when both the read and the parse succeed. obj is fully filled only in that
     * case.
     */
    public static boolean readConfig(long loginId, int chn, String cmdName, int structSize, CFG_NETAPP_WLAN obj)
    {
        return readParsedConfig(loginId, chn, cmdName, structSize, obj);
    }

    private static long loginHighLevel( String ip, String pwd)
    {
        NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY pstInParam = new NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY();
        // ip and pwd must be non-null, and their bytes must fit szIP and szPassword.
        System.arraycopy(ip.getBytes(), 0, pstInParam.szIP, 0, ip.getBytes().length);
        // 设备端口
        pstInParam.nPort = 37777;
        // 统一登录"admin"用户
        final String admin = "admin";
        System.arraycopy(admin.getBytes(), 0, pstInParam.szUserName, 0, admin.getBytes().length);
        System.arraycopy(pwd.getBytes(), 0, pstInParam.szPassword, 0, pwd.getBytes().length);
        pstInParam.emSpecCap = 0;

        long lLoginID = 0;
        NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY pstOutParam = new NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY();
        // The login ID comes straight from the SDK. Closing it with Logout is left to the caller.
        lLoginID = INetSDK.LoginWithHighLevelSecurity(pstInParam, pstOutParam);
        return lLoginID;
    }

    public static void requestAccessPointList(final long lLoginID, final Handler hWifiHandler)
    {
        getAccessPointList(lLoginID, hWifiHandler);
    }

    private static void fetchWlanDeviceList(final long lLoginID, final Handler hMCHandler)
    {
        SDKDEV_WLAN_DEVICE_LIST_EX devListEx = new SDKDEV_WLAN_DEVICE_LIST_EX();
        // The structure is wrapped in an Object array because GetDevConfig takes an array of
        // output objects. It fills devListEx in place.
        Object[] wlanListEx = new Object[] { devListEx };
        boolean bRet = INetSDK.GetDevConfig(lLoginID, 88, DEFAULT_FLAG, wlanListEx, new Integer(-1), 20000);
        if (bRet)
        {
            byte bWlanDevCount = devListEx.bWlanDevCount;

            List<WlanInfo> listData = new ArrayList<WlanInfo>();
            // The count is a byte field, so it is used directly as the loop bound over lstWlanDev.
            for (int i = 0; i < bWlanDevCount; i++)
            {
                int wlanEncry = WifiSecurityUtils.getEncryptionFromBytes(devListEx.lstWlanDev[i].byAuthMode,
                    devListEx.lstWlanDev[i].byEncrAlgr);
                Logger.d("LCOpenSDK_SearchWiFi",
                    "byAuthMode : " + devListEx.lstWlanDev[i].byAuthMode + " byEncrAlgr : " + devListEx.lstWlanDev[i].byEncrAlgr
                    + " encry : " + wlanEncry);
                String ssidName = new String(devListEx.lstWlanDev[i].szSSID).trim();
                if (!TextUtils.isEmpty(ssidName))
                {
                    WlanInfo info = new WlanInfo();
                    // The quality reading is shifted by 100 before it is stored. For example, -60
                    // is stored as 40 and -35 as 65.
                    info.setWlanQuality(devListEx.lstWlanDev[i].nRSSIQuality + 100);
                    info.setWlanSSID(ssidName);
                    info.setWlanEncry(wlanEncry);
                    info.setWlanAuthMode(devListEx.lstWlanDev[i].byAuthMode);
                    info.setWlanEncrAlgr(devListEx.lstWlanDev[i].byEncrAlgr);
                    listData.add(info);
                }
            }
            hMCHandler.obtainMessage(HMC_SUCCESS, listData).sendToTarget();
        }
        else
        {
            hMCHandler.obtainMessage(HMC_EXCEPTION).sendToTarget();
        }
    }

    private static void fetchWifiListWithLogin(final String ip, final String pwd, final Handler hWifiHandler)
    {
        new Thread()
        {
            public void run()
            {
                super.run();
                long lLoginID = loginDevice(ip, pwd);
                // No list is attempted when login fails. The handler gets the batch-middle message
                // instead of the exception message.
                if (lLoginID == 0) //按ip登录失败
                {
                    hWifiHandler.obtainMessage(HMC_BATCH_MIDDLE_RESULT).sendToTarget();
                    return;
                }
                    
                boolean isV3 = false;
                SDK_PRODUCTION_DEFNITION outParam = new SDK_PRODUCTION_DEFNITION();
                boolean result = INetSDK.QueryProductionDefinition(lLoginID, outParam, 5000);
                Logger.d("LCOpenSDK_SearchWiFi", "result : " + result);
                if (result)
                {
                    // Only a successful query whose emWlanScanAndConfig equals 2 selects the
                    // access-point query. A failed query falls back to the device-list query.
                    isV3 = outParam.emWlanScanAndConfig == 2 ? true : false;
                }

                Logger.d("LCOpenSDK_SearchWiFi", "isV3 : " + isV3);

                // Both branches run synchronously on this thread and post their result before the
                // logout below.
                if (isV3)
                {
                    requestAccessPointList(lLoginID, hWifiHandler);
                }
                else
                {
                    getWlanDeviceList(lLoginID, hWifiHandler);
                }

                // Logout runs only after the chosen query has posted its message, so the session
                // stays open for the whole query.
                if (lLoginID != 0)
                {
                    INetSDK.Logout(lLoginID);
                }

            }
        }.start();
    }

    private static void fetchWifiListByIp(final String ip, final Handler hWifiHandler)
    {
        new Thread()
        {
            public void run()
            {
                super.run();
                NET_IN_GET_DEV_WIFI_LIST netInGetDevWifiList = new NET_IN_GET_DEV_WIFI_LIST();
                NET_OUT_GET_DEV_WIFI_LIST netOutGetDevWifiList = new NET_OUT_GET_DEV_WIFI_LIST();

                // 端口
                netInGetDevWifiList.nPort = 37777;

                if (ip != null)
                {
                    System.arraycopy(ip.getBytes(), 0, netInGetDevWifiList.szDevIP, 0, ip.getBytes().length);
                }
                Logger.d("LCOpenSDK_SearchWiFi", "ip : " + ip);
                // A failure is retried once with a 10000 ms timeout, so the total wait can reach
                // about 30 seconds before the exception message.
                boolean bRet = INetSDK.GetDevWifiListInfo(netInGetDevWifiList, netOutGetDevWifiList, 20000);
                if (!bRet) // 重试一次
                {
                    bRet = INetSDK.GetDevWifiListInfo(netInGetDevWifiList, netOutGetDevWifiList, 10000);
                }
                Logger.d("LCOpenSDK_SearchWiFi", "bRet : " + bRet);
                if (bRet)
                {
                    // Blank SSIDs are skipped as in the other list paths, and the quality gets the
                    // same plus-100 shift.
                    int nWlanDevCount = netOutGetDevWifiList.nWlanDevCount;
                    List<WlanInfo> listData = new ArrayList<WlanInfo>();
                    for (int i = 0; i < nWlanDevCount; i++)
                    {
                        int encry = WifiSecurityUtils.getEncryptionFromWlanBytes(netOutGetDevWifiList.stuWlanDev[i].byAuthMode,
                            netOutGetDevWifiList.stuWlanDev[i].byEncrAlgr);
                        String ssidName = new String(netOutGetDevWifiList.stuWlanDev[i].szSSID).trim();
                        Logger.d("LCOpenSDK_SearchWiFi",
                            "ssid :" + ssidName + " byAuthMode : " + netOutGetDevWifiList.stuWlanDev[i].byAuthMode + " byEncrAlgr : "
                            + netOutGetDevWifiList.stuWlanDev[i].byEncrAlgr + " encry : " + encry);
                        if (!TextUtils.isEmpty(ssidName))
                        {
                            WlanInfo info = new WlanInfo();
                            info.setWlanQuality(netOutGetDevWifiList.stuWlanDev[i].nRSSIQuality + 100);
                            info.setWlanSSID(ssidName);
                            info.setWlanEncry(encry);
                            info.setWlanAuthMode(netOutGetDevWifiList.stuWlanDev[i].byAuthMode);
                            info.setWlanEncrAlgr(netOutGetDevWifiList.stuWlanDev[i].byEncrAlgr);
                            listData.add(info);
                        }

                    }
                    Logger.d("LCOpenSDK_SearchWiFi", "listData : " + listData.size());
                    hWifiHandler.obtainMessage(HMC_SUCCESS, listData).sendToTarget();
                }
                else
                {
                    // Reads and logs the SDK error code. The handler receives only the exception
                    // what value, with no code attached.
                    getLastErrorCode();
                    hWifiHandler.obtainMessage(HMC_EXCEPTION).sendToTarget();
                }
            }
        }.start();
    }

    private static boolean readParsedConfig(long loginId, int chn, String cmdName, int structSize, CFG_NETAPP_WLAN obj)
    {
        // Raw text buffer for the named config. structSize is both its length and the size passed
        // to the SDK, and the read waits up to 5000 ms.
        char[] bufs = new char[structSize];
        Integer error = new Integer(0);
        boolean bRet = INetSDK.GetNewDevConfig(loginId, cmdName, chn, bufs, structSize, error, 5000);
        if (!bRet)
        {
            return false;
        }
        // Parsing fills obj from the text buffer. A false result here means the read succeeded but
        // the content could not be mapped into obj.
        if (!INetSDK.ParseData(cmdName, bufs, obj, null))
        {
            return false;
        }
        return true;
    }

    private static int getLastError()
    {
        // Masking with 0x7FFFFFFF clears the top bit, so 0x80000001 becomes 1 and the value is
        // never negative.
        int error = INetSDK.GetLastError() & 0x7FFFFFFF;
        Logger.e("LCOpenSDK_SearchWiFi", "error:" + error);
        return error;
    }

}
