/*
 * Plays cloud recordings in one play window. The public calls record interface statistics, update
 * playState and queue their work on RunnableRest under a key built from the window handle.
 * PlayCloudRunnableEx looks up the device info and a cloud play address, then passes a JSON
 * PlayerParam to the window. Player events come back through update and are dispatched by
 * switchMainThread. playCloud must run first, because it builds cloudPlayParameter and
 * cloudRecordData, and the queued task reads both to get the product id and to write the timing
 * report that is saved on failure or on the first play begin.
 */
package com.lorreno.opensdk.media.cloud

import android.os.Looper
import android.text.TextUtils
import com.lorreno.common.log.Logger
import com.lorreno.common.play.PlayWindow
import com.lorreno.common.play.PlayerParam
import com.lorreno.opensdk.base.BasePlayProxy
import com.lorreno.opensdk.base.event.ConnectInfoEvent
import com.lorreno.opensdk.base.event.PlayBeginEvent
import com.lorreno.opensdk.base.event.PlayFinishedEvent
import com.lorreno.opensdk.base.event.PlayResultEvent
import com.lorreno.opensdk.base.event.PlayTimeEvent
import com.lorreno.opensdk.base.event.ProgressEvent
import com.lorreno.opensdk.base.event.ReceiveDataEvent
import com.lorreno.opensdk.base.event.RecordStopEvent
import com.lorreno.opensdk.base.event.ResolutionEvent
import com.lorreno.opensdk.base.event.StreamCallbackEvent
import com.lorreno.opensdk.base.event.EventPair
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.CloudRecordData
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.data.SdkEnvironment
import com.lorreno.opensdk.media.Device
import com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord
import com.lorreno.opensdk.media.LCOpenSDK_Strore
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.cloud.listener.IPlayCloudProxy
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util
import java.lang.ref.WeakReference
import java.util.Observable
import java.util.Observer

/**
 * The listener type is nullable, so each listener call is guarded by the null check in
 * switchMainThread or by a safe call.
 */
