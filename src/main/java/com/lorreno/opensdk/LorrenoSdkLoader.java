/*
 * Loads three native libraries in a fixed order while the class initializes, then passes version
 * strings to b_2 and writes a banner to the Android log.
 */
package com.lorreno.opensdk;

import android.util.Log;

import com.lorreno.opensdk.api.client.b_2;

public class LorrenoSdkLoader {

    static {
        try {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("LorrenoSDK");
            System.loadLibrary("GMCrypto");
        }catch (Throwable e){
            e.printStackTrace();
        }
        b_2.r();
        b_2.a("1.5", "V3.12.00", "1.5");

        Log.i("LCOpenSDKInfo", "=============================================");
        Log.i("LCOpenSDKInfo", "SDKVersion : V3.12.00" + "|| SVNVersion : Version");
        Log.i("LCOpenSDKInfo", "=============================================");
    }

    // Calling this only forces the static initializer above to run.
    public static void init(){

    }
}
