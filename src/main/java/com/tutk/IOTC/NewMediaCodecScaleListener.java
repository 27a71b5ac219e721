/*
 * Pinch-zoom handler for a NewMediaCodecMonitor with the same clamping as for Monitor: zoom stays
 * between 1x and 4x and is scaled about the gesture focus. The matrix is then bounded by
 * fixMatrixBounds and applied with setTransform.
 */
package com.tutk.IOTC;

import android.view.ScaleGestureDetector;

class NewMediaCodecScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final NewMediaCodecMonitor monitor;

    public NewMediaCodecScaleListener(NewMediaCodecMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        NewMediaCodecMonitor.setScaling(monitor, true);
        float curScale = monitor.getScale();
        float factor = detector.getScaleFactor();
        if ((curScale < 4.0F && factor > 1.0F)
                || (curScale > 1.0F && factor < 1.0F)) {
            // Example: scale 1.25 with factor 0.5 would give 0.625, so the factor becomes 1 / 1.25
            // = 0.8 and the zoom lands on 1.
            if (curScale * factor < 1.0F) {
                factor = 1.0F / curScale;
            }
            if (curScale * factor > 4.0F) {
                factor = 4.0F / curScale;
            }
            NewMediaCodecMonitor.getScaleMatrix(monitor).postScale(factor,
                    factor, detector.getFocusX(),
                    detector.getFocusY());
            NewMediaCodecMonitor.fixMatrixBounds(monitor);
            monitor.setTransform(NewMediaCodecMonitor.getScaleMatrix(monitor));
        }
        return true;
    }
}
