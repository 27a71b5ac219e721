/*
 * Contract the presenter calls back into: forwarded device property changes, the loaded zone
 * controller, and notice that the cached smart event list is ready.
 */
package app.activityzone;

import app.json.ServiceValue;

import app.model2.ObloDevice;

import com.telnovel.smarthome.presentation.framework.ProgressView;

public interface ActivityZoneView extends ProgressView {
    void devicePropertyChanged2(int deviceId, String serviceName, String propertyName, ServiceValue
            propertyValue);

    void setZoneController(ObloDevice zoneController);

    void onSmartEventListObtained();
}
