/*
 * Wraps one PlayWindow and a PlayRealProxy built on it to drive a real-time video view.
 * initPlayWindow must run first. It creates the window, attaches an LCMediaPlayListener to it and
 * registers the proxy as that listener's observer. Later calls check for a missing window or
 * proxy, and most of them log an error and return false, "STOPPED" or 0f. Playback, recording,
 * audio and snapshot calls go through the proxy, while zoom, pan and render visibility calls go
 * straight to the window. uninitPlayWindow queues the window teardown as a RunnableRest task,
 * detaches observers and saves the interface statistics.
 */
package com.lorreno.opensdk.media.realtime

import android.annotation.TargetApi
import android.content.Context
import android.view.ViewGroup
import com.lorreno.common.log.Logger
import com.lorreno.common.login.LoginManager
import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.LorrenoSdkLoader
import com.lorreno.opensdk.api.client.SdkContextHolder
import com.lorreno.opensdk.base.LCOpenSDK_TouchListener
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.data.SdkEnvironment
import com.lorreno.opensdk.data.UserEnvironmentData
import com.lorreno.opensdk.media.LCMediaPlayListener
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.realtime.listener.IPlayRealWindow
import com.lorreno.opensdk.media.realtime.listener.LCOpenSDK_PlayRealListener

@TargetApi(8)
class LCOpenSDK_PlayRealWindow : IPlayRealWindow {
    /**
     * Assigned only in initPlayWindow. Its null checks throughout the class are what gate every
     * window call.
     */
    private var mPlayWin: PlayWindow? = null

    /**
     * Built from mPlayWin and the SurfaceView int. It carries all stream, record, audio and
     * snapshot work.
     */
    private var mLCOpenSDK_PlayRealProxy: PlayRealProxy? = null

    /**
     * Attached to mPlayWin as its listener, with the proxy added as an observer, so the proxy is
     * linked to the window's events.
     */
    private var mPlayListener: LCMediaPlayListener? = null

    /**
     * Touch position from the previous doTranslate call, in the caller's pixel coordinates.
     */
    private var preX = 0f

    private var preY = 0f

    /**
     * Wall-clock millis of the last doTranslate call, compared against a 300 ms gap.
     */
    private var mCurrentTime: Long = 0

    /**
     * The order matters: the listener must exist before the proxy is added to it as an observer.
     * Calling this again replaces the window, listener and proxy with fresh ones.
     */
    override fun initPlayWindow(context: Context, group: ViewGroup, SurfaceView: Int, isHardwareDec: Boolean) {
        InterfaceStatisticsData.getInstance().setBeginTime(System.currentTimeMillis().toString())
        mPlayWin = PlayWindow(context, group,isHardwareDec)
        mPlayListener = LCMediaPlayListener().also { mPlayWin?.setListener(it) }
        mLCOpenSDK_PlayRealProxy = mPlayWin?.let { PlayRealProxy(it, SurfaceView) }

        mLCOpenSDK_PlayRealProxy?.let { mPlayListener?.addObserver(it) }
        LoginManager.getInstance().configCPacket()
        // Environment data is saved only when reporting is enabled. The statistics saved on uninit
        // have no such check.
        if (SdkEnvironment.getInstance().isReportEnabled()) {
            RunnableRest.ReportDataList.getInstance().saveData(UserEnvironmentData.getInstance())
        }
    }

    override fun uninitPlayWindow() {
        // Copied into a local val so the task below captures a fixed non-null window.
        val playWin = mPlayWin
        if (playWin == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            // Teardown runs as a queued task keyed by the window handle plus "PlayWindow", not
            // inline on the calling thread.
            RunnableRest.addTask(
                object : RunnableRest() {
                    override fun run(taskid: Long) {
                        playWin.uninit()
                    }
                },
                playWin.handle.toString() + "PlayWindow", 0, 0
            )
        }
        // Observers are removed even when no window was ever created.
        if (mPlayListener != null) {
            mPlayListener!!.deleteObservers()
        }
        InterfaceStatisticsData.getInstance().setEndTime(System.currentTimeMillis().toString())
        val dataMap =
            InterfaceStatisticsData.getInstance().map
        // Statistics are saved only if something was recorded into the map since the begin time
        // was set.
        if (!dataMap.isEmpty()) {
            RunnableRest.ReportDataList.getInstance()
                .saveData(InterfaceStatisticsData.getInstance())
        }
    }

    override fun setStreamCallback(fRealDataCBEx: Int) {

        if (mPlayWin == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            mPlayWin!!.setStreamCallback(fRealDataCBEx)
        }
    }

    override fun setPlayRealListener(listener: LCOpenSDK_PlayRealListener) {

        if (mLCOpenSDK_PlayRealProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            mLCOpenSDK_PlayRealProxy!!.setPlayListener(listener)
        }
    }

    override fun setTouchListener(onTouch: LCOpenSDK_TouchListener?) {
   if (mLCOpenSDK_PlayRealProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            mLCOpenSDK_PlayRealProxy!!.setOnTouchListener(onTouch)
        }
    }

