package app.data.dao;

import A8.b_2;
import A8.o_2;

import com.telnovel.smarthome.data.cache.database.entities.rule.CompositeRule;
import com.telnovel.smarthome.data.cache.database.entities.rule.Rule;

import java.util.List;

/**
 * Rule table access. Rules are deleted by gateway or by gateway and key, and composite rules are
 * read per gateway.
 */
public interface RuleDao {
    b_2 deleteAll();

    b_2 deleteByGatewaySn(String gatewaySn);

    b_2 deleteByGatewaySnAndRuleKey(String gatewaySn, Integer ruleKey);

    b_2 insert(Rule... rule);

    b_2 updateRuleState(String gatewaySn, Integer ruleKey, Boolean enabled);

    o_2<List<CompositeRule>> getCompositeRulesByGatewaySn(String gatewaySn);
}
