/*
 * Builds the create_zone_layout command from any object that Gson can serialize into a JSON
 * object.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class CreateZoneLayoutCommand extends BaseCommand<ResponseBody>
{
	public final Object layout;

	public CreateZoneLayoutCommand(Object layout)
	{
		super(CommandType.COMMAND, "create_zone_layout", ResponseBody.class);
		this.layout = layout;
		addParameters();
	}

	@Override
	public void addParameters()
	{
		app.json.JsonPayloadBuilder b = new app.json.JsonPayloadBuilder();
		// Turns the layout into a JSON tree, reads it as an object and wraps it in a payload
		// builder stored under layout.
		b.add(app.json.ServiceValue.fromJsonElement(new com.google.gson.Gson().toJsonTree(layout)).getAsJsonObject());
		params.add("layout", b);
	}
}
