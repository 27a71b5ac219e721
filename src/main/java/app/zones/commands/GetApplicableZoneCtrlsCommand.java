/*
 * Builds the get_applicable_zone_ctrls command for one target id, sent under id; the reply is
 * parsed as ApplicableZcResponse.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ApplicableZcResponse;

public class GetApplicableZoneCtrlsCommand extends BaseCommand<ApplicableZcResponse>
{
	public final int targetId;

	public GetApplicableZoneCtrlsCommand(int targetId)
	{
		super(CommandType.COMMAND, "get_applicable_zone_ctrls", ApplicableZcResponse.class);
		this.targetId = targetId;
		addParameters();
	}

	@Override
	public void addParameters()
	{
		// The target id is the only parameter.
		params.addNumber("id", targetId);
	}
}
