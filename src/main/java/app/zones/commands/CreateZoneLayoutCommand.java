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
		// The layout object is sent as the only parameter, under the key layout.
		P3.h_2 b = new P3.h_2();
		b.M(new P3.e_2().A(layout).u());
		params.add("layout", b);
	}
}
