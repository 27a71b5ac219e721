/*
 * STAND-IN for the Imou/LeChange OpenSDK's event-listener proxy (vendor code that cannot be had
 * here): stands between a play window and the app's listener. Every callback goes on to the app's
 * listener; a failed play result is first put into the window's usage report.
 */
package com.lorreno.opensdk.listener;

import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;

public class LCOpenSDK_EventListenerProxy extends LCOpenSDK_EventListener {

    private final LCOpenSDK_PlayWindow window;
    private final LCOpenSDK_EventListener listener;

    public LCOpenSDK_EventListenerProxy(LCOpenSDK_PlayWindow window, LCOpenSDK_EventListener listener) {
        this.window = window;
        this.listener = listener;
    }

    @Override
    public void onPlayerResult(int windowId, String code, int resultSource) {
        window.onPlayerResultFailedForReport(code, resultSource);
        if (listener != null) {
            listener.onPlayerResult(windowId, code, resultSource);
        }
    }

    @Override
    public void onPlayBegan(int windowId) {
        if (listener != null) {
            listener.onPlayBegan(windowId);
        }
    }

    @Override
    public void onPlayFinished(int windowId) {
        if (listener != null) {
            listener.onPlayFinished(windowId);
        }
    }

    @Override
    public void onPlayerTime(int windowId, long time) {
        if (listener != null) {
            listener.onPlayerTime(windowId, time);
        }
    }

    @Override
    public void onReceiveData(int windowId, int length) {
        if (listener != null) {
            listener.onReceiveData(windowId, length);
        }
    }

    @Override
    public void onResolutionChanged(int windowId, int width, int height) {
        if (listener != null) {
            listener.onResolutionChanged(windowId, width, height);
        }
    }

    @Override
    public void onStreamCallback(int windowId, byte[] buf, int bufSize) {
        if (listener != null) {
            listener.onStreamCallback(windowId, buf, bufSize);
        }
    }
}
