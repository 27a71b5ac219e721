/*
 * Tracks the active gateway's connection lifecycle as one GatewayState value and turns
 * HomePresenter callbacks into calls on an attached GatewayListener or RestListener. The
 * constructor creates and starts the presenter, which then reports back through the GatewayView
 * methods here. Most callbacks only forward when a listener is set and drop the event otherwise;
 * some also move the state. setOffline is the shared exit path: it picks the offline callback from
 * the state at the moment of the disconnect and then resets to IDLE. The exception is a disconnect
 * during CONNECTING that names another gateway.
 */
package com.telnovel.smarthome.presentation;

import app.events.DeviceInfo2;

import app.gateway.model.ConnectionMode;

import app.gateway2.GatewayController;

import app.home.GatewayView;
import app.home.HomePresenter;

import app.model2.Gateway;

import android.content.Context;

import logging.Logger2;

public class GatewayManager implements GatewayView {

    public final Logger2 log = Logger2.forClass(GatewayManager.class);

    public GatewayListener listener;
    public RestListener restListener;

    public HomePresenter client;
    /**
     * Starts at IDLE, and startClient, setOffline and stop set it back to IDLE; the callbacks read
     * and write it without locking.
     */
    public GatewayState state = GatewayState.IDLE;
    /**
     * Secure id last recorded by onConnecting. During CONNECTING, setOffline ignores a disconnect
     * whose id differs. It starts as "invalid", the same string onMqttStatus passes for a null
     * gateway.
     */
    public String connectingGatewayId = "invalid";
    /** Set when another device ended this session (onLogout); the login screen then says so. */
    public boolean signedOutByOther;

    public GatewayManager(Context context) {
        startClient(context);
    }

    /**
     * The view is attached before start() so that any callback the presenter makes once started
     * already reaches this manager.
     */
    private void startClient(Context context) {
        log.debug("start: ");
        client = new HomePresenter(context);
        client.attachView(this);
        client.start();
        state = GatewayState.IDLE;
    }

    @Override
    public void setSynchronizing(boolean status) {
        if (!status && state != GatewayState.SYNCHRONIZING) {
            log.debug("gatewaySynchronizing: ");
            state = GatewayState.SYNCHRONIZING;
        }
        if (status && state != GatewayState.SYNCHRONIZING_SILENT) {
            log.debug("gatewaySynchronizing: SILENT");
            state = GatewayState.SYNCHRONIZING_SILENT;
        }
        if (listener != null) {
            listener.onSynchronizing(status);
        }
    }

    @Override
    public void showError(String error) {
        if (listener != null) {
            listener.onGatewayInfo(error);
        }
    }

    @Override
    public void showControllerBusy(int msgCode) {
        if (listener != null) {
            listener.onSyncProgress(msgCode);
        }
    }

    @Override
    public void onGatewayBusyChanged() {
        if (listener != null) {
            listener.onRefreshRequested();
        }
    }

    @Override
    public void showBackupMessage(String mac) {
        if (listener != null) {
            log.debug("showBackupInProgressDialog: ");
            listener.onBackupInProgress(mac);
        }
    }

