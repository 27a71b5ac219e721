/*
 * Base for get_zone_layout requests. It fixes the action and the id, filter and depth parameters,
 * and each subclass picks the response class the reply is parsed into.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseHandler;

public abstract class ZoneLayoutCommand<T extends ResponseHandler> extends BaseCommand<T>
{
	public final int layoutId;
	public final int filter;
	public final int depth;

	public ZoneLayoutCommand(int layoutId, int filter, int depth, Class<T> responseType)
	{
		super(CommandType.COMMAND, "get_zone_layout", responseType);
		this.layoutId = layoutId;
		this.filter = filter;
		this.depth = depth;
		// Fields are set before this call because addParameters reads them.
		addParameters();
	}

	@Override
	public void addParameters()
	{
		params.addNumber("id", layoutId);
		params.addNumber("filter", filter);
		params.addNumber("depth", depth);
	}
}
