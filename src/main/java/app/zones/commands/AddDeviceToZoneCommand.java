/*
 * Builds the add_device_to_zone command: the zone goes under zone_id, the device goes under id,
 * and the reply is parsed as a plain ResponseBody.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class AddDeviceToZoneCommand extends BaseCommand<ResponseBody>
{
	public final int zoneId;
	public final int deviceId;

	public AddDeviceToZoneCommand(int deviceId, int zoneId)
	{
		super(CommandType.COMMAND, "add_device_to_zone", ResponseBody.class);
		this.zoneId = zoneId;
		this.deviceId = deviceId;
		// Called after both fields are assigned, because addParameters reads them.
		addParameters();
	}

	@Override
	public void addParameters()
	{
		params.addNumber("zone_id", zoneId);
		params.addNumber("id", deviceId);
	}
}
