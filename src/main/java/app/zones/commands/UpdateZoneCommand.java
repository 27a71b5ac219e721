package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class UpdateZoneCommand extends BaseCommand<ResponseBody>
{
	public final int zoneId;
	public final String name4;
	public final int type4;

	public UpdateZoneCommand(int zoneId, String name4, int type4)
	{
		super(CommandType.COMMAND, "update_zone", ResponseBody.class);
		this.zoneId = zoneId;
		this.name4 = name4;
		this.type4 = type4;
		addParameters();
	}

	@Override
	public void addParameters()
	{
		params.addString("name", name4);
		// Unlike create_zone, the zone id goes under id here, not zone_id.
		params.addNumber("id", zoneId);
		params.addNumber("type", type4);
	}
}
