/*
 * Pinch-zoom handler for a Monitor view that keeps its zoom between 1x and 4x. Each onScale marks
 * the monitor as scaling and scales its matrix about the gesture focus. The matrix then goes
 * through fixMatrixBounds and is applied with setTransform.
 */
package com.tutk.IOTC;

import android.view.ScaleGestureDetector;

class MonitorScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final Monitor monitor;

    public MonitorScaleListener(Monitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Monitor.setScaling(monitor, true);
        float curScale = monitor.getScale();
        float factor = detector.getScaleFactor();
        // Applies only when zooming in below 4 or out above 1; the factor is trimmed to land
        // exactly on a bound, e.g. scale 3.5 with factor 1.2 becomes 4 / 3.5, about 1.14.
        if ((curScale < 4.0f && factor > 1.0f)
                || (curScale > 1.0f && factor < 1.0f)) {
            if (curScale * factor < 1.0f) {
                factor = 1.0f / curScale;
            }
            if (curScale * factor > 4.0f) {
                factor = 4.0f / curScale;
            }
            Monitor.getScaleMatrix(monitor).postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            Monitor.fixMatrixBounds(monitor);
            monitor.setTransform(Monitor.getScaleMatrix(monitor));
        }
        // Returning true marks the event handled, so the next getScaleFactor is relative to this
        // event, matching the incremental postScale.
        return true;
    }
}
