/*
 * Declares reactive access to stored rules: bulk insert, deletion of all rows or by gateway serial
 * or gateway plus rule key, toggling one rule's enabled state, and a Single query returning
 * composite rules for one gateway.
 */
package app.data.dao;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import com.telnovel.smarthome.data.cache.database.entities.rule.CompositeRule;
import com.telnovel.smarthome.data.cache.database.entities.rule.Rule;

import java.util.List;

public interface RuleDao {
    Completable deleteAll();

    Completable deleteByGatewaySn(String gatewaySn);

    Completable deleteByGatewaySnAndRuleKey(String gatewaySn, Integer ruleKey);

    Completable insert(Rule... rule);

    Completable updateRuleState(String gatewaySn, Integer ruleKey, Boolean enabled);

    Single<List<CompositeRule>> getCompositeRulesByGatewaySn(String gatewaySn);
}
