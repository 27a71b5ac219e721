/*
 * Stores, deletes and loads rules, together with their event triggers, time triggers and scenario
 * statuses, through Room DAOs of one database. A rule's rows are tied together by the key
 * Rule.makeUniqueId builds from the gateway serial number and rule id. Every write returns a
 * Completable chain joined with andThen: the steps run one after another only when subscribed, and
 * the first failing step stops the rest. fetchRules reads composite rules back and hands their
 * unwrapped form to the DeviceCacheManager singleton.
 */
package app.database;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;

import app.DeviceCacheManager;

import app.data.dao.EventTriggerDao;
import app.data.dao.RuleDao;
import app.data.dao.TriggerDao;

import app.mqtt.scene.MqttRule;

import app.scene.dao.ScenarioStatusDao;

import com.telnovel.smarthome.data.cache.database.ObloRoomDatabase;
import com.telnovel.smarthome.data.cache.database.entities.rule.EventTrigger;
import com.telnovel.smarthome.data.cache.database.entities.rule.Rule;
import com.telnovel.smarthome.data.cache.database.entities.rule.TimeTrigger;
import com.telnovel.smarthome.data.cache.database.entities.scene.ScenarioStatus;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class RuleRepository {
    public final String tag;
    public final Logger2 logger;
    public final EventTriggerDao eventTriggerDao;
    public final TriggerDao timeTriggerDao;
    public final RuleDao ruleDao;
    public final ScenarioStatusDao scenarioStatusDao;
    public final RxRunner helper;

    public RuleRepository(ObloRoomDatabase database) {
        tag = getClass().getSimpleName();
        logger = Logger2.forClass(getClass());
        eventTriggerDao = database.eventTriggerDao();
        timeTriggerDao = database.triggerDao();
        ruleDao = database.ruleDao();
        scenarioStatusDao = database.scenarioStatusDao();
        helper = new RxRunner();
    }

    /**
     * Child rows go before rule rows, and all four tables are emptied for every gateway.
     */
    public Completable deleteAll() {
        return eventTriggerDao.deleteAll()
                .andThen(timeTriggerDao.deleteAll())
                .andThen(scenarioStatusDao.deleteAll())
                .andThen(ruleDao.deleteAll());
    }

    public Completable deleteRule(String gatewaySn, Integer rule) {
        // Triggers and statuses are matched by this built key, while the rule row itself is
        // matched by gatewaySn and id.
        String ruleKey = Rule.makeUniqueId(gatewaySn, rule);
        return eventTriggerDao.deleteByRuleKey(ruleKey)
                .andThen(timeTriggerDao.deleteRule(ruleKey))
                .andThen(scenarioStatusDao.deleteBySceneKey(ruleKey))
                .andThen(ruleDao.deleteByGatewaySnAndRuleKey(gatewaySn, rule));
    }

    public Completable deleteRulesByGateway(String gatewaySn) {
        // Same child-first order as deleteAll, limited to one gateway's rows.
        return eventTriggerDao.deleteByGatewaySn(gatewaySn)
                .andThen(timeTriggerDao.deleteByGateway(gatewaySn))
                .andThen(scenarioStatusDao.deleteByGatewaySn(gatewaySn))
                .andThen(ruleDao.deleteByGatewaySn(gatewaySn));
    }

    /**
     * Loads the rules of a gateway from the database and hands them to the device cache.
     *
     * @param gatewaySn the serial number of the gateway whose rules are loaded.
     * @return Completable that completes once the rules are cached, or fails if they could not be read
     */
    public Completable fetchRules(String gatewaySn) {
        // Each list of composite rules the DAO emits is passed to cacheRules, where a null list
        // turns into an error.
        return ruleDao.getCompositeRulesByGatewaySn(gatewaySn)
                .flatMapCompletable(compositeRules -> cacheRules(gatewaySn, compositeRules));
    }

    public final CompletableSource cacheRules(final String gatewaySn, List compositeRules) {
        if (compositeRules != null) {
            logger.debug("getRulesCompletable success, collection size=" + compositeRules.size() + ", gatewaySn=" + gatewaySn);
            // The cache receives the unwrapped rules, with false as the second argument, as
            // cacheScenes also passes.
            DeviceCacheManager.getInstance().setRuleListAndSync(EntityConverter.unwrapAll(compositeRules), false);
            return Completable.complete();
        }

        logger.error("getRulesCompletable failed. compositeRules is null.");
        // A null list fails the Completable instead of caching an empty rule list.
        return Completable.error(new Throwable("getRulesCompletable failed. compositeRules is null."));
    }

    public Completable deleteRuleTriggers(String gatewaySn, Integer eventSource) {
        // Removes only matching event triggers; rules, time triggers and statuses stay.
        return eventTriggerDao.deleteByGatewaySnAndEventSource(gatewaySn, eventSource);
    }

    public Completable setRuleActive(String gatewaySn, Integer id, Boolean isActive) {
        return ruleDao.updateRuleState(gatewaySn, id, isActive);
    }

    public Completable storeRules(List<MqttRule> rules, String gatewaySn) {
        // Unlike storeScenes, a null list is an error rather than a no-op.
        if (rules == null) {
            logger.debug("storeRulesCompletable can not proceed. mqttRules is null.");
            return Completable.error(new Throwable("mqttRules is null."));
        }

        logger.debug("Storing Rules: collection size = " + rules.size());

        // These raw lists hold Pair<ruleKey, group> entries for the converters. For gateway G with
        // rules 3 and 5, each list gets two pairs, keyed by makeUniqueId(G, 3) and makeUniqueId(G,
        // 5).
        List eventTriggerPairs = new ArrayList<>();
        List timeTriggerPairs = new ArrayList<>();
        List activeTimeTriggerPairs = new ArrayList<>();
        List ruleStatusPairs = new ArrayList<>();
        for (MqttRule rule : rules) {
            String ruleKey = Rule.makeUniqueId(gatewaySn, rule.getId());
            eventTriggerPairs.add(new Pair<>(ruleKey, rule.getEventTriggers()));
            timeTriggerPairs.add(new Pair<>(ruleKey, rule.getTimeTriggers()));
            // Active time triggers come from their own accessor and are converted by
            // toTimeTriggersFromRequests, but land in the same time trigger table.
            activeTimeTriggerPairs.add(new Pair<>(ruleKey, rule.getActiveTimeTriggers()));
            ruleStatusPairs.add(new Pair<>(ruleKey, rule.getStatuses()));
        }
        // Rules are inserted before their children. An empty input list still runs every insert,
        // each with an empty list.
        return ruleDao.insert(Rule.toRules(rules, gatewaySn))
                .andThen(eventTriggerDao.insert(EventTrigger.toEventTriggers(eventTriggerPairs)))
                .andThen(timeTriggerDao.insertTimeTriggers(TimeTrigger.toTimeTriggers(timeTriggerPairs)))
                .andThen(timeTriggerDao.insertTimeTriggers(TimeTrigger.toTimeTriggersFromRequests(activeTimeTriggerPairs)))
                .andThen(scenarioStatusDao.insert(ScenarioStatus.toScenarioStatuses(ruleStatusPairs)));
    }

    public Completable storeRule(String gatewaySn, MqttRule rule) {
        List<MqttRule> rules = new ArrayList<>();
        rules.add(rule);
        // Deleting first matters because storeRules only inserts: without it, triggers or statuses
        // dropped from the rule would survive next to the new ones.
        return deleteRule(gatewaySn, rule.getId())
                .andThen(storeRules(rules, gatewaySn));
    }
}
