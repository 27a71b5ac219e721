/*
 * Builds the remove_device_from_zone command, the counterpart of adding a device: the zone goes
 * under zone_id and the device under id.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class RemoveDeviceFromZoneCommand extends BaseCommand<ResponseBody>
{
	public final int zoneId;
	public final int deviceId;

	/**
	 * Takes the device id before the zone id, the same order as the add command.
	 */
	public RemoveDeviceFromZoneCommand(int deviceId, int zoneId)
	{
		super(CommandType.COMMAND, "remove_device_from_zone", ResponseBody.class);
		this.zoneId = zoneId;
		this.deviceId = deviceId;
		addParameters();
	}

	@Override
	public void addParameters()
	{
		params.addNumber("zone_id", zoneId);
		params.addNumber("id", deviceId);
	}
}
