// Stand-in for the native library libJNIBridge.so (System.loadLibrary("JNIBridge") in
// com.telnovel.smarthome.data.util.JNIBridge), which cannot be had: the same two functions in
// plain Java, a reversible cipher. Under Robolectric the test shadow jnibridge.ShadowJNIBridge
// binds JNIBridge's native methods to these.
package jnibridge;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * encryptJNI XORs the UTF-8 bytes with a fixed key stream (SHA-256 of a key and the block
 * counter) and writes the result as URL-safe Base64; decryptJNI undoes it. The same input always
 * gives the same output, so encrypted values can be compared. The context is not needed.
 */
public final class JNIBridgeNative {

    private static final String KEY = "JNIBridge";

    private JNIBridgeNative() {
    }

    public static String encryptJNI(Context context, String data) {
        if (data == null) return null;
        byte[] bytes = xor(KEY, data.getBytes(StandardCharsets.UTF_8));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    public static String decryptJNI(Context context, String data) {
        if (data == null) return null;
        byte[] bytes = xor(KEY, Base64.getUrlDecoder().decode(data));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] xor(String key, byte[] input) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] out = new byte[input.length];
            byte[] block = new byte[0];
            for (int i = 0; i < input.length; i++) {
                if (i % 32 == 0) {
                    sha.reset();
                    sha.update(key.getBytes(StandardCharsets.UTF_8));
                    sha.update(Integer.toString(i / 32).getBytes(StandardCharsets.UTF_8));
                    block = sha.digest();
                }
                out[i] = (byte) (input[i] ^ block[i % 32]);
            }
            return out;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