    @Override
    public void setPinCodeEnabled(boolean status) {
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    @Override
    public void onActiveGatewayDeleted() {
        log.debug("activeGatewayIsDeleted: ");
        state = GatewayState.DELETED;
    }

    @Override
    public void showDialog(int area, String id, int type, int sub, boolean success, boolean cancel) {
        if (listener != null) {
            log.debug("showBackupRestoreDialog: ");
            listener.onBackupRestoreRequested(area, id, type, sub, success, cancel);
        }
    }

    @Override
    public void onLogout() {
        signedOutByOther = true;
        if (listener != null) {
            listener.onLogoutUser();
        } else {
            log.error("Logout user FAILED!");
        }
    }

    @Override
    public void onPrivilegedModeDeactivated() {
        log.debug("privilegeModeDeactivate: ");
        if (listener != null) {
            listener.onPrivilegeModeDeactivated();
        }
    }

    @Override
    public void onFirmwareProgress() {
        if (state != GatewayState.FIRMWARE_UPGRADE_IN_PROGRESS) {
            state = GatewayState.FIRMWARE_UPGRADE_IN_PROGRESS;
            SmartHomeApplication.getInstance().getActiveGateway().getGatewayState().setFirmwareUpdating(true);
            if (listener != null) {
                listener.onFirmwareUpgradeStarted();
            }
        }
    }

    @Override
    public void onSessionRefreshed() {
        log.debug("connectedCloud: ");
        state = GatewayState.CONNECTED_CLOUD;
        if (listener != null) {
            listener.onConnectionTypeChanged(ConnectionMode.CLOUD);
        }
    }

    @Override
    public void onDevicePropertyChanged(DeviceInfo2 event) {
        if (listener != null) {
            listener.onEventReceived(event);
        }
    }

    @Override
    public void onSynchronizationResult(boolean failed) {
        if (listener != null) {
            log.debug("checkForSynchronizationFailed: ");
            listener.onSynchronizationFailed(failed);
        }
    }

    public void setListener(GatewayListener listener) {
        log.debug("attachGatewayListenerView: ");
        this.listener = listener;
    }

    @Override
    public void showPpToS(String url) {
        if (restListener != null) {
            restListener.onRestMessage(url);
        }
    }

    public void setRestListener(RestListener listener) {
        log.debug("attachRestListenerView: ");
        this.restListener = listener;
    }

    @Override
    public void onPrivilegedModeAlreadyActive() {
        log.debug("privilegeModeAlreadyActive: ");
        state = GatewayState.PRIVILEGE_MODE;
        if (listener != null) {
            listener.onPrivilegeModeAlreadyActive();
        }
    }

    @Override
    public void setFirmwareUpdateAvailable(boolean status) {
        if (listener != null) {
            listener.onFlagChanged(status);
        }
    }

    @Override
    public void onConnecting(Gateway gateway) {
        if (gateway == null
                || state == GatewayState.CONNECTING
                || state == GatewayState.SYNCHRONIZING
                || state == GatewayState.SYNCHRONIZING_SILENT) {
            return;
        }
        String gatewayId = gateway.getSecureId();
        state = GatewayState.CONNECTING;
        connectingGatewayId = gatewayId;
        log.debug("gatewayConnecting: ");

        if (listener != null) {
            listener.onGatewayConnecting();
        }
    }

    @Override
    public void showUserDeleted(String id) {
        if (listener != null) {
            listener.onUserDeleted();
        } else {
            log.error("Delete user FAILED!");
        }
    }

    /**
     * Returns true if GatewayManager is connecting to a gateway.
     *
     * @return boolean
     */
    public boolean isConnecting() {
        return state == GatewayState.CONNECTING;
    }

    @Override
    public void onGatewayLocked() {
        log.debug("gatewayIsLocked");
        state = GatewayState.LOCKED;
        String gatewayId = "invalid";
        setOffline(gatewayId, false);
    }

    /**
     * Returns true if GatewayManager is synchronizing with a gateway.
     *
     * @return boolean
     */
    public boolean isSynchronizing() {
        return state == GatewayState.SYNCHRONIZING;
    }

    @Override
    public void onPrivilegedModeActivated() {
        GatewayState local = state;
        if (local == GatewayState.SYNCHRONIZING
                || local == GatewayState.CONNECTED_CLOUD
                || local == GatewayState.CONNECTED_LOCAL
                || local == GatewayState.SYNCHRONIZING_SILENT) {

            log.debug("onPrivilegeMode: PRIVILEGE MODE");
            if (listener != null) {
                listener.onPrivilegeModeEntered();
            }
            state = GatewayState.PRIVILEGE_MODE;
        } else {
            log.debug(("onPrivilegeMode other " + state));
        }
    }

    public void restartFromSplash() {
        if (listener != null) {
            listener.onRestartRequested();
        } else {
            log.error("restartFromSplash FAILED!");
        }
    }

    @Override
    public void onMqttStatus(Gateway gateway, boolean expected) {
        log.debug("gatewayDisconnected: ");
        String gatewayId = gateway != null ? gateway.getSecureId() : "invalid";
        setOffline(gatewayId, expected);
    }

    /**
     * Example: in CONNECTING with connectingGatewayId "A", a disconnect for "B" returns at once
     * and stays CONNECTING, while one for "A" sends onConnectingOffline and resets to IDLE. In
     * IDLE nothing happens. Every state without its own branch, such as CONNECTED_LOCAL,
     * CONNECTED_CLOUD, PRIVILEGE_MODE or DELETED, ends in onGatewayDisconnected.
     */
    public final void setOffline(String gatewayId, boolean expected) {
        if (state == GatewayState.IDLE) {
            return;
        }

        if (state == GatewayState.DISCONNECTING) {
            log.debug("setOffline:DISCONNECTING ");
        } else if (state == GatewayState.CONNECTING) {
            if (!connectingGatewayId.equals(gatewayId)) return;
            log.debug("setOffline: CONNECTING");
            if (listener != null) {
                listener.onConnectingOffline();
            }
        } else if (state == GatewayState.SYNCHRONIZING || state == GatewayState.SYNCHRONIZING_SILENT) {
            log.debug("setOffline: SYNCHRONIZING");
            // When the controller reports the sync as interrupted, neither the listener nor
            // updateLanguage is called, but the state still becomes IDLE below.
            boolean interrupted = GatewayController.getInstance().isSyncInterrupted();
            if (!interrupted && listener != null) {
                listener.onSynchronizingOffline();
            }
            if (!interrupted && client != null) {
                client.updateLanguage(gatewayId);
            }
        } else if (state == GatewayState.FIRMWARE_UPGRADE_IN_PROGRESS) {
            log.debug("setOffline: FIRMWARE_UPGRADE_IN_PROGRESS");
            if (listener != null) {
                listener.onFirmwareUpgradeInterrupted();
            }
        } else if (state == GatewayState.LOCKED) {
            log.debug("setOffline: LOCKED");
            if (listener != null) {
                listener.onLockedOffline();
            }
        } else if (state == GatewayState.SUSPENDED) {
            log.debug("setOffline: SUSPENDED");
            if (listener != null) {
                listener.onSuspendedOffline();
            }
        } else {
            log.debug("setOffline: DISCONNECTED");
            if (listener != null) {
                listener.onGatewayDisconnected(expected);
            }
        }
        // Each branch above reaches this reset, so a second disconnect for the same session then
        // hits the IDLE early return.
        state = GatewayState.IDLE;
    }

    /**
     * The active gateway is being replaced: the app leaves it. The disconnect comes back through
     * onMqttStatus, which tells the listener as for any other disconnect.
     */
    public void handleGatewayReplacement() {
        log.debug("handleGatewayReplacement: ");
        GatewayController.getInstance().disconnectActiveGateway();
    }

    /**
     * Stops the GatewayManager.
     */
    public void stop() {
        // The dashboard refresh has to happen while the client still runs. State becomes IDLE
        // before client.stop(), so setOffline returns early for any disconnect reported during
        // shutdown, and no listener is told.
        log.debug("stop: ");
        if (state == GatewayState.PRIVILEGE_MODE) {
            client.refreshDashboard();
        }
        state = GatewayState.IDLE;
        client.stop();
    }

    @Override
    public void onConnectedLocal() {
        log.debug("connectedLocal: ");
        state = GatewayState.CONNECTED_LOCAL;
        if (listener != null) {
            listener.onConnectionTypeChanged(ConnectionMode.LOCAL);
        }
    }

    @Override
    public void showPinCodeChanged() {
        if (listener != null) {
            listener.onStateRefresh();
        }
    }

    @Override
    public void showErrorResource(int msgResource) {
        if (listener != null) {
            listener.onProgressUpdated(msgResource);
        }
    }

    @Override
    public void onGatewaySuspended() {
        log.debug("gatewayIsSuspended");
        state = GatewayState.SUSPENDED;
        String gatewayId = "invalid";
        setOffline(gatewayId, false);
    }

    public enum GatewayState {
        IDLE,
        CONNECTING,
        SYNCHRONIZING,
        SYNC_FAILED,
        LOADING_STORED,
        SYNCHRONIZING_SILENT,
        CONNECTED_LOCAL,
        CONNECTED_CLOUD,
        DISCONNECTING,
        PRIVILEGE_MODE,
        FIRMWARE_UPGRADE_IN_PROGRESS,
        DELETED,
        LOCKED,
        SUSPENDED;

        /**
         * Builds a new array on each call that holds all fourteen constants in declaration order.
         * Callers may change it without affecting the enum, but the list has to be kept in step
         * when constants are added.
         */
        public static GatewayState[] getAllStates() {
            return new GatewayState[]{
                    IDLE, CONNECTING, SYNCHRONIZING, SYNC_FAILED, LOADING_STORED, SYNCHRONIZING_SILENT, CONNECTED_LOCAL,
                    CONNECTED_CLOUD, DISCONNECTING, PRIVILEGE_MODE, FIRMWARE_UPGRADE_IN_PROGRESS,
                    DELETED, LOCKED, SUSPENDED
            };
        }
    }

    /**
     * Set through setListener, and only the latest one set receives events. Each method is reached
     * from a GatewayView callback above, usually under a different name.
     */
    public interface GatewayListener {
        void onGatewayConnecting();

        void onGatewayDisconnected(boolean expected);

        void onSynchronizing(boolean silent);

        void onSyncProgress(int progress);

        void onSynchronizingOffline();

        /**
         * Receives the presenter's failed flag from onSynchronizationResult, even though the
         * parameter here is named interrupted.
         */
        void onSynchronizationFailed(boolean interrupted);

        void onFlagChanged(boolean newStatus);

        void onRefreshRequested();

        void onUserDeleted();

        void onFirmwareUpgradeStarted();

        void onFirmwareUpgradeInterrupted();

        void onLogoutUser();

        void onRestartRequested();

        void onBackupInProgress(String gatewayId);

        void onStatusChanged(boolean newStatus);

        void onBackupRestoreRequested(int area, String id, int type, int sub, boolean success, boolean cancel);

        void onConnectionTypeChanged(ConnectionMode mode);

        void onEventReceived(DeviceInfo2 event);

        void onPrivilegeModeEntered();

        void onPrivilegeModeAlreadyActive();

        void onPrivilegeModeDeactivated();

        void onConnectingOffline();

        void onGatewayInfo(String infoMessage);

        void onLockedOffline();

        void onProgressUpdated(int id);

        void onSuspendedOffline();

        void onStateRefresh();
    }

    /**
     * Called only from showPpToS, with the url the presenter supplies.
     */
    public interface RestListener {
        void onRestMessage(String url);
    }
}
