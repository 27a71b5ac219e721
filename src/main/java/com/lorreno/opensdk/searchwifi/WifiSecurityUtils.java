/*
 * Turns a Wi-Fi auth mode and encryption algorithm into one encryption type. The three public
 * methods widen their arguments to int and share one table. The table tests its branches in order,
 * and the first match decides; a pair that matches nothing gives 12.
 */
package com.lorreno.opensdk.searchwifi;

/**
 * Maps a device's Wi-Fi auth mode and encryption algorithm to the SDK's encryption type, the same
 * table ImouManager uses (12 when the pair is not known).
 */
public class WifiSecurityUtils {

    public static int getEncryptionFromInts(int authMode, int encrAlgr) {
        return encryption(authMode, encrAlgr);
    }

    /**
     * A byte widens with its sign, so a byte above 127 arrives as a negative number and ends up as
     * 12.
     */
    public static int getEncryptionFromBytes(byte authMode, byte encrAlgr) {
        return encryption(authMode, encrAlgr);
    }

    public static int getEncryptionFromWlanBytes(byte authMode, byte encrAlgr) {
        return encryption(authMode, encrAlgr);
    }

    private static int encryption(int authMode, int encrAlgr) {
        // encrAlgr 5 sets aes, and 6 or 7 set tkip; other algorithms match only the branches that
        // test encrAlgr directly.
        boolean aes = encrAlgr == 5;
        boolean tkip = encrAlgr == 6 || encrAlgr == 7;
        if (authMode == 6 && encrAlgr == 0) {
            return 0;
        } else if (authMode == 0 && encrAlgr == 0) {
            return 1;
        } else if (authMode == 0 && encrAlgr == 4) {
            return 13;
        } else if (authMode == 1 && encrAlgr == 4) {
            return 14;
        } else if ((authMode == 2 || authMode == 9) && aes) {
            return 8;
        } else if (authMode == 3 && aes) {
            return 4;
        } else if (authMode == 4 && aes) {
            return 10;
        } else if ((authMode == 5 || authMode == 7) && aes) {
            return 6;
        } else if ((authMode == 2 || authMode == 9) && tkip) {
            return 9;
        } else if (authMode == 3 && tkip) {
            return 5;
        } else if (authMode == 4 && tkip) {
            return 11;
        } else if ((authMode == 5 || authMode == 7) && tkip) {
            return 7;
        } else if (authMode == 8 && (aes || encrAlgr == 7)) {
            return 10;
        } else if (authMode == 8 && encrAlgr == 6) {
            return 11;
        } else if ((authMode == 10 || authMode == 11) && aes) {
            return 10;
        } else if ((authMode == 10 || authMode == 11) && tkip) {
            return 11;
        }
        // Any pair not matched above, for example authMode 6 with encrAlgr 5, gives 12.
        return 12;
    }
}
