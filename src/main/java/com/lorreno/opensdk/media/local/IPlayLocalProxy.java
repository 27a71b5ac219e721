/*
 * Extends the base play proxy with local file playback: start from a source, pause, resume and
 * stop.
 */
package com.lorreno.opensdk.media.local;

import com.lorreno.opensdk.base.IBasePlayProxy;

public interface IPlayLocalProxy extends IBasePlayProxy {
    void playFile(String source);

    void pause(boolean bIsPause);

    void resume(boolean bIsResume);

    void stopFilePlay(boolean bSaveLastFrame);
}
