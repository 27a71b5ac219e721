/*
 * Builds the create_zone command from the new zone's id, name and type, and parses the reply into
 * a ResponseBody.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class CreateZoneCommand extends BaseCommand<ResponseBody>
{
	public final int zoneId;
	public final String zoneName;
	public final int zoneType;

	/**
	 * zoneName and zoneType are sent under the keys name and type, next to zone_id.
	 */
	public CreateZoneCommand(int zoneId, String zoneName, int zoneType)
	{
		super(CommandType.COMMAND, "create_zone", ResponseBody.class);
		this.zoneId = zoneId;
		this.zoneName = zoneName;
		this.zoneType = zoneType;
		// Runs only once all three fields are set, because addParameters reads them to fill
		// params.
		addParameters();
	}

	@Override
	public void addParameters()
	{
		params.addNumber("zone_id", zoneId);
		params.addString("name", zoneName);
		params.addNumber("type", zoneType);
	}
}
