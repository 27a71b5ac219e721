/*
 * Plays local media files in an Android view. initPlayWindow builds a PlayWindow, gives it an
 * LCMediaPlayListener, and registers a PlayLocalProxy as an observer of that listener. After that,
 * playback, audio, recording, snapshot and state calls go to the proxy, while rendering, zoom, pan
 * and enhancement calls go straight to the window. Each forwarding method checks its target for
 * null and logs an error or returns a default instead of throwing, so initPlayWindow must run
 * first. uninitPlayWindow queues the window's release, detaches the observers and stores interface
 * statistics; the companion initializer loads the SDK and sets up logging once, when the class is
 * first initialised.
 */
package com.lorreno.opensdk.media.local

import android.annotation.TargetApi
import android.content.Context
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
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.RunnableRest.ReportDataList
import com.lorreno.opensdk.media.local.listener.IPlayLocalWindow
import com.lorreno.opensdk.media.local.listener.LCOpenSDK_PlayLocalListener

@TargetApi(8)
class LCOpenSDK_PlayLocalWindow : IPlayLocalWindow {

    /**
     * Relays PlayWindow events to its observers. Only the proxy is added here, and
     * uninitPlayWindow removes it again.
     */
    private var mPlayListener: LCMediaPlayListener? = null
    private var mPlayWin: PlayWindow? = null
    /**
     * Null until initPlayWindow runs, which is why every proxy-backed method tests it before
     * forwarding.
     */
    private var playLocalProxy: PlayLocalProxy? = null

    override fun initPlayWindow(context: Context, views: ViewGroup, streamNode: Int, isInNavGlView: Boolean) {
        // Start time as a millisecond string; uninitPlayWindow later stores the matching endTime
        // on the same statistics instance.
        InterfaceStatisticsData.getInstance().beginTime = System.currentTimeMillis().toString() + ""

        mPlayWin = PlayWindow(context, views, isInNavGlView)
        mPlayListener = LCMediaPlayListener()
        mPlayWin!!.setListener(mPlayListener)
        // The proxy wraps the same window that now reports to mPlayListener, so once it is added
        // as an observer it receives that window's events.
        playLocalProxy = PlayLocalProxy(mPlayWin!!, streamNode)
        mPlayListener!!.addObserver(playLocalProxy)

        LoginManager.getInstance().configCPacket()

        // User environment data is queued only when reporting is enabled, while the statistics
        // save in uninitPlayWindow does not check this flag.
        if (SdkEnvironment.current().isReportEnabled) {
            val reportDataList = ReportDataList.getInstance()
            reportDataList.saveData(UserEnvironmentData.getInstance())
        }
    }

