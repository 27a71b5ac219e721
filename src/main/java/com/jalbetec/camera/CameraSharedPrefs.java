/*
 * Stores and reads the camera resolution string in Android SharedPreferences through one shared
 * instance. Each getInstance call reopens the static preferences handle from the Context it is
 * given, so later reads and writes go to the file picked by the most recent caller.
 */
package com.jalbetec.camera;

import android.content.Context;
import android.content.SharedPreferences;

public class CameraSharedPrefs {
    private static CameraSharedPrefs cameraSharedPrefs;
    private static SharedPreferences sharedPreferences;

    private final String CAMERA_RESOLUTION = "cameraResolution";

    public static CameraSharedPrefs getInstance(Context context) {
        if (cameraSharedPrefs == null) {
            cameraSharedPrefs = new CameraSharedPrefs();
        }

        // The file name is the Context's class name minus its package prefix: package
        // com.example.app with Activity com.example.app.ui.MainActivity gives
        // ui.MainActivity_CameraSharedPrefs, so each Activity gets its own file.
        sharedPreferences = context.getSharedPreferences(getLocalClassName(context)+"_CameraSharedPrefs",Context.MODE_PRIVATE);

        return cameraSharedPrefs;
    }

    private static String getLocalClassName(Context context) {
        String pkg = context.getPackageName();
        String cls = context.getClass().getName();
        int packageLen = pkg.length();
        if (!cls.startsWith(pkg) || cls.length() <= packageLen
                || cls.charAt(packageLen) != '.') {
            return cls;
        }
        return cls.substring(packageLen + 1);
    }

    private CameraSharedPrefs put(String key, String value){
        // apply() updates the in-memory value at once and writes it to disk in the background.
        sharedPreferences.edit().putString(key,value).apply();

        return cameraSharedPrefs;
    }

    public String getCameraResolution() {
        return sharedPreferences.getString(CAMERA_RESOLUTION,"");
    }

    public void saveCameraResolution(String cameraResolution) {
        put(CAMERA_RESOLUTION, cameraResolution);
    }
}
