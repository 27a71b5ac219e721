// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, JitPack only, not served
// here): only the members the app calls, written from those calls; it keeps what it is given and
// draws it plainly.
package com.github.mikephil.charting.utils;

/** The chart's zoom limits (this stand-in draws unzoomed; it keeps the limits it is given). */
public class ViewPortHandler {

    private float minScaleX = 1f;
    private float minScaleY = 1f;

    public void setMinimumScaleX(float scale) {
        this.minScaleX = Math.max(1f, scale);
    }

    public void setMinimumScaleY(float scale) {
        this.minScaleY = Math.max(1f, scale);
    }

    public float getMinScaleX() {
        return minScaleX;
    }

    public float getMinScaleY() {
        return minScaleY;
    }
}
