/*
 * Builds a "getRecordings" command of type COMMAND whose reply is read as a ClipPageResponse. The
 * constructor stores every filter value and then calls addParams, which copies them into the
 * inherited params; the subtype, codecs and stream values go in through putValue, not as plain
 * strings. The page marker is passed through as given under "page_marker".
 */
package app.commands;

import app.json.JsonPayloadBuilder;
import app.json.ServiceValue;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import com.smarthome.stratus.mqtt.responses.ohm.ClipPageResponse;

public class GetRecordingsCommand extends BaseCommand<ClipPageResponse> {

    public final int deviceId;
    public final String mediaDeviceId;
    public final String mediaDeviceGroupId;
    public final String type;
    public final JsonPayloadBuilder subtype;
    public final int filterStart;
    public final int filterStop;
    public final ServiceValue codecs;
    public final ServiceValue stream;
    public final String pageMarker;

    public GetRecordingsCommand(int aDeviceId, String aMediaDeviceId, String aMediaDeviceGroupId, String aType
            , JsonPayloadBuilder subtype, int filterStart, int filterStop, ServiceValue codecs, ServiceValue stream, String pageMarker) {
        super(CommandType.COMMAND, "getRecordings", ClipPageResponse.class);
        deviceId = aDeviceId;
        mediaDeviceId = aMediaDeviceId;
        mediaDeviceGroupId = aMediaDeviceGroupId;
        type = aType;
        this.subtype = subtype;
        this.filterStart = filterStart;
        this.filterStop = filterStop;
        this.codecs = codecs;
        this.stream = stream;
        this.pageMarker = pageMarker;
        addParams();
    }

    public void addParams() {
        params.putInt("device_id", deviceId);
        params.putString("md_id", mediaDeviceId);
        params.putString("md_gid", mediaDeviceGroupId);
        params.putString("type", type);
        params.putValue("subtype", subtype);
        // the time filter is only sent when both bounds are set
        if (filterStart > 0 && filterStop > 0) {
            params.putInt("filter_start", filterStart);
            params.putInt("filter_stop", filterStop);
        }
        params.putValue("codecs", codecs);
        params.putValue("stream", stream);
        params.putString("page_marker", pageMarker);

    }

    @Override
    public String toString() {
        return "GetRecordingsList{" + " params " + params
                + "response = " + responseJson;
    }
}
