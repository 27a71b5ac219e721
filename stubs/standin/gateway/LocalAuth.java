/*
 * STAND-IN for a home gateway (not the real device): the registration of an app on the
 * gateway's local broker, as the app's MqttMessenger runs it.
 *  1. The app, connected as "user", sends register_user (uid 1) to gtw/SN/omb/auth/req; the
 *     gateway answers on user/rsp with {"reg_number"} and sends reg_challenge {code: nonce,
 *     strategy: 2} to user/req.
 *  2. The app answers on gtw/SN/omb/auth/rsp with {code}: the nonce AES-encrypted (ECB) under a
 *     key made from SHA-256 of serial number + security number (messaging.AesEncryptor). The
 *     gateway decrypts it and compares it with the nonce.
 *  3. On a match the gateway sends change_credentials {username, password} to user/req; the app
 *     stores them and reconnects with them. On a mismatch it answers nothing more.
 */
package standin.gateway;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class LocalAuth {

    private final GatewayStandIn gateway;
    /** challenge uid -> nonce */
    private final Map<Long, String> challenges = new ConcurrentHashMap<>();
    /** credentials handed out: user name -> password */
    final Map<String, String> credentials = new ConcurrentHashMap<>();
    private int registrations;

    LocalAuth(GatewayStandIn gateway) {
        this.gateway = gateway;
    }

    void handle(String topic, JsonObject payload) {
        String name = GatewayStandIn.str(payload, "name");
        if (topic.endsWith("/req") && "register_user".equals(name)) {
            register(payload);
        } else if (topic.endsWith("/rsp") && payload.has("uid")) {
            String nonce = challenges.remove(payload.get("uid").getAsLong());
            JsonObject params = payload.has("params") && payload.get("params").isJsonObject()
                    ? payload.getAsJsonObject("params") : new JsonObject();
            if (nonce != null && params.has("code") && nonce.equals(decrypt(params.get("code").getAsString()))) {
                JsonObject creds = new JsonObject();
                String user = "app-" + UUID.randomUUID().toString().substring(0, 8);
                String password = UUID.randomUUID().toString();
                credentials.put(user, password);
                creds.addProperty("username", user);
                creds.addProperty("password", password);
                gateway.request("user", "change_credentials", creds, gateway.newUid());
            }
        }
    }

    private synchronized void register(JsonObject payload) {
        registrations++;
        JsonObject answer = new JsonObject();
        answer.addProperty("reg_number", registrations);
        String sender = GatewayStandIn.str(payload, "sender");
        gateway.respond((sender == null ? "user" : sender) + "/rsp", payload.get("uid").getAsLong(), 0, answer, null);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        long uid = gateway.newUid();
        challenges.put(uid, nonce);
        JsonObject challenge = new JsonObject();
        challenge.addProperty("code", nonce);
        challenge.addProperty("strategy", 2);
        gateway.request(sender == null ? "user" : sender, "reg_challenge", challenge, uid);
    }

    /** The plain text of an answer, or null when it does not decrypt under this gateway's key. */
    private String decrypt(String answer) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(gateway.serial().getBytes(StandardCharsets.UTF_8));
            sha.update(gateway.secureId().getBytes(StandardCharsets.UTF_8));
            byte[] digest = sha.digest();
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 16; i++) hex.append(Integer.toString((digest[i] & 0xff) + 256, 16).substring(1));
            byte[] key = Arrays.copyOf(hex.toString().getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(answer));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
