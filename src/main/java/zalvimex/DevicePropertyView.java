/*
 * Callback a view implements to receive a device's new property state.
 */
package zalvimex;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface DevicePropertyView extends PresenterView {
    void onDevicePropertyChanged(String serialNumber, String newState);
}
