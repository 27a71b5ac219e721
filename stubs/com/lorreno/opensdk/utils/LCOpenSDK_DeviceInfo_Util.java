/*
 * STAND-IN for the Imou/LeChange OpenSDK's play-token reader (vendor code that cannot be had
 * here). A play token here is the Base64 text of the device description as JSON (ability,
 * platForm, devLoginName, devLoginPassword, deviceCatalog, productId, encryptMode, encrypt),
 * AES-encrypted (ECB, PKCS5 padding) with the stored key; a token that does not decrypt or parse
 * gives null, so the caller asks the cloud instead.
 */
package com.lorreno.opensdk.utils;

import android.util.Base64;

import com.google.gson.Gson;
import com.lorreno.opensdk.media.Device;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LCOpenSDK_DeviceInfo_Util {

    public static Device PlayTokenToObject(String playToken, String deviceId, String aesKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(playToken, Base64.NO_WRAP));
            Device device = new Gson().fromJson(new String(plain, StandardCharsets.UTF_8), Device.class);
            if (device != null && device.getStreamInfo() == null) {
                device.setStreamInfo(new Device.StreamInfo());
            }
            return device;
        } catch (Exception e) {
            return null;
        }
    }
}
