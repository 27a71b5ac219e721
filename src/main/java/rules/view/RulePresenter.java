/*
 * Connects rule data and gateway events to one attached RuleListView. start subscribes to rule,
 * rule execution and scenario events, and to device events when pinned indication is enabled; each
 * handled event becomes a view callback such as a rescan or a filter update. attachView sets the
 * view field and destroy clears it. Every view call checks the field first, so events that arrive
 * with no view attached are dropped. Rule reads and commands go through inherited methods such as
 * getEntriesRx, getDevice and deleteRule.
 */
package rules.view;

import app.automation.AutomationRule;
import app.automation.CollectionStatus;
import app.category.Category;
import app.gateway.model.DeviceEvent;
import app.gateway.model.RuleExecutionEvent;
import app.gateway.model.StatusEvent;
import app.events.DeviceIdEvent;
import app.events.DeviceInfo2;
import app.events.ProfileEvent;
import app.events.ResultEvent2;
import app.async.ResultObserver;
import app.json.JsonPayloadBuilder;
import app.presenter2.BasePresenter;
import app.util2.ResourceConfig;

import logging.Logger2;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter containing logic used to provide data to UI. RuleListView is used to deliver data.
 */

public class RulePresenter extends BasePresenter {

    public final Logger2 logger = Logger2.forClass(RulePresenter.class);
    public static final String tag = "m";

    /**
     * Null until attachView runs and again after destroy; this is the only way results reach the
     * UI.
     */
    public RuleListView view;

    public RulePresenter(Context context) {
        super(context, tag);
    }

    private void subscribeToRuleExecutionEvents() {
        logger.debug("subscribeToRuleExecutionEvents: ");
        subscribeToEvent("SubscribeToRuleExecutionEvents", new ResultObserver<DeviceIdEvent>(this) {
            @Override
            public void onResult(DeviceIdEvent event) {
                logger.debug("processRuleExecutionEvent: ");
                if (view == null)
                    return;
                // Only execution-changed events trigger a rescan; other types are ignored.
                if (event.getType() == RuleExecutionEvent.RULE_EXECUTION_CHANGED)
                    view.rescanRules();
            }
        });
    }

    private void subscribeToScenarioEvents(){
        logger.verbose("subscribeToScenarioEvents: ");
        subscribeToEvent("SubscribeToScenarioEvents", new ResultObserver<ProfileEvent>(this) {
            @Override
            public void onResult(ProfileEvent event) {
                logger.debug("processScenarioEvent: " + event.getType());
                // The four status change types re-apply the filter with that type; any other type
                // is ignored.
                switch (event.getType()) {
                    case STATUS_DELETED:
                    case STATUS_CREATED:
                    case STATUS_CHANGED:
                    case STATUS_UPDATED:
                        applyFilter(event.getType());
                        break;
                }
            }
        });
    }

    private void notifyRuleRemoved(int ruleId) {
        if (view != null)
            view.onRuleRemoved(ruleId);
    }

    private void notifyRuleUpdated(int ruleId) {
        if (view != null)
            view.onRuleUpdated(ruleId);
    }

    private void showLoading() {
        if (view != null)
            view.setProgressVisible(true);
    }

    public void loadRule(int ruleId) {
        playRule(ruleId);
    }

    public static boolean matchesCategory(Category category, AutomationRule rule) {
        // A rule with no category never matches. Otherwise its category has to equal
        // category.getValue() exactly.
        return rule.getCategory() != null && rule.getCategory().equals(category.getValue());
    }

