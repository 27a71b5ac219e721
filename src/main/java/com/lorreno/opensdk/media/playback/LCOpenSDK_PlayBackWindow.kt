/*
 * Plays recorded video, from the cloud or from a device, in a PlayWindow, and exposes playback,
 * audio, local recording, snapshot and zoom/pan gestures through IPlayBackWindow. initPlayWindow
 * must run first: it builds the PlayWindow, one LCMediaPlayListener set on it, and a cloud proxy
 * and a device proxy that wrap that same window. Until then each method finds its field null, logs
 * an error and returns false, "STOPPED" or 0.0, or does nothing. playRecordStream picks a proxy by
 * the record type and attaches only that proxy to the listener; audio, pause, seek, speed, state,
 * recording and snapshot calls go to the cloud proxy. Gesture methods act on the PlayWindow
 * directly, and uninitPlayWindow queues the window teardown on RunnableRest and saves the
 * interface statistics.
 */
package com.lorreno.opensdk.media.playback

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.view.ViewGroup

import com.lorreno.common.log.Logger
import com.lorreno.common.login.LoginManager
import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.LorrenoSdkLoader
import com.lorreno.opensdk.api.client.ApiClient
import com.lorreno.opensdk.base.LCOpenSDK_TouchListener
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.data.SdkEnvironment
import com.lorreno.opensdk.data.UserEnvironmentData
import com.lorreno.opensdk.media.LCMediaPlayListener
import com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord
import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord
import com.lorreno.opensdk.media.LCOpenSDK_ParamRecord
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.cloud.PlayCloudProxy
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener
import com.lorreno.opensdk.media.dev.PlayDevProxy
import com.lorreno.opensdk.media.playback.listener.IPlayBackWindow

import java.io.File

