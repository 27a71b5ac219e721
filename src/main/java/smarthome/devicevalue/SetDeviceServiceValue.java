package smarthome.devicevalue;

import P3.k_2;
import P3.m_2;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import java.util.Map;
import response.ResponseBody;

public class SetDeviceServiceValue extends BaseCommand<ResponseBody> {
    public final String serviceName;
    public final Object destination;
    public final Map<String, k_2> customJson;

    public SetDeviceServiceValue(String clientId, final String serviceName, final Object destination,
                                 final Map<String, k_2> customJson) {
        super(CommandType.SERVICE, clientId, ResponseBody.class);

        this.serviceName = serviceName;
        this.destination = destination;
        this.customJson = customJson;

        // Runs only after all three fields are set, because it reads them; placed above the
        // assignments it would see them null.
        populateData();
    }

    public void populateData() {
        params.Z("service_name", serviceName);
        // A String or Integer destination keeps its type; anything else, null included, is stored
        // as an empty string.
        if (destination instanceof String) {
            params.Z("destination", (String) destination);
        } else if (destination instanceof Integer) {
            params.U("destination", (Integer) destination);
        } else {
            params.Z("destination", "");
        }

        // A null map adds no "params" entry; an empty map still adds an empty one.
        if (customJson != null) {
            final m_2 customParams = new m_2();
            for (final Map.Entry<String, k_2> entry : customJson.entrySet()) {
                customParams.M(entry.getKey(), entry.getValue());
            }
            params.M("params", customParams);
        }
    }

    @Override
    public String toString() {
        return "SetDeviceServiceValue{" +
               "mServiceName='" + serviceName + '\'' +
               ", mDestination='" + destination + '\'' +
               ", mCustomJson=" + customJson +
               '}';
    }
}
