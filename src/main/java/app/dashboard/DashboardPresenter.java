/*
 * Bridges gateway and scenario event streams to a DashboardView and runs the set_dashboard_data
 * use case. start registers subscriptions for device, scenario, rule execution and rule events.
 * Each event passes through a processing method that calls one view callback. The view is attached
 * in attachView and cleared in destroy, and each path checks it for null, so events that arrive
 * with no view are dropped. resume pushes a dashboard update and a scenario rescan with no
 * triggering event.
 */
package app.dashboard;

import app.async.ResultObserver;
import app.automation.CollectionStatus;
import app.core.ResultCallback;
import app.events.DeviceIdEvent;
import app.events.DeviceInfo2;
import app.events.ProfileEvent;
import app.events.ResultEvent2;
import app.gateway.model.RuleEvent;
import app.gateway.model.RuleExecutionEvent;
import app.gateway.model.StatusEvent;
import app.json.JsonPayloadBuilder;
import app.presenter2.BasePresenter;
import logging.Logger2;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public class DashboardPresenter extends BasePresenter {
    public final Logger2 logger = Logger2.forClass(DashboardPresenter.class);
    /**
     * Passed to the base presenter as its tag.
     */
    public static final String TAG = "d";

    public DashboardView view;

    public DashboardPresenter(Context context) {
        super(context, TAG);
    }

    @Override
    public void resume() {
        this.notifyDashboardUpdated();
        rescanScenarios(null);
    }

    @Override
    public void start() {
        this.subscribeToDeviceEvents();
        this.subscribeScenarioEvents();
        this.subscribeRuleExecution();
        this.subscribeToRuleEvents();
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void handleError(Throwable e) {
    }

    @Override
    public void destroy() {
        this.view = null;
        // Only requests of type SubscribeToRuleEvents are cancelled here. The view is cleared
        // first, so callbacks still in flight find no view.
        this.cancelRequestsByType("SubscribeToRuleEvents");
        this.logger.debug("-->destroy: ");
        this.logger.debug("<--destroy: ");
    }

    @Override
    public void attachView(PresenterView view) {
        // Throws ClassCastException if the given view does not implement DashboardView.
        this.view = (DashboardView)view;
    }

    /**
     * The event is null when called from resume; otherwise it is the scenario status that
     * triggered the rescan.
     */
    public void rescanScenarios(StatusEvent event) {
        if (this.view != null) {
            this.logger.debug( "rescan: ");
            view.refreshScenarios(event);
        }
    }

    public void onRuleEventReceived(CollectionStatus status) {
        this.setStatus(status);
    }

    public void cancelRequest2(int resultCode) {
        this.cancelRequest(resultCode);
    }

    private void subscribeScenarioEvents() {
        this.logger.verbose("subscribeToScenarioEvents: ");
        this.subscribeToEvent("SubscribeToScenarioEvents", new ResultObserver<ProfileEvent>(this) {
            @Override
            public void onNext(ProfileEvent statusEvent) {
                DashboardPresenter.this.logger.debug("processScenarioEvent: " + String.valueOf(statusEvent.getStatus()));
                // Only the four listed statuses trigger a rescan; any other status is logged and
                // ignored.
                switch (statusEvent.getStatus()) {
                    case STATUS_CHANGED:
                    case STATUS_DELETED:
                    case STATUS_CREATED:
                    case STATUS_UPDATED:
                        DashboardPresenter.this.rescanScenarios(statusEvent.getStatus());
                }
            }
        });
    }

    /**
     * Shows progress, then runs set_dashboard_data with key, value and builder. On success or
     * failure, progress is hidden and the optional callback receives either the Boolean result or
     * the error.
     */
    public void setDashboardData(String key, String value, JsonPayloadBuilder builder, ResultCallback callback) {
        if(view != null){
            this.view.showProgress();
        }
        this.startUseCase("set_dashboard_data", new ResultObserver<Boolean>() {
            @Override
            public void onNext(Boolean response) {
                if(view != null){
                    view.setProgressVisible(false);
                }
                if(callback != null){
                    callback.onResult(response);
                }
                DashboardPresenter.this.logger.debug("setDashboardData --> onNext(): " + response);
            }

            @Override
            public void onError(Throwable throwable) {
                if(view != null){
                    view.setProgressVisible(false);
                }
                if(callback != null){
                    callback.onError(throwable);
                }
                // handleError has an empty body in this class, so the callback is the only place
                // the failure surfaces.
                DashboardPresenter.this.handleError(throwable);
            }
        }, key, value, builder);
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 device) {
        logger.debug("onNext: property of device " + device.getType() + " is changed");
        processPropertyChanged(device);
    }

    public final void processRuleEvent(DeviceIdEvent ruleEventStatus) {
        this.logger.debug("processRuleEvent: " + ruleEventStatus.toString());
        // Only RULE_EXECUTION_CHANGED events reach the view, which receives the rule id.
        if(view != null && ruleEventStatus.getEventType() == RuleExecutionEvent.RULE_EXECUTION_CHANGED) {
            view.onRuleExecutionChanged(ruleEventStatus.getRuleId());
        }
    }

    private void processPropertyChanged(DeviceInfo2 propertyStatus) {
        this.logger.debug("propertyChangedProcess: " + String.valueOf(propertyStatus.getEventType()));
        if(this.view != null) {
            // Three event types are handled: a property change passes the type and device name, a
            // status change passes the type, and a dashboard update goes through
            // notifyDashboardUpdated. Other types are ignored.
            switch(propertyStatus.getEventType()) {
                case DEVICE_PROPERTY_CHANGED:
                    this.view.onPropertyChanged(propertyStatus.getType(), propertyStatus.getDeviceName());
                    break;
                case DASHBOARD_UPDATED:
                    this.notifyDashboardUpdated();
                    break;
                case DEVICE_STATUS_CHANGED:
                    this.view.onDeviceStatusChanged(propertyStatus.getType());
                    break;
            }
        }

    }

    public final void subscribeRuleExecution() {
        this.logger.debug("subscribeToRuleExecutionEvents: ");
        this.subscribeToEvent("SubscribeToRuleExecutionEvents", new ResultObserver<DeviceIdEvent>(this) {
            @Override
            public void onNext(DeviceIdEvent statusEvent) {
                DashboardPresenter.this.logger.debug("processRuleExecutionEvent: ");
                DashboardPresenter.this.processRuleEvent(statusEvent);
            }
        });
    }

    @Override
    public void processRuleEvent(ResultEvent2 response) {
        // A rule update reports its request id through the same view callback used for rule
        // execution changes.
        if(response.getEventType() == RuleEvent.RULE_UPDATED) {
            if(view != null) {
                view.onRuleExecutionChanged(response.getRequestId());
            }
        }
    }

    public void notifyDashboardUpdated(){
        if(view != null) {
            view.onDashboardUpdated();
        }
    }
}
