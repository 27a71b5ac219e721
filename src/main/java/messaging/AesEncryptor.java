/*
 * Derives an AES key from a digest of Text followed by hashingKey, encrypts data with it and
 * returns Base64 text; a version above 2 selects CBC, otherwise ECB.
 */
package messaging;

import android.util.Base64;

import com.smarthome.utils.logger.Logger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {
    public static final Logger logger = Logger.create(AesEncryptor.class);

    public static String encrypt2(String Text, String hashingKey,String data,String SHA,int version) throws Exception {
        logger.verbose("---> encrypt()" + Text);
        MessageDigest sha = MessageDigest.getInstance(SHA);
        sha.update(Text.getBytes());
        sha.update(hashingKey.getBytes());
        byte[] digest = sha.digest();
        StringBuilder hexString = new StringBuilder();
        // Needs a digest of at least 16 bytes; each byte becomes two lowercase hex digits, e.g.
        // 0x0a gives 10 + 256 = 266, hex "10a", kept as "0a".
        for (int i = 0; i < 16; i++) {
            String hhex=Integer.toString((digest[i]&0xff)+256,16).substring(1);
            hexString.append(hhex);
        }
        // Arrays.copyOf() will effectively truncate the bytes
        byte[] k = Arrays.copyOf(hexString.toString().getBytes(StandardCharsets.UTF_8), 16);
        // The 16 key bytes are the hex text of the first 8 digest bytes only.
        SecretKeySpec keySpec = new SecretKeySpec(k, "AES");
        String xform = version > 2 ? "AES/CBC/PKCS5Padding" : "AES/ECB/PKCS5Padding";
        Cipher cipher = Cipher.getInstance(xform);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        String enc = Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        logger.verbose("<--- encrypt() [" + enc + "]");
        return enc;
    }
}
