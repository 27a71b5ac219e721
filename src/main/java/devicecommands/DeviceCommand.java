/*
 * Builds the gateway "set_service_property_value" command, which writes one value into one
 * property of one service of a device; the constructor stores all four arguments and buildParams
 * then adds them.
 */
package devicecommands;

import app.json.ServiceValue;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

/**
 * Sets the value of one property of a device service.
 */
public class DeviceCommand extends BaseCommand<ResponseBody> {
    public final int deviceId;
    public final String serviceName;
    public final String propertyName;
    public final ServiceValue value;

    public DeviceCommand(int deviceId, String serviceName, String propertyName, ServiceValue value) {
        super(CommandType.COMMAND, "set_service_property_value", ResponseBody.class);
        this.deviceId = deviceId;
        this.serviceName = serviceName;
        this.propertyName = propertyName;
        this.value = value;
        buildParams();
    }

    public void buildParams() {
        // The device id goes under the key "id", unlike the device_id key that DimmerCommand uses.
        params.addNumber("id", deviceId);
        params.addString("service_name", serviceName);
        params.addString("property_name", propertyName);
        params.add("property_value", value);
    }
}
