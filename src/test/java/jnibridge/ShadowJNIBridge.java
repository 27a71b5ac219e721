package jnibridge;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Binds the native methods of com.telnovel.smarthome.data.util.JNIBridge to the plain-Java
 * stand-in of its native library (stubs/jnibridge/JNIBridgeNative). Registered for every
 * Robolectric run in robolectric.properties; Robolectric then also skips the class's
 * System.loadLibrary.
 */
@Implements(className = "com.telnovel.smarthome.data.util.JNIBridge", isInAndroidSdk = false)
public class ShadowJNIBridge {

    @Implementation
    protected static String encryptJNI(Context context, String data) {
        return JNIBridgeNative.encryptJNI(context, data);
    }

    @Implementation
    protected static String decryptJNI(Context context, String data) {
        return JNIBridgeNative.decryptJNI(context, data);
    }
}
