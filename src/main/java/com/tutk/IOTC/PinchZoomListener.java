/*
 * Applies pinch gestures to the helper's matrix around the pinch focus. It keeps the total zoom
 * between 1 and 5, and sets the helper's scaling flag, which makes MonitorGestureListener skip the
 * next fling.
 */
package com.tutk.IOTC;

import android.util.Log;
import android.view.ScaleGestureDetector;

/*package*/class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public PinchZoomListener(MonitorViewHelper v) {
        view = v;
    }

    private final MonitorViewHelper view;

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        MonitorViewHelper.setScaling(view, true);
        float cscale = view.getScale();
        float scale = detector.getScaleFactor();

        // Keep the resulting scale between 1 and 5
        if ((cscale < 5.0f && scale > 1.0f)
                || (cscale > 1.0f && scale < 1.0f)) {
            if (cscale * scale < 1.0f) {
                scale = 1.0f / cscale;
            }

            // Example: at zoom 4, a factor of 1.5 would give 6, so it is cut to 5 / 4 = 1.25 and
            // the zoom ends at exactly 5.
            if (cscale * scale > 5.0f) {
                scale = 5.0f / cscale;
            }

            Log.i("testlog", "scaleFactor = " + scale + ", X = " + detector.getFocusX() + ", Y = " + detector.getFocusY());
            MonitorViewHelper.matrixOf(view).postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
            MonitorViewHelper.fixMatrix(view);
            MonitorViewHelper.monitorViewOf(view).setTransform(MonitorViewHelper.matrixOf(view));
        }

        // Returning true makes the detector measure the next factor from this event instead of
        // accumulating.
        return true;
    }
}
