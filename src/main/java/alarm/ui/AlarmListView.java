/*
 * Callbacks the presenter drives on the alarm event screen: a zone shown or updated, each of three
 * event categories ready, device property changes, and a refresh.
 */
package alarm.ui;

import app.json.ServiceValue;

import app.model2.ObloDevice;

import com.telnovel.smarthome.presentation.framework.ProgressView;

public interface AlarmListView extends ProgressView {

    void refresh();

    void showZone(ObloDevice deviceEntity);

    void updateZone(ObloDevice deviceEntity);

    void showSafetyEvents();

    void showSecurityEvents();

    void showMalfunctionEvents();

    void onDevicePropertyChanged(int controllerId, String model, String model1, ServiceValue value);
}
