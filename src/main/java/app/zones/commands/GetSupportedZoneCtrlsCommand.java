/*
 * Builds the get_supported_zone_ctrls command, which needs no input and expects a
 * SupportedControllersResponse.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.SupportedControllersResponse;

public class GetSupportedZoneCtrlsCommand extends BaseCommand<SupportedControllersResponse>
{
	public GetSupportedZoneCtrlsCommand()
	{
		super(CommandType.COMMAND, "get_supported_zone_ctrls", SupportedControllersResponse.class);
		addParameters();
	}

	@Override
	public void addParameters()
	{
	}
}
