/*
 * STAND-IN for the Imou/LeChange native login manager (vendor code that cannot be had here). It
 * is not the SDK: there is no P2P/AH service to reach, so starting the AH encrypt service fails
 * (false) and getErrNo reports that failure.
 */
package com.lorreno.common.login;

public class LoginManager {

    /** The service could not be reached. */
    public static final int ERR_SERVICE_UNREACHABLE = -1;

    private static final LoginManager sInstance = new LoginManager();

    private volatile boolean packetConfigured;
    private volatile int lastError;

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void configCPacket() {
        packetConfigured = true;
    }

    public boolean InitAHEncryptService(String terminalId, String host, String storagePath) {
        lastError = ERR_SERVICE_UNREACHABLE;
        return false;
    }

    public Integer getErrNo(String deviceId) {
        return lastError;
    }
}
