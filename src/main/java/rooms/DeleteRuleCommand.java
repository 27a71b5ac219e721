/*
 * Builds a "delete_rule" request with one numeric parameter, rule_id, added directly in the
 * constructor rather than through a buildParams method; the response class is ResponseBody.
 */
package rooms;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;

import response.ResponseBody;

/**
 * Gateway command "delete_rule".
 */
public class DeleteRuleCommand extends BaseCommand<ResponseBody> {
    public final int ruleId;

    public DeleteRuleCommand(int ruleId) {
        super(CommandType.COMMAND, "delete_rule", ResponseBody.class);
        this.ruleId = ruleId;
        params.addNumber("rule_id", ruleId);
    }
}
