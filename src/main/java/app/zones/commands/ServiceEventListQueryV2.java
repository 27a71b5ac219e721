/*
 * Sends the same EventList query as ServiceEventListQuery, with the same service_name and
 * dest_class parameters, but parses the reply as AlarmEventsResponse instead of
 * ActivityEventsResponse.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.AlarmEventsResponse;

public class ServiceEventListQueryV2 extends BaseCommand<AlarmEventsResponse>
{
    public final Integer destClass;
    public final String serviceName;

    public ServiceEventListQueryV2(Integer destClass, String serviceName)
    {
        super(CommandType.QUERY, "EventList", AlarmEventsResponse.class);
        this.destClass = destClass;
        this.serviceName = serviceName;
        addParameters();
    }

    @Override
    public void addParameters()
    {
        params.addString("service_name", serviceName);
        params.addNumber("dest_class", destClass);
    }
}
