/*
 * Builds a SERVICE command that expects a ResponseBody reply. The constructor stores the service
 * name, the destination and the optional custom values, then calls populateData to write them into
 * the inherited params object.
 */
package smarthome.devicevalue;

import app.json.ServiceValue;
import app.json.JsonObject;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import java.util.Map;
import response.ResponseBody;

public class SetDeviceServiceValue extends BaseCommand<ResponseBody> {
    public final String serviceName;
    public final Object destination;
    public final Map<String, ServiceValue> customJson;

    public SetDeviceServiceValue(String clientId, final String serviceName, final Object destination,
                                 final Map<String, ServiceValue> customJson) {
        super(CommandType.SERVICE, clientId, ResponseBody.class);

        this.serviceName = serviceName;
        this.destination = destination;
        this.customJson = customJson;

        // Runs after the fields are assigned; populateData reads them, so moving this call earlier
        // would write null values.
        populateData();
    }

    public void populateData() {
        params.addString("service_name", serviceName);
        // Only String and Integer are kept. Any other type, including Long and null, is sent as an
        // empty destination string, so a destination of 5L goes out as "".
        if (destination instanceof String) {
            params.addString("destination", (String) destination);
        } else if (destination instanceof Integer) {
            params.addNumber("destination", (Integer) destination);
        } else {
            params.addString("destination", "");
        }

        // A null map leaves out the "params" key entirely, while an empty map still adds an empty
        // JSON object.
        if (customJson != null) {
            final JsonObject customParams = new JsonObject();
            for (final Map.Entry<String, ServiceValue> entry : customJson.entrySet()) {
                customParams.add(entry.getKey(), entry.getValue());
            }
            params.add("params", customParams);
        }
    }

    @Override
    public String toString() {
        // The printed labels carry an m prefix that the field names do not have.
        return "SetDeviceServiceValue{" +
               "mServiceName='" + serviceName + '\'' +
               ", mDestination='" + destination + '\'' +
               ", mCustomJson=" + customJson +
               '}';
    }
}
