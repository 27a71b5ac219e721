/*
 * Builds the update_zone command, which carries a zone's new name and type.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class UpdateZoneCommand extends BaseCommand<ResponseBody>
{
	public final int zoneId;
	public final String zoneName;
	public final int zoneType;

	public UpdateZoneCommand(int zoneId, String zoneName, int zoneType)
	{
		super(CommandType.COMMAND, "update_zone", ResponseBody.class);
		this.zoneId = zoneId;
		this.zoneName = zoneName;
		this.zoneType = zoneType;
		addParameters();
	}

	@Override
	public void addParameters()
	{
		params.addString("name", zoneName);
		// create_zone sends the zone id under zone_id, but here it goes under id.
		params.addNumber("id", zoneId);
		params.addNumber("type", zoneType);
	}
}
