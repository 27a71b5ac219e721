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
 * Declares the operations a manual provisioning flow calls on its host. These cover step
 * navigation (finish, skip, back, cancel), loading indicators, device and camera setup entry
 * points, and asynchronous lookups whose results arrive through ValueListener callbacks. The three
 * methods that take a BusType each report an Integer result through a ValueListener.
 */
public interface ManualProvisioningListener {

    void finishSetupStep();

    void cancelOperation();

    void stopPolling();

    /**
     * The listener must not be null. loadDeviceState and loadLinkingState have the same rule.
     */
    void loadAuthState(String rdaAddress, @NonNull ValueListener<RdaInfo> listener);

    void loadDeviceState(String profileId, @NonNull ValueListener<RdaProfile> listener);

    void loadLinkingState(String fingerprint, @NonNull ValueListener<RdaLinkingInfo> listener);
    void addDeviceWithType(BusType busType, String commandId, String device, String instance, String arg1, ValueListener<Integer> listener);

    /**
     * Delivered asynchronously, whereas getElapsedTime returns its value directly.
     */
    void queryTimestamp(ValueListener<Long> listener);
    void reportUnsupportedModel(String deviceId, String name);

    void showConfirmDialog(String deviceId, String callId, boolean enabled);

    void connectWifi(String deviceId, String accuracy, String latitude);

    void setSelectedDeviceModel(String zoneName, String zoneId);

    void resetDevice(String zoneId);

    void startImouAlternativeSetup(String zoneId, String enabled, int type);

    void setAssociationCode(String countryCode);

    void addIpDevice(String deviceId, String deviceName, String enabled, String location);

     void setProgressVisible(boolean sbox);

     /**
      * Overloads the six-string addDevice; the nine-parameter form is the only one taking the two
      * boolean key-removal flags.
      */
     void addDevice(String userId, String firmwareServer, String cloudServer, String requestTimeout,
                      String rdaPort, String countryCode, String zoneId, boolean removeAllKeys, boolean removeHnsKeys);

     void showProvisioningStep(boolean debugMode);

    /**
     * The camera type must not be null; the other arguments carry no annotation.
     */
    void saveCameraConfig(String ssid, String port, String webPassword, String devicePassword,
                     String command, @NonNull IPCameraType cameraType, int deviceId,
                     String location);

    void startImouProvisioning(@NonNull IPCameraType type, String userId, String password,
                         String ipAddress, int port);

    /**
     * Only the password may be null; the address and camera type are required.
     */
    void startCameraSetup(@NonNull String ipAddress, @Nullable String password,
                           @NonNull IPCameraType type);

    void onYaleDeviceSelected(String password, String ipAddress, String name, String location);

     void startProvisioning(boolean enabled, String backupPath, String userId, String password);
    void onBackPressed();
    void refreshTitle();
    void startPairing();

    void showLoading(String deviceId);
    long getElapsedTime();
    void addDevice(String key, String pairingCode, String controller, String validator, String ports, String manufacturerId);
    void onDeviceTypeSelected(String deviceId, String newName);
    void setCredentials(String deviceId, String value);
    /**
     * The longest command form. Besides the bus type it carries string ids, zone, command, source
     * instance, gateway, manufacturer and integration, plus two integer config parameters, and the
     * listener must not be null.
     */
    void addDeviceWithBus(BusType busType, String configId, String deviceId, String groupId, String zoneId, String command,
                          String sourceInstance, String gatewayId, String manufacturer, String integrationId, int configParam1,
                          int configParam2, @NonNull ValueListener<Integer> listener);

    void onModbusDeviceSelected(String timezone, String serialNumber, String gatewayName, String location);

     /**
      * The request string comes first here, before the bus type, unlike in addDeviceWithType.
      */
     void queryDevice(String requestVal, BusType busType, String address, String instance, ValueListener<Integer> listener);

    void onGatewayLinkSelected();

    void hideLoading();

    /**
     * Unlike finishSetupStep, this returns a boolean the caller can act on.
     */
    boolean finishStep();

    void skip();
}
