package torrovex;

import P3.m_2;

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
        // Both fields are assigned before this call, because setupRequest copies them into the
        // request.
        setupRequest();
    }

    @Override
    public void setupRequest() {
        params.Z("service", "torroVexController");
        params.Z("command", "torroVexConfirmationReq");

        m_2 commandParams = new m_2();
        commandParams.S("accepted", accepted);
        // The wire key is "campaignID" with capital ID, which differs from the field name.
        commandParams.Z("campaignID", campaignId);

        params.M("params", commandParams);
    }

}
