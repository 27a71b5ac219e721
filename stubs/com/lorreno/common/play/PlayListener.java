/*
 * STAND-IN for the Imou/LeChange player's callback interface (vendor code that cannot be had
 * here): what a PlayWindow reports about a play, tagged with the play's context string.
 */
package com.lorreno.common.play;

public interface PlayListener {

    void onPlayerResult(String context, String code, int resultSource);

    void onPlayBegan(String context);

    void onPlayFinished(String context);
}
