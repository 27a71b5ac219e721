/*
 * Declares the reactive operations on stored event triggers (bulk insert, and deletion of all rows
 * or of rows matched by gateway serial, rule key, or gateway plus event source), each returned as
 * a Completable.
 */
package app.data.dao;

import io.reactivex.rxjava3.core.Completable;

import com.telnovel.smarthome.data.cache.database.entities.rule.EventTrigger;

public interface EventTriggerDao {
    Completable deleteAll();

    Completable deleteByGatewaySn(String gatewaySn);

    Completable deleteByRuleKey(String ruleKey);

    Completable deleteByGatewaySnAndEventSource(String gatewaySn, Integer eventSource);

    Completable insert(EventTrigger... eventTrigger);
}
