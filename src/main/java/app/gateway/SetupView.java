/*
 * Declares the display operations a setup page offers its presenter, on top of the ProgressView
 * contract. The methods take device lists, a gateway, a profile, firmware values, status strings
 * and progress numbers, and either show them or switch the page between loading, ready, success,
 * timeout and error states.
 */
package app.gateway;

import app.gateway.model.DeviceEvent;

import app.model2.Gateway;
import app.model2.ObloDevice;
import app.model2.RdaProfile;

import com.telnovel.smarthome.presentation.framework.ProgressView;
import com.smarthome.stratus.rest.entity.ServiceLocation;

import sortablelist.FunctionalList;

public interface SetupView extends ProgressView {

    void showDevices(FunctionalList<ObloDevice> obloDevices);

    void setIcon(int description);

    void onRetry();

    void showFirmware(Gateway firmware);

    void setDeviceInfo(ServiceLocation serialNumber);

    void showRetry();

    void setLoading(boolean pairingFailed);

    void setReady(boolean b);

    void showStep(int description, String old, DeviceEvent b, String status);

    void enableActions(boolean b);

    void hideLoading();

    void updateState(boolean attached, String title);

    void updateFirmware(Gateway gateway);

    void showCancel();

    void showDone();

    void showContinue();

    void showSuccess();

    void showTimeout();

    /**
     * Takes the boxed Long type that ValueListener<Long> delivers.
     */
    void setDuration(Long aLong);

    void clearMessage();

    void showStatus(String description, boolean status);

    void finishView();

    void dismissDialog2();

    void showDevice(RdaProfile device);

    void showHint(String text);

    void hideProgress();

    void refresh();

    void showMessage(String eUnregistered);

    void showError(String options);

    void setProvisioningProgress(int progress);

    void showLoading();

    void showResult(Boolean error, String message);

    void showSubtitle(String error);

    void showToast(String locationName);
}
