/*
 * Playback states that ImouManager reads to decide orientation-change handling.
 */
package com.jalbetec.camera;

public enum MediaState {
    STOPPED,
    PLAYING,
    PAUSED,
    OPENING,
    LIVE
}
