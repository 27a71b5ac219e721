/*
 * STAND-IN for the Imou/LeChange OpenSDK's random-text helper (vendor code that cannot be had
 * here): a string of the given length of random letters and digits.
 */
package com.lorreno.opensdk.api.utils;

import java.security.SecureRandom;

public class RandomUtils {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomString(int length) {
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return text.toString();
    }
}
