/*
 * STAND-IN for the Imou/LeChange OpenSDK's talk (intercom) service (vendor code that cannot be had
 * here). It is not the SDK: there is no audio path to a device. It keeps the listener and the
 * session state; a talk cannot reach a device, so playTalk reports a failed talk to the listener
 * and returns -1, as the SDK does when the device does not answer.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.listener.LCOpenSDK_TalkerListener;

public class LCOpenSDK_Talk {

    private static volatile LCOpenSDK_TalkerListener sListener;
    private static volatile LCOpenSDK_ParamTalk sParam;
    private static volatile boolean sSoundOn;

    public static void setListener(LCOpenSDK_TalkerListener listener) {
        sListener = listener;
    }

    public static int playTalk(LCOpenSDK_ParamTalk param) {
        sParam = param;
        LCOpenSDK_TalkerListener listener = sListener;
        if (listener != null) {
            listener.onTalkResult("-1", 0);
        }
        return -1;
    }

    public static int stopTalk() {
        sParam = null;
        return 0;
    }

    public static boolean isTalking() {
        return sParam != null;
    }

    public static int playSound() {
        sSoundOn = true;
        return 0;
    }

    public static int stopSound() {
        sSoundOn = false;
        return 0;
    }

    public static boolean isSoundOn() {
        return sSoundOn;
    }
}
