/*
 * STAND-IN for the Imou/LeChange OpenSDK's talk (intercom) listener (vendor code that cannot be
 * had here): the callbacks of a talk session. Each does nothing unless overridden.
 */
package com.lorreno.opensdk.listener;

public class LCOpenSDK_TalkerListener {

    public void onAudioReceive(byte[] buf, int offset, int length, int sampleRate, int type) {
    }

    public void onAudioRecord(byte[] buf, int offset, int length, int sampleRate, int type) {
    }

    public void onDataLength(int length) {
    }

    public void onTalkPlayReady() {
    }

    /** code "0" reports success; any other code the failure. */
    public void onTalkResult(String code, int source) {
    }
}
