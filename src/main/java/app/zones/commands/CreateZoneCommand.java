package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class CreateZoneCommand extends BaseCommand<ResponseBody>
{
	public final int zoneId;
	public final String name3;
	public final int type3;

	/**
	 * name3 and type3 are sent under the keys name and type, next to zone_id.
	 */
	public CreateZoneCommand(int zoneId, String name3, int type3)
	{
		super(CommandType.COMMAND, "create_zone", ResponseBody.class);
		this.zoneId = zoneId;
		this.name3 = name3;
		this.type3 = type3;
		addParameters();
	}

	@Override
	public void addParameters()
	{
		params.addNumber("zone_id", zoneId);
		params.addString("name", name3);
		params.addNumber("type", type3);
	}
}
