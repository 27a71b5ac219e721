/*
 * Builds the update_zone_ctrl command, which renames a zone controller and can also replace its
 * service map.
 */
package app.zones.commands;

import java.util.Map;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class UpdateZoneCtrlCommand extends BaseCommand<ResponseBody>
{
	public final int zoneCtrlId;
	public final String name5;
	public final Map<String, Boolean> services;

	public UpdateZoneCtrlCommand(int zoneCtrlId, String name5, Map<String, Boolean> services)
	{
		super(CommandType.COMMAND, "update_zone_ctrl", ResponseBody.class);
		this.zoneCtrlId = zoneCtrlId;
		this.name5 = name5;
		this.services = services;
		addParameters();
	}

	@Override
	public void addParameters()
	{
		params.addString("name", name5);
		params.addNumber("id", zoneCtrlId);

		// The map is nested as Services under parameters only when it is non-null; a null map
		// sends just the name and id.
		if (services != null)
		{
			app.json.JsonObject container = new app.json.JsonObject();
			container.add("Services", app.json.ServiceValue.fromJsonElement(new com.google.gson.Gson().toJsonTree(services)));
			params.add("parameters", container);
		}
	}
}
