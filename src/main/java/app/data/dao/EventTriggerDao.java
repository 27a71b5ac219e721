package app.data.dao;

import A8.b_2;

import com.telnovel.smarthome.data.cache.database.entities.rule.EventTrigger;

public interface EventTriggerDao {
    b_2 deleteAll();

    b_2 deleteByGatewaySn(String gatewaySn);

    b_2 deleteByRuleKey(String ruleKey);

    b_2 deleteByGatewaySnAndEventSource(String gatewaySn, Integer eventSource);

    /**
     * Varargs. The implementation writes all given triggers in a single transaction.
     */
    b_2 insert(EventTrigger... eventTrigger);
}
