/*
 * Callbacks the device-adding presenter makes on its screen: progress and outcome of adding a
 * device, network opened and closed states, the device list, errors and a refresh request.
 */
package provisioning.wizard;

import app.model2.ObloDevice;

import com.telnovel.smarthome.presentation.framework.ProgressView;

import sortablelist.FunctionalList;

public interface DeviceAddingView extends ProgressView {

     void showDeviceAdding(String description);
     void showNetworkOpened();
     void showDeviceAlreadyExists();
     void onRdaDeviceAddingFailed();
     void showMultipleDevicesAdded();

     void showDeviceList(FunctionalList<ObloDevice> devices);

     void refresh();

     void showNetworkClosed();

    void showDeviceAdded(int type);
    void showAddingFailed(String errorMessage);
    void showDeviceAddingProgress(int type);

    void showError(String errorText);

}
