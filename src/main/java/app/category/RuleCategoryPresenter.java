/*
 * Presenter behind the rule category page. It sends a rule to be created or updated, negating the
 * values of power triggers before sending. If the request reports failure through onRemoved, it
 * negates them back and shows the error code on the view. processRuleEvent closes the view when a
 * created or replaced response arrives. The view is attached with attachView and cleared by
 * destroy, and each callback checks it for null first.
 */
package app.category;

import app.DeviceCacheManager;
import app.automation.AutomationRule;
import app.automation.BelviVex;
import app.automation.ObloRule;
import app.async.ResultObserver;
import app.core.ValueListener;
import app.events.ResultEvent2;
import app.json.JsonParser;
import app.json.JsonParser2;
import app.json.JsonPayloadBuilder;
import app.model2.GatewayInfo;
import app.presenter2.BasePresenter;
import logging.Logger2;
import sortablelist.FunctionalList;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.entity.Favorite;

public class RuleCategoryPresenter extends BasePresenter {
    public static final String TAG = "m";
    public Logger2 logger = null;
    public CategoryView view;

    public RuleCategoryPresenter(Context context) {
        super(context, RuleCategoryPresenter.TAG);
        logger = Logger2.forClass(RuleCategoryPresenter.class);
    }

    @Override
    public void start() {
        logger.debug("---> start: ");
        // start calls subscribeToRuleEvents; rule results are then handled in processRuleEvent.
        subscribeToRuleEvents();
        logger.debug("<--- start: ");
    }

    @Override
    public void handleError(Throwable e) {

    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(PresenterView view) {
        this.view = (CategoryView) view;
    }

    @Override
    public void processRuleEvent(ResultEvent2 resultEvent) {
        logger.debug("processRuleEvent: " + resultEvent.getType().toString());
        // Only the created and replaced responses act; every other type is just logged.
        switch (resultEvent.getType()) {
            case RULE_REPLACED_RESPONSE:
            case RULE_CREATED_RESPONSE:
                finishView();
                break;
        }
    }

    public void saveRule(AutomationRule rule) {
        // Mutates the rule's triggers in place; a failed request restores the signs so that
        // saving the same rule again starts from the original values.
        negatePowerValues(rule);
        // The rule must be an ObloRule, or the cast throws ClassCastException. Success needs no
        // action here, since the page is closed only from processRuleEvent.
        createRule((ObloRule) rule, new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {

            }

            @Override
            public void onRemoved(Integer value) {
                // Reverses the earlier negation, then dismisses progress and passes the failure
                // code on to showError.
                negatePowerValues(rule);
                if(view != null) {
                    view.setProgressVisible(true);
                    view.showError(value);
                }
            }
        });
    }

    public void updateRule(AutomationRule rule) {
        negatePowerValues(rule);
        // Same sign handling as saveRule, using the ObloRule update overload.
        updateRule((ObloRule) rule, new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer value) {

            }

            @Override
            public void onRemoved(Integer value) {
                negatePowerValues(rule);
                if(view != null) {
                    view.setProgressVisible(true);
                    view.showError(value);
                }
            }
        });
    }

    /**
     * A trigger is negated when its property is ActivePower, or when it is PowerConsumption on a
     * cached device of one specific type. Values pass through Float, so "250" becomes "-250.0" and
     * a second pass gives "250.0", which is what the failure callbacks rely on. A non-numeric
     * value throws NumberFormatException.
     */
    public final void negatePowerValues(AutomationRule rule) {
        for( BelviVex trigger : rule.getDeviceTriggers()){
            if((((DeviceCacheManager.getInstance().getDeviceByIdOrNull(trigger.getEventSource()) != null) && DeviceCacheManager.getInstance().getDeviceByIdOrNull(trigger.getEventSource()).getDeviceType().equals("HoymilesGenericInverter")) &&  trigger.getPropertyName().equals("PowerConsumption"))
                    || trigger.getPropertyName().equals("ActivePower")) {
                trigger.setValue((String.valueOf(-Float.parseFloat(trigger.getValue()))));
            }
        }
    }
    public boolean isDeviceConnected() {
        // True when an existing rule is being edited: the selected rule id is -1 for a new rule.
        return DeviceCacheManager.getInstance().getCommandCount() != -1;
    }

    private static boolean matchesRuleItem(int ruleId, GatewayInfo info) {
        // Matches only items of the active gateway whose identifier equals the rule id.
        return (info.getSerialNumber().equals(DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber()) && (info.getIdentifier() == ruleId));
    }

    public void setDashboardData( int ruleId) {
        JsonPayloadBuilder builder = new JsonPayloadBuilder();

        JsonParser parser = new JsonParser();

        JsonParser2 parser2 = new JsonParser2();

        FunctionalList<GatewayInfo> widgetItems = DeviceCacheManager.getInstance().getActionSetsObservable();
        // The match only decides whether to send; when it does, every item is sent, not just the
        // match. With items of ids 5 and 8, rule 5 sends both, while rule 9 sends nothing.
        boolean matchFound = widgetItems.anyMatch(i -> matchesRuleItem(ruleId, i));

        if (matchFound) {
            for (GatewayInfo item : widgetItems) {
                Favorite favorite = new Favorite();
                favorite.setFavoriteId(item.getIdentifier());
                favorite.setServiceName(item.getModel());
                favorite.setType(item.getPort());
                // Each Favorite is turned into a tree and parsed back as an object before being
                // added to the payload.
                builder.add(parser2.parse(parser.toTree(favorite)).getAsObject());
            }

            // Skipped when no view is attached, even though the payload is already built.
            if(view != null)
                startUseCase("set_dashboard_data", new ResultObserver<Boolean>() {
                        @Override
                    public void onResult(Boolean s) {
                        logger.debug("setDashboardData --> onNext(): " + s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }, DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber(), DeviceCacheManager.getInstance().getActiveGateway().getHomeId(), builder);
        }
    }

    public final void finishView() {
        if(view != null) {
            // Progress is dismissed before the activity finishes.
            view.setProgressVisible(true);
            view.finishView();
        }
    }

    public void loadRuleById(int ruleId, ValueListener<Integer> callback) {
        // Forwards the id and callback to deleteRuleAsync; RuleCategoryFragment.saveRule waits for
        // its onAdded before saving the rule again.
        deleteRuleAsync(ruleId, callback);
    }
}
