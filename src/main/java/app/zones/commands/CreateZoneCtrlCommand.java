/*
 * Builds the create_zone_ctrl command for a zone. The id, type and name go in as flat parameters,
 * and the optional service map is nested beneath them.
 */
package app.zones.commands;

import java.util.Map;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class CreateZoneCtrlCommand extends BaseCommand<ResponseBody>
{
	public final int zoneId;
	public final int type2;
	public final String name2;
	public final Map<String, Boolean> services;

	public CreateZoneCtrlCommand(int zoneId, int type2, String name2, Map<String, Boolean> services)
	{
		super(CommandType.COMMAND, "create_zone_ctrl", ResponseBody.class);
		this.zoneId = zoneId;
		this.type2 = type2;
		this.name2 = name2;
		this.services = services;
		addParameters();
	}

	@Override
	public void addParameters()
	{
		params.addNumber("zone_id", zoneId);
		params.addNumber("type", type2);
		params.addString("name", name2);

		// With a null map the parameters key is left out entirely. Otherwise a map of light to
		// true is sent as parameters holding Services: {"light":true}.
		if (services != null)
		{
			app.json.JsonObject container = new app.json.JsonObject();
			container.add("Services", app.json.ServiceValue.fromJsonElement(new com.google.gson.Gson().toJsonTree(services)));
			params.add("parameters", container);
		}
	}
}
