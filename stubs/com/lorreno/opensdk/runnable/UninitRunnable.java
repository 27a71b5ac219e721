/*
 * STAND-IN for the Imou/LeChange OpenSDK's queued release of a play window (vendor code that
 * cannot be had here): stops it and removes its render view.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;

public class UninitRunnable extends RunnableRest {

    private final PlayWindow playWindow;

    public UninitRunnable(PlayWindow playWindow) {
        this.playWindow = playWindow;
    }

    @Override
    public void run(long taskId) {
        playWindow.uninit();
    }
}
