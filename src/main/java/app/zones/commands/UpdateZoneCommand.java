package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class UpdateZoneCommand extends BaseCommand<ResponseBody>
{
	public final int zoneId;
	public final String name;
	public final int type;

	public UpdateZoneCommand(int zoneId, String name, int type)
	{
		super(CommandType.COMMAND, "update_zone", ResponseBody.class);
		this.zoneId = zoneId;
		this.name = name;
		this.type = type;
		addParameters();
	}

	@Override
	public void addParameters()
	{
		params.addString("name", name);
		// Unlike create_zone, the zone id goes under id here, not zone_id.
		params.addNumber("id", zoneId);
		params.addNumber("type", type);
	}
}
