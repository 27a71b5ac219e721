/*
 * Connects a native play window to a listener for local-file playback. The control calls
 * (playFile, pause, resume and stopFilePlay) act on the window held by weak reference and return
 * silently once it has been collected. Player events arrive through the Observer update callback.
 * They are moved off other threads when needed and dispatched to the listener by event type.
 * playState moves through LOADING, PLAYING, PAUSE and STOPPED, and events reach the listener only
 * after setPlayListener has been called.
 */
package com.lorreno.opensdk.media.local

import android.os.Looper
import com.lorreno.common.play.PlayWindow
import com.lorreno.common.play.PlayerParam
import com.lorreno.opensdk.base.BasePlayProxy
import com.lorreno.opensdk.base.event.ConnectInfoEvent
import com.lorreno.opensdk.base.event.PlayBeginEvent
import com.lorreno.opensdk.base.event.PlayResultEvent
import com.lorreno.opensdk.base.event.ProgressEvent
import com.lorreno.opensdk.base.event.ReceiveDataEvent
import com.lorreno.opensdk.base.event.RecordStopEvent
import com.lorreno.opensdk.base.event.ResolutionEvent
import com.lorreno.opensdk.base.event.StreamCallbackEvent
import com.lorreno.opensdk.base.event.EventPair
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.local.listener.LCOpenSDK_PlayLocalListener
import java.util.Observable
import java.util.Observer

class PlayLocalProxy(playWindow: PlayWindow, winId: Int) : BasePlayProxy<LCOpenSDK_PlayLocalListener>(playWindow, winId), Observer, IPlayLocalProxy {
    companion object {
        private const val TAG: String = "PlayLocalProxy"
    }

    /**
     * On the main looper the event is dispatched at once; from any other thread it is posted
     * through handler, so the listener callback runs later.
     */
    override fun update(o: Observable, arg: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            switchMainThread(arg)
        } else {
            handler.post { switchMainThread(arg) }
        }
    }

    private fun switchMainThread(arg: Any) {
        // Events that arrive before a listener is set are dropped, not queued.
        if (playListener == null) {
            return
        }
        // Branches are tested in order, and an event of any type not listed here is ignored.
        if (arg is PlayResultEvent) {
            //播放失败
            val context: String = arg.context
            val code: String = arg.code
            val errorType: Int = arg.errorType
            onPlayerResult(context, code, errorType)
        } else if (arg is ResolutionEvent) {
            //清晰度变换
            playListener!!.onResolutionChanged(winID,
                    arg.width, arg.height)
        } else if (arg is PlayBeginEvent) {
            //播放成功
            playState = "PLAYING"
            // playState is already PLAYING when onPlayBegin is called.
            playListener!!.onPlayBegin(winID, arg.context)
        } else if (arg is RecordStopEvent) {
            //录像终止文件
            playListener!!.onRecordStop(winID,
                    arg.code, arg.message)
        } else if (arg is ReceiveDataEvent) {
            //设备端数据接收
            playListener!!.onReceiveData(winID,
                    arg.data, arg.size)
        } else if (arg is StreamCallbackEvent) {
            playListener!!.onStreamCallback(winID,
                    arg.data, arg.length, arg.type)
        }else if (arg is ProgressEvent) {
            playListener!!.onProgressStatus(
                winID,
                arg.status,
                arg.progress
            )
        } else if (arg is EventPair) {
            playListener!!.onStreamLogInfo(winID, arg.first, arg.second)
        } else if (arg is ConnectInfoEvent) {
            playListener!!.onConnectInfoConfig(winID,
                    arg.getIp(), arg.getPort(), arg.getMode(), arg.getTimeout(), arg.getRetries())
        }
    }

    // Only a result of type 2 with code "-1" is reported as a playback failure
    private fun onPlayerResult(context: String, code: String, type: Int) {
        // Results are discarded once the play window is gone. For example, type 2 with code "-1"
        // calls onPlayFail("-1", 2), while type 2 with code "0" is dropped.
        weakPlayWindow.get() ?: return
        if (2 == type && code == "-1") {
            onPlayFail(code, type)
        }
    }

    /**
     * playState changes at once, even when the listener notification is deferred through handler.
     */
    override fun onPlayLoading() {
        playState = "LOADING"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayLoading(winID)
        } else {
            handler.post {
                playListener?.onPlayLoading(
                    winID
                )
            }
        }
    }

    override fun onPlayFail(errorMsg: String, errorType: Int) {
        // STOPPED is set before the listener hears of the failure, including when the call is
        // posted.
        playState = "STOPPED"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayFail(winID, errorMsg, errorType)
        } else {
            handler.post {
                playListener?.onPlayFail(
                    winID, errorMsg, errorType
                )
            }
        }
    }

    override fun pause(isAsync: Boolean) {
        // PAUSE is set here, before the queued task actually pauses the window.
        val playWindow: PlayWindow = weakPlayWindow.get() ?: return
        playState = "PAUSE"
        // Records the call name for statistics, choosing the async name when isAsync is true.
        InterfaceStatisticsData.getInstance().setCalls(if (isAsync) Call("pauseAsync") else Call("pause"))
        // The pause is queued rather than run inline, under a key built from the window handle;
        // resume uses the same key for the same window.
        RunnableRest.addTask(object: RunnableRest() {
            override fun run(time: Long) {
                if (isAsync) playWindow.pauseAsync() else playWindow.pause()
            }
        }, "${playWindow.handle}PlayWindow", 5, 0)
    }

    override fun playFile(filePath: String) {
        val playWindow: PlayWindow = weakPlayWindow.get() ?: return
        onPlayLoading()
        // Each play gets a new context, which is sent inside the player parameters.
        mContext = generateContext()
        // The render view is shown before play starts; only the synchronous stop path hides it
        // again.
        playWindow.showPlayRander()
        InterfaceStatisticsData.getInstance().setCalls(Call("playFile"))
        val params = PlayerParam(filePath)
        params.setContext(mContext)
        playWindow.play(params.toJsonString())
    }

    override fun resume(isAsync: Boolean) {
        // resume does not touch playState here, so it stays PAUSE until a PlayBeginEvent or
        // another call changes it.
        val playWindow: PlayWindow = weakPlayWindow.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(if (isAsync) Call("resumeAsync") else Call("resume"))
        RunnableRest.addTask(object: RunnableRest() {
            override fun run(time: Long) {
                if (isAsync) playWindow.resumeAsync() else playWindow.resume()
            }
        }, "${playWindow.handle}PlayWindow", 4, 0)
    }

    override fun stopFilePlay(async: Boolean) {
        val playWindow: PlayWindow = weakPlayWindow.get() ?: return
        playState = "STOPPED"
        // The async path passes true to stopAsyncEx and leaves the render view visible.
        if (async) {
            playWindow.stopAsyncEx(async)
        } else {
            playWindow.stop()
            playWindow.hidePlayRander()
        }
    }

    /**
     * Replaces any earlier listener, and later events go only to this one.
     */
    override fun setPlayListener(playListener: LCOpenSDK_PlayLocalListener) {
        this.playListener = playListener
    }
}
