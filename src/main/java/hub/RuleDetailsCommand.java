/*
 * Builds a "get_rule" request for one rule, sending its int id under "rule_id" and reading the
 * reply as UpdateRuleResponse.
 */
package hub;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.CommandType;
import app.mqtt.scene.UpdateRuleResponse;

/**
 * Gateway command "get_rule"; its parameters are the constructor arguments.
 */
public class RuleDetailsCommand extends BaseCommand<UpdateRuleResponse> {
    public final int ruleId;

    public RuleDetailsCommand(int ruleId) {
        super(CommandType.COMMAND, "get_rule", UpdateRuleResponse.class);
        this.ruleId = ruleId;
        params.addNumber("rule_id", ruleId);
    }
}
