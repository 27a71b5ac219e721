/*
 * STAND-IN for the Imou/LeChange OpenSDK's queued stop of a play window (vendor code that cannot
 * be had here): stops the play and its sound.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;

public class StopRealRunnable extends RunnableRest {

    private final PlayWindow playWindow;
    private final boolean async;

    public StopRealRunnable(PlayWindow playWindow, boolean async) {
        this.playWindow = playWindow;
        this.async = async;
    }

    @Override
    public void run(long taskId) {
        playWindow.stopAudio();
        if (async) {
            playWindow.stopAsyncEx(true);
        } else {
            playWindow.stop();
        }
    }
}
