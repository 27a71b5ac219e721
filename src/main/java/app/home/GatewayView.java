/*
 * Callback surface through which HomePresenter pushes gateway connection state, errors,
 * synchronization, firmware, pin code, privileged mode, backup progress and dashboard dialogs onto
 * the screen.
 */
package app.home;

import app.events.DeviceInfo2;

import app.model2.Gateway;

import com.telnovel.smarthome.presentation.framework.PresenterView;

/**
 * HomePresenter calls these methods only while an instance is attached through attachView.
 */
public interface GatewayView extends PresenterView {

    void onGatewaySuspended();
    void onGatewayLocked();
    void onConnecting(Gateway gateway);
    /**
     * HomePresenter passes true for a lost connection, a system reset or an MQTT error, and false
     * for a plain disconnect.
     */
    void onMqttStatus(Gateway gateway, boolean isControllerDisconnected);

    void showErrorResource(int stringId);
    void showError(String error);

    void showControllerBusy(int zoneId);
    void onDevicePropertyChanged(DeviceInfo2 deviceInfo);

    void setSynchronizing(boolean value);

    void showPpToS(String ppToS);

    void showBackupMessage(String message);

    void onPrivilegedModeActivated();
    void onPrivilegedModeAlreadyActive();
    void onPrivilegedModeDeactivated();

    void onSynchronizationResult(boolean isFailed);
    void onConnectedLocal();
    void onFirmwareProgress();
    void setFirmwareUpdateAvailable(boolean isAvailable);
    void onSessionRefreshed();
    void setPinCodeEnabled(boolean enabled);
    void showPinCodeChanged();

    void showUserDeleted(String reason);

    void onLogout();
    void onActiveGatewayDeleted();
    void onGatewayBusyChanged();
    /**
     * HomePresenter's backup and restore dialogs pass -1 as negativeButtonId and false for both
     * isCancelable and isCleartextAllowed.
     */
    void showDialog(int titleId, String messageStr, int positiveButtonId, int negativeButtonId, boolean isCancelable, boolean isCleartextAllowed);
}