    /**
     * Returns "STOPPED" when the proxy is missing, so callers always get a non-null state.
     */
    override fun getPlayState(): String {
        val state: String
        state = mLCOpenSDK_PlayRealProxy?.playState ?: run {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            "STOPPED"
        }
        return state
    }

    /**
     * Unlike its neighbours, this returns false without logging when not initialized.
     */
    override fun isP2P(): Boolean {
        val isP2P: Boolean
        isP2P = if (mLCOpenSDK_PlayRealProxy == null) {
            false
        } else {
            mLCOpenSDK_PlayRealProxy!!.isP2P
        }
        return isP2P
    }

    override fun snapShot(filePath: String): Boolean {
        val isSnapShot: Boolean
        isSnapShot = if (mLCOpenSDK_PlayRealProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        } else {
            mLCOpenSDK_PlayRealProxy!!.snapShot(filePath)
        }
        return isSnapShot
    }

    override fun startRecord(filePath: String, tlen: Int, reserved: Long): Boolean {

        val isRecord: Boolean
        isRecord = if (mLCOpenSDK_PlayRealProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        } else {
            mLCOpenSDK_PlayRealProxy!!.startRecord(filePath, tlen, reserved)
        }
        return isRecord
    }

    override fun stopRecord(): Boolean {
        val stopRecord: Boolean
        stopRecord = if (mLCOpenSDK_PlayRealProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        } else {
            mLCOpenSDK_PlayRealProxy!!.stopRecord()
        }
        return stopRecord
    }

    /**
     * Reads the recording flag from the window itself, not the proxy that startRecord and
     * stopRecord use.
     */
    val isRecording: Boolean
        get() {
            val isRecording: Boolean
            isRecording =
                if (mPlayWin == null) {
                    Logger.e(TAG, "PlayWindow is not initialization")
                    false
                } else {
                    mPlayWin!!.isRecording()
                }
            return isRecording
        }

    override fun playAudio(): Boolean {
        val playAudio: Boolean
        playAudio = if (mLCOpenSDK_PlayRealProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        } else {
            mLCOpenSDK_PlayRealProxy!!.playAudio()
        }
        return playAudio
    }

    override fun stopAudio(): Boolean {
        val stopAudio: Boolean
        stopAudio = if (mLCOpenSDK_PlayRealProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        } else {
            mLCOpenSDK_PlayRealProxy!!.stopAudio()
        }
        return stopAudio
    }

    override fun stopAudioEx() {
        if (mLCOpenSDK_PlayRealProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            mLCOpenSDK_PlayRealProxy!!.stopAudioEx()
        }
    }

    /**
     * Builds the parameter object with fixed defaults (empty strings, true and -1) for the fields
     * this overload does not take. Its tag string differs from the one the other overload passes.
     */
    override fun playRtspReal(token: String, deviceID: String, decryptKey: String, channelId: Int, streamType: Int, isTcp: Boolean) {

        if (mLCOpenSDK_PlayRealProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            mLCOpenSDK_PlayRealProxy!!.playRtspReal(
                LCOpenSDK_ParamReal(token, deviceID, channelId, decryptKey, "", streamType, isTcp, true, -1, ""),
                "playRtspReal"
            )
        }
    }

    override fun playRtspReal(paramReal: LCOpenSDK_ParamReal) {

        if (mLCOpenSDK_PlayRealProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            mLCOpenSDK_PlayRealProxy!!.playRtspReal(paramReal, "playRtspReal_V3.10.0")
        }
    }

    override fun stopRtspReal(isRelease: Boolean) {
        if (mLCOpenSDK_PlayRealProxy == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            mLCOpenSDK_PlayRealProxy!!.stopRtspReal(isRelease)
        }
    }

    /**
     * The zoom step is applied only if the resulting scale stays above 1. For example, with scale
     * 1.5 and factor 0.5 the product is 0.75, so the view resets to identity. With factor 2 the
     * product is 3, so onEZooming(2) runs with the factor, not the product.
     */
    fun doScale(factor: Float) {
        if (mPlayWin == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            val scale = mPlayWin!!.scale * factor

            if (scale <= 1.0f) {
                mPlayWin!!.setIdentity()
                return
            }

            mPlayWin!!.onEZooming(factor)
            mPlayWin!!.onTranslateEnd()
        }
    }

