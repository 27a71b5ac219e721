/*
 * Callbacks through which DeviceHistoryPresenter delivers property values, history results, and
 * privileged-mode and gateway-list changes; it calls them only while a view is attached.
 */
package app.presentation.history;

import app.devicehistory.HistoryChartData;
import app.devices.ui.ServiceCatalog.ServiceDefinition;
import app.json.ServiceValue;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface DeviceHistoryView extends PresenterView {
    void onDevicePropertyValue(int channelId, ServiceDefinition descriptor, ServiceValue address, String model, boolean force);

    /**
     * Receives -1 for both longs from getGatewayStatusHistory, and the requested start and end
     * from getCustomGatewayStatusHistory.
     */
    void onGatewayStatusHistory(String group, long pattern, long hint);

    void onActivePowerHistory(HistoryChartData historyChartData);

    void onPrivilegedModeActivated();

    void onCustomDeviceStatusHistory(String pattern, long startTime, long endTime);

    void onGatewayListChanged();
}
