package apconfig;

import com.jalbetec.camera.WlanInfo;
import com.telnovel.smarthome.presentation.framework.PresenterView;

import java.util.ArrayList;

/**
 * The screen that DeviceWifiController drives while a device is put on Wi-Fi through its own
 * access point: it supplies the device's data and permissions, and shows progress, errors, the
 * WLAN list and the gateway connection that follows.
 */
public interface ApConfigView extends PresenterView {

    void showErrorOnUi(String error);

    String getSerialNumber();

    String getDeviceModelName();

    String getSafetyCode();

    boolean checkPermissions();

    boolean isPermissionRequestPending();

    void onWlanListLoaded(ArrayList<WlanInfo> list);

    void showProgress(String message);

    void hideProgress();

    /**
     * True while the controller waits for the gateway after the device got its Wi-Fi settings.
     */
    void setConnectingState(boolean connecting);

    void onGatewayReady();

    void onGatewayConnected();

    void gatewayIsDisconnected();

    void onLockedAction(boolean sessionExpired);
}
