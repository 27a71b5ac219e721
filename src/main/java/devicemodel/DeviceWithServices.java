/*
 * Pairs a Device with its ServiceWithProperties list and converts lists of such pairs into
 * ObloDevice or AlarmController objects, one per entry and in input order. A null input list gives
 * an empty list rather than null.
 */
package devicemodel;

import app.model2.AlarmController;
import app.model2.ObloDevice;

import com.telnovel.smarthome.data.cache.database.entities.device.Device;
import com.telnovel.smarthome.data.cache.database.entities.device.ServiceWithProperties;

import java.util.ArrayList;
import java.util.List;

public class DeviceWithServices {
    public Device device;
    public List<ServiceWithProperties> services;

    public static List<ObloDevice> toDeviceDtos(List<DeviceWithServices> devicesWithServices) {
        List<ObloDevice> deviceDtos = new ArrayList<>();
        if (devicesWithServices != null) {
            for (DeviceWithServices deviceWithServices : devicesWithServices) {
                deviceDtos.add(new ObloDevice(deviceWithServices));
            }
        }
        return deviceDtos;
    }

    public static List<AlarmController> toWrapperDtos(List<DeviceWithServices> devices) {
        List<AlarmController> wrappers = new ArrayList<>();
        if (devices != null) {
            for (DeviceWithServices deviceWithServices : devices) {
                wrappers.add(new AlarmController(deviceWithServices));
            }
        }
        return wrappers;
    }

    @Override
    public String toString() {
        // With a null or empty service list only the device is printed, as Device{d}.
        StringBuilder result = new StringBuilder("Device{").append(device);

        if (services != null && !services.isEmpty()){
            result.append("Services{");
            for (ServiceWithProperties serviceWithProperties : services) {
                result.append(serviceWithProperties).append(",");
            }
            // The comma after the last service becomes the closing brace, so two services print as
            // Device{dServices{s1,s2}}.
            result.replace(result.length() - 1, result.length(), "}");
        }

        result.append("}");
        return result.toString();
    }
}