    override fun uninitPlayWindow() {
        // The task releases the window captured here, not whatever the field holds later
        val playWin = mPlayWin
        if (playWin == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            // The release is handed to RunnableRest as a task named by the window handle followed
            // by "PlayWindow", instead of calling uninit directly here.
            RunnableRest.addTask(object : RunnableRest() {
                override fun run(taskId: Long) {
                    playWin.uninit()
                }
            }, playWin.handle.toString() + "PlayWindow", 0, 0)
        }

        // Removes every observer, including the proxy, so later window events no longer reach it.
        if (mPlayListener != null) {
            mPlayListener!!.deleteObservers()
        }

        InterfaceStatisticsData.getInstance().endTime = System.currentTimeMillis().toString() + ""
        // Statistics are saved only when the map holds at least one entry; with an empty map only
        // endTime is set.
        if (!InterfaceStatisticsData.getInstance().map.isEmpty()) {
            ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance())
        }
    }

    override fun setPlayLocalListener(listener: LCOpenSDK_PlayLocalListener) {
        if (playLocalProxy != null) {
            playLocalProxy!!.setPlayListener(listener)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * Returns "STOPPED" and logs the init error both when there is no proxy and when the proxy
     * reports a null state.
     */
    override fun getPlayState(): String? {
        var value: String? = null
        if (playLocalProxy != null) {
            value = playLocalProxy!!.playState
        }
        if (value == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            value = "STOPPED"
        }
        return value
    }

    override fun setStreamCallback(streamType: Int) {
        if (mPlayWin != null) {
            mPlayWin!!.setStreamCallback(streamType)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun setTouchListener(listener: LCOpenSDK_TouchListener?) {
        if (playLocalProxy != null) {
            playLocalProxy!!.setOnTouchListener(listener)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun playFile(filePath: String) {
        if (playLocalProxy != null) {
            playLocalProxy!!.playFile(filePath)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * Unlike most methods here, pause and resume do nothing at all without a proxy and log
     * nothing.
     */
    override fun pauseAsync() {
        if (playLocalProxy != null) {
            playLocalProxy!!.pause(true)
        }
    }

    override fun resumeAsync() {
        if (playLocalProxy != null) {
            playLocalProxy!!.resume(true)
        }
    }

    override fun stopFilePlay(isCheckPicturesEnd: Boolean) {
        if (playLocalProxy != null) {
            playLocalProxy!!.stopFilePlay(isCheckPicturesEnd)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * Returns false when uninitialised, so a false result does not always mean the snapshot itself
     * failed.
     */
    override fun snapShot(filePath: String): Boolean {
        return if (playLocalProxy != null) {
            playLocalProxy!!.snapShot(filePath)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun startRecord(filePath: String, iRecordType: Int, lRecDuration: Long): Boolean {
        return if (playLocalProxy != null) {
            playLocalProxy!!.startRecord(filePath, iRecordType, lRecDuration)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopRecord(): Boolean {
        return if (playLocalProxy != null) {
            playLocalProxy!!.stopRecord()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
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

    fun releaseSubView() {
        if (mPlayWin == null) {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        } else {
            mPlayWin!!.releaseSubView()
        }
    }

    /**
     * Only modes -1 through 4 inclusive reach the window; for example, mode 5 logs an error and
     * returns false without changing anything.
     */
    fun setSEnhanceMode(mode: Int): Boolean {
        var value = false
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
        } else if (mode >= -1 && mode <= 4) {
            value = mPlayWin!!.setSEnhanceMode(mode)
        } else {
            Logger.e(TAG, "mode Invalid parameter")
        }
        return value
    }

    fun setCleanScreenColor(iRed: Int, iGreen: Int, iBlue: Int, iSide: Int) {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
        } else {
            // Passes the window's own handle along with the colour and side values, then shows the
            // renderer again right after.
            mPlayWin!!.setCleanScreenColor(iRed, iGreen, iBlue, iSide, mPlayWin!!.handle)
            mPlayWin!!.showPlayRander()
        }
    }

    override fun playAudio(): Boolean {
        var value = false
        if (playLocalProxy != null) {
            value = playLocalProxy!!.playAudio()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
        return value
    }

    override fun stopAudio(): Boolean {
        var value = false
        if (playLocalProxy != null) {
            value = playLocalProxy!!.stopAudio()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
        return value
    }

    override fun stopAudioEx() {
        if (playLocalProxy != null) {
            playLocalProxy!!.stopAudioEx()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    fun doTranslateBegin(): Boolean {
        var value = false
        if (mPlayWin != null) {
            value = mPlayWin!!.onTranslateBegin()
            // Setting the timestamp to 0 makes the next doTranslate call look older than 300 ms,
            // so it only records the start position and does not move.
            mCurrentTime = 0
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
        return value
    }

    /**
     * Last touch position and the time (ms) it was recorded, shared by doTranslateBegin and
     * doTranslate.
     */
    private var preX = 0f
    private var preY = 0f
    private var mCurrentTime: Long = 0

    fun doTranslate(x: Float, y: Float) {
        if (mPlayWin != null) {
            val currentTime = System.currentTimeMillis()
            // If more than 300 ms have passed since the last sample, the touch starts a new drag:
            // the position is recorded and nothing moves, so a stale preX/preY never causes a
            // jump.
            if (currentTime > mCurrentTime + 300) {
                preX = x
                preY = y
                mCurrentTime = currentTime
                return
            }

            val width = mPlayWin!!.surfaceWidth
            val height = mPlayWin!!.surfaceHeight

            // Converts the pixel movement into view units where the full width or height spans 2.
            // For example, with a width of 1000, a 250 px move gives 0.5. Y is negated because
            // screen y grows downward.
            var deltaX = 2f * (x - preX) / width
            var deltaY = 2f * -(y - preY) / height

            val scale = mPlayWin!!.scale
            val oldx = mPlayWin!!.translateX
            val oldy = mPlayWin!!.translateY
            val newx = oldx + deltaX
            val newy = oldy + deltaY
            // Keeps the translation within ±(scale − 1). For example, with scale 2, oldx 0.8 and
            // deltaX 0.5, newx is 1.3 > 1, so deltaX becomes 0.2 and the image ends at exactly
            // 1.0. At scale 1 the limit is 0, so any move just returns the image to the centre.
            if (Math.abs(newx) > scale - 1.0f) {
                deltaX = if (newx > 0) (scale - 1 - oldx) else (-scale + 1 - oldx)
            }
            if (Math.abs(newy) > scale - 1.0f) {
                deltaY = if (newy > 0) (scale - 1 - oldy) else (-scale + 1 - oldy)
            }
            mPlayWin!!.onTranslating(deltaX, deltaY)

            // Each applied move becomes the reference for the next one, so deltas are measured
            // between consecutive samples.
            preX = x
            preY = y
            mCurrentTime = currentTime
        }
    }

    /**
     * Applies the given deltas as they are, without doTranslate's pixel conversion, 300 ms gap
     * check or clamping.
     */
    fun doTranslating(deltaX: Float, deltaY: Float) {
        if (mPlayWin == null) {
            Logger.e(TAG, "PlayWindow is not initialization")
        } else {
            mPlayWin!!.onTranslating(deltaX, deltaY)
        }
    }

    fun doTranslateEnd(): Boolean {
        var value = false
        if (mPlayWin != null) {
            value = mPlayWin!!.onTranslateEnd()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
        return value
    }

    fun isRecording(): Boolean {
        var value = false
        if (mPlayWin != null) {
            value = mPlayWin!!.isRecording
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
        return value
    }

    fun doEZoomBegin() {
        if (mPlayWin != null) {
            mPlayWin!!.onEZoomBegin()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doEZooming(fScale: Float) {
        if (mPlayWin != null) {
            mPlayWin!!.onEZooming(fScale)
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doEZoomEnd() {
        if (mPlayWin != null) {
            mPlayWin!!.onEZoomEnd()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doScale(newX: Float) {
        if (mPlayWin != null) {
            // If the product of current scale and factor is at or below 1, the view is reset to
            // identity instead of zooming below original size. For example, scale 1.5 with factor
            // 0.6 gives 0.9, so it resets.
            if (mPlayWin!!.scale * newX <= 1.0f) {
                mPlayWin!!.setIdentity()
                return
            }
            mPlayWin!!.onEZooming(newX)
            mPlayWin!!.onTranslateEnd()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * Returns 0.0 when there is no window, which is below the 1.0 that doScale treats as the
     * identity scale.
     */
    fun getScale(): Float {
        var value = 0.0f
        if (mPlayWin != null) {
            value = mPlayWin!!.scale
        }
        return value
    }

    companion object {
        private const val TAG = "LCOpenSDK_PlayRealWindow"

        /**
         * Runs once, when the companion object is first initialised. It loads the SDK and, only
         * when both an app context and an external cache directory exist, sends logs to
         * Logs/LCOpenSDK.log in that directory. The size argument is 1024*1024*10 = 10,485,760
         * bytes.
         */
        init {
            LorrenoSdkLoader.init()

            if (ApiClient.appContext() != null) {
                val extCacheDir = ApiClient.appContext().externalCacheDir

                if (extCacheDir != null) {
                    val LOG_FILE = extCacheDir.path + "/Logs/LCOpenSDK.log"
                    Logger.setLogFile(LOG_FILE, 1024 * 1024 * 10, 1)
                }
            }
        }

        /**
         * Reads terminalId from the private "SHARED_InitInfo" preferences and returns "" when no
         * value has been stored.
         */
        private fun getTerminalId(ctx: Context): String? {
            return ctx.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE)
                    .getString("terminalId", "")
        }

        /**
         * Uses commit, which writes the preference synchronously on the calling thread instead of
         * scheduling the write the way apply does.
         */
        private fun saveTerminalId(ctx: Context, terminalId: String) {
            ctx.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE).edit()
                    .putString("terminalId", terminalId)
                    .commit()
        }
    }
}
