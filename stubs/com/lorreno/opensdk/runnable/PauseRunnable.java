/*
 * STAND-IN for the Imou/LeChange OpenSDK's queued pause of a play window (vendor code that cannot
 * be had here).
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;

public class PauseRunnable extends RunnableRest {

    private final PlayWindow playWindow;
    private final boolean async;

    public PauseRunnable(PlayWindow playWindow, boolean async) {
        this.playWindow = playWindow;
        this.async = async;
    }

    @Override
    public void run(long taskId) {
        if (async) {
            playWindow.pauseAsync();
        } else {
            playWindow.pause();
        }
    }
}
