/*
 * Drives playback of recordings stored on a device for one play window, sending user actions and
 * status events between the caller and the native PlayWindow. playRecord saves the request,
 * creates a report record and queues a PlayBackRunnableEx. That task resolves a Device, either
 * from the play token or from a status lookup, and queues either a time-based or a file-based
 * runnable. That runnable picks a P2P address or a fallback address, derives the decrypt key and
 * starts the window. Player events come back through update and are sent to the listener on the
 * main thread. Some P2P failures queue the same request again with forceMts set, using the saved
 * devicePlayParameter.
 */
package com.lorreno.opensdk.media.dev

import android.os.Looper
import android.text.TextUtils
import com.lorreno.common.crypt.Encrypter
import com.lorreno.common.log.Logger
import com.lorreno.common.login.LoginManager
import com.lorreno.common.play.PlayWindow
import com.lorreno.common.play.PlayerParam
import com.lorreno.opensdk.base.BasePlayProxy
import com.lorreno.opensdk.base.event.ConnectInfoEvent
import com.lorreno.opensdk.base.event.EventPair
import com.lorreno.opensdk.base.event.PlayBeginEvent
import com.lorreno.opensdk.base.event.PlayFinishedEvent
import com.lorreno.opensdk.base.event.PlayResultEvent
import com.lorreno.opensdk.base.event.PlayTimeEvent
import com.lorreno.opensdk.base.event.ProgressEvent
import com.lorreno.opensdk.base.event.ReceiveDataEvent
import com.lorreno.opensdk.base.event.RecordStopEvent
import com.lorreno.opensdk.base.event.ResolutionEvent
import com.lorreno.opensdk.base.event.StreamCallbackEvent
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.DeviceRecordData
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.data.SdkEnvironment
import com.lorreno.opensdk.media.Device
import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord
import com.lorreno.opensdk.media.LCOpenSDK_Strore
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener
import com.lorreno.opensdk.media.dev.listener.IPlayDevProxy
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util
import com.lorreno.opensdk.utils.MD5Utils
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Observable
import java.util.Observer
import t9.c_2

/**
 * Proxy bound to one PlayWindow and window id. It observes player events through the Observer
 * callback and forwards them to a LCOpenSDK_PlayBackListener. Every window task is queued under
 * the key made from the window handle plus "PlayWindow", so pause, resume, seek, stop and play
 * requests for one window share one queue key.
 */
class PlayDevProxy(playWindow: PlayWindow, winID:Int) : BasePlayProxy<LCOpenSDK_PlayBackListener?>(playWindow,winID), Observer, IPlayDevProxy {
    /**
     * Set to true only by the time runnable, when the Easy4ip P2P address lookup returns a
     * non-null result.
     */
    private var p2pStream = false
    /**
     * Written by the play runnables just before starting the window, as the route they chose.
     * isP2P returns it, so it decides whether a later failure may trigger the MTS retry.
     */
    private var p2pEnabled = false
    /**
     * Set by seek and cleared on the next play-begin event. While it is set, that begin event is
     * not saved as a load-time report.
     */
    private var seeking = false
    /**
     * Same role as seeking, but set by resume.
     */
    private var resuming = false
    /**
     * Set by the play runnables to true only when the resolved encrypt level is 3, that is, when
     * the device ability contains "TCM".
     */
    private var mtsMode = false
    /**
     * Saved by playRecord so that onPlayerResult can rebuild the request for a retry. The
     * runnables set it to null when they fall back to the plain play-address lookup, and that
     * turns off the retry for this session.
     */
    private var devicePlayParameter: DevicePlayParameter? = null
    /**
     * Report record for the current playRecord call. The play runnables fill it, and a success or
     * a failure saves it.
     */
    private var deviceRecordData: DeviceRecordData? = null

    /**
     * Reports the route chosen for the last started play, not a setting of the device.
     */
    override fun isP2P(): Boolean {
        return p2pEnabled
    }

    /**
     * P2P 播放失败时判断是否需要强制走 MTS 重试
     */
    private fun isP2PMax(error_code: String, where: Int): Boolean {
        // Example: with where 0 and code "3", or where 5 and code "503007", while the last play
        // went over P2P, the result is true. Any other pair, or a non-P2P play, gives false.
        val isHeadend =
            where == 0 && (error_code == "3" || error_code == "99")
        val isMTS =
            where == 5 && (error_code == "401000" || error_code == "503007")
        // Both parts are needed: the error must match, and the current stream must be P2P.
        return isP2P() && (isHeadend || isMTS)
    }

    /**
     * 播放失败的回调结果分析
     */
    private fun onPlayerResult(visitId: String, errorCode: String, where: Int) {
        // If the window has been collected, results are dropped.
        val window = weakPlayWindow.get() ?: return
        // Queues the saved request again with forceMts set to true, so the runnables skip the P2P
        // lookups. streamType and bateMode hold offsetTime and definitionMode, as stored by
        // playRecord, so they go back into the same slots.
        if (isP2PMax(errorCode, where) && devicePlayParameter != null) {
            RunnableRest.addTask(
                PlayBackRunnableEx(
                    this,
                    window,
                    devicePlayParameter!!.token,
                    devicePlayParameter!!.deviceID,
                    devicePlayParameter!!.channelID,
                    devicePlayParameter!!.decryptKey,
                    devicePlayParameter!!.fileId,
                    devicePlayParameter!!.startTime,
                    devicePlayParameter!!.endTime,
                    devicePlayParameter!!.streamType,
                    devicePlayParameter!!.bateMode,
                    devicePlayParameter!!.isOpt,
                    devicePlayParameter!!.playToken,
                    true
                ), window.handle.toString() + "PlayWindow", 1, 0
            )
            // A retry replaces the failure callback. The listener sees a result only if the forced
            // run fails too.
            return
        }
        // Only the listed codes for sources 0 and 5 reach the listener. Other codes from those
        // sources, and any other source value, are ignored.
        when (where) {
            0 ->
                when (errorCode) {
                    "-1", "99", "0", "1", "3", "7", "12", "101" -> onPlayFail(
                        errorCode,
                        where
                    )
                    else -> {
                    }
                }
            // For source 3, the reported code is replaced by the LoginManager error number for the
            // saved device id. If no request is saved, the lookup uses an empty id.
            3 -> {
                onPlayFail(
                    LoginManager.getInstance().getErrNo(
                        devicePlayParameter?.deviceID ?: ""
                    ).toString() + "",
                    where
                )
            }
            // Source 5 forwards only the listed codes.
            5 -> when (errorCode) {
                "-1", "400000", "401000", "403000", "404000", "408000", "500000", "503000", "503001", "503006", "503007", "504000", "1000000", "1000005" -> onPlayFail(
                    errorCode,
                    where
                )
                else -> {
                }
            }
            // Source 99 is forwarded with any code.
            99 -> onPlayFail(errorCode, where)
            else -> {
            }
        }
    }

