/*
 * Wraps one private preference file behind typed getters and setters for app settings such as
 * server URLs, gateway details, PIN options and UI switches. A single lazily created instance is
 * shared, while the static prefs field is rebound on every getInstance call, so getInstance must
 * run before any other method or they read a null prefs. Setters go through putBooleanPref or
 * putStringPref, which write with apply and return the instance. Getters supply a default when a
 * key is absent.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.smarthome.utils.logger.Logger;

public class SharedPrefHandler {
    /**
     * Created on the first getInstance call and then reused.
     */
    public static SharedPrefHandler instance = null;
    /**
     * Static and shared by all methods; null until getInstance is called.
     */
    public static android.content.SharedPreferences prefs = null;
    public Logger logger = Logger.create(SharedPrefHandler.class);

    /**
     * These are the exact stored key names; renaming one leaves values saved under the old name
     * unreachable by these getters.
     */
    public final String cloudRestUrlKey = "cloudRestUrl";
    public final String cloudMqttUrlKey = "cloudMqttUrl";
    public final String discoveryUrlKey = "discoveryUrl";
    public final String clientSecretKey = "clientSecret";
    public final String pushIdKey = "pushId";
    public final String nwiStateKey = "NWIState";
    public final String lastConnectedGwSnKey = "lastConnectedGwSn";
    public final String lastConnectedGwIpKey = "lastConnectedGWIP";
    public final String logLevelKey = "logLevel";
    public final String cameraExpiresKey = "cameraExpires";
    public final String cameraSessionIdKey = "cameraSessionId";
    public final String adminModeKey = "adminMode";
    public final String pinProtectionKey = "pinProtection";
    public final String pinSupportKey = "pinSupport";
    public final String dashboardEnabledKey = "dashboardEnabled";
    public final String standByTimeStampKey = "standByTimeStamp";
    public final String doorbellSoundKey = "doorbelSound";
    public final String announcementTopicsKey = "announcementTopics";
    public final String smartDetailsEnabledKey = "smartDetailsEnabled";
    public final String previousAppVersionKey = "previousAppVersion";

    public static SharedPrefHandler getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefHandler();
        }
        // Runs on every call, not only on first creation, so the latest context supplies the file;
        // MODE_PRIVATE keeps it to this app.
        prefs = context.getSharedPreferences("SmartHomePrefs", Context.MODE_PRIVATE);
        return instance;
    }

    public SharedPrefHandler() {
    }

    /**
     * Unboxes value, so a null Boolean throws. Any exception is logged at debug level and
     * rethrown. apply queues the write in the background, and the shared instance is returned for
     * chaining.
     */
    public final SharedPrefHandler putBooleanPref(String key, Boolean value){
        try {
            prefs.edit().putBoolean(key, value).apply();
            return instance;
        } catch (Exception e) {
            logger.d("SharedPrefHandler: AddSharedPref: Exception: " + e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Errors are logged and rethrown as in the boolean form, and the shared instance is returned
     * for chaining.
     */
    public final SharedPrefHandler putStringPref(String key, String value){
        try {
            prefs.edit().putString(key, value).apply();
            return instance;
        } catch (Exception e) {
            logger.d("SharedPrefHandler: AddSharedPref: Exception: " + e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Deletes the key so later getters return their default.
     */
    public final void removePref(String key){
            prefs.edit().remove(key).apply();
    }

    public void setAdminMode(boolean value) {
        putBooleanPref(adminModeKey, value);
    }
    /**
     * Defaults to true when the key has never been written.
     */
    public boolean isAdminMode() {
        return prefs.getBoolean(adminModeKey, true);
    }

    public void setAnnouncementTopics(String value) {
        putStringPref(announcementTopicsKey, value);
    }
    public String  getAnnouncementTopics() {
        return prefs.getString(announcementTopicsKey, "");
    }

    public String getCloudMqttUrl() {
        return prefs.getString(cloudMqttUrlKey, "");
    }

    public String getCloudRestUrl() {
        return prefs.getString(cloudRestUrlKey, "");
    }

    public void setDashboardEnabled(boolean value) {
        putBooleanPref(dashboardEnabledKey, value);
    }

    public boolean isDashboardEnabled() {
        return prefs.getBoolean(dashboardEnabledKey, false);
    }

    public void setDoorbellSound(String value) { putStringPref(doorbellSoundKey, value); }

    public String getDoorbellSound() {
        return prefs.getString(doorbellSoundKey, "");
    }

    public void setSmartDetailsEnabled(boolean value) {
        putBooleanPref(smartDetailsEnabledKey, value);
    }

    public boolean isSmartDetailsEnabled() {
        return prefs.getBoolean(smartDetailsEnabledKey, false);
    }

    public void setLastConnectedGwIp(String value) {
        putStringPref(lastConnectedGwIpKey, value);
    }

    public String getLastConnectedGwIp() {
        return prefs.getString(lastConnectedGwIpKey, "");
    }

    /**
     * Checks presence rather than value, so a stored empty string still counts, unlike
     * getLastConnectedGwIp, which returns "" in both cases.
     */
    public boolean hasLastConnectedGwIp() {
        return prefs.contains(lastConnectedGwIpKey);
    }

    public void clearLastConnectedGwIp() {
        removePref(lastConnectedGwIpKey);
    }

    public void setLastConnectedGwSn(String value) {
        putStringPref(lastConnectedGwSnKey, value);
    }

    public String getLastConnectedGwSn() {
        return prefs.getString(lastConnectedGwSnKey, "");
    }

    public boolean hasLastConnectedGwSn() {
        return prefs.contains(lastConnectedGwSnKey);
    }

    public void clearLastConnectedGwSn() {
        removePref(lastConnectedGwSnKey);
    }

    public void setLogLevel(String value) {
        putStringPref(logLevelKey, value);
    }

    public String getLogLevel() {
        return prefs.getString(logLevelKey, "");
    }

    public void setNwiState(boolean value) {
        putBooleanPref(nwiStateKey, value);
    }

    /**
     * Returns a boxed Boolean, defaulting to true when unset.
     */
    public Boolean getNwiState() {
        return prefs.getBoolean(nwiStateKey, true);
    }

    public void setPinProtection(boolean value) {
        putBooleanPref(pinProtectionKey, value);
    }

    public boolean isPinProtection() {
        return prefs.getBoolean(pinProtectionKey, false);
    }

    public void setPinSupport(boolean value) {
        putBooleanPref(pinSupportKey, value);
    }

    /**
     * Defaults to true, unlike pin protection, which defaults to false.
     */
    public boolean isPinSupport() {
        return prefs.getBoolean(pinSupportKey, true);
    }

    public void setPreviousAppVersion(String value) {
        putStringPref(previousAppVersionKey, value);
    }

    public String getPreviousAppVersion() {
        return prefs.getString(previousAppVersionKey, "");
    }

    public void setPushId(String value) {
        putStringPref(pushIdKey, value);
    }

    public String getPushId() {
        return prefs.getString(pushIdKey, "");
    }

    /**
     * Removes every key, so getters fall back to their defaults and the has checks return false.
     */
    public void clearPreferences() {
        prefs.edit().clear().apply();
    }

}
