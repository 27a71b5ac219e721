/*
 * STAND-IN for the TUTK SDK's native RDT API (vendor code that cannot be had here).
 * It is not the SDK. No camera is ever reachable through it: without a set-up SDK or a session
 * every call fails, as the SDK's calls fail when no device answers.
 */
package com.tutk.IOTC;

public class RDTAPIs {

    /** The SDK has not been set up (TK_initIOTC never succeeded). */
    public static final int RDT_ER_NOT_INITIALIZED = -10000;
    /** No session to open a channel on. */
    public static final int RDT_ER_INVALID_SID = -10001;
    /** The channel does not exist or was closed; read and write loops stop on it. */
    public static final int RDT_ER_CHANNEL_CLOSED = -10006;

    public static int RDT_Initialize() {
        return Camera.isInitialized() ? 0 : RDT_ER_NOT_INITIALIZED;
    }

    public static int RDT_Create(int sessionId, int timeoutMs, int channel) {
        return sessionId < 0 ? RDT_ER_INVALID_SID : RDT_ER_CHANNEL_CLOSED;
    }

    public static int RDT_Create_Exit(int sessionId, int channel) {
        return sessionId < 0 ? RDT_ER_INVALID_SID : 0;
    }

    public static int RDT_Abort(int rdtChannelId) {
        return RDT_ER_CHANNEL_CLOSED;
    }

    public static int RDT_Read(int rdtChannelId, byte[] buffer, int length, int timeoutMs) {
        return RDT_ER_CHANNEL_CLOSED;
    }

    public static int RDT_Write(int rdtChannelId, byte[] buffer, int length) {
        return RDT_ER_CHANNEL_CLOSED;
    }
}
