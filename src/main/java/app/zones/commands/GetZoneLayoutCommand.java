/*
 * Requests a zone layout by id, filter and depth, and parses the reply as LayoutResponse.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.LayoutResponse;

public class GetZoneLayoutCommand extends ZoneLayoutCommand<LayoutResponse>
{
	public GetZoneLayoutCommand(int layoutId, int filter, int depth)
	{
		super(layoutId, filter, depth, LayoutResponse.class);
	}
}