/**
 * 播放窗口的相关方法定义
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class LCOpenSDK_PlayBackWindow public constructor() : IPlayBackWindow {

    /**
     * Created by initPlayWindow and shared by both proxies; stays null until then, which every
     * method checks first.
     */
    private var mPlayWin: PlayWindow? = null

    /**
     * Plays cloud records, and is the only target of the audio, pause/resume, seek, speed, state,
     * local recording and snapshot calls below.
     */
    private var playCloudProxy: PlayCloudProxy? = null

    /**
     * Plays device records and answers isP2P; stopRecordStream and the listener setters also reach
     * it.
     */
    private var playDevProxy: PlayDevProxy? = null

    /**
     * The one listener set on mPlayWin; proxies are added to it as observers, and playRecordStream
     * swaps which proxy is attached.
     */
    private var mPlayListener: LCMediaPlayListener? = null

    companion object {

        private val TAG: String = "LCOpenSDK_PlayRealWindow"

        /**
         * Runs once, when the class is first loaded, so the SDK is loaded before any window is
         * built; when a context with an external cache dir exists, logging goes to
         * Logs/LCOpenSDK.log under it, with a size argument of 10 * 1024 * 1024 = 10485760 bytes.
         */
        init {
            LorrenoSdkLoader.init()

            //设置日志文件
            if (ApiClient.getContext() != null && ApiClient.getContext()!!.getExternalCacheDir() != null) {
                val file: File = ApiClient.getContext()!!.getExternalCacheDir()!!
                val logFileName: String = file.getPath()+"/Logs/LCOpenSDK.log"

                Logger.setLogFile(logFileName, (10 * 1024 * 1024), 1)
            }
        }

        /**
         * Returns an empty string when no terminalId has been stored in the "SHARED_InitInfo"
         * preferences.
         */
        private fun getTerminalId(context: Context): String? {
            val sp = context!!.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE)
            val terminalId = sp.getString("terminalId", "")
            return terminalId
        }

        /**
         * commit() writes synchronously, so the caller waits until the value is persisted.
         */
        private fun saveTerminalId(context: Context, terminalId: String) {
            val sp = context!!.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE)
            sp.edit().putString("terminalId", terminalId).commit()
        }
    }

    /**
     * Calling this again builds a new window, listener and pair of proxies and replaces the old
     * references held in the fields.
     */
    override fun initPlayWindow(context: Context, views: ViewGroup, DecodeMode: Int, needP2P: Boolean) {

        // Stored as a millisecond timestamp string; uninitPlayWindow stores the matching end time
        // the same way.
        InterfaceStatisticsData.getInstance().setBeginTime(java.lang.Long.toString(System.currentTimeMillis()))
        mPlayWin = PlayWindow(context, views, needP2P)
        mPlayListener = LCMediaPlayListener()

        mPlayWin!!.setListener(mPlayListener)
        // Both proxies render into the same PlayWindow, and so into the same views, whichever
        // record type is played.
        playCloudProxy = PlayCloudProxy(mPlayWin!!, DecodeMode)
        playDevProxy = PlayDevProxy(mPlayWin!!, DecodeMode); //P2P Proxy

        LoginManager.getInstance().configCPacket()

        // Environment data is queued for reporting only while SdkEnvironment is enabled.
        if (SdkEnvironment.getInstance().isEnabled()) {
            RunnableRest.ReportDataList.getInstance().saveData(UserEnvironmentData.getInstance())
        }
    }

    override fun uninitPlayWindow() {

        if (mPlayWin == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            // The local copy gives the queued task its own non-null reference, even if mPlayWin
            // later changes.
            val win: PlayWindow = mPlayWin!!

            // The window is torn down later on the RunnableRest queue, not on this call, under a
            // key made of the window handle plus "PlayWindow".
            RunnableRest.addTask(object : RunnableRest() {
                override fun run(arg: Long) {
                    win.uninit()
                }
            }, "${win.getHandle()}PlayWindow", 0, 0)
        }

        // Drops every observer, so neither proxy receives further window events.
        mPlayListener?.deleteObservers()

        InterfaceStatisticsData.getInstance().setEndTime(java.lang.Long.toString(System.currentTimeMillis()))

        val infoData: Map<String, Int> = InterfaceStatisticsData.getInstance().getMap()

        // Statistics are saved only when the map holds at least one entry.
        if (!infoData.isEmpty()) {
            RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance())
        }
    }

    override fun playAudio(): Boolean {
        // null here means the proxy was missing; a proxy that exists always yields a real Boolean,
        // so a false result can mean either case.
        var bool: Boolean? = null
        if (playCloudProxy != null) {
            bool = playCloudProxy!!.playAudio()
        }


        if (bool == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")

            return false
        } else {
            return bool
        }
    }

    override fun stopAudio(): Boolean {
        var bool: Boolean? = null
        if (playCloudProxy != null) {
            bool = playCloudProxy!!.stopAudio()
        }


        if (bool == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")

            return false
        } else {
            return bool
        }
    }

    /**
     * Same guard as stopAudio but returns nothing, so a caller cannot tell that the call was
     * skipped.
     */
    override fun stopAudioEx() {
        if (playCloudProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")

        } else {
            playCloudProxy!!.stopAudioEx()
        }
    }

    override fun isP2P(): Boolean {
        // Returns false without logging when there is no device proxy, unlike the other guarded
        // calls.
        val isP2P: Boolean? = if (playDevProxy == null) null else playDevProxy!!.isP2P()


        if (isP2P == null) {
            return false
        } else {
            return isP2P
        }
    }

    override fun playRecordStream(
        paramRecord: LCOpenSDK_ParamRecord
    ) {

        // A cloud record detaches the device proxy and attaches the cloud proxy before it plays; a
        // device record does the reverse. Any other LCOpenSDK_ParamRecord type is only logged.
        if (paramRecord is LCOpenSDK_ParamCloudRecord) {
            if (playCloudProxy == null) {
                Logger.e(TAG, "please first realization initPlayWindow() method")
            } else {
                if (playDevProxy != null) {
                    // Detaching first means listener events reach only the proxy that is playing
                    // now; without it both proxies would react to the same stream events.
                    mPlayListener?.deleteObserver(playDevProxy)
                }
                mPlayListener?.addObserver(playCloudProxy)
                playCloudProxy!!.playCloud(paramRecord, "playCloud_V3.10.0")
            }
        } else if (paramRecord is LCOpenSDK_ParamDeviceRecord) {
            if (playDevProxy == null) {
                Logger.e(TAG, "please first realization initPlayWindow() method")

            } else {
                if (playCloudProxy != null) {
                    mPlayListener?.deleteObserver(playCloudProxy)
                }
                mPlayListener?.addObserver(playDevProxy)
                playDevProxy!!.playRecord(paramRecord, "playRtspPlayback_V3.10.0")
            }

        } else {
            Logger.e(TAG, "paramRecord is invalid")

        }
    }

    /**
     * pauseAsync, resumeAsync and seek do nothing before init and log nothing; they act only on
     * the cloud proxy.
     */
    override fun pauseAsync() {
        if (playCloudProxy != null) {
            playCloudProxy!!.pause(true)
        }

    }

    override fun resumeAsync() {

        if (playCloudProxy != null) {
            playCloudProxy!!.resume(true)
        }
    }

    /**
     * Stops both proxies, since either may be the one playing; before init this logs two errors,
     * one for each missing proxy.
     */
    override fun stopRecordStream(async: Boolean) {

        if (playCloudProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            playCloudProxy!!.stopCloud(async)
        }
        if (playDevProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            playDevProxy!!.stopDevRecord(async)
        }
    }

    override fun seek(seekTime: Long) {
        if (playCloudProxy != null) {
            playCloudProxy!!.seek(seekTime, true)
        }
    }

    override fun setPlaySpeed(playSpeed: Int) {
        if (playCloudProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            playCloudProxy!!.setPlaySpeed(playSpeed)
        }
    }

    override fun getPlayState(): String {
        var state: String? = null
        if (playCloudProxy != null) {
            state = playCloudProxy!!.playState
        }


        // Returns "STOPPED" when there is no cloud proxy or when the proxy reports a null state.
        if (state == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")

            return "STOPPED"
        } else {
            return state
        }
    }

    fun showPlayRander() {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
        } else {
            mPlayWin!!.showPlayRander()
        }
    }

    fun hidePlayRander() {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
        } else {
            mPlayWin!!.hidePlayRander()
        }
    }

    fun setCleanScreenColor(color: Int, cleanScreenID: Int, position: Int, index: Int) {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
        } else {
            // The new colour is applied under the window's own handle, and the render view is then
            // shown so the result appears.
            mPlayWin!!.setCleanScreenColor(color, cleanScreenID, position, index, mPlayWin!!.getHandle())
            mPlayWin!!.showPlayRander()
        }
    }

    fun releaseSubView() {
        if (mPlayWin == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")

        } else {
            mPlayWin!!.releaseSubView()
        }
    }

    /**
     * Local recording goes through the cloud proxy only; before init it returns false and writes
     * nothing.
     */
    override fun startRecord(filePath: String, backRate: Int, duration: Long): Boolean {
        var isOk: Boolean? = null
        if (playCloudProxy != null) {
            isOk = playCloudProxy!!.startRecord(filePath, backRate, duration)
        }


        if (isOk == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return false
        } else {
            return isOk
        }
    }

    override fun stopRecord(): Boolean {
        var isOk: Boolean? = null
        if (playCloudProxy != null) {
            isOk = playCloudProxy!!.stopRecord()
        }


        if (isOk == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")

            return false
        } else {
            return isOk
        }
    }

    override fun snapShot(filePath: String): Boolean {
        var isOk: Boolean? = null
        if (playCloudProxy != null) {
            isOk = playCloudProxy!!.snapShot(filePath)
        }


        if (isOk == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")

            return false
        } else {
            return isOk
        }
    }

    /**
     * The listener is handed to both proxies, so callbacks arrive whichever record type is played;
     * a missing proxy is logged and skipped on its own.
     */
    override fun setPlayBackListener(
        listener: LCOpenSDK_PlayBackListener
    ) {
        if (playDevProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            playDevProxy!!.setPlayListener(listener)
        }

        if (playCloudProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            playCloudProxy!!.setPlayListener(listener)
        }
    }

    /**
     * A null listener is passed on to the proxies as it is.
     */
    override fun setTouchListener(listener: LCOpenSDK_TouchListener?) {
        if (playDevProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            playDevProxy!!.setOnTouchListener(listener)
        }

        if (playCloudProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            playCloudProxy!!.setOnTouchListener(listener)
        }
    }

    override fun setStreamCallback(type: Int) {
        if (mPlayWin == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            mPlayWin!!.setStreamCallback(type)
        }
    }

    /**
     * 增强模式设置
     * @param mode 取值范围-1到4
     * @return true设置成功false设置失败
     */
    fun setSEnhanceMode(mode: Int): Boolean {
        // Returns false in three cases: no window, a mode outside -1..4 (for example 5, which
        // never reaches the window), or a refusal from the window itself.
        var ret: Boolean? = null
        if (mPlayWin != null) {
            if (mode >= -1 && mode <= 4) {
                ret = mPlayWin!!.setSEnhanceMode(mode)
            } else {
                Logger.e(TAG, "mode Invalid parameter")
                ret = false
            }
        }
        if (ret == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
            return false
        } else {
            return ret
        }
    }

    /**
     * Multiplies the current scale by the factor. If the result is 1.0 or less, for example 1.5 *
     * 0.6 = 0.9, the view is reset to identity instead of zooming out; otherwise, for example 1.5
     * * 2 = 3.0, it zooms and then ends any translate.
     */
    fun doScale(scale: Float) {
        var isTranslate: Boolean? = null
        if (mPlayWin != null) {
            val nextScale: Float = mPlayWin!!.getScale() * scale
            if (nextScale <= 1.0f) {
                mPlayWin!!.setIdentity()
                return
            }
            mPlayWin!!.onEZooming(scale)

            // The result is used only for the null check that detects a missing window.
            isTranslate = mPlayWin!!.onTranslateEnd()

        }
        if (isTranslate == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    fun getScale(): Float {
        // Returns 0.0 before init, a value a real window scale is not expected to have.
        var scale: Float? = 0.0f
        if (mPlayWin != null) {
            scale = mPlayWin!!.getScale()

        }

        return scale!!
    }

    fun doTranslateBegin(): Boolean {
        var isTranslate: Boolean? = null
        if (mPlayWin != null) {
            isTranslate = mPlayWin!!.onTranslateBegin()

        }
        if (isTranslate == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
            return false
        } else {
            return isTranslate
        }
    }

    /**
     * State kept between doTranslate calls: the time of the last accepted move in milliseconds and
     * the last pointer position.
     */
    private var mCurrentTime: Long = 0
    private var preX: Float = 0.toFloat()
    private var preY: Float = 0.toFloat()

    /**
     * Before init this returns without logging.
     */
    fun doTranslate(xRatio: Float, yRatio: Float) {

        var x: Float = xRatio
        var y: Float = yRatio

        if (mPlayWin == null) {
        } else {

            var time: Long = System.currentTimeMillis()
            // A call more than 300 ms after the last move only records the position as the new
            // baseline and moves nothing. mCurrentTime is refreshed on every move, so a continuous
            // drag keeps its baseline.
            if (time > mCurrentTime + 300) {
                mCurrentTime = time
                preX = x
                preY = y
                return
            }
            // Converts the pixel delta to view units, where a drag across the full surface equals
            // 2.0; for example, 250 px on a 1000 px wide surface gives dx = 0.5. dy is negated
            // because screen y grows downward.
            var dx: Float = ((x - preX) * 2 / mPlayWin!!.getSurfaceWidth())

            var dy: Float = ((y - preY) * 2 / mPlayWin!!.getSurfaceHeight())
            dy = -dy

            val scale: Float = mPlayWin!!.getScale()
            var tmpX: Float = mPlayWin!!.getTranslateX()
            var tmpY: Float = mPlayWin!!.getTranslateY()
            var xoff: Float = tmpX + dx
            // Keeps the total offset within ±(scale - 1). For example, at scale 2.0 with tmpX 0.8
            // and dx 0.5, xoff 1.3 exceeds 1.0, so dx becomes 0.2 and the view stops at the edge.
            // At scale 1.0 the limit is 0, so any offset is pulled back to 0.
            if (Math.abs(xoff) > scale - 1.0f) {
                if (xoff > 0) {
                    dx = scale - 1.0f - tmpX
                } else {
                    dx = 1.0f - scale - tmpX
                }
            }
            var yoff: Float = tmpY + dy
            if (Math.abs(yoff) > scale - 1.0f) {
                if (yoff > 0) {
                    dy = (scale - 1.0f) - tmpY
                } else {
                    dy = 1.0f - scale - tmpY
                }
            }
            // Only the clamped delta is applied; the baseline and timestamp then move to this
            // point so the next call measures from here.
            mPlayWin!!.onTranslating(dx, dy)
            preX = x
            preY = y
            mCurrentTime = time
        }
    }

    /**
     * Passes the values through unchanged, without the pixel conversion, clamping or timing of
     * doTranslate.
     */
    fun doTranslating(x: Float, y: Float) {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
            return
        }
        mPlayWin!!.onTranslating(x, y)
    }

    fun doTranslateEnd(): Boolean {
        var isTranslateEnd: Boolean? = null
        if (mPlayWin != null) {
            isTranslateEnd = mPlayWin!!.onTranslateEnd()

        }
        if (isTranslateEnd == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
            return false
        } else {
            return isTranslateEnd
        }
    }

    /**
     * Asks the window directly, not the cloud proxy that startRecord and stopRecord use.
     */
    fun isRecording(): Boolean {
        var isRecording: Boolean? = null
        if (mPlayWin != null) {
            isRecording = mPlayWin!!.isRecording()

        }
        if (isRecording == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
            return false
        } else {
            return isRecording
        }
    }

    /**
     * Applies the ratio directly, without the reset at 1.0 or the translate end that doScale adds.
     */
    fun doEZooming(ratio: Float) {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
            return
        }
        mPlayWin!!.onEZooming(ratio)
    }

    /**
     * Called before a run of doEZooming calls; doEZoomEnd closes the run.
     */
    fun doEZoomBegin() {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")

            return
        } else {
            mPlayWin!!.onEZoomBegin()
        }
    }

    fun doEZoomEnd() {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
            return
        } else {
            mPlayWin!!.onEZoomEnd()
        }
    }
}
