/*
 * Builds a "getExternalRoute" command of type COMMAND for one media device, with the reply read as
 * ResponseBody. The route type given by the caller is sent under "route_type" next to the device
 * id, "md_id" and "md_gid". The constructor sets every field before calling addParams, which
 * copies them into the inherited params; toString shows the params and responseJson.
 */
package app.commands;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class GetExternalRouteCommand extends BaseCommand<ResponseBody> {

    public final int deviceId;
    public final String mediaDeviceId;
    public final String mediaDeviceGroupId;
    public final String routeType;

    public GetExternalRouteCommand(int aDeviceId, String aMediaDeviceId, String aMediaDeviceGroupId, String aRouteType) {
        super(CommandType.COMMAND, "getExternalRoute", ResponseBody.class);
        deviceId = aDeviceId;
        mediaDeviceId = aMediaDeviceId;
        mediaDeviceGroupId = aMediaDeviceGroupId;
        routeType = aRouteType;
        addParams();
    }

    public void addParams() {
        params.putInt("device_id", deviceId);
        params.putString("md_id", mediaDeviceId);
        params.putString("md_gid", mediaDeviceGroupId);
        params.putString("route_type", routeType);
    }

    @Override
    public String toString() {
        return "GetExternalRoute{" + " params " + params
                + "response = " + responseJson;
    }
}