    public void setDashboardData(String tag, String text, JsonPayloadBuilder payload, boolean pin) {
        // pin is not passed to the use case; it only picks the success callback, with true giving
        // onDashboardRefreshed and false giving onDashboardSaved. On failure the view gets the
        // error first, then the base observer handles it.
        startUseCase("set_dashboard_data", new ResultObserver<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
                logger.debug("setDashboardData --> onNext(): " + aBoolean);
                if (view != null) {
                    if (pin)
                        view.onDashboardRefreshed();
                    else
                        view.onDashboardSaved();
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.warning("setDashboardData --> onError(): ", e);
                if (view != null)
                    view.showError(e);
                super.onError(e);
            }
        }, tag, text, payload);
    }

    public void requestRefresh2() {
        if (view != null)
            view.showProgress();
    }

    public void updateRuleStatus(Integer ruleId, String ruleName) {
        if (view != null) {
            // The active state comes from the stored rule and the name from the caller. An unknown
            // id sends nothing to the view.
            AutomationRule rule = getDevice(ruleId);
            if (rule != null)
                view.updateRuleState(ruleId, ruleName, rule.isActive());
        }
    }

    public void updateRuleValue(Integer ruleId, Integer type) {
        app.gateway2.GatewayController.getInstance().updateRuleCategory(ruleId, type);
    }

    public void renameRule(Integer ruleId, String name, Boolean active) {
        updateRuleInfo(ruleId, name, active);
    }

    @Override
    public void resume() {
        // Resuming rescans first, then re-applies the filter with no status event.
        rescan();
        applyFilter(null);
    }

    @Override
    public void destroy() {
        // Once the view is dropped, every later callback that needs it does nothing.
        view = null;
    }

    @Override
    public void attachView(PresenterView presenterView) {
        logger.debug("setView: ");
        // Throws ClassCastException if the given view does not implement RuleListView.
        view = (RuleListView)presenterView;
    }

    /**
     * Errors that reach this hook are dropped without logging or any view update.
     */
    @Override
    public void handleError(Throwable throwable) {
        // ignore
    }

    public void setRuleEnabled(Integer ruleId, boolean state) {
        updateRuleState(ruleId, state);
    }

    public void applyStatus(CollectionStatus rule) {
        setStatus(rule);
    }

    public boolean hasRule(String ruleId) {
        return isValid(ruleId);
    }

    public void removeRule(int ruleId) {
        deleteRule(ruleId);
    }

    @Override
    public void start() {
        logger.debug("---> start: ");
        subscribeToRuleEvents();
        subscribeToRuleExecutionEvents();
        subscribeToScenarioEvents();
        // Device events are subscribed only when pinned indication is enabled; DASHBOARD_UPDATED
        // is the only type handled here.
        if (ResourceConfig.isRulePinnedIndicationEnabled())
            subscribeToDeviceEvents();
        logger.debug("<--- start: ");
    }

    public List<AutomationRule> getRules() {
        // Copies the entries into a new ArrayList, so callers can change the result without
        // touching the source.
        return new ArrayList<>(getEntriesRx());
    }

    public AutomationRule getRule(int ruleId) {
        return getDevice(ruleId);
    }

    public List<AutomationRule> getRulesByCategory(Category category) {
        // Same as getRules, but keeps only rules that pass matchesCategory, so rules without a
        // category are left out.
        return new ArrayList<>(getEntriesRx().filter(rule -> matchesCategory(category, rule)));
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 device) {
        // Only dashboard updates are forwarded; other device events are ignored.
        if (device.getEventType() == DeviceEvent.DASHBOARD_UPDATED && view != null) {
            view.onDashboardUpdated();
        }
    }

    public void rescan() {
        if (view != null) {
            logger.debug("rescan: ");
            view.rescanRules();
        }
    }

    @Override
    public void processRuleEvent(ResultEvent2 event) {
        logger.debug("processRuleEvent: " + event.getType().toString());
        switch (event.getType()) {
            // A delete shows progress, then reports the same id twice, first as deleted and then
            // as removed.
            case RULE_DELETED:
                showLoading();
                if (view != null)
                    view.onRuleDeleted(event.getRuleId());
                notifyRuleRemoved(event.getRuleId());
                break;
            case RULE_UPDATED:
                notifyRuleUpdated(event.getRuleId());
                break;
        }
        // Every rule event, including types not handled above, ends in a rescan.
        rescan();
    }

    public void applyFilter(StatusEvent event) {
        if (view != null) {
            logger.debug("rescan: ");
            view.applyFilter(event);
        }
    }
}