    /**
     * Completes and saves the report when playback begins. The duration covers the time from
     * playRecord to the first begin event.
     */
    private fun onPlayerResultSuccessForReport() {
        Logger.d("logitem", "========>onPlayerResultSuccessForReport")
        if (deviceRecordData != null) {
            // A begin event that follows a seek or resume is not a new load, so it is not saved.
            // Both flags are cleared in every case so that only one event is skipped. Example:
            // beginTime "1000" and now 1850 give consume "850".
            if (!seeking && !resuming) {
                deviceRecordData!!.endTime = System.currentTimeMillis().toString()
                deviceRecordData!!.code = "Success"
                // Both times are millisecond strings written by this class, so they parse as Long.
                val consume = deviceRecordData!!.endTime.toLong() - deviceRecordData!!.beginTime.toLong()
                deviceRecordData!!.consume = consume.toString()
                RunnableRest.ReportDataList.getInstance().saveData(deviceRecordData)
            }
            // Runs only when a report record exists, so the flags stay set until a record has been
            // created.
            seeking = false
            resuming = false
        }
    }

    /**
     * Matches the event type and calls the listener method that fits it, always with this proxy's
     * winID. With no listener, all events are dropped, including play results, so no retry is
     * tried.
     */
    private fun switchMainThread(arg: Any?) {
        if (playListener == null) {
            return
        }
        if (arg is PlayResultEvent) {
            onPlayerResult(arg.context, arg.code, arg.type)
        } else if (arg is ResolutionEvent) {
            playListener!!.onResolutionChanged(winID ,arg.width, arg.height)
        } else if (arg is PlayBeginEvent) {
            // The state is set before the report and the callback, so a listener that reads
            // playState already sees PLAYING.
            playState = "PLAYING"
            onPlayerResultSuccessForReport()
            playListener!!.onPlayBegin(winID,arg.context)
        } else if (arg is RecordStopEvent) {
            playListener!!.onRecordStop(winID ,arg.code, arg.context)
        } else if (arg is ReceiveDataEvent) {
            playListener!!.onReceiveData(winID, arg.data, arg.length)
        } else if (arg is StreamCallbackEvent) {
            playListener!!.onStreamCallback(winID, arg.data, arg.length, arg.type)
        } else if (arg is ProgressEvent) {
            playListener!!.onProgressStatus(winID,arg.context, arg.status)
        } else if (arg is EventPair) {
            playListener!!.onStreamLogInfo(winID,arg.first, arg.second)
        } else if (arg is ConnectInfoEvent) {
            playListener!!.onConnectInfoConfig(
                winID,
                arg.context,
                arg.connectType,
                arg.ip,
                arg.port,
                arg.status
            )
        } else if (arg is PlayFinishedEvent) {
            playListener!!.onPlayFinished(winID,arg.context)
        } else if (arg is PlayTimeEvent) {
            playListener!!.onPlayTime(winID ,arg.time, arg.context)
        }
    }