class PlayCloudProxy(playWindow: PlayWindow, windowId: Int) :
    BasePlayProxy<LCOpenSDK_PlayBackListener?>(playWindow, windowId), Observer, IPlayCloudProxy {

    // 弱引用持有播放窗口，在任务队列中获取云录像地址并发起播放
    class PlayCloudRunnableEx(
        cloudProxy: PlayCloudProxy,
        window: PlayWindow,
        val token: String,
        val deviceID: String,
        val channelID: Int,
        var decryptKey: String,
        val recordRegionId: String,
        val recordType: Int,
        var startTime: Int,
        val timeout: Int,
        var playToken: String?
    ) : RunnableRest() {

        /**
         * Held weakly, so a queued task whose window has been collected returns at the start of
         * run and does nothing.
         */
        private val weak: WeakReference<PlayWindow> = WeakReference(window)
        /**
         * A strong reference, so the proxy stays reachable for as long as this task is queued.
         */
        private val cloudProxy: PlayCloudProxy = cloudProxy

        /**
         * Each remote lookup is followed by a RunnableRest.getBreakPoint check for this task id,
         * and the task returns early when it reports a break, so it goes no further once the break
         * is set.
         */
        override fun run(id: Long) {
            val cover = weak.get() ?: return

            // Loading is reported before any lookup, so the listener sees LOADING even when a
            // lookup then fails.
            cloudProxy.onPlayLoading()

            var deviceInfo: Device? = null
            // The play-token path needs a non-empty token, a passing checkPlayTokenKey and a
            // non-empty stored key. If any of these fails, or PlayTokenToObject yields null,
            // deviceInfo stays null and getDeviceStatus is used instead.
            if (playToken != null && playToken!!.isNotEmpty() && RunnableRest.checkPlayTokenKey()) {
                val azKey = LCOpenSDK_Strore.getInstance().key
                if (azKey != null && azKey.isNotEmpty()) {
                    deviceInfo = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(
                        playToken, deviceID, azKey
                    )
                }
            }

            if (deviceInfo != null) {
                Logger.d(TAG, "PlayCloud routing new optimize...")
                val ability = deviceInfo.getAbility()
                // This is a substring match, so any ability string that contains "HSEncrypt" marks
                // the device as encrypted.
                deviceInfo.setEncrypt(ability.contains("HSEncrypt"))
            } else {
                deviceInfo = getDeviceStatus(token, deviceID, "")

                if (RunnableRest.getBreakPoint(id)) {
                    return
                }

                // mErrorCode must be "0" to go on. On failure the report gets the end time and the
                // code, and consume is end minus begin in milliseconds; for example, begin 1000
                // and end 1450 give "450". With no record data both strings default to "0", and
                // nothing is stored.
                if ("0" != mErrorCode) {
                    Logger.e(TAG, "PlayCloudRunnableEx get DeviceInfo failed")
                    val infoData = cloudProxy.cloudRecordData
                    if (infoData != null) {
                        infoData.setEndTime(System.currentTimeMillis().toString())
                    }
                    if (infoData != null) {
                        infoData.setCode(mErrorCode)
                    }
                    val endTimeStr = infoData?.endTime ?: "0"
                    val endTime = java.lang.Long.valueOf(endTimeStr)
                    val beginTimeStr = (infoData?.beginTime ?: "0")
                    val beginTime = java.lang.Long.valueOf(beginTimeStr)
                    if (infoData != null) {
                        infoData.setConsume((endTime - beginTime).toString())
                    }

                    RunnableRest.ReportDataList.getInstance().saveData(cloudProxy.cloudRecordData)

                    // Type 99 is the same code that onPlayerResult always treats as a failure.
                    cloudProxy.onPlayFail(mErrorCode, 99)
                    return
                }
            }

            // This is null if cloudPlayParameter was never set. It replaces any product id the
            // device info already carried, and the address lookup and slicePrefix below use it.
            val productId = cloudProxy.cloudPlayParameter?.productId
            deviceInfo!!.setProductId(productId)

            val cloudPlayAddress = getCloudPlayAddress(
                token, deviceID, channelID, recordRegionId, recordType, deviceInfo.getProductId()
            )

            if (RunnableRest.getBreakPoint(id)) {
                return
            }

            if ("0" == mErrorCode && !TextUtils.isEmpty(cloudPlayAddress)) {
                if (cloudPlayAddress != null) {
                    // An https play address selects the encrypted record domain; any other address
                    // uses the plain domain.
                    val domain: String = if (cloudPlayAddress.startsWith("https")) {
                        getCloudRecordEncryptDomain(token)
                    } else {
                        getCloudRecordDomain(token)
                    }
                    // The result looks like domain +
                    // "/openapi/generateDavUrlByPath?deviceId=D&channelId=1&token=T&productId=P".
                    // Because productId always follows the token, the masking on the log line
                    // below always finds "&token=T&".
                    val slicePrefix = domain +
                            "/openapi/generateDavUrlByPath?deviceId=" + deviceID +
                            "&channelId=" + channelID + "&token=" + token +
                            "&productId=" + deviceInfo.getProductId()

                    // 日志中不输出访问令牌
                    Logger.e(TAG, " slicePrefix :: " + slicePrefix.replace("&token=$token&", "&token=***&"))

                    // cryptoMode is 0 by default and 1 for encrypted or Easy4ip devices. The TCM
                    // check runs after that, so a device that is both encrypted and has a "TCM"
                    // ability ends with 3. The report's encrypt mode follows the same order.
                    var cryptoMode = 0
                    if (deviceInfo.isEncrypt || deviceInfo.isEasy4ipDevice) {
                        val infoData = cloudProxy.cloudRecordData
                        if (infoData != null) {
                            infoData.setEncryptMode("1")
                        }
                        cryptoMode = 1
                    }

                    val ability = deviceInfo.getAbility()
                    if (ability.contains("TCM")) {
                        val infoData = cloudProxy.cloudRecordData
                        if (infoData != null) {
                            infoData.setEncryptMode("3")
                        }
                        cryptoMode = 3
                    }

                    // isTCM is true only when mode 3 was chosen.
                    cloudProxy.isTCM = (cryptoMode == 3)
                    val parameter = PlayerParam(
                        cloudPlayAddress, slicePrefix, decryptKey, cryptoMode, startTime,
                        timeout, 0, deviceInfo.devLoginName, deviceInfo.devLoginPassword, deviceID
                    )
                    // The context was created by playCloud or stopCloud just before this task was
                    // queued.
                    parameter.setContext(cloudProxy.mContext)
                    cover.play(parameter.toJsonString())
                } else {
                    Logger.e(TAG, " cloudPlayAddress is null...")
                    cloudProxy.onPlayFail(mErrorCode, 99)
                }
            } else {
                Logger.e(TAG, "PlayCloudRunnableEx get cloud play address failed")
                val infoData = cloudProxy.cloudRecordData
                if (infoData != null) {
                    infoData.setEndTime(System.currentTimeMillis().toString())
                }
                if (infoData != null) {
                    infoData.setCode(mErrorCode)
                }
                val endTimeStr = infoData?.endTime ?: "0"
                val endTime = java.lang.Long.valueOf(endTimeStr)
                val beginTimeStr = (infoData?.beginTime ?: "0")
                val beginTime = java.lang.Long.valueOf(beginTimeStr)
                if (infoData != null) {
                    infoData.setConsume((endTime - beginTime).toString())
                }

                RunnableRest.ReportDataList.getInstance().saveData(cloudProxy.cloudRecordData)

                // When the server answered "0" but gave no address, "-999" is reported, so the
                // listener never receives a failure with code "0" from this path.
                cloudProxy.onPlayFail(
                    if (TextUtils.isEmpty(cloudPlayAddress) && "0" == mErrorCode) "-999" else mErrorCode,
                    99
                )
            }
        }
    }

    /**
     * Type 1 results fail only for the listed codes; for example, type 1 with code "4" calls
     * onPlayFail("4", 1), while code "5" is ignored. Type 99 always fails, and every other type is
     * ignored.
     */
    private fun onPlayerResult(context: String, code: String, type: Int) {
        when (type) {
            1 -> when (code) {
                "0", "4", "7", "11", "13", "14", "15" -> onPlayFail(code, type)
                else -> { }
            }
            99 -> onPlayFail(code, type)
            else -> { }
        }
    }

    /**
     * The report is written only if no seek or resume has been requested since playCloud, because
     * playCloud is the only place that clears those flags. Both time strings must parse as longs,
     * which holds when they were written from currentTimeMillis, as playCloud and this method do.
     */
    private fun onPlayerResultSuccessForReport() {
        Logger.d("logitem", "========>onPlayerResultSuccessForReport")
        val infoData = cloudRecordData
        if (infoData != null && !isSeek && !isResume) {
            infoData.setEndTime(System.currentTimeMillis().toString())
            infoData.setCode("Success")
            val endTime = java.lang.Long.valueOf(infoData.endTime)
            val beginTime = java.lang.Long.valueOf(infoData.beginTime)
            infoData.setConsume((endTime - beginTime).toString())

            RunnableRest.ReportDataList.getInstance().saveData(infoData)
            isSeek = false
            isResume = false
        }
    }

    /**
     * With no listener set, every event is dropped, including PlayResultEvent, so player-side
     * failures then never reach onPlayFail.
     */
    private fun switchMainThread(arg: Any?) {
        if (super.playListener == null) return

        when (arg) {
            is PlayResultEvent -> onPlayerResult(arg.getContext(), arg.getCode(), arg.getType())
            is ResolutionEvent -> super.playListener!!.onResolutionChanged(
                winID, arg.getWidth(), arg.getHeight()
            )
            is PlayBeginEvent -> {
                onPlayerResultSuccessForReport()
                // The success report and the PLAYING state are both updated before the listener is
                // called.
                playState = "PLAYING"
                super.playListener!!.onPlayBegin(winID, arg.getInfo())
            }
            is RecordStopEvent -> super.playListener!!.onRecordStop(
                winID, arg.getCode(), arg.getMessage()
            )
            is ReceiveDataEvent -> super.playListener!!.onReceiveData(
                winID, arg.getData(), arg.getLength()
            )
            is StreamCallbackEvent -> super.playListener!!.onStreamCallback(
                winID, arg.getStreamType(), arg.getData(), arg.getLength()
            )
            is ProgressEvent -> super.playListener!!.onProgressStatus(
                winID, arg.getProgress(), arg.getStatus()
            )
            is EventPair -> super.playListener!!.onStreamLogInfo(
                winID, arg.getFirst(), arg.getSecond()
            )
            is ConnectInfoEvent -> super.playListener!!.onConnectInfoConfig(
                winID, arg.getConnectType(), arg.getHost(), arg.getPort(), arg.getProtocol(), arg.getTimeout()
            )
            is PlayFinishedEvent -> super.playListener!!.onPlayFinished(winID, arg.getInfo())
            is PlayTimeEvent -> super.playListener!!.onPlayTime(
                winID, arg.getCurrent(), arg.getTotal()
            )
            else -> { }
        }
    }

    /**
     * This returns silently if the window is gone. Otherwise it stores the parameters, creates a
     * new context, shows the renderer, starts a new timing record and queues the play task.
     */
    override fun playCloud(paramCloudRecord: LCOpenSDK_ParamCloudRecord, interfaceName: String) {
        val cover = weakPlayWindow.get() ?: return

        InterfaceStatisticsData.getInstance().setCalls(Call(interfaceName))

        cloudPlayParameter = CloudPlayParameter()
            .setToken(paramCloudRecord.accessToken)
            .setDeviceID((paramCloudRecord.deviceID))
            .setChannelID(paramCloudRecord.channelId)
            .setDecryptKey(paramCloudRecord.psk)
            .setRecordRegionId(paramCloudRecord.recordRegionId)
            .setRecordType(paramCloudRecord.recordType)
            .setStartTime(paramCloudRecord.offsetTime)
            .setTimeout(paramCloudRecord.timeout)
            .setProductId(paramCloudRecord.productId)
            .setReplay(false)
            .setPlayToken(paramCloudRecord.playToken)

        // The runnable copies mContext into the PlayerParam, so the player gets the context
        // created for this call.
        this.mContext = this.generateContext()

        cover.showPlayRander()

        val infoData = CloudRecordData()
        infoData.setBeginTime(System.currentTimeMillis().toString())
        infoData.setDid(paramCloudRecord.deviceID)
        val channelId = paramCloudRecord.channelId
        infoData.setCid(channelId.toString())

        infoData.setRecordId(paramCloudRecord.recordRegionId)

        infoData.setClientNetworkType(SdkEnvironment.getInstance().getClientNetworkType())

        infoData.setMobileVersion(SdkEnvironment.getInstance().getMobileVersion())

        // The flags are reset so that the first play begin of this playback is reported.
        cloudRecordData = infoData
        isSeek = false
        isResume = false

        val runnable = PlayCloudRunnableEx(
            this,
            cover,
            paramCloudRecord.accessToken,
            paramCloudRecord.deviceID,
            paramCloudRecord.channelId,
            paramCloudRecord.psk,
            paramCloudRecord.recordRegionId,
            paramCloudRecord.recordType,
            paramCloudRecord.offsetTime,
            paramCloudRecord.timeout,
            paramCloudRecord.playToken
        )

        // Every operation on this window uses the same key, handle + "PlayWindow", and passes its
        // own code: play 1, stop 2, seek 3, resume 4, pause 5.
        RunnableRest.addTask(
            runnable,
            cover.getHandle().toString() + "PlayWindow",
            1,
            0
        )
    }

    /**
     * The state and context change at once, but the actual stop is queued.
     */
    override fun stopCloud(isKeepLastFrame: Boolean) {
        val cover = weakPlayWindow.get() ?: return

        this.playState = "STOPPED"
        this.mContext = this.generateContext()

        RunnableRest.addTask(
            object : RunnableRest() {
                override fun run(id: Long) {
                    cover.stopAsyncEx(isKeepLastFrame)
                }
            },
            cover.getHandle().toString() + "PlayWindow",
            2,
            0
        )

        // The renderer is hidden right away on the calling thread, not in the queued task, and
        // only when the last frame is not kept.
        if (!isKeepLastFrame) {
            cover.hidePlayRander()
        }
    }

    /**
     * Setting isSeek blocks the success report until the next playCloud.
     */
    override fun seek(seekSeconds: Long, isAsync: Boolean) {
        val cover = weakPlayWindow.get() ?: return

        InterfaceStatisticsData.getInstance().setCalls(Call("seekAsync"))
        isSeek = true

        RunnableRest.addTask(
            object : RunnableRest() {
                override fun run(id: Long) {
                    if (isAsync) {
                        cover.seekAsync(seekSeconds)
                    } else {
                        cover.seek(seekSeconds)
                    }
                }
            },
            cover.getHandle().toString() + "PlayWindow",
            3,
            0
        )
    }

    override fun pause(isAsync: Boolean) {
        val cover = weakPlayWindow.get() ?: return

        // The state changes before the queued pause has run.
        this.playState = "PAUSE"
        InterfaceStatisticsData.getInstance()
            .setCalls(Call(if (isAsync) "pauseAsync" else "pause"))

        RunnableRest.addTask(
            object : RunnableRest() {
                override fun run(id: Long) {
                    if (isAsync) {
                        cover.pauseAsync()
                    } else {
                        cover.pause()
                    }
                }
            },
            cover.getHandle().toString() + "PlayWindow",
            5,
            0
        )
    }

    /**
     * playState is not changed here, so it stays as it was until a PlayBeginEvent sets PLAYING.
     */
    override fun resume(isAsync: Boolean) {
        val cover = weakPlayWindow.get() ?: return

        isResume = true
        InterfaceStatisticsData.getInstance()
            .setCalls(Call(if (isAsync) "resumeAsync" else "resume"))

        RunnableRest.addTask(
            object : RunnableRest() {
                override fun run(id: Long) {
                    if (isAsync) {
                        cover.resumeAsync()
                    } else {
                        cover.resume()
                    }
                }
            },
            cover.getHandle().toString() + "PlayWindow",
            4,
            0
        )
    }

    /**
     * This call is not queued, so it can reach the window before tasks that are still waiting in
     * RunnableRest.
     */
    override fun setPlaySpeed(speed: Int) {
        val cover = weakPlayWindow.get() ?: return

        InterfaceStatisticsData.getInstance().setCalls(Call("setPlaySpeed"))
        cover.setPlaySpeed(speed)
    }

    /**
     * This stays null until playCloud; the queued task reads its product id.
     */
    private var cloudPlayParameter: CloudPlayParameter? = null
    private var isTCM = false
    /**
     * This is replaced on each playCloud and shared with the queued task, which writes failure
     * data into it.
     */
    private var cloudRecordData: CloudRecordData? = null
    /**
     * When either flag is true, onPlayerResultSuccessForReport saves nothing.
     */
    private var isResume = false
    private var isSeek = false

    /**
     * Events raised on the main thread are dispatched at once; events from any other thread are
     * posted to handler.
     */
    override fun update(o: Observable, arg: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            switchMainThread(arg)
        } else {
            handler.post(Runnable {
                switchMainThread(arg)
            })
        }
    }

    override fun setPlayListener(playListener: LCOpenSDK_PlayBackListener) {
        this.playListener = playListener
    }

    /**
     * playState becomes STOPPED at once on the calling thread, while the listener is called on the
     * main thread, either directly or through handler.
     */
    override fun onPlayFail(code: String?, type: Int) {
        playState = "STOPPED"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayFail(winID, code, type)
        } else {
            handler.post(Runnable {
                playListener?.onPlayFail(winID, code, type)
            })
        }
    }

    /**
     * As in onPlayFail, the state changes before the listener is notified, which may happen later
     * through handler.
     */
    override fun onPlayLoading() {
        playState = "LOADING"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayLoading(winID)
        } else {
            handler.post(Runnable {
                playListener?.onPlayLoading(winID)
            })
        }
    }

    companion object {
        private const val TAG = "PlayCloudProxy"
    }
}
