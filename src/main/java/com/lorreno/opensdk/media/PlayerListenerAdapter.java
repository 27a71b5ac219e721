/*
 * STAND-IN for the Imou/LeChange OpenSDK's player-listener adapter (vendor code that cannot be
 * had here): passes what the window's player reports on to the window's event listener, under the
 * window index, for the window's current play only (results of an older play, whose context
 * differs, are dropped), and keeps the window's playing state and report up to date.
 */
package com.lorreno.opensdk.media;

import com.lorreno.common.play.PlayListener;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListenerProxy;

public class PlayerListenerAdapter implements PlayListener {

    private final LCOpenSDK_PlayWindow window;
    private int index;
    private LCOpenSDK_EventListenerProxy eventListener;

    public PlayerListenerAdapter(LCOpenSDK_PlayWindow window) {
        this.window = window;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setEventListener(LCOpenSDK_EventListenerProxy eventListener) {
        this.eventListener = eventListener;
    }

    private boolean isCurrent(String context) {
        return context == null || context.equals(window.getCustomContext());
    }

    @Override
    public void onPlayerResult(String context, String code, int resultSource) {
        if (eventListener != null && isCurrent(context)) {
            eventListener.onPlayerResult(index, code, resultSource);
        }
    }

    @Override
    public void onPlayBegan(String context) {
        if (!isCurrent(context)) {
            return;
        }
        window.setPlaying(true);
        window.onPlayerResultSuccessForReport();
        if (eventListener != null) {
            eventListener.onPlayBegan(index);
        }
    }

    @Override
    public void onPlayFinished(String context) {
        if (!isCurrent(context)) {
            return;
        }
        window.setPlaying(false);
        if (eventListener != null) {
            eventListener.onPlayFinished(index);
        }
    }
}