    /**
     * Sets the state at once, on the calling thread. The listener call is posted to the main
     * thread when the caller is a runnable on a worker thread.
     */
    override fun onPlayFail(error_code: String?, where: Int) {
        playState = "STOPPED"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayFail(winID ,error_code, where)
        } else {
            handler.post { playListener?.onPlayFail(winID ,error_code, where) }
        }
    }

    /**
     * Same thread handling as onPlayFail, with state LOADING.
     */
    override fun onPlayLoading() {
        playState = "LOADING"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayLoading(winID )
        } else {
            handler.post { playListener?.onPlayLoading(winID ) }
        }
    }

    /**
     * playState changes at once, while the real pause runs later from the window queue. When
     * isSync is true, the Async window call is used and the statistic is logged as "pauseAsync".
     */
    override fun pause(isSync: Boolean) {
        val window = weakPlayWindow.get() ?: return
        playState = "PAUSE"
        //-统计数据拼装-
        InterfaceStatisticsData.getInstance().setCalls(Call(if (isSync) "pauseAsync" else "pause"))
        RunnableRest.addTask(object : RunnableRest() {
            override fun run(optId: Long) {
                if (isSync) {
                    window.pauseAsync()
                } else {
                    window.pause()
                }
            }
        }, window.handle.toString() + "PlayWindow", 5, 0)
    }

    /**
     * Leaves playState unchanged. The PLAYING state comes back through the next begin event, and
     * that event is not reported because resuming is set.
     */
    override fun resume(isSync: Boolean) {
        val window = weakPlayWindow.get() ?: return
        resuming = true
        //-统计数据拼装-
        InterfaceStatisticsData.getInstance().setCalls(Call(if (isSync) "resumeAsync" else "resume"))
        RunnableRest.addTask(object : RunnableRest() {
            override fun run(optId: Long) {
                if (isSync) {
                    window.resumeAsync()
                } else {
                    window.resume()
                }
            }
        }, window.handle.toString() + "PlayWindow", 4, 0)
    }

    /**
     * seeking is set before the task is queued, so the begin event caused by the seek is already
     * covered. time is passed unchanged to the window.
     */
    override fun seek(time: Long, isSync: Boolean) {
        val window = weakPlayWindow.get() ?: return
        //-统计数据拼装-
        InterfaceStatisticsData.getInstance().setCalls(Call("seekAsync"))
        seeking = true
        RunnableRest.addTask(object : RunnableRest() {
            override fun run(optId: Long) {
                if (isSync) {
                    window.seekAsync(time)
                } else {
                    window.seek(time)
                }
            }
        }, window.handle.toString() + "PlayWindow", 3, 0)
    }

    /**
     * Unlike the other controls, this call goes straight to the window on the caller's thread, not
     * through the queue.
     */
    override fun setPlaySpeed(speed: Int) {
        val window = weakPlayWindow.get() ?: return
        //-统计数据拼装-
        InterfaceStatisticsData.getInstance().setCalls(Call("setPlaySpeed"))
        window.setPlaySpeed(speed)
    }

    /**
     * 接收消息，在主线程分发给监听
     */
    override fun update(o: Observable?, arg: Any?) {
        // Observer entry point. Events may come from a player thread, so dispatch is moved to the
        // main-thread handler when needed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            switchMainThread(arg)
        } else {
            handler.post { switchMainThread(arg) }
        }
    }

    /**
     * Replaces any earlier listener. Events that arrive later use the new one.
     */
    override fun setPlayListener(playListener: LCOpenSDK_PlayBackListener) {
        this.playListener = playListener
    }

    /**
     * Starts a new playback. It saves the parameters for a retry, creates a new context, shows the
     * render surface and starts a new report, then queues the resolver task without forceMts.
     */
    override fun playRecord(paramDeviceRecord: LCOpenSDK_ParamDeviceRecord, apiName: String?) {
        val window = weakPlayWindow.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(Call(apiName))
        // Stored under different names: offsetTime goes into streamType and definitionMode into
        // bateMode. The retry reads them back in the same order.
        devicePlayParameter = DevicePlayParameter().setToken(paramDeviceRecord.accessToken)
            .setDeviceID(paramDeviceRecord.deviceID)
            .setDecryptKey(paramDeviceRecord.psk)
            .setChannelID(paramDeviceRecord.channelId)
            .setFileId(paramDeviceRecord.fileId)
            .setStartTime(paramDeviceRecord.startTime)
            .setEndTime(paramDeviceRecord.endTime)
            .setStreamType(paramDeviceRecord.offsetTime)
            .setBateMode(paramDeviceRecord.definitionMode)
            .setOpt(paramDeviceRecord.isOpt)
            .setPlayToken(paramDeviceRecord.playToken)
            .setProductId(paramDeviceRecord.productId)
        // The new context is attached to the PlayerParam later. Events carrying this context
        // belong to this request.
        mContext = generateContext()
        window.showPlayRander()
        //初始化data
        val _deviceRecordData = DeviceRecordData()
        //-拼数据-
        _deviceRecordData.beginTime = System.currentTimeMillis().toString()
        // Only the start time and identity fields are filled here. The runnables add the route,
        // encrypt mode and outcome later.
        _deviceRecordData.did = paramDeviceRecord.deviceID
        _deviceRecordData.cid = paramDeviceRecord.channelId.toString()
        _deviceRecordData.clientNetworkType = SdkEnvironment.getInstance().clientNetworkType
        _deviceRecordData.mobileVersion = SdkEnvironment.getInstance().mobileVersion
        // The record is assigned before the task is queued, so the runnable sees it.
        deviceRecordData = _deviceRecordData
        // forceMts is false, so P2P is tried first. onPlayerResult may queue the same task again
        // with true.
        RunnableRest.addTask(
            PlayBackRunnableEx(
                this,
                window,
                paramDeviceRecord.accessToken,
                paramDeviceRecord.deviceID,
                paramDeviceRecord.channelId,
                paramDeviceRecord.psk,
                paramDeviceRecord.fileId,
                paramDeviceRecord.startTime,
                paramDeviceRecord.endTime,
                paramDeviceRecord.offsetTime,
                paramDeviceRecord.definitionMode,
                paramDeviceRecord.isOpt,
                paramDeviceRecord.playToken,
                false
            ), window.handle.toString() + "PlayWindow", 1, 0
        )
    }

    /**
     * Marks the state as stopped and makes a new context. The stop itself is queued on the window
     * queue.
     */
    override fun stopDevRecord(keepLastFrame: Boolean) {
        val window = weakPlayWindow.get() ?: return
        playState = "STOPPED"
        // Replacing the context makes the last play's context stale.
        mContext = generateContext()
        RunnableRest.addTask(object : RunnableRest() {
            override fun run(optId: Long) {
                window.stopAsyncEx(keepLastFrame)
            }
        }, window.handle.toString() + "PlayWindow", 2, 0)
        // Hiding happens at once on the calling thread, before the queued stop has run.
        if (!keepLastFrame) {
            window.hidePlayRander()
        }
    }

    /**
     * Plays a time range. It is used for devices that the resolver marks as Easy4ip. Its results
     * go to the report record and to proxy state such as p2pEnabled, mtsMode and
     * devicePlayParameter.
     */
    class PlayBackByTimeRunnable(
        private val proxy: PlayDevProxy,
        private val recordData: DeviceRecordData?,
        playWindow: PlayWindow,
        private val token: String,
        private val deviceId: String,
        private var decryptKey: String,
        private val channelId: Int,
        private val startTime: Long,
        private val endTime: Long,
        private val streamId: Int,
        private val withPlaybackPath: Boolean,
        private val forceMts: Boolean,
        private val playToken: String?,
        private var device: Device
    ) :
        RunnableRest() {
        //弱引用保存PlayWindow
        private var windowRef: WeakReference<PlayWindow> = WeakReference(playWindow)
        /**
         * Steps: format the times, resolve or complete the Device, work out the encrypt level, try
         * P2P unless forced to MTS, fall back to a stream-entry or play-address URL, derive the
         * key, then call window.play.
         */
        override fun run(reqId: Long) {
            // Uses the default locale and time zone. The same strings go into recordId, the
            // request path and streamInfo.
            val format: DateFormat = SimpleDateFormat(
                "yyyy_MM_dd_HH_mm_ss", Locale.getDefault()
            )
            // startTime and endTime are epoch milliseconds, passed to Date.
            val fileStartTime = format.format(Date(startTime))
            val fileEndTime = format.format(Date(endTime))
            // The time strings are built before this check, so a collected window only wastes that
            // work.
            val window = windowRef.get() ?: return
            if (recordData != null) {
                recordData.recordType = "time"
                // The recordId is the two formatted times joined with "-".
                recordData.recordId = "$fileStartTime-$fileEndTime"
            }
            Logger.d(TAG, "PlayBackByTime device:$device")
            // When a Device is passed in, only its streamInfo is completed. If streamInfo is null,
            // nothing is changed.
            if (device != null) {
                if (device.streamInfo != null) {
                    initStreamInfo(fileStartTime, fileEndTime)
                }
            } else {
                // A Device can be built from the play token only when the token is non-empty,
                // checkPlayTokenKey passes and a stored key exists.
                if (playToken != null && playToken.isNotEmpty() && checkPlayTokenKey()) {
                    val privateKey = LCOpenSDK_Strore.getInstance().key
                    if (privateKey != null && privateKey.isNotEmpty()) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(
                            playToken,
                            deviceId,
                            privateKey
                        )
                    }
                }
                if (device != null) {
                    initStreamInfo(fileStartTime, fileEndTime)
                } else {
                    // The playback path is sent with the status request only when withPlaybackPath
                    // is true. The resolver passes isOpt here.
                    val requestUrl = if (withPlaybackPath) "/playback/" + channelId + "/" + fileStartTime + "-" + fileEndTime else ""
                    device = getDeviceStatus(token, deviceId, requestUrl)
                    // Stops quietly when getBreakPoint reports true for this request id, after the
                    // blocking status lookup.
                    if (getBreakPoint(reqId)) {
                        return
                    }
                    // Any code other than "0" ends the run. The report is saved and failure source
                    // 99 goes to the listener.
                    if (mErrorCode != "0") {
                        Logger.e(TAG, "PlayBackByTimeRunnable get DeviceInfo failed")
                        if (recordData != null) {
                            recordData.endTime = System.currentTimeMillis().toString()
                        }
                        if (recordData != null) {
                            recordData.code = mErrorCode
                        }
                        // With no report record, both sides fall back to "0", so consume is 0.
                        val consume = java.lang.Long.valueOf(
                            recordData?.endTime ?: "0"
                        ) - java.lang.Long.valueOf(
                            recordData?.beginTime ?: "0"
                        )
                        if (recordData != null) {
                            recordData.consume = consume.toString()
                        }
                        // Saved even when recordData is null. saveData gets whatever was passed
                        // in.
                        RunnableRest.ReportDataList.getInstance().saveData(recordData)
                        proxy.onPlayFail(mErrorCode, 99)
                        return
                    }
                    // The lookup result gets the requested stream id as a decimal string.
                    if (device.streamInfo != null) {
                        device.streamInfo.streamId = streamId.toString() + ""
                    }
                }
            }
            // Fixed as a local from here on, so later steps use this resolved Device.
            val queryDevice: Device = device
            if (recordData != null) {
                recordData.encryptMode = 0.toString() //0代表普通流，1代表设备加密，2代表服务加密，3代表TCM加密
            }
            // The later checks override earlier ones. Example: isEncrypt true plus ability "TCM"
            // gives 3, not 1.
            var isEncrypt = 0
            if (queryDevice.isEncrypt || queryDevice.isEasy4ipDevice) {
                if (recordData != null) {
                    recordData.encryptMode = 1.toString()
                }
                isEncrypt = 1
            }
            if (queryDevice.ability.contains("TCM")) {
                if (recordData != null) {
                    recordData.encryptMode = 3.toString()
                }
                isEncrypt = 3
            }
            // Written before any address lookup, so it holds for this request even if the run
            // fails later.
            proxy.mtsMode = isEncrypt == 3
            Logger.d(TAG, "PlayBackByTime forceMts:" + forceMts)
            var rtspAddress: String? = null
            // forceMts is true only on the retry from onPlayerResult, so P2P is not tried again.
            if (!forceMts) {
                // For Easy4ip devices, only p2pStream is updated. rtspAddress keeps its earlier
                // value.
                if (queryDevice.isEasy4ipDevice) {
                    if (getEasy4ipP2pPlayAddress(
                            token,
                            deviceId,
                            channelId,
                            fileStartTime,
                            fileEndTime,
                            queryDevice
                        ) != null
                    ) {
                        proxy.p2pStream = true
                    }
                } else {
                    // The flag is passed to the lookup as 1 or 0.
                    val HSPBSV1 =
                        queryDevice.ability.contains("PBSV1") || queryDevice.ability.contains("PBSV2")
                    rtspAddress = getP2PPlayAddress(
                        token,
                        deviceId,
                        channelId,
                        queryDevice.isEncrypt,
                        false,
                        streamId,
                        fileStartTime,
                        fileEndTime,
                        if (HSPBSV1) 1 else 0,
                        queryDevice
                    )
                }
            }
            // Checked again after the possibly slow P2P lookup, before any fallback work.
            if (getBreakPoint(reqId)) {
                return
            }
            Logger.d(TAG, "PlayBackByTime rtspAddress00000:$rtspAddress   ,platForm${queryDevice.platForm}")
            // P2P is the route only when a P2P address came back. The fallback below sets it back
            // to false.
            var useP2P = rtspAddress != null
            // The fallback is skipped for Easy4ip devices.
            if (rtspAddress == null && !queryDevice.isEasy4ipDevice) {
                if (queryDevice.streamInfo != null) {
                    if (recordData != null) {
                        recordData.optimize = true
                    }
                    // With streamInfo, the URL comes from the stream entry server. This counts as
                    // an optimized request in the report.
                    rtspAddress = getRtspUrl(
                        queryDevice, token, deviceId, proxy.createServerParam(
                            queryDevice.streamInfo.streamEntryAddr
                        ), "first", -1
                    )
                } else {
                    if (recordData != null) {
                        recordData.optimize = false
                    }
                    // Clearing the saved request here means a later failure is reported directly,
                    // without a forced-MTS retry.
                    proxy.devicePlayParameter = null
                    // Example: channel 1 on an encrypted PBSV2 device gives
                    // "/playback/1/<start>-<end>/encrypt/PBSV1". The suffixes are added in the
                    // order encrypt, PBSV1, TCM.
                    var postfix = "/playback/" + channelId + "/" + fileStartTime + "-" + fileEndTime
                    if (queryDevice.isEncrypt) {
                        postfix += "/encrypt"
                    }
                    if (queryDevice.ability.contains("PBSV1") || queryDevice.ability.contains(
                            "PBSV2"
                        )
                    ) {
                        postfix += "/PBSV1"
                    }
                    if (queryDevice.ability.contains("TCM")) {
                        postfix += "/TCM"
                    }
                    rtspAddress = getPlayAddress(
                        postfix,
                        token,
                        deviceId,
                        false,
                        "first",
                        -1,
                        queryDevice.productId
                    )
                }
                // Checked again after the address request.
                if (getBreakPoint(reqId)) {
                    return
                }
                // Fails when the request set an error or returned an empty address. An empty
                // address with code "0" is reported as "-999", so the listener never gets "0" as a
                // failure.
                if ((mErrorCode != "0") || TextUtils.isEmpty(rtspAddress)) {
                    Logger.e(TAG, "PlayBackByTimeRunnable get play address failed")
                    if (recordData != null) {
                        recordData.endTime = System.currentTimeMillis().toString()
                    }
                    if (recordData != null) {
                        recordData.code = mErrorCode
                    }
                    val consume = java.lang.Long.valueOf(
                        recordData?.endTime ?: "0"
                    ) - java.lang.Long.valueOf(
                        recordData?.beginTime ?: "0"
                    )
                    if (recordData != null) {
                        recordData.consume = consume.toString()
                    }
                    if (recordData != null) {
                        // Marks the report as private when the ability contains PBSV1 or PBSV2,
                        // even on failure.
                        recordData.setPrivate(queryDevice.ability.contains("PBSV1") || queryDevice.ability.contains("PBSV2"))
                    }
                    recordData?.streamType = "MTS"
                    RunnableRest.ReportDataList.getInstance().saveData(recordData)
                    proxy.onPlayFail(
                        if (TextUtils.isEmpty(rtspAddress) && mErrorCode == "0") "-999" else mErrorCode,
                        99
                    )
                    return
                }
                // An address came from the fallback, so the stream is labelled MTS below.
                useP2P = false
            }
            Logger.d(TAG, "PlayBackByTime rtspAddress11111:$rtspAddress   ,platForm${queryDevice.platForm}")
            // Reached with null only for Easy4ip devices or after the fallback branch was skipped.
            // That case ends in onPlayFail with source 99.
            if (rtspAddress != null) {
                when (queryDevice.platForm) {
                    // For platForm 2, the key becomes the lowercase MD5 of decryptKey, run through
                    // Encrypter.computeSecretKey into a 1024-byte buffer. bufferLen is passed as
                    // an in-out array and holds the written length afterwards.
                    2 -> try {
                        val base64Key: String = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                        val encrypter = Encrypter()
                        encrypter.initEncrypter(0)
                        val bufferSize = 1024
                        val buffer = ByteArray(bufferSize)
                        val bufferLen = intArrayOf(bufferSize)
                        // On failure the encrypter is released before returning.
                        if (!encrypter.computeSecretKey(base64Key, buffer, bufferLen)) {
                            Logger.e("key", "computeSecretKey failed")
                            encrypter.destroyEncrypter()
                            return
                        }
                        encrypter.destroyEncrypter()
                        // Only the bytes the encrypter reports as written are copied, so unused
                        // buffer space is left out of the key.
                        val bufferKey = ByteArray(bufferLen[0])
                        System.arraycopy(buffer, 0, bufferKey, 0, bufferLen[0])
                        decryptKey = String(bufferKey, c_2.b)
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }
                    // For platForm 3 or 4, encryptMode 1 uses the lowercase MD5 of the key. Any
                    // other mode replaces the key with the device id.
                    3, 4 -> if (queryDevice.encryptMode == 1) {
                        try {
                            decryptKey = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                        } catch (e: NoSuchAlgorithmException) {
                            e.printStackTrace()
                        }
                    } else {
                        decryptKey = deviceId
                    }
                    else -> {}
                }
                // Four parameter shapes come from two axes: PBSV1 or PBSV2 ability, and P2P or MTS
                // route. Each branch also writes the stream type and private flag to the report.
                // Speed is fixed at 0.0 for time playback.
                val playerParam = if (queryDevice.ability.contains("PBSV1") || queryDevice.ability.contains(
                        "PBSV2"
                    )
                ) {
                    if (recordData != null) {
                        recordData.setPrivate(true)
                    }
                    if (useP2P) {
                        if (recordData != null) {
                            recordData.streamType = "P2P"
                        }
                        PlayerParam(
                            true, rtspAddress, queryDevice.devLoginName, queryDevice.devLoginPassword, isEncrypt, decryptKey, 0.0,
                            deviceId, "", 0, "", false
                        )
                    } else {
                        if (recordData != null) {
                            recordData.streamType = "MTS"
                        }
                        // The private MTS form passes null login name and password, while the
                        // private P2P form passes the device credentials.
                        PlayerParam(
                            true,
                            rtspAddress,
                            null,
                            null,
                            isEncrypt,
                            decryptKey,
                            0.0,
                            deviceId,
                            "",
                            0,
                            "",
                            false
                        )
                    }
                } else {
                    if (recordData != null) {
                        recordData.setPrivate(false)
                    }
                    if (useP2P) {
                        if (recordData != null) {
                            recordData.streamType = "P2P"
                        }
                        // The short forms are for devices without PBSV ability. Only the P2P form
                        // carries the device login.
                        PlayerParam(
                            true,
                            rtspAddress,
                            queryDevice.devLoginName,
                            queryDevice.devLoginPassword,
                            isEncrypt,
                            decryptKey,
                            0.0
                        )
                    } else {
                        if (recordData != null) {
                            recordData.streamType = "MTS"
                        }
                        PlayerParam(
                            true,
                            rtspAddress,
                            isEncrypt,
                            decryptKey,
                            0.0
                        )
                    }
                }
                // Set before play so that a failure result for this play is judged against the
                // route just chosen.
                proxy.p2pEnabled = useP2P
                // Tags the play with the context from playRecord, so its events can be matched to
                // this request.
                playerParam.setContext(proxy.mContext)
                // Time playback uses the blocking play call. The file runnable uses playAsync.
                window.play(playerParam.toJsonString())
            } else {
                // The fallback branch was skipped and no address came back. mErrorCode holds
                // whatever the last request left.
                proxy.onPlayFail(mErrorCode, 99)
            }
        }

        /**
         * Sets streamInfo to request a time range with the formatted times, stream id and channel,
         * and sets its encrypt field from the device abilities.
         */
        private fun initStreamInfo(fileStartTime: String, fileEndTime: String) {
            Logger.d(TAG, "PlayBackByTime initStreamInfo")
            if (device.streamInfo == null) {
                return
            }
            device.streamInfo.requestType = "playbackByTime"
            device.streamInfo.startTime = fileStartTime
            device.streamInfo.endTime = fileEndTime
            device.streamInfo.streamId = streamId.toString() + ""
            device.streamInfo.channelId = channelId.toString() + ""

            // Later checks override earlier ones: TCM gives "3", PBSV gives "2", HSEncrypt gives
            // "1". Example: HSEncrypt plus TCM gives encrypt "3" with isEncrypt true. Without
            // HSEncrypt, isEncrypt is set to false even if the lookup had set it.
            if (device.ability.contains("HSEncrypt")) {
                device.streamInfo.encrypt = "1"
                device.isEncrypt = true
            } else {
                device.isEncrypt = false
            }
            if (device.ability.contains("PBSV1") || device.ability.contains("PBSV2")) {
                device.streamInfo.type = "PBSV1"
                device.streamInfo.encrypt = "2"
            }
            if (device.ability.contains("TCM")) {
                device.streamInfo.encrypt = "3"
            }
        }

    }

    /**
     * Plays a stored recording by file id, falling back to a time-range path when fileId is empty.
     * It is used for every device that is not Easy4ip. The steps match the time runnable, and
     * offsetTime arrives here as speed.
     */
    class PlayBackByFileRunnable(
        private val proxy: PlayDevProxy,
        private val recordData: DeviceRecordData?,
        playWindow: PlayWindow,
        val token: String,
        val deviceID: String,
        var decryptKey: String,
        var channelId: Int,
        val fileId: String,
        var speed: Double,
        val isOpt: Boolean,
        var forceMts: Boolean,
        var playToken: String?,
        var device: Device,
        val startTime: Long,
        val endTime: Long
    ) :
        RunnableRest() {
        //弱引用保存PlayWindow
        private var windowRef: WeakReference<PlayWindow> = WeakReference(playWindow)
        /**
         * There is no Easy4ip branch: P2P is always looked up by file id unless forceMts is set.
         */
        override fun run(reqId: Long) {
            val window = windowRef.get() ?: return
            if (recordData != null) {
                recordData.recordType = "file"
                // The file id itself is the report's record id.
                recordData.recordId = fileId
            }
            Logger.d(TAG, "PlayBackByFile device:$device")
            if (device != null) {
                if (device.streamInfo != null) {
                    initStreamInfo()
                }
            } else {
                // playToken is a var, so it is re-read with a non-null assertion after the null
                // check.
                if (playToken != null && playToken!!.isNotEmpty() && checkPlayTokenKey()) {
                    val privateKey = LCOpenSDK_Strore.getInstance().key
                    if (privateKey != null && privateKey.isNotEmpty()) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(
                            playToken,
                            deviceID,
                            privateKey
                        )
                    }
                }
                if (device != null) {
                    initStreamInfo()
                } else {
                    // isOpt adds the "/playback/<fileId>" path to the status request, otherwise an
                    // empty path is sent.
                    device = getDeviceStatus(token, deviceID, if (isOpt) "/playback/$fileId" else "")
                    if (getBreakPoint(reqId)) {
                        return
                    }
                    // Failure path: finish and save the report, report source 99, and stop.
                    if (mErrorCode != "0") {
                        Logger.e(TAG, "PlayBackByFileRunnable get DeviceInfo failed")
                        if (recordData != null) {
                            recordData.endTime = System.currentTimeMillis().toString()
                        }
                        if (recordData != null) {
                            recordData.code = mErrorCode
                        }
                        val consume = java.lang.Long.valueOf(
                            recordData?.endTime ?: "0"
                        ) - java.lang.Long.valueOf(
                            recordData?.beginTime ?: "0"
                        )
                        if (recordData != null) {
                            recordData.consume = consume.toString()
                        }
                        RunnableRest.ReportDataList.getInstance().saveData(recordData)
                        proxy.onPlayFail(mErrorCode, 99)
                        return
                    }
                    // Only the channel is filled here. The stream id is left as the lookup
                    // returned it.
                    if (device.streamInfo != null) {
                        device.streamInfo.channelId = channelId.toString() + ""
                    }
                }
            }
            //0代表普通流，1代表设备加密，2代表服务加密，3代表TCM加密
            recordData?.encryptMode = 0.toString()
            // Same order as the time runnable: 0, then 1 for encrypted or Easy4ip devices, and TCM
            // ends as 3.
            var isEncrypt = 0
            if (device.isEncrypt || device.isEasy4ipDevice) {
                recordData?.encryptMode = 1.toString()
                isEncrypt = 1
            }
            if (device.ability.contains("TCM")) {
                recordData?.encryptMode = 3.toString()
                isEncrypt = 3
            }
            proxy.mtsMode = isEncrypt == 3
            Logger.d(TAG, "PlayBackByFileRunnable forceMts:$forceMts")
            var rtspAddress: String? = null
            // forceMts skips the P2P lookup, so rtspAddress stays null and the fallback runs.
            if (!forceMts) {
                val HSPBSV1 = device.ability.contains("PBSV1") || device.ability.contains(
                    "PBSV2"
                )
                rtspAddress = getP2PPlayAddress(
                    token,
                    deviceID,
                    isEncrypt,
                    fileId,
                    if (HSPBSV1) 1 else 0,
                    device
                )
            }
            if (getBreakPoint(reqId)) {
                return
            }
            Logger.d(TAG, "PlayBackByFileRunnable rtspAddress:$rtspAddress" + "  ,platForm" + device.platForm)
            // If the P2P lookup returned null, the fallback runs and resets this to false.
            var useP2P = rtspAddress != null
            if (rtspAddress == null) {
                if (device.streamInfo != null) {
                    if (recordData != null) {
                        recordData.optimize = true
                    }
                    rtspAddress = getRtspUrl(
                        device, token, deviceID, proxy.createServerParam(
                            device.streamInfo.streamEntryAddr
                        ), "first", -1
                    )
                } else {
                    if (recordData != null) {
                        recordData.optimize = false
                    }
                    proxy.devicePlayParameter = null
                    // Starts as null so that an empty fileId can be told apart from a given one.
                    var getUrlKey: String? = null
                    // 没有录像文件 ID 时按时间段拼接地址
                    if (TextUtils.isEmpty(fileId)) {
                        val format: DateFormat = SimpleDateFormat(
                            "yyyy_MM_dd_HH_mm_ss", Locale.getDefault()
                        )
                        val fileStartTime = format.format(Date(startTime))
                        val fileEndTime = format.format(Date(endTime))
                        getUrlKey = "/playback/$channelId/$fileStartTime-$fileEndTime"
                    }
                    if (getUrlKey == null) getUrlKey = "/playback/$fileId"
                    if (device.isEncrypt) getUrlKey += "/encrypt"
                    if (device.ability.contains("PBSV1") || device.ability.contains(
                            "PBSV2"
                        )
                    ) {
                        getUrlKey += "/PBSV1"
                    }
                    if (device.ability.contains("TCM")) {
                        getUrlKey += "/TCM"
                    }
                    // The product id comes from the Device, which the resolver filled from the
                    // saved request.
                    rtspAddress = getPlayAddress(
                        getUrlKey,
                        token,
                        deviceID,
                        false,
                        "first",
                        -1,
                        device.productId
                    )
                }
                if (getBreakPoint(reqId)) {
                    return
                }
                // Same failure rules as the time runnable: an empty address with code "0" becomes
                // "-999".
                if ((mErrorCode != "0") || TextUtils.isEmpty(rtspAddress)) {
                    Logger.e(TAG, "PlayBackByFileRunnable get playBack address failed")
                    if (recordData != null) {
                        recordData.endTime = System.currentTimeMillis().toString()
                    }
                    if (recordData != null) {
                        recordData.code = mErrorCode
                    }
                    val consume = java.lang.Long.valueOf(
                        recordData?.endTime ?: "0"
                    ) - java.lang.Long.valueOf(
                        recordData?.beginTime ?: "0"
                    )
                    if (recordData != null) {
                        recordData.consume = consume.toString()
                    }
                    if (recordData != null) {
                        recordData.setPrivate(device.ability.contains("PBSV1") || device.ability.contains("PBSV2"))
                    }
                    recordData?.streamType = "MTS"
                    RunnableRest.ReportDataList.getInstance().saveData(recordData)
                    proxy.onPlayFail(
                        if (TextUtils.isEmpty(rtspAddress) && mErrorCode == "0") "-999" else mErrorCode,
                        99
                    )
                    return
                }
                useP2P = false
            }
            // null here means the P2P lookup failed with streamInfo absent and no fallback, which
            // cannot happen after the fallback check. The else branch handles it anyway.
            if (rtspAddress != null) {
                when (device.platForm) {
                    // Same key derivation as the time runnable. Its result replaces decryptKey on
                    // this runnable.
                    2 -> try {
                        val base64Key: String =
                            MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                        val encrypter = Encrypter()
                        encrypter.initEncrypter(0)
                        val bufferSize = 1024
                        val buffer = ByteArray(bufferSize)
                        val bufferLen = intArrayOf(bufferSize)
                        if (!encrypter.computeSecretKey(base64Key, buffer, bufferLen)) {
                            Logger.e("key", "computeSecretKey failed")
                            encrypter.destroyEncrypter()
                            return
                        }
                        encrypter.destroyEncrypter()
                        val bufferKey = ByteArray(bufferLen[0])
                        System.arraycopy(buffer, 0, bufferKey, 0, bufferLen[0])
                        decryptKey = String(bufferKey, c_2.b)
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }
                    // Same rule as the time runnable: MD5 for encryptMode 1, otherwise the device
                    // id.
                    3, 4 -> if (device.encryptMode == 1) {
                        try {
                            decryptKey = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                        } catch (e: NoSuchAlgorithmException) {
                            e.printStackTrace()
                        }
                    } else {
                        decryptKey = deviceID
                    }
                    else -> {}
                }
                // Unlike the time runnable, both PBSV forms here pass the device login, and every
                // form uses the caller's speed instead of 0.0.
                val playerParam: PlayerParam =
                    if (device.ability.contains("PBSV1") || device.ability.contains(
                            "PBSV2"
                        )
                    ) {
                        if (recordData != null) {
                            recordData.setPrivate(true)
                        }
                        if (useP2P) {
                            if (recordData != null) {
                                recordData.streamType = "P2P"
                            }
                            PlayerParam(
                                true,
                                rtspAddress,
                                device.devLoginName,
                                device.devLoginPassword,
                                isEncrypt,
                                decryptKey,
                                speed,
                                deviceID,
                                "",
                                0,
                                "",
                                false
                            )
                        } else {
                            if (recordData != null) {
                                recordData.streamType = "MTS"
                            }
                            PlayerParam(
                                true,
                                rtspAddress,
                                device.devLoginName,
                                device.devLoginPassword,
                                isEncrypt,
                                decryptKey,
                                speed,
                                deviceID,
                                "",
                                0,
                                "",
                                false
                            )
                        }
                    } else {
                        if (recordData != null) {
                            recordData.setPrivate(false)
                        }
                        if (useP2P) {
                            //-拼数据-
                            if (recordData != null) {
                                recordData.streamType = "P2P"
                            }
                            PlayerParam(
                                true,
                                rtspAddress,
                                device.devLoginName,
                                device.devLoginPassword,
                                isEncrypt,
                                decryptKey,
                                speed
                            )
                        } else {
                            if (recordData != null) {
                                recordData.streamType = "MTS"
                            }
                            PlayerParam(
                                true,
                                rtspAddress,
                                isEncrypt,
                                decryptKey,
                                speed
                            )
                        }
                    }
                // The context is set before p2pEnabled here. Both happen before the play call.
                playerParam.setContext(proxy.mContext)
                proxy.p2pEnabled = useP2P
                Logger.d(TAG, "playerparam ready, playAsync")
                // Asynchronous start. Begin and failure results return through update.
                window.playAsync(playerParam.toJsonString())
            } else {
                proxy.onPlayFail(mErrorCode, 99)
            }
        }

        /**
         * Sets streamInfo to request a recording by id for this channel, with the same precedence
         * for the encrypt field as the time runnable.
         */
        private fun initStreamInfo() {
            Logger.d(TAG, "PlayBackByFile initStreamInfo")
            if (device.streamInfo == null) {
                return
            }
            device.streamInfo.requestType = "playbackByRecordId"
            device.streamInfo.recordId = fileId
            device.streamInfo.channelId = channelId.toString() + ""

            if (device.ability.contains("HSEncrypt")) {
                device.streamInfo.encrypt = "1"
                device.isEncrypt = true
            } else {
                device.isEncrypt = false
            }
            if (device.ability.contains("PBSV1") || device.ability.contains("PBSV2")) {
                device.streamInfo.type = "PBSV1"
                device.streamInfo.encrypt = "2"
            }
            if (device.ability.contains("TCM")) {
                device.streamInfo.encrypt = "3"
            }
        }
    }

    /**
     * Inner class, so it reads and writes the enclosing proxy's deviceRecordData and calls its
     * onPlayFail directly. It resolves the Device, then queues a time or file runnable for the
     * same window queue.
     */
    inner class PlayBackRunnableEx(private val proxy: PlayDevProxy, playWindow: PlayWindow, val token: String,
        val deviceId: String,
        val channelId: Int,
        var decryptKey: String,
        val fileId: String,
        val startTime: Long,
        val endTime: Long,
        val offsetTime: Int,
        val definitionMode: Int,
        val isOpt: Boolean,
        val playToken: String?,
        val forceMts: Boolean)
        : RunnableRest() {
        //弱引用保存PlayWindow
        private val windowRef: WeakReference<PlayWindow> = WeakReference(playWindow)

        /**
         * Resolves the Device once and hands it on. The runnable it queues repeats no status
         * lookup when a Device is passed in.
         */
        override fun run(reqId: Long) {
            val window = windowRef.get() ?: return
            var privateKey: String? = null
            // The stored key is read only when the token is non-empty and checkPlayTokenKey
            // passes.
            if (playToken != null && playToken.isNotEmpty() && checkPlayTokenKey()) {
                privateKey = LCOpenSDK_Strore.getInstance().key
            }
            // An empty or missing key leaves device null, so the status lookup is used.
            var device: Device? =
                if (!privateKey.isNullOrEmpty()) LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(
                    playToken,
                    deviceId,
                    privateKey
                ) else null
            // Fills the token Device's streamInfo for time-based playback. definitionMode goes in
            // as streamId, and the times are raw millisecond values, not formatted strings.
            if (device != null) {
                Logger.d(TAG, "PlayBack routing new optimize...")
                device.streamInfo.channelId = channelId.toString() + ""
                device.streamInfo.streamId = definitionMode.toString() + ""
                device.streamInfo.startTime = startTime.toString() + ""
                device.streamInfo.endTime = endTime.toString() + ""
            } else {
                // Sends no playback path, unlike the status requests in the two play runnables.
                device = getDeviceStatus(token, deviceId, "")
                if (getBreakPoint(reqId)) {
                    return
                }
                // Failure here uses the proxy's own report record and ends before any play
                // runnable is queued.
                if (mErrorCode != "0") {
                    Logger.e(TAG, "PlayBackRunnableEx get DeviceInfo failed")
                    deviceRecordData?.endTime = System.currentTimeMillis().toString()
                    deviceRecordData?.code = mErrorCode
                    val getEndTime: String = deviceRecordData?.endTime ?: "0"
                    val getSartTime: String = deviceRecordData?.beginTime ?: "0"
                    val consumeTime = java.lang.Long
                        .valueOf(getEndTime) - java.lang.Long.valueOf(getSartTime)
                    deviceRecordData?.consume = consumeTime.toString()
                    RunnableRest.ReportDataList.getInstance().saveData(deviceRecordData)
                    // Called on the enclosing proxy, which is the same object as proxy when queued
                    // by this class.
                    this@PlayDevProxy.onPlayFail(mErrorCode, 99)
                    return
                }
            }
            // Copies the product id from the saved request. If a fallback has cleared
            // devicePlayParameter, null is passed.
            device!!.setProductId(proxy.devicePlayParameter?.productId)
            // Only Easy4ip devices take the time runnable. definitionMode becomes its streamId and
            // isOpt becomes withPlaybackPath.
            if (device.isEasy4ipDevice) {
                RunnableRest.addTask(
                    PlayBackByTimeRunnable(
                        proxy,
                        deviceRecordData,
                        window,
                        token,
                        deviceId,
                        decryptKey,
                        channelId,
                        startTime,
                        endTime,
                        definitionMode,
                        isOpt,
                        forceMts,
                        playToken,
                        device
                    ), window.handle.toString() + "PlayWindow", 1, 0
                )
            } else {
                // All other devices take the file runnable. offsetTime becomes its speed, and
                // startTime and endTime are passed for the empty-fileId path.
                RunnableRest.addTask(
                    PlayBackByFileRunnable(
                        proxy,
                        deviceRecordData,
                        window,
                        token,
                        deviceId,
                        decryptKey,
                        channelId,
                        fileId,
                        offsetTime.toDouble(),
                        isOpt,
                        forceMts,
                        playToken,
                        device,
                        startTime,
                        endTime
                    ), window.handle.toString() + "PlayWindow", 1, 0
                )
            }
        }

    }

    /**
     * TAG is shared by the proxy and its runnables for logging.
     */
    companion object {
        private const val TAG = "PlayDevProxy"
    }
}
