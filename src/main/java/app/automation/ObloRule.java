package app.automation;

import sortablelist.FunctionalList;

/**
 * A rule of the gateway (triggers, statuses, logic and action sets) as the cache, the rule
 * transformer and the rule editor handle it: an AutomationRule.
 */
public class ObloRule extends AutomationRule {

    public ObloRule() {
        super();
    }

    /**
     * A copy: scalars are copied, triggers and statuses cloned one by one.
     */
    public ObloRule(AutomationRule rule) {
        super(rule);
    }

    public FunctionalList<ActionSet> getActionSetList() {
        return getActionSets();
    }

    public ActionSet getActionSet(Integer actionSetId) {
        return findActionSet(actionSetId);
    }

    public ActionSet findActionSetById(Integer actionSetId) {
        return findActionSet(actionSetId);
    }

    public ActionSet getByActionSetId(Integer actionSetId) {
        return findActionSet(actionSetId);
    }

    public FunctionalList<RuleStatus> getStatusList() {
        return getStatuses();
    }

    public FunctionalList<RuleStatus> getRuleStatuses() {
        return getStatuses();
    }

    public void applyId(Integer id) {
        setId(id);
    }
}
