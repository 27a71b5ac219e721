/*
 * Checks and requests Android runtime permissions in fixed groups (camera, microphone, location,
 * fine location, notifications, storage) and turns the answer to a request into one of three
 * callback outcomes. A request method asks the system only for the permissions in its group that
 * are not yet granted. It returns true when nothing needed asking and false when a dialog was
 * shown. In the false case the caller must pass the Activity's permission result to the matching
 * handle method. That method compares the result with the same group and calls PermissionCallback.
 * It also checks and opens the system screen for drawing over other apps.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHandler {

    // ─── Permisije ──────────────────────────────────────────────────────────────
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static final String[] MICROPHONE_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] FINE_LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] NOTIFICATION_PERMISSIONS = {
            Manifest.permission.POST_NOTIFICATIONS
    };

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // ─── Request kodovi ───────────────────────────────────────────────────────────
    public static final int CAMERA_REQUEST_CODE = 156;
    public static final int MICROPHONE_REQUEST_CODE = 157;
    public static final int LOCATION_REQUEST_CODE = 158;
    /**
     * Fine location has its own code, apart from the combined location request's 158, so the
     * Activity can tell the two results apart and pass each to the right handle method.
     */
    public static final int FINE_LOCATION_REQUEST_CODE = 155;
    public static final int STORAGE_REQUEST_CODE = 159;
    private static final int NOTIFICATION_REQUEST_CODE = 160;
    private static final int OVERLAY_REQUEST_CODE = 161;

    // ─── Context ──────────────────────────────────────────────────────────────
    public Context context;

    public PermissionHandler(Context context) {
        this.context = context;
    }

    /**
     * Filters the array down to permissions not yet granted and requests only those under
     * requestCode. Returns true when all were already granted or the array is empty, and false
     * when a system dialog was launched, whose answer arrives later in the Activity's result
     * callback. E.g. with camera granted and microphone not, {CAMERA, RECORD_AUDIO} requests only
     * RECORD_AUDIO and returns false.
     */
    public final boolean requestUngranted(Activity activity, String[] permissions, int requestCode) {
        if (permissions.length > 0) {
            List<String> needed = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    needed.add(p);
                }
            }
            if (!needed.isEmpty()) {
                ActivityCompat.requestPermissions(activity, needed.toArray(new String[0]), requestCode);
                return false;
            } else
                return true;
        }

        return true;
    }
    public boolean requestLocationPermissions(Activity activity){

        // On API 31 and later the user can grant approximate location alone. If coarse is already
        // held, only coarse is requested. Because it is granted, requestUngranted returns true at
        // once, so no fine-location prompt appears.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)){
            Log.d("PermissionHandler","checkLocationPermissions: Devices running android >= 31 and user already allowed approximate location");
            return requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
        }

        return requestPermissions(activity,LOCATION_PERMISSIONS,LOCATION_REQUEST_CODE);
    }

    public boolean canDrawOverlays(Activity activity){
        // Below API 23 this reports true without asking the system.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    /**
     * Same result as requestUngranted. The one-argument overload below instead requests the
     * location group.
     */
    public final boolean requestPermissions(Activity activity, String[] permissions, int requestCode){
        return requestUngranted(activity,permissions,requestCode);
    }

    public boolean requestCameraPermission(Activity activity) {

        return requestPermissions(activity, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
    }

    public boolean requestStoragePermission(Activity activity) {
        return requestPermissions(activity, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
    }

    public boolean requestNotificationPermission(Activity activity) {
        return requestPermissions(activity, NOTIFICATION_PERMISSIONS, NOTIFICATION_REQUEST_CODE);
    }

    public boolean requestMicrophonePermission(Activity activity) {
        return requestPermissions(activity, MICROPHONE_PERMISSIONS, MICROPHONE_REQUEST_CODE);
    }

    public boolean requestFineLocationPermission(Activity activity) {
        return requestPermissions(activity, FINE_LOCATION_PERMISSIONS, FINE_LOCATION_REQUEST_CODE);
    }

    /**
     * True when every permission in the array is granted; true for an empty array.
     */
    public boolean hasAll(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public boolean hasMicrophonePermission(Activity activity) {
        return hasAll(activity, MICROPHONE_PERMISSIONS);
    }

    public boolean hasStoragePermission(Activity activity) {
        return hasAll(activity, STORAGE_PERMISSIONS);
    }

    /**
     * The location permissions, the set requestPermissions(Activity) asks for.
     */
    public boolean hasPermissions(Activity activity) {
        return hasAll(activity, LOCATION_PERMISSIONS);
    }

    /**
     * Delegates to requestLocationPermissions, so on API 31 and later it can return true with only
     * coarse location granted, while hasPermissions still needs both fine and coarse.
     */
    public boolean requestPermissions(Activity activity) {
        return requestLocationPermissions(activity);
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void handleCameraResult(String[] permissions, int[] grantResults, PermissionCallback callback) {
        dispatchResults(CAMERA_PERMISSIONS, permissions, grantResults, callback, CAMERA_REQUEST_CODE);
    }

    /**
     * onAllGranted needs both fine and coarse. If the user picks approximate location only, fine
     * comes back denied and onSomeDenied receives it.
     */
    public void handleLocationResult(String[] permissions, int[] grantResults, PermissionCallback callback) {
        dispatchResults(LOCATION_PERMISSIONS, permissions, grantResults, callback, LOCATION_REQUEST_CODE);
    }

    public void handleMicrophoneResult(String[] permissions, int[] grantResults, PermissionCallback callback) {
        dispatchResults(MICROPHONE_PERMISSIONS, permissions, grantResults, callback, MICROPHONE_REQUEST_CODE);
    }

    /**
     * Reports against the group in needed, not against what the system returned: result entries
     * outside the group are ignored. With an empty needed array, denied.size() equals
     * needed.length (both 0), so onAllDenied is chosen.
     */
    public final void dispatchResults(String[] needed,
                                 String[] permissions,
                                 int[] grantResults,
                                 PermissionCallback callback,
                                 int requestCode) {
        Map<String, Integer> resultMap = new HashMap<>();
        // Expects grantResults to be at least as long as permissions, since the two are read as
        // parallel arrays.
        for (int i = 0; i < permissions.length; i++) {
            resultMap.put(permissions[i], grantResults[i]);
        }

        List<String> denied = new ArrayList<>();
        for (String p : needed) {
            // A permission missing from the result (e.g. an interrupted request) counts as denied
            Integer result = resultMap.get(p);
            if (result == null || result != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }

        if (callback == null) return;
        // E.g. location with fine denied and coarse granted: one of two denied, so
        // onSomeDenied(158, [ACCESS_FINE_LOCATION]) is called.
        if (denied.size() == needed.length) {
            callback.onAllDenied(requestCode);
        } else if (denied.size() > 0) {
            callback.onSomeDenied(requestCode, denied);
        } else {
            callback.onAllGranted(requestCode);
        }
    }

    public void handleFineLocationResult(String[] permissions, int[] grantResults, PermissionCallback callback) {
        dispatchResults(FINE_LOCATION_PERMISSIONS, permissions, grantResults, callback, FINE_LOCATION_REQUEST_CODE);
    }

    public void openOverlaySettings(Activity activity) {
            Log.d("PermissionHandler", "requestPermissionForDisplayAppOnTop");
            // Opens the system overlay-permission screen for this app's package. That screen
            // returns no grant results, so canDrawOverlays has to be checked again afterwards.
            activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())), OVERLAY_REQUEST_CODE);
    }

    /**
     * Each dispatchResults call with a non-null callback invokes exactly one of these methods and
     * passes the group's request code, so one implementation can serve several groups.
     */
    public interface PermissionCallback {
        void onAllDenied(int requestCode);
        void onSomeDenied(int requestCode, List<String> deniedPermissions);
        void onAllGranted(int requestCode);
    }
}
