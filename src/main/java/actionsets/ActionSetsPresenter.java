/*
 * Sits between ActionSetsView and the shared rule data. Requests such as pickActionSet or
 * requestNameDialog reach the attached view only while one is attached; attachView sets it and
 * destroy clears it, so calls after destroy are dropped. start subscribes to rule and device
 * events through BasePresenter, and processDeviceEvent and processRuleEvent pass the matching
 * events on to the view. setRuleSetPresenter must be called before pickActionSet or a rule event,
 * since both read the TelviRixView.
 */
package actionsets;

import app.DeviceCacheManager;
import app.automation.ActionSet;
import app.automation.LocalizedNotification;
import app.events.DeviceInfo2;
import app.events.ResultEvent2;
import app.model2.AlarmController;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import android.content.Context;

import logging.Logger2;

import java.util.List;

public class ActionSetsPresenter extends BasePresenter implements ActionSetsPresenterContract {
    /**
     * Name passed to BasePresenter in the constructor.
     */
    public static final String presenterName = "f";
    public ActionSetsView view;
    public TelviRixView ruleSetPresenter;
    public Logger2 logger = null;

    public ActionSetsPresenter(Context context) {
        super(context, presenterName);
        logger = Logger2.forClass(ActionSetsPresenter.class);
    }

    @Override
    public void pickActionSet(Integer actionId) {
        if (this.view == null) {
            return;
        } else if (!this.hasAlarmController() || this.hasDeviceActions(actionId)) {
            this.view.showError();
            return;
        }

        this.view.showActionSetPicker(actionId);
    }

    @Override
    public void requestNewActionSet() {
        if (this.view != null) {
            this.view.addNewActionSet();
        }
    }

    @Override
    public void requestDeviceChooser(ActionSet actionSet) {
        if (this.view == null) {
            return;
        }

        this.view.showDeviceChooser(actionSet);
    }

    @Override
    public void requestNameDialog(Integer actionId, String actionType) {

        if (this.view != null) {
            this.view.showNameDialog(actionId, actionType);
        }
    }

    @Override
    public void requestRenameDialog(Object localNotification, Integer aSetId) {
        if (this.view != null) {
            this.view.showRenameDialog(localNotification, aSetId);
        }
    }

    @Override
    public List<LocalizedNotification> getActionSets() {
        // Entries come from BasePresenter's getCountriesRx; the fragment's picker filters and
        // translates them.
        return getCountriesRx();
    }

    @Override
    public void start() {
        logger.debug("---> start: ");

        // Subscriptions are made before the view redraws, so events after start reach
        // processRuleEvent and processDeviceEvent.
        subscribeToRuleEvents();


        subscribeToDeviceEvents();
        if (this.view != null) {
            this.view.notifyDataChanged();
        }
        logger.debug("<--- start: ");
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void attachView(PresenterView view) {
        // The attached view must implement ActionSetsView, or the cast throws.
        this.view = (ActionSetsView) view;
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 event) {

        switch (event.getEventType()) {
            case DEVICE_STATUS_CHANGED:
                if (view != null) {
                    // The event's type value is what reaches the view as the device reference.
                    view.onDeviceStatusChanged(event.getType());
                }
                break;
            default:
                break;
        }


    }

    @Override
    public void processRuleEvent(ResultEvent2 event) {
        logger.debug("processRuleEvent: " + event.getRuleEventType().toString());

        switch (event.getRuleEventType()) {
            // With no view, the event is dropped whole, and the rule summary is not updated
            // either. Otherwise the event's fields go to showRuleSummary, then its start and end
            // hour values go to updateDeviceAction as set id and device id.
            case ACTION_SET_DEVICE_UPDATED:

                if (view == null) {
                    return;
                }
                this.ruleSetPresenter.showRuleSummary(event.getStartHour(), event.getEndHour(), event.getLabel(), event.getTag(), event.getSchedule(), event.getFlags());
                this.view.updateDeviceAction(event.getStartHour(), event.getEndHour());
                break;
            default:
                break;
        }
    }

    @Override
    public void handleError(Throwable throwable) {
    }

    @Override
    public void requestTriggerScreen(Integer actionId, boolean isController) {
        if (view != null) {
            view.openTriggerScreen(actionId, isController);
        }
    }

    public final boolean hasDeviceActions(Integer actionId) {
        // True when the set found by this id has at least one action.
        ActionSet set = ruleSetPresenter.getTelviRixData().findActionSetById(actionId);
        return !set.getActions().isEmpty();
    }

    public final boolean hasAlarmController() {
        // Only a cached alarm entry whose class name is exactly "AlarmController" counts.
        for (AlarmController controller : DeviceCacheManager.getInstance().getAlarmList()) {
            if (controller.getClassName().equals("AlarmController")) {
                return true;
            }
        }
        return false;
    }

    public void setRuleSetPresenter(TelviRixView presenter) {
        this.ruleSetPresenter = presenter;
    }
}
