/*
 * Declares gateway settings operations (time zones, pin codes, backups, naming, learning mode,
 * notifications, network timeout, switch summaries) together with accessors for the last sync
 * time, the device list and the gateway address. Apart from those accessors and getTimeZones,
 * every method returns void, so an implementation has to report outcomes by some means other than
 * a return value.
 */
package presenter;

import app.model2.DeviceProperty;

import com.telnovel.smarthome.presentation.widgets.SummarySwitch;

import java.util.List;

import sortablelist.FunctionalList;

public interface GatewayDataProvider {
    List<String> getTimeZones();

    void sendPinRequest(int fieldId, Integer clientId, String email, String password);

    void saveGatewayPin(String pin, String newPin, Boolean enabled);

    void deleteBackup(String pin);

    void createBackupWithPin(String pin, String secret);

    void setAutomaticBackup(String pin, boolean enabled);

    void setGatewayName(String email);

    void clearTimeZoneCache();

    void checkOperationMode();

    void refreshGatewayState();

    void setTimeZone(String timeZone);

    void restoreBackupWithPin(String backupId, String backupDesc);

    void resetLearningMode();

    void setNotificationStatus(boolean status);

    void setNetworkTimeout(long timestamp);

    long getLastSyncTime();

    void updateSwitchSummary(int deviceId, String timeout, SummarySwitch summarySwitch);

    void loadBackupList();

    FunctionalList<DeviceProperty> getDeviceList();

    String getGatewayAddress();
}
