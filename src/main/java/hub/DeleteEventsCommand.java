/*
 * Builds a "delete_events" request for one zone controller and a time window given as separate
 * date and hour strings for its start and its end. The constructor keeps all five arguments as
 * public fields and adds them to params in argument order.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import response.ResponseBody;

/**
 * Gateway command "delete_events"; its parameters are the constructor arguments.
 */
public class DeleteEventsCommand extends BaseCommand<ResponseBody> {
    public final int zoneControllerId;
    public final String dateFrom;
    public final String hourFrom;
    public final String dateTill;
    public final String hourTill;

    public DeleteEventsCommand(int zoneControllerId, String dateFrom, String hourFrom, String dateTill, String hourTill) {
        super(CommandType.COMMAND, "delete_events", ResponseBody.class);
        this.zoneControllerId = zoneControllerId;
        this.dateFrom = dateFrom;
        this.hourFrom = hourFrom;
        this.dateTill = dateTill;
        this.hourTill = hourTill;
        // Only the controller id is numeric; the four bounds go out as the strings passed in, with
        // no parsing and no check that the start comes first.
        params.addNumber("zone_ctrl_id", zoneControllerId);
        params.addString("date_from", dateFrom);
        params.addString("hour_from", hourFrom);
        params.addString("date_till", dateTill);
        params.addString("hour_till", hourTill);
    }
}
