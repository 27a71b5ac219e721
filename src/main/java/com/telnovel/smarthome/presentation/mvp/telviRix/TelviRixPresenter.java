/*
 * Keeps the rule list screen in step with scenario, device, rule and gateway changes. start opens
 * four subscriptions: the scenario one is built here with its own observer, and the others arrive
 * through the inherited process methods. The selected rule id and a rule flag live in
 * DeviceCacheManager, not in the presenter.
 */
package com.telnovel.smarthome.presentation.mvp.telviRix;

import android.content.Context;

import app.DeviceCacheManager;
import app.async.ResultObserver;
import app.events.DeviceInfo2;
import app.events.ProfileEvent;
import app.events.ResultEvent;
import app.events.ResultEvent2;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

/**
 * Forwards scenario, device, rule and gateway events to the attached TelviRixListView. Every
 * callback checks the view for null because destroy() clears it and events can still arrive
 * afterwards.
 */
public class TelviRixPresenter extends BasePresenter
{
    public static final String presenterTag = "s";
    public TelviRixListView view;
    public Logger2 logger = null;

    public TelviRixPresenter(Context context) {
        super(context,presenterTag);

        logger = Logger2.forClass(TelviRixPresenter.class);
    }

    @Override
    public void destroy()
    {
        this.view = null;
    }

    @Override
    public void attachView(PresenterView presenterView)
    {
        this.view = (TelviRixListView)presenterView;
        // Resets the selection stored in the shared cache to 0 each time a view attaches.
        setSelectedRuleId(0);
    }

    @Override
    public void handleError(Throwable throwable) {
        logger.error("processError: " + throwable.getMessage());
    }

    /**
     * Reads the value through DeviceCacheManager.getCommandCount; processRuleEvent compares rule
     * event request ids with it.
     */
    public int getSelectedRuleId()
    {
        return DeviceCacheManager.getInstance().getCommandCount();
    }

    public void setSelectedRuleId(int ruleId)
    {
        DeviceCacheManager.getInstance().setStoreIndex(ruleId);
    }
    /**
     * Stores the flag through DeviceCacheManager.setUserName.
     */
    public void setRuleFlag(Boolean actionGroup)
    {
        DeviceCacheManager.getInstance().setUserName(actionGroup);
    }

    public boolean isRuleEnabled(int ruleId)
    {
        return DeviceCacheManager.getInstance().isRuleEnabled(ruleId);
    }

    @Override
    public void start()
    {
        logger.debug("---> start: ");

        subscribeToRuleEvents();
        subscribeToDeviceEvents();
        subscribeToScenarioEvents();
        subscribeToGatewayEvents();

        logger.debug("<--- start: ");
    }

    private void subscribeToScenarioEvents()
    {
        logger.verbose("subscribeToScenarioEvents: ");
        subscribeToEvent("SubscribeToScenarioEvents", new ResultObserver<ProfileEvent>(this){

            @Override
            public void onResult(ProfileEvent event) {
                logger.debug("processScenarioEvent: " + event.getEventType());
                switch (event.getEventType())
                {
                    case STATUS_CREATED:
                    {
                        if (view != null)
                            view.refresh();
                        break;
                    }
                    case STATUS_DELETED:
                    {
                        if (view != null)
                            view.onScenarioDeleted(event.getName());
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 deviceInfo)
    {
        logger.debug("processDeviceEvent: " + deviceInfo.getEventType());

        // Only DEVICE_REMOVED is forwarded, with the event's type field passed as the devId of
        // onDeviceRemoved.
        switch (deviceInfo.getEventType())
        {
            case DEVICE_REMOVED:
            {
                if (view != null) {
                    view.onDeviceRemoved(deviceInfo.getType());
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void processRuleEvent(ResultEvent2 ruleEvent)
    {
        logger.debug("processRuleEvent: " + ruleEvent.getEventType());

        // RULE_REPLACED falls through to RULE_DELETED, and the view hears only about the selected
        // rule. With selection 7, an event whose request id is 7 calls onRulesChanged, while one
        // with 3 is ignored.
        switch (ruleEvent.getEventType())
        {
            case RULE_REPLACED:
            case RULE_DELETED:
                if(view!=null && ruleEvent.getRequestId()==getSelectedRuleId())
                    view.onRulesChanged();
                break;

            default:
                break;
        }
    }


    @Override
    public void processGatewayEvent2(ResultEvent gatewayEvent)
    {
        logger.verbose("processGatewayEvent: ");

        // Only DISCONNECTED is forwarded; other gateway states are ignored here.
        switch (gatewayEvent.getEventType())
        {
            case DISCONNECTED:
                if(view!=null)
                    view.onGatewayDisconnected();
                break;
            default:
                break;
        }
    }

}
