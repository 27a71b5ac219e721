/*
 * Declares deferred Completable operations that insert time triggers and delete them by rule key,
 * by gateway, or entirely.
 */
package app.data.dao;

import io.reactivex.rxjava3.core.Completable;

import com.telnovel.smarthome.data.cache.database.entities.rule.TimeTrigger;

public interface TriggerDao {
    Completable insertTimeTriggers(TimeTrigger... timeTriggers);

    Completable deleteRule(String ruleKey);

    Completable deleteByGateway(String gatewaySn);

    Completable deleteAll();
}
