/*
 * Callbacks that the settings presenter calls on the screen, each matching one gateway event or
 * one request outcome; the presenter calls them only while a view is attached. The interface
 * extends ProgressView and redeclares setProgressVisible and showProgress, which the presenter
 * uses around renaming and country loading.
 */
package presenter;

import app.json.ServiceValue;

import app.model2.BackupRestoreObject;
import app.model2.DeviceProperty;
import app.model2.Gateway;

import com.telnovel.smarthome.presentation.framework.ProgressView;
import com.telnovel.smarthome.presentation.widgets.SummarySwitch;

import java.util.List;

import sortablelist.FunctionalList;

public interface GatewaySettingsView extends ProgressView {

    void onBackupListChanged();

    /**
     * Receives true or false from status events, the fetched status, and true after any
     * notification error.
     */
    void onNotificationStatusChanged(boolean on);

    /**
     * True when any bus in the refreshed list is an OBLOZNP bus.
     */
    void showZigBeeAvailable(boolean hasZigBee);

    /**
     * Shows the Sigma Z-Wave bus properties.
     */
    void showSigmaZwaveDevices(final FunctionalList<DeviceProperty> value, int busId);

    void onTimeZoneChanged(Gateway gateway);

    /**
     * Shows the ZigBee bus properties.
     */
    void showZWaveDevices(final FunctionalList<DeviceProperty> value, int busId);

    void onGatewayRenamed(Gateway gateway);

    void showErrorMessage(String message);

    void showAutomaticBackupState(boolean state);

    void showBackupList(List<BackupRestoreObject> backupList);

    void onLearningModeStarted();

    void onLearningModeCompleted();

    void onBackupFailed();

    void onCountriesLoaded();

    void showNetworkTimeout(long timeout);

    /**
     * True when any bus in the refreshed list is a Sigma Z-Wave bus.
     */
    void showZigBeeState(boolean state);

    void onLearningModeNotPossible();

    void onDeviceRemoved(String vendor, String serialNumber);

    /**
     * Receives the model and address from PROPERTY_CHANGED events, forwarded without a null check.
     */
    void onDevicePropertyChanged(String model, ServiceValue address);

    void onAddressSynced(String address);

    void onAutomaticBackupSet(boolean success);

    void onForgotPinResult(boolean success);

    /**
     * On success the flag is the requested enabled value and on failure it is false; requestId is
     * the field returned by the controller callback.
     */
    void onLearningPinResult(boolean success, Integer requestId);
    void onPinVerified(boolean success, Integer requestId);

    /**
     * Notifies the view of the pin verification result.
     */
    void onPinChecked(boolean success, Integer requestId);

    /**
     * Notifies the view that the gateway disconnected.
     */
    void onGatewayDisconnected();

    /**
     * Result of a gateway address action.
     */
    void onGatewayActionDone(int requestCode, Gateway gateway);

    /**
     * requestCode is 10, 11 or 12, matching the update, delete and sync calls.
     */
    void onGatewayActionFailed(int requestCode, Throwable throwable);

    void onPinCodeStateChanged(boolean pinCodeEnabled);

    void onOperationModeChanged();

    void onBridgeModeEntered();

    @Override
    void setProgressVisible(boolean visible);

    /**
     * aBoolean is the fetched setting state; summarySwitch is the widget the caller passed to
     * updateSwitchSummary.
     */
    void onSwitchSummaryUpdated(Boolean aBoolean, SummarySwitch summarySwitch);

    void onSwitchSummaryFailed();

    @Override
    void showProgress();
}
