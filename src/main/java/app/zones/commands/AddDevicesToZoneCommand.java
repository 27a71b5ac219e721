/*
 * Builds the add_devices_to_zone command: the zone goes under zone_id, and all device ids are sent
 * together as one JSON array under id_list.
 */
package app.zones.commands;

import java.util.List;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class AddDevicesToZoneCommand extends BaseCommand<ResponseBody>
{
	public final int zoneId;
	public final List<Integer> deviceIds;

	public AddDevicesToZoneCommand(List<Integer> deviceIds, int zoneId)
	{
		super(CommandType.COMMAND, "add_devices_to_zone", ResponseBody.class);
		this.zoneId = zoneId;
		this.deviceIds = deviceIds;
		addParameters();
	}

	@Override
	public void addParameters()
	{
		params.addNumber("zone_id", zoneId);
		// Gson turns the list into a JSON array, so ids 4 and 7 become [4,7].
		params.add("id_list", app.json.ServiceValue.fromJsonElement(new com.google.gson.Gson().toJsonTree(deviceIds)).getAsJsonArray());
	}
}
