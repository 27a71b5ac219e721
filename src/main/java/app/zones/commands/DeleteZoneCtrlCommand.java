/*
 * Builds the delete_zone_ctrl command. The zone controller id is its only parameter, sent under
 * id, and the reply is parsed as ResponseBody.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class DeleteZoneCtrlCommand extends BaseCommand<ResponseBody>
{
	public final int zoneCtrlId;

	public DeleteZoneCtrlCommand(int zoneCtrlId)
	{
		super(CommandType.COMMAND, "delete_zone_ctrl", ResponseBody.class);
		this.zoneCtrlId = zoneCtrlId;
		addParameters();
	}

	@Override
	public void addParameters()
	{
		params.addNumber("id", zoneCtrlId);
	}
}
