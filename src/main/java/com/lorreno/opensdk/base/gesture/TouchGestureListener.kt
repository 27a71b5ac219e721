/*
 * Turns raw touch events on a video view into pinch-zoom, drag, tap, double-tap and long-press
 * callbacks. onTouch handles pinch scaling and the long-press timer itself, then passes the
 * remaining events to a GestureDetector, whose inner listener drives single-finger dragging
 * through basePlayProxy and reports taps to listener. A long press starts as a delayed Handler
 * message posted on first touch. When it fires, startLongPress reports a direction taken from the
 * down point, and a later move past the slop or a lift ends it. pointerMode, lastScale and the
 * translate flags are shared between these paths and reset at gesture boundaries.
 */
package com.lorreno.opensdk.base.gesture

import android.os.Handler
import android.os.Message
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.lorreno.common.log.Logger
import com.lorreno.opensdk.base.BasePlayProxy
import com.lorreno.opensdk.base.LCOpenSDK_TouchListener
import kotlin.math.abs

/**
 * 触摸手势监听
 */
class TouchGestureListener(val viewId: Int, private val basePlayProxy: BasePlayProxy<*>) :
        View.OnTouchListener {


    /**
     * Receives the tap, double-tap and long-press callbacks; while it is null those gestures are
     * still detected but not reported.
     */
    var listener: LCOpenSDK_TouchListener? = null
    /**
     * MODE_SCALE while two or more fingers are pinching, otherwise MODE_NONE.
     */
    private var pointerMode: Int = 0
    /**
     * Finger distance when the second pointer went down; every pinch scale is measured against it.
     */
    private var initialSpan: Float = 0f
    private var currentSpan: Float = 0f
    /**
     * translateActive holds the result of doTranslateBegin for the current drag, and translating
     * becomes true only when that result was true.
     */
    var translating: Boolean = false
    var translateActive: Boolean = false
    /**
     * True between startLongPress and the matching onWindowLongPressEnd.
     */
    var longPressing: Boolean = false
    /**
     * Screen position of the first finger, used by both the slop check and the long-press
     * direction.
     */
    var downX: Float = 0f
    var downY: Float = 0f
    /**
     * Scale already applied in this pinch, so each move passes only the change to doScale.
     */
    private var lastScale: Float = 1f

    /**
     * Handler() without a Looper binds to the thread that first reads this lazy property, which is
     * the thread running onTouch.
     */
    private val handler: LongPressHandler by lazy { LongPressHandler(this) }
    /**
     * Because GestureListener also implements OnDoubleTapListener, this constructor enables
     * double-tap detection as well.
     */
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(GestureListener())
    }

    /**
     * Always returns true so the view keeps receiving the whole event stream; events handled by
     * the pinch branches return early and never reach gestureDetector.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return true
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger cancels any pending long press and starts a pinch.
                if (event.pointerCount > 1) {
                    Logger.e("removeMessages", "ACTION_DOWN")
                    handler.removeMessages(longPressWhat)
                    pointerMode = MODE_SCALE
                    initialSpan = pointerSpan(event)
                    return true
                }
                // Only the first finger arms the 450 ms long-press timer; the view travels in
                // msg.obj so the handler can read its size.
                if (!handler.hasMessages(longPressWhat)) {
                    val message = Message()
                    message.what = longPressWhat
                    message.obj = v
                    handler.sendMessageDelayed(message, 450)
                    Logger.e("removeMessages", "sendMessageDelayed")
                    downX = event.rawX
                    downY = event.rawY
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving past the slop cancels a pending long press, or ends one already in
                // progress.
                if (movedBeyondSlop(event)) {
                    if (handler.hasMessages(longPressWhat) || longPressing) {
                        Logger.e("removeMessages", "ACTION_MOVE:$longPressing")
                        handler.removeMessages(longPressWhat)
                        if (longPressing) {
                            longPressing = false
                            listener?.onWindowLongPressEnd(viewId)
                        }
                    }
                }
                // If only one finger remains while still in scale mode, the pinch is dropped and
                // this move is swallowed.
                if (event.pointerCount == 1 && pointerMode == MODE_SCALE) {
                    pointerMode = MODE_NONE
                    return true
                } else if (pointerMode == MODE_SCALE) {
                    currentSpan = pointerSpan(event)
                    // Example: initialSpan 200 and currentSpan 300 give scale 1.5; with lastScale
                    // 1.2 the delta is 1.25, so the deltas multiply out to the overall scale.
                    val scale: Float = currentSpan / initialSpan
                    val scale_delta = scale / lastScale
                    basePlayProxy.doScale(scale_delta)
                    lastScale = scale
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Lifting or cancelling stops the timer or ends the long press, then finishes any
                // drag.
                if (handler.hasMessages(longPressWhat) || longPressing) {
                    Logger.e("removeMessages", "ACTION_UP:$longPressing")
                    handler.removeMessages(longPressWhat)
                    if (longPressing) {
                        longPressing = false
                        listener?.onWindowLongPressEnd(viewId)
                    }
                }
                if (translateActive) {
                    endTranslate()
                    translateActive = false
                }
            }
            // Lifting one pinching finger ends the pinch and resets lastScale for the next one.
            MotionEvent.ACTION_POINTER_UP -> {
                if (pointerMode == MODE_SCALE) {
                    pointerMode = MODE_NONE
                    lastScale = 1f
                    return true
                }
            }
        }
        gestureDetector.onTouchEvent(event)
        return true
    }

    /**
     * Euclidean distance between pointers 0 and 1, so the event must hold at least two pointers.
     */
    private fun pointerSpan(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return Math.sqrt((x * x + y * y).toDouble()).toFloat()
    }

    private fun movedBeyondSlop(event: MotionEvent): Boolean {
        val deltaX = event.rawX - downX
        val deltaY = event.rawY - downY
        // Compares the squared distance with 300, about 17 pixels. Example: dx 10, dy 15 gives
        // 325, beyond the slop; dx 12, dy 12 gives 288, within it.
        return deltaX * deltaX + deltaY * deltaY > 300
    }

    inner class GestureListener : GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
        override fun onDoubleTapEvent(event: MotionEvent?): Boolean {
            return false
        }

        override fun onDoubleTap(event: MotionEvent?): Boolean {
            if (event == null) return true
            listener?.onWindowDBClick(viewId, event.rawX, event.rawY)
            return true
        }

        override fun onSingleTapUp(event: MotionEvent?): Boolean {
            return false
        }

        /**
         * Each new gesture starts with both translate flags cleared.
         */
        override fun onDown(event: MotionEvent?): Boolean {
            translating = false
            translateActive = false
            return false
        }

        override fun onShowPress(event: MotionEvent?) {
        }

        override fun onScroll(event1: MotionEvent?, event2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            // Only single-finger scrolls drag, so pinch moves that reach the detector are ignored
            // here.
            if (event1 != null && event2 != null && event1.pointerCount <= 1 && event2.pointerCount <= 1) {
                translate(event2, distanceX, distanceY)
            }
            return false
        }

        override fun onLongPress(event: MotionEvent?) {

        }

        override fun onFling(event1: MotionEvent?, event2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        //单击
        override fun onSingleTapConfirmed(event: MotionEvent?): Boolean {
            // GestureDetector calls this only after its double-tap window passes without a second
            // tap, so taps that become double taps are never reported here.
            if (event == null) return false
            listener?.onControlClick(viewId, event.rawX, event.rawY)
            return false
        }
    }

    /**
     * doTranslateEnd is sent only when a drag was begun and accepted.
     */
    private fun endTranslate() {
        if (translating && translateActive) {
            basePlayProxy.doTranslateEnd()
            translating = false
            translateActive = false
        }
    }

    private fun translate(eventCurrent: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Steps where both deltas are under 5 are ignored. Example: distanceX 3,
        // distanceY 4 is skipped.
        if (abs(distanceX) < 5f && abs(distanceY) < 5f) {
            return false
        }
        // The first qualifying step only asks doTranslateBegin whether dragging is allowed; later
        // steps pass absolute screen positions to doTranslate, not the scroll distances.
        if (!translating) {
            translateActive = basePlayProxy.doTranslateBegin()
            if (translateActive) {
                translating = true
            }
        } else if (translateActive) {
            val x: Float = eventCurrent.rawX
            val y: Float = eventCurrent.rawY
            basePlayProxy.doTranslate(x, y)
        }
        return translateActive
    }

    /**
     * Called by LongPressHandler when the timer fires; width and height come from the touched
     * view, and half of each is taken as the centre.
     */
    fun startLongPress(width: Int, height: Int) {
        val direction = detectDirection((width / 2).toFloat(), (height / 2).toFloat(), downX, downY)
        Logger.d("LCOpenSDK", "direction$direction")
        listener?.onWindowLongPressBegin(viewId, direction, downX, downY)
        longPressing = true
    }

    // Direction of the press point (x2, y2) relative to the centre (x1, y1), or -1 if none.
    private fun detectDirection(x1: Float, y1: Float, x2: Float, y2: Float): Int {
        // Diagonals are checked before straight directions. Example: centre (540, 960) and press
        // (400, 800) differ by 140 and 160, both over 35, giving 4; press (540, 700) differs by 0
        // in x, under 70, and 260 in y, giving 0.
        return when {
            (x1 - x2) > directionThreshold && abs(x2 - x1) > minSwipeDistance && (y1 - y2) > directionThreshold && abs(y2 - y1) > minSwipeDistance -> 4
            (x2 - x1) > directionThreshold && abs(x2 - x1) > minSwipeDistance && (y1 - y2) > directionThreshold && abs(y2 - y1) > minSwipeDistance -> 6
            (x1 - x2) > directionThreshold && abs(x2 - x1) > minSwipeDistance && (y2 - y1) > directionThreshold && abs(y2 - y1) > minSwipeDistance -> 5
            (x2 - x1) > directionThreshold && abs(x2 - x1) > minSwipeDistance && (y2 - y1) > directionThreshold && abs(y2 - y1) > minSwipeDistance -> 7
            (x1 - x2) > directionThreshold && abs(x2 - x1) > minSwipeDistance && abs(y2 - y1) < (directionThreshold * 2) -> 2
            (x2 - x1) > directionThreshold && abs(x2 - x1) > minSwipeDistance && abs(y1 - y2) < (directionThreshold * 2) -> 3
            (y1 - y2) > directionThreshold && abs(y1 - y2) > minSwipeDistance && abs(x1 - x2) < (directionThreshold * 2) -> 0
            (y2 - y1) > directionThreshold && abs(y2 - y1) > minSwipeDistance && abs(x1 - x2) < (directionThreshold * 2) -> 1
            else -> -1
        }
    }

    /**
     * Keeps a strong reference to the listener; onTouch removes its pending message on move,
     * second finger, up and cancel, so it fires only while the first finger stays down within the
     * slop.
     */
    class LongPressHandler(private val detector: TouchGestureListener) : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val v = msg.obj as View
            when (msg.what) {
                longPressWhat -> {
                    detector.startLongPress(v.width, v.height)
                }
            }
        }
    }

    companion object {
        const val MODE_NONE = 0
        const val MODE_TRANSLATE = 1
        const val MODE_SCALE = 2
        private const val longPressWhat = 1
        /**
         * A press must be more than 35 from the centre along an axis to count towards that side;
         * straight directions also require less than 70 on the other axis.
         */
        private const val directionThreshold = 35
        private const val minSwipeDistance = 15
    }
}
