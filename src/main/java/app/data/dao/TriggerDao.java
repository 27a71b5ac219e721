package app.data.dao;

import A8.b_2;

import com.telnovel.smarthome.data.cache.database.entities.rule.TimeTrigger;

/**
 * Write operations for TimeTrigger rows, selected by rule key or gateway.
 */
public interface TriggerDao {
    b_2 insert(TimeTrigger... timeTriggers);

    b_2 deleteByRuleKey(String ruleKey);

    b_2 deleteByGateway(String gatewaySn);

    b_2 deleteAll();
}
