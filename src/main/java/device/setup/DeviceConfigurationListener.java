/*
 * Callbacks the device setup views use to reach their host activity, which the fragment obtains by
 * casting its context. They cover renaming, area assignment, service commands, channel selection,
 * paging, name checks, and saving or resetting changes.
 */
package device.setup;

import app.core.ValueListener;
import app.json.ServiceValue;

import java.util.List;

public interface DeviceConfigurationListener {
    void setAreaId(Integer deviceId, Integer areaId);

    void setAreaIdWithCallback(Integer deviceId, Integer id, ValueListener<Integer> listener);

    void setServiceAreaIdWithCallback(Integer deviceId, Integer id, ValueListener<Integer> listener);

    void renameDevice(Integer deviceId, String name);

    void selectChannels(List<Integer> deviceIds, int index);

    void saveChanges();

    void skip();

    void selectPage(int index);

    void sendCommand(Integer deviceId, String serviceName, String propertyName, ServiceValue value);

    void resetChanges();

    void checkName(String name);
}
