/*
 * Declares two synchronized static native methods that encrypt and decrypt a string through the
 * JNIBridge native library, which is loaded when the class initializes.
 */
package com.telnovel.smarthome.data.util;

import android.content.Context;

public class JNIBridge {

    static {
        System.loadLibrary("JNIBridge");
    }

    public synchronized static native String encryptJNI(Context context, String data);

    public synchronized static native String decryptJNI(Context context, String data);


}