    /**
     * Converts a pixel drag into window translation units and clamps it so the zoomed image never
     * pans past its own edge. It returns silently when the window is missing.
     */
    fun doTranslate(sx: Float, sy: Float) {
        if (mPlayWin == null) {
            return
        }

        val currentTime = System.currentTimeMillis()

        // If more than 300 ms have passed since the last move, only record the new
        // anchor point. Measuring a delta from a stale point would make the image jump.
        // mCurrentTime is refreshed on every move, so the gap is counted from the
        // last move.
        if (currentTime > mCurrentTime + 300) {
            //防止位置跳变
            preX = sx
            preY = sy
            mCurrentTime = currentTime
            return
        }

        // With sFactor 2, a drag across the full surface width gives dx = 2. The y delta is
        // negated because screen y grows downward.
        val sFactor = 2f
        var dx = (sx - preX) * sFactor / mPlayWin!!.surfaceWidth
        var dy = -(sy - preY) * sFactor / mPlayWin!!.surfaceHeight
        val sDistance = mPlayWin!!.scale
        val translateX = mPlayWin!!.translateX
        val translateY = mPlayWin!!.translateY
        // 平移不超出放大后画面的边界
        if (Math.abs(translateX + dx) > sDistance - 1) {
            dx = if (translateX + dx > 0) sDistance - 1 - translateX else 1 - sDistance - translateX
        }
        // Same clamp on y: with scale 2, translateY −0.8 and dy −0.5, dy becomes 1 − 2 + 0.8 =
        // −0.2.
        if (Math.abs(translateY + dy) > sDistance - 1) {
            dy = if (translateY + dy > 0) sDistance - 1 - translateY else 1 - sDistance - translateY
        }
        mPlayWin!!.onTranslating(dx, dy)
        // The anchor and time are updated only after a real move, so the next call measures from
        // this point.
        preX = sx
        preY = sy
        mCurrentTime = currentTime
    }

    fun doTranslateBegin(): Boolean {
        return if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
            false
        } else {
            mPlayWin!!.onTranslateBegin()
        }
    }

    /**
     * Returns the window's own result, or false when not initialized.
     */
    fun doTranslateEnd(): Boolean {
        return if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
            false
        } else {
            mPlayWin!!.onTranslateEnd()
        }
    }

    /**
     * Passes raw deltas to the window with none of the scaling or clamping that doTranslate
     * applies.
     */
    fun doTranslating(dx: Float, dy: Float) {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
        } else {
            mPlayWin!!.onTranslating(dx, dy)
        }
    }

    fun doEZoomBegin() {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
        } else {
            mPlayWin!!.onEZoomBegin()
        }
    }

    fun doEZoomEnd() {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
        } else {
            mPlayWin!!.onEZoomEnd()
        }
    }

    /**
     * Forwards the factor directly, without doScale's reset to identity when the scale would drop
     * to 1 or below.
     */
    fun doEZooming(factor: Float) {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
        } else {
            mPlayWin!!.onEZooming(factor)
        }
    }

    /**
     * 显示播放视频的界面
     * @see #hidePlayRander()
     */
    fun showPlayRander() {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
        } else {
            mPlayWin!!.showPlayRander()
        }
    }

    /**
     * 隐藏播放视频的界面
     * @see #showPlayRander()
     */
    fun hidePlayRander() {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
        } else {
            mPlayWin!!.hidePlayRander()
        }
    }

    /**
     * 清屏
     * @param R：红色
     * @param G：绿色
     * @param B：蓝色
     * @param alpha：Alpha
     */
    fun setCleanScreenColor(R: Int, G: Int, B: Int, alpha: Int) {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
        } else {
            mPlayWin!!.setCleanScreenColor(R, G, B, alpha, mPlayWin!!.handle)
            // The render is shown right after the colour is set, so the clear colour is visible
            // even if the render was hidden.
            mPlayWin!!.showPlayRander()
        }
    }

    /**
     * Returns 0f, not a real scale, when no window exists.
     */
    val scale: Float
        get() {
            val scale =
                if (mPlayWin == null) {
                    0f
                } else {
                    mPlayWin!!.scale
                }
            return scale
        }

    fun setSEnhanceMode(mode: Int): Boolean {
        return if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
            false
        } else if (mode < -1 || mode > 4) {
            Logger.e(TAG, "mode Invalid parameter")
            false
        } else {
            mPlayWin!!.setSEnhanceMode(mode)
        }
    }

    /***
     * 释放PlayWindow中用于显示视频的子View
     */
    fun releaseSubView() {
        if (mPlayWin == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            mPlayWin!!.releaseSubView()
        }
    }

    /**
     * The init block runs once, when the class is first loaded. It loads the SDK and sets the log
     * file before any instance method can log.
     */
    companion object {
        private const val TAG = "LCOpenSDK_PlayRealWindow"

        init {
            LorrenoSdkLoader.init()
            // Logging to a file is set up only when both a context and an external cache directory
            // are available. Otherwise the log-file call is skipped.
            if (SdkContextHolder.getContext() != null && SdkContextHolder.getContext().externalCacheDir != null) {
                // The log file is capped at 1024 * 1024 * 10 = 10485760 bytes.
                Logger.setLogFile(SdkContextHolder.getContext().externalCacheDir!!.path + "/Logs/LCOpenSDK.log", 1024 * 1024 * 10, 1)
            }
        }

        /**
         * Reads from the private (mode 0) "SHARED_InitInfo" store and yields "" when no id has
         * been saved.
         */
        private fun getTerminalId(context: Context): String? {
            return context.getSharedPreferences("SHARED_InitInfo", 0).getString("terminalId", "")
        }

        /**
         * commit() writes synchronously, and its success result is not checked.
         */
        private fun saveTerminalId(context: Context, id: String) {
            context.getSharedPreferences("SHARED_InitInfo", 0)
                .edit().putString("terminalId", id).commit()
        }
    }
}
