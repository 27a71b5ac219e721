package presenter;

import app.model2.DeviceProperty;

import com.telnovel.smarthome.presentation.widgets.SummarySwitch;

import java.util.List;

import sortablelist.FunctionalList;

/**
 * Contract for what a gateway settings screen needs: time zones, pins, backups, notifications,
 * network timeout and bus properties. GatewaySettingsPresenter has methods with many of these
 * names but does not implement this interface.
 */
public interface GatewayDataProvider {
    List<String> getTimeZones();

    void sendPinRequest(int fieldId, Integer clientId, String email, String password);

    void saveGatewayPin(String pin, String newPin, Boolean enabled);

    void verifyPin(String pin);

    void verifyPinWithCallback(String pin, String secret);

    void setLearningPin(String pin, boolean enabled);

    void forgotPin(String email);

    void enableBusesRefresh();

    void disableBusesRefresh();

    void getListOfCountries();

    void setTimeZone(String timeZone);

    void getBackupRestoreList(String backupId, String backupDesc);

    void getGatewayNotificationStatus();

    void setGatewayNotificationStatus(boolean status);

    void setNetworkTimeoutValue(long timestamp);

    long getCurrentTime();

    void updateSwitchSummary(int deviceId, String timeout, SummarySwitch summarySwitch);

    void refreshBusesList();

    FunctionalList<DeviceProperty> getDeviceList();

    String getGatewayTimeZone();
}
