/*
 * STAND-IN for the Imou/LeChange OpenSDK's queued stop of a play window's sound (vendor code that
 * cannot be had here).
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;

public class StopAudioRunnable extends RunnableRest {

    private final PlayWindow playWindow;

    public StopAudioRunnable(PlayWindow playWindow) {
        this.playWindow = playWindow;
    }

    @Override
    public void run(long taskId) {
        playWindow.stopAudio();
    }
}
