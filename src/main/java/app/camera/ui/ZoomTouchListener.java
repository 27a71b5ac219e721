/*
 * Turns raw touch events on a view into taps, double taps, swipes and pinch zooms, and reports
 * them to a GestureListener. onTouch records each pointer's starting point by id and counts quick
 * releases as taps. Moves made more than 200 ms after the last press are classified as swipes for
 * one finger or zooms for two. Every release reposts one delayed runnable, so the tap count and
 * last gesture are reported together 200 ms after the final release. Touches are consumed only
 * while the listener exists and reports itself enabled.
 */
package app.camera.ui;

import android.graphics.PointF;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import logging.Logger2;

import java.util.ArrayList;

public class ZoomTouchListener implements View.OnTouchListener {

    public enum GestureDirection {
        NONE(0), LEFT(1), RIGHT(2), UP(3), DOWN(4), UP_LEFT_CORNER(5), UP_RIGHT_CORNER(6), DOWN_LEFT_CORNER(7), DOWN_RIGHT_CORNER(8), IN(9), OUT(10);

        private final int value;

        GestureDirection(final int value) {
            this.value = value;
        }

        public static GestureDirection[] all() {
            return new GestureDirection[]{
                    NONE, LEFT, RIGHT, UP, DOWN, UP_LEFT_CORNER, UP_RIGHT_CORNER, DOWN_LEFT_CORNER, DOWN_RIGHT_CORNER, IN, OUT
            };
        }

        public int getCode() {
            return value;
        }
    }

    public interface GestureListener {

        boolean isEnabled();

        void onDoubleTap();

        void onSingleTap();

        void onSwipe(final GestureDirection direction, boolean swipeComplete);

        void onZoom(final GestureDirection direction);
    }

    /**
     * Pairs a pointer id with its current position so that storePointers can make it the new
     * baseline.
     */
    public class PointerSample {
        public PointF point;
        public int pointerId;

        public PointerSample(int pointerId, PointF point) {
            this.pointerId = pointerId;
            this.point = point;
        }

        public PointF getPoint() {
            return point;
        }

        public int getPointerId() {
            return pointerId;
        }
    }

    public final Logger2 LOG = Logger2.forClass(ZoomTouchListener.class);
    /**
     * Baseline position for each active pointer id; swipes and zooms are measured from these
     * points.
     */
    public SparseArray<PointF> pointers = null;
    public long downTime = 0;
    public long upTime = 0;
    public int tapCount = 0;
    public Handler handler = null;
    public GestureDirection gesture = GestureDirection.NONE;
    public GestureListener listener = null;
    // Runs once the tap delay has passed without a further tap
    public Runnable tapRunnable = new Runnable() {
        @Override
        public void run() {
            // Two or more quick taps report a single tap followed by a double tap. With no taps,
            // the last gesture decides: a zoom or no gesture sends onZoom with NONE, and a swipe
            // is reported again with swipeComplete false.
            if (1 == tapCount) {
                listener.onSingleTap();
            } else if (2 <= tapCount) {
                listener.onSingleTap();
                listener.onDoubleTap();
            } else if ((gesture == GestureDirection.IN) || (gesture == GestureDirection.OUT)) {
                listener.onZoom(GestureDirection.NONE);
            }else if (gesture != GestureDirection.NONE) {
                listener.onSwipe(gesture,false);
            }else{
                listener.onZoom(GestureDirection.NONE);
            }

            // The count and the stored gesture reset after every report.
            tapCount = 0;
            gesture = GestureDirection.NONE;
        }
    };

    public ZoomTouchListener(GestureListener listener) {
        this.listener = listener;
        this.handler = new Handler();
        this.pointers = new SparseArray<PointF>();
    }

    public final void postTap(Runnable event, int delay, boolean removePrevious) {
        if (removePrevious) {
            // Removing pending copies of the same runnable first leaves at most one report queued.
            handler.removeCallbacks(event);
        }
        handler.postDelayed(event, delay);
    }

    public final GestureDirection detectSwipe(MotionEvent event) {

        // The offset is baseline minus current position, so a positive dx means the finger moved
        // left and a positive dy means it moved up.
        final float dx = pointers.get(event.getPointerId(0)).x - event.getX();
        final float dy = pointers.get(event.getPointerId(0)).y - event.getY();

        final float threshold = 100;

        // Offsets within the threshold count as no movement on that axis
        final float dxThresholded = Math.abs(dx) > threshold ? dx : 0.0f;
        final float dyThresholded = Math.abs(dy) > threshold ? dy : 0.0f;
        final GestureDirection result;

        // Example: moving from (300, 500) to (150, 520) gives dx 150 and dy -20; dy falls inside
        // the 100 px threshold and becomes 0, so the result is LEFT.
        if (dxThresholded > 0.0f && dyThresholded == 0.0f) {
            result = GestureDirection.LEFT;
        } else if (dxThresholded < 0.0f && dyThresholded == 0.0f) {
            result = GestureDirection.RIGHT;
        } else if (dxThresholded == 0.0f && dyThresholded > 0.0f) {
            result = GestureDirection.UP;
        } else if (dxThresholded == 0.0f && dyThresholded < 0.0f) {
            result = GestureDirection.DOWN;
        } else if (dxThresholded > 0.0f && dyThresholded > 0.0f) {
            result = GestureDirection.UP_LEFT_CORNER;
        } else if (dxThresholded < 0.0f && dyThresholded > 0.0f) {
            result = GestureDirection.UP_RIGHT_CORNER;
        } else if (dxThresholded > 0.0f && dyThresholded < 0.0f) {
            result = GestureDirection.DOWN_LEFT_CORNER;
        } else if (dxThresholded < 0.0f && dyThresholded < 0.0f) {
            result = GestureDirection.DOWN_RIGHT_CORNER;
        } else {
            result = GestureDirection.NONE;
        }
        return result;
    }

