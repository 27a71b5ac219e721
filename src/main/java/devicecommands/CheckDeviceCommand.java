package devicecommands;

import app.json.JsonObject;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

/**
 * Used to get  status from ONVIF camera
 */
public class CheckDeviceCommand extends BaseCommand<ResponseBody> {
    public final Integer destinationId;
    public final Integer deviceId;

    public String serviceName;
    public String destinationName;

    /**
     * Implemented by default for Onvif devices
     *
     * @param deviceId - Identifier of device
     * @param destinationId - If device is managed by bus, than provide bus id otherwise -1
     */
    public CheckDeviceCommand(Integer deviceId, Integer destinationId) {
        // No service or destination name is given, so buildParams falls back to "BusService" and
        // "OnvifIpBus".
        super(CommandType.SERVICE, "check_device", ResponseBody.class);
        this.deviceId = deviceId;
        this.destinationId = destinationId;
        buildParams();
    }

    /**
     * @param deviceId      - Identifier of device
     * @param destinationId - Identifier of bus that is managing device, otherwise -1
     * @param serviceName   - Name of service that is managing device
     * @param destinationName - Name of bus managing device, used when destinationId is -1
     */
    public CheckDeviceCommand(Integer deviceId, Integer destinationId, String serviceName, String destinationName) {
        super(CommandType.SERVICE, "check_device", ResponseBody.class);
        this.deviceId = deviceId;
        this.destinationId = destinationId;
        this.serviceName = serviceName;
        this.destinationName = destinationName;
        buildParams();
    }

    /**
     * A destination id other than -1 is sent as a number. Otherwise the destination name is sent,
     * or "OnvifIpBus" when none is given. The device id is nested inside a "params" object.
     */
    public void buildParams() {
        params.addString("service_name", serviceName == null ? "BusService" : serviceName);
        // destinationId is unboxed here, so a null id throws NullPointerException.
        if (destinationId != -1) {
            params.addNumber("destination", destinationId);
        } else {
            if (destinationName != null)
                params.addString("destination", destinationName);
            else
                params.addString("destination", "OnvifIpBus");
        }
        JsonObject deviceParamsObject = new JsonObject();
        deviceParamsObject.addNumber("device_id", deviceId);
        params.add("params", deviceParamsObject);
    }

    @Override
    public String toString() {
        return "CheckDeviceStatus{" +
                "params" + params +
                "response = " + responseJson +
                '}';
    }
}
