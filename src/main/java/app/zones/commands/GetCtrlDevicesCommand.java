/*
 * Builds the get_ctrl_devices command, which asks for the devices of one controller. The
 * controller id goes under id and the reply is parsed as ControllerDevicesResponse.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ControllerDevicesResponse;

public class GetCtrlDevicesCommand extends BaseCommand<ControllerDevicesResponse>
{
	public final int controllerId;

	public GetCtrlDevicesCommand(int controllerId)
	{
		super(CommandType.COMMAND, "get_ctrl_devices", ControllerDevicesResponse.class);
		this.controllerId = controllerId;
		addParameters();
	}

	@Override
	public void addParameters()
	{
		params.addNumber("id", controllerId);
	}
}