    public final GestureDirection detectZoom(MotionEvent event) {
        LOG.debug("getZoom: ");
        float p1x = 0;
        float p1y = 0;
        float p2x = 0;
        float p2y = 0;
        PointerSample pointerSample;
        ArrayList<PointerSample> storagePointerList = new ArrayList<>();
        // For two pointers, this leaves p1x and p1y as the baseline spacing between the fingers on
        // each axis, and p2x and p2y as the current spacing.
        for (int i = 0; i < event.getPointerCount(); i++) {
            PointF p = pointers.get(event.getPointerId(i));
            PointF storagePointer = new PointF();
            storagePointer.set(event.getX(i), event.getY(i));
            pointerSample = new PointerSample(event.getPointerId(i), storagePointer);
            storagePointerList.add(pointerSample);
            if (i == 0) {
                p1x = p.x;
                p1y = p.y;
                p2x = storagePointer.x;
                p2y = storagePointer.y;
            } else {
                p1x = Math.abs(p1x - p.x);
                p1y = Math.abs(p1y - p.y);
                p2x = Math.abs(p2x - storagePointer.x);
                p2y = Math.abs(p2y - storagePointer.y);
            }
        }
        GestureDirection gesture = null;
        // The axis on which the fingers started further apart decides, and a change above 60 px
        // counts. Example: a baseline x spacing of 200 against a current 300 differs by 100, and
        // since the fingers spread, the result is IN. The current points then become the new
        // baseline.
        if (p1x > p1y) {
            if (Math.abs(p1x - p2x) > 60) {
                storePointers(storagePointerList);
                gesture = (p1x > p2x) ? GestureDirection.OUT : GestureDirection.IN;
            } else {
                // Below the threshold the baseline is kept, so gradual movement accumulates until
                // it exceeds 60 px.
                gesture = GestureDirection.NONE;
            }
        } else {
            if (Math.abs(p1y - p2y) > 60) {
                storePointers(storagePointerList);
                gesture = (p1y > p2y) ? GestureDirection.OUT : GestureDirection.IN;
            } else {
                gesture = GestureDirection.NONE;
            }
        }
        return gesture;
    }

    public final void handleSwipe(MotionEvent event) {
        final GestureDirection direction = detectSwipe(event);
        // Only a real direction replaces the stored gesture; because the baseline is not moved,
        // every further move past the threshold reports the swipe again.
        if (direction != GestureDirection.NONE) {
            gesture = direction;
            listener.onSwipe(direction, true);
        }
    }

    public final void handleZoom(MotionEvent event) {
        // Unlike a swipe, a zoom check below the threshold overwrites the stored gesture with
        // NONE.
        gesture = detectZoom(event);
        if (gesture != GestureDirection.NONE) {
            LOG.debug("processZoomMode: ");
            listener.onZoom(gesture);
        }
    }


    public final void storePointers(ArrayList<PointerSample> storingPointer) {
        // Replaces all baselines, dropping any ids not in the sample list.
        pointers.clear();
        for (PointerSample sample : storingPointer) {
            pointers.put(sample.getPointerId(), sample.getPoint());
        }
    }

    /**
     * Times are in milliseconds: moves count only 200 ms after the last press, a release within
     * 150 ms of it is a tap, and the report waits 200 ms after the last release.
     */
    private static final int LONG_PRESS_UPTIME_THRESHOLD = 200;
    private static final int TAP_UPTIME_THRESHOLD = 150;
    private static final int TAP_DELAY_THRESHOLD = 200;

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        if (listener != null && listener.isEnabled()) {
            final int pointerCount = event.getPointerCount();
            final int pointerIndex = event.getActionIndex();
            final int pointerId = event.getPointerId(pointerIndex);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // A second finger also resets downTime, so a two-finger gesture is timed from
                    // the later press.
                    downTime = System.currentTimeMillis();
                    PointF pointer = new PointF();
                    pointer.x = event.getX(pointerIndex);
                    pointer.y = event.getY(pointerIndex);
                    pointers.put(pointerId, pointer);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: {
                    upTime = System.currentTimeMillis();
                    // A quick release counts as a tap, a longer press resets the count
                    if (upTime - downTime <= TAP_UPTIME_THRESHOLD) {
                        tapCount++;
                    } else {
                        tapCount = 0;
                    }
                    postTap(tapRunnable, TAP_DELAY_THRESHOLD, true);
                    // The lifted pointer's baseline is dropped, so a later press with the same id
                    // starts fresh.
                    pointers.remove(pointerId);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Moves within 200 ms of the last press are ignored, which keeps quick taps
                    // from becoming swipes; three or more fingers are ignored too.
                    if (System.currentTimeMillis() - downTime > LONG_PRESS_UPTIME_THRESHOLD) {
                        if (pointerCount == 1) handleSwipe(event);
                        else if (pointerCount == 2) handleZoom(event);
                    }
                    break;
                }
                default: {
                    // Other actions, such as cancel, are left unconsumed.
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
