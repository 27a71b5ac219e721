/*
 * Builds the zone_ctrl_device_enable command, which turns one device on or off for a zone
 * controller.
 */
package app.zones.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class ZoneCtrlDeviceEnableCommand extends BaseCommand<ResponseBody>
{
	public final int zoneCtrlId;
	public final int deviceId;
	public final boolean enable;

	public ZoneCtrlDeviceEnableCommand(int deviceId, int zoneCtrlId, boolean enable)
	{
		super(CommandType.COMMAND, "zone_ctrl_device_enable", ResponseBody.class);
		this.zoneCtrlId = zoneCtrlId;
		this.deviceId = deviceId;
		this.enable = enable;
		addParameters();
	}

	@Override
	public void addParameters()
	{
		// The device goes under id and the controller under zone_ctrl_id; the constructor also
		// takes the device id first.
		params.addNumber("id", deviceId);
		params.addNumber("zone_ctrl_id", zoneCtrlId);
		params.addBoolean("enable", enable);
	}
}
