/*
 * Builds a torroVexConfirmation command that expects a ResponseBody reply. The request carries
 * service and command strings plus a nested params object holding the accepted flag and the
 * campaign ID.
 */
package torrovex;

import app.json.JsonObject;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

public class TorroVexConfirmationCommand extends BaseCommand<ResponseBody> {

    public final boolean accepted;
    public final String campaignId;

    public TorroVexConfirmationCommand(final boolean accepted, final String campaignId) {
        super(CommandType.COMMAND, "torroVexConfirmation", ResponseBody.class);
        this.accepted = accepted;
        this.campaignId = campaignId;
        // Both fields are assigned before this call, because addParameters copies them into the
        // request.
        addParameters();
    }

    @Override
    public void addParameters() {
        params.addString("service", "torroVexController");
        params.addString("command", "torroVexConfirmationReq");

        JsonObject commandParams = new JsonObject();
        commandParams.addBoolean("accepted", accepted);
        // The JSON key is spelled campaignID, unlike the field name, and campaignId is passed to
        // addString as given, null included.
        commandParams.addString("campaignID", campaignId);

        params.add("params", commandParams);
    }

}
