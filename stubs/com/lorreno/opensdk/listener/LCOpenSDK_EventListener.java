/*
 * STAND-IN for the Imou/LeChange OpenSDK's play-window event listener (vendor code that cannot be
 * had here): the callbacks a play window sends to the app. Every callback does nothing unless the
 * app overrides it, as the app's listeners call super first.
 */
package com.lorreno.opensdk.listener;

public class LCOpenSDK_EventListener {

    /** Direction of a slip or long press on the window. */
    public enum Direction {
        Left, Right, Up, Down, Left_up, Left_down, Right_up, Right_down
    }

    /** Whether a pinch ended zoomed in or out. */
    public enum ZoomType {
        ZOOM_IN, ZOOM_OUT
    }

    public void onControlClick(int windowId, float x, float y) {
    }

    public void onPlayBegan(int windowId) {
    }

    public void onPlayFinished(int windowId) {
    }

    public void onPlayerResult(int windowId, String code, int resultSource) {
    }

    public void onPlayerTime(int windowId, long time) {
    }

    public void onReceiveData(int windowId, int length) {
    }

    public void onResolutionChanged(int windowId, int width, int height) {
    }

    public boolean onSlipBegin(int windowId, Direction direction, float beginX, float beginY) {
        return false;
    }

    public void onSlipEnd(int windowId, Direction direction, float slipLength, float speed) {
    }

    public void onSlipping(int windowId, Direction direction, float slippingLength, float seekLength,
            float localRation, float ration) {
    }

    public void onStreamCallback(int windowId, byte[] buf, int bufSize) {
    }

    public void onWindowDBClick(int windowId, float x, float y) {
    }

    public void onWindowLongPressBegin(int windowId, Direction direction, float x, float y) {
    }

    public void onWindowLongPressEnd(int windowId) {
    }

    public void onZoomBegin(int windowId) {
    }

    public void onZoomEnd(int windowId, ZoomType zoomType) {
    }

    public void onZooming(int windowId, float scale) {
    }
}
