package provisioning.wizard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.ValueListener;

import app.model2.RdaInfo;
import app.model2.RdaLinkingInfo;
import app.model2.RdaProfile;

import com.jalbetec.camera.IPCameraType;

import com.smarthome.stratus.mqtt.commands.BusType;

/**
 * Wizard actions that a host implements. Where a ValueListener is given, the result arrives
 * through it rather than as a return value.
 */
public interface ManualProvisioningListener {

    void onNext();

    void cancelPairing();

    void finishWizard();

    /**
     * The listener must not be null. loadRdaProfile and checkRdaLinking have the same rule.
     */
    void loadRdaInfo(String rdaAddress, @NonNull ValueListener<RdaInfo> listener);

    void loadRdaProfile(String profileId, @NonNull ValueListener<RdaProfile> listener);

    void checkRdaLinking(String fingerprint, @NonNull ValueListener<RdaLinkingInfo> listener);
    /**
     * Unlike the load methods, this listener is not annotated, so implementations cannot rely on
     * it being non-null.
     */
    void sendCommand(BusType busType, String commandId, String device, String instance, String arg1, ValueListener<Integer> listener);

    /**
     * Delivered asynchronously, whereas getRequestTimeout returns its value directly.
     */
    void loadTimestamp(ValueListener<Long> listener);
    void setDeviceName(String deviceId, String name);

    void setDeviceEnabled(String deviceId, String callId, boolean enabled);

    void setLocation(String deviceId, String accuracy, String latitude);

    void setZoneName(String zoneName, String zoneId);

    void selectZone(String zoneId);

    void setZonePair(String zoneId, String enabled, int type);

    void selectCountry(String countryCode);

    void updateDeviceDetails(String deviceId, String deviceName, String enabled, String location);

     void setSecureMode(boolean sbox);

     void saveSettings(String userId, String firmwareServer, String cloudServer, String requestTimeout,
                      String rdaPort, String countryCode, String zoneId, boolean removeAllKeys, boolean removeHnsKeys);

     void setDebugMode(boolean debugMode);

    void setupCamera(String ssid, String port, String webPassword, String devicePassword,
                     String command, @NonNull IPCameraType cameraType, int deviceId,
                     String location);

    void configureCamera(@NonNull IPCameraType type, String userId, String password,
                         String ipAddress, int port);

    /**
     * password may be null. ipAddress and type may not.
     */
    void setCameraSettings(@NonNull String ipAddress, @Nullable String password,
                           @NonNull IPCameraType type);

    void addCameraDevice(String password, String ipAddress, String name, String location);

     void setAutoBackup(boolean enabled, String backupPath, String userId, String password);
    void onBackPressed();
    void onReset();
    void startRdaAdding();

    void deleteDevice(String deviceId);
    long getRequestTimeout();
    void sendPairingDetails(String key, String pairingCode, String controller, String validator, String ports, String manufacturerId);
    void renameDevice(String deviceId, String newName);
    void updateDeviceProperty(String deviceId, String value);
    /**
     * The int parameters are plain values rather than strings. The listener is required.
     */
    void sendDeviceConfig(BusType busType, String configId, String deviceId, String groupId, String zoneId, String command,
                          String sourceInstance, String gatewayId, String manufacturer, String integrationId, int configParam1,
                          int configParam2, @NonNull ValueListener<Integer> listener);

    void updateGatewayInfo(String timezone, String serialNumber, String gatewayName, String location);

     /**
      * The request string comes first here, before the bus type, unlike in sendCommand.
      */
     void sendRequest(String requestVal, BusType busType, String address, String instance, ValueListener<Integer> listener);

}
