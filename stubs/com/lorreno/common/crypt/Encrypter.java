/*
 * STAND-IN for the Imou/LeChange native encrypter (vendor code that cannot be had here). It is
 * not the vendor's key derivation: computeSecretKey writes the lower-case hex SHA-256 of the
 * input into the buffer (at most the capacity given in length[0]) and returns the number of
 * bytes written in length[0].
 */
package com.lorreno.common.crypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Encrypter {

    private boolean initialised;

    public void initEncrypter(int mode) {
        initialised = true;
    }

    public boolean computeSecretKey(String input, byte[] out, int[] length) {
        if (!initialised || input == null) {
            return false;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            byte[] key = hex.toString().getBytes(StandardCharsets.US_ASCII);
            int n = Math.min(Math.min(key.length, out.length), length[0]);
            System.arraycopy(key, 0, out, 0, n);
            length[0] = n;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void destroyEncrypter() {
        initialised = false;
    }
}
