/*
 * Builds the delete_zone command, which carries only the zone id, sent under the key id.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class DeleteZoneCommand extends BaseCommand<ResponseBody>
{
	public final int zoneId;

	public DeleteZoneCommand(int zoneId)
	{
		super(CommandType.COMMAND, "delete_zone", ResponseBody.class);
		this.zoneId = zoneId;
		// Fills params once zoneId is set.
		addParameters();
	}

	@Override
	public void addParameters()
	{
		params.addNumber("id", zoneId);
	}
}
