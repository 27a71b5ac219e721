/*
 * Builds an EventList request sent as a QUERY rather than a COMMAND. It carries the service name
 * and destination class, and the reply is parsed as ActivityEventsResponse.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ActivityEventsResponse;

/**
 * Queries the event list of the given service for the given destination class.
 */
public class ServiceEventListQuery extends BaseCommand<ActivityEventsResponse>
{
	public final Integer destClass;
	public final String serviceName;

	public ServiceEventListQuery(Integer destClass, String serviceName)
	{
		super(CommandType.QUERY, "EventList", ActivityEventsResponse.class);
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
