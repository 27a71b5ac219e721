/*
 * Callbacks through which the zone presenter hands loaded or refreshed controllers and property
 * changes to the screen.
 */
package velbezo.ui;

import app.model2.ObloDevice;

import com.telnovel.smarthome.presentation.framework.ProgressView;

public interface ZoneControllerView extends ProgressView {
    void onPropertyChanged(int deviceId);

    void showDevices(ObloDevice zoneController);

    void onZoneUpdated(ObloDevice zoneController);

    void refresh();
}
