package com.telnovel.smarthome.presentation.mvp.homeSetup;

import android.app.Activity;

import app.util2.PermissionHandler;

/**
 * Static shortcuts over PermissionHandler for the screens that ask for one permission set each.
 * The check methods return true when the set is already granted and otherwise ask the system
 * for it; the result methods hand a request's outcome to the activity's PermissionCallback.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean checkLocationPermission(Activity activity) {
        return new PermissionHandler(activity).requestLocationPermissions(activity);
    }

    /** Wi-Fi scans need fine location. */
    public static boolean checkWifiPermission(Activity activity) {
        return new PermissionHandler(activity).requestFineLocationPermission(activity);
    }

    public static boolean checkCameraPermission(Activity activity) {
        return new PermissionHandler(activity).requestCameraPermission(activity);
    }

    /** Whether the location permissions are granted, without asking. */
    public static boolean hasPermissions(Activity activity) {
        PermissionHandler handler = new PermissionHandler(activity);
        for (String permission : PermissionHandler.LOCATION_PERMISSIONS) {
            if (!handler.hasPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public static <T extends Activity & PermissionHandler.PermissionCallback> void onLocationPermissionResult(
            String[] permissions, int[] results, T activity) {
        new PermissionHandler(activity).handleLocationResult(permissions, results, activity);
    }

    public static <T extends Activity & PermissionHandler.PermissionCallback> void onRequestPermissionsResult(
            String[] permissions, int[] results, T activity) {
        new PermissionHandler(activity).handleLocationResult(permissions, results, activity);
    }

    public static <T extends Activity & PermissionHandler.PermissionCallback> void onWifiPermissionResult(
            String[] permissions, int[] results, T activity) {
        new PermissionHandler(activity).handleFineLocationResult(permissions, results, activity);
    }

    public static <T extends Activity & PermissionHandler.PermissionCallback> void onCameraPermissionResult(
            String[] permissions, int[] results, T activity) {
        new PermissionHandler(activity).handleCameraResult(permissions, results, activity);
    }

    /** The microphone request (talk on the camera screen). */
    public static <T extends Activity & PermissionHandler.PermissionCallback> void handleResult(
            String[] permissions, int[] results, T activity) {
        new PermissionHandler(activity).handleMicrophoneResult(permissions, results, activity);
    }
}
