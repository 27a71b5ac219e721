/*
 * Subscribes to device, gateway and user events and turns the relevant ones into ServicesView
 * callbacks. start opens the three subscriptions after attachView has stored the view; destroy
 * clears the view and cancels them. Each forwarding path checks the view for null first. Doorbell
 * ring changes reach onDoorbellEvent, and losing the active gateway reaches onGatewayDisconnected.
 */
package com.telnovel.smarthome.presentation.mvp.services;

import android.content.Context;

import app.DeviceCacheManager;
import app.events.DeviceInfo2;
import app.events.ResultEvent;
import app.events.SingleIdEvent;
import app.gateway.model.DeviceEvent;
import app.gateway.model.GatewayState;
import app.gateway.model.UserEvent;
import app.model2.Gateway;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

public class ServicesPresenter extends BasePresenter {

    public static final String presenterTag = "d";
    public final Logger2 logger = Logger2.forClass(ServicesPresenter.class);
    public ServicesView view;

    public ServicesPresenter(Context context) {
        super(context,presenterTag);
    }

    /**
     * The view is cleared first, so events still being delivered are no longer passed on to it.
     */
    @Override
    public void destroy() {
        view = null;
        cancelRequestsByType("SubscribeToDeviceEvents");
        cancelRequestsByType("SubscribeToGatewayEvents");
        cancelRequestsByType("SubscribeToUserEvents");
    }

    @Override
    public void attachView(PresenterView view) {
        this.view = (ServicesView) view;
    }

    @Override
    public void handleError(Throwable throwable) {
        logger.warning("processDeviceEvent: ",throwable);
    }

    @Override
    public void start() {
        logger.debug("start: ");

        subscribeToDeviceEvents();
        subscribeToGatewayEvents();
        subscribeToUserEvents();

    }

    /**
     * Only a property change of the Ring property on the DoorbellService passes. The event carries
     * the service in its device-name field and the property in its model field, both compared
     * case-insensitively.
     */
    @Override
    public void processDeviceEvent(DeviceInfo2 deviceInfo) {
        logger.debug("processDeviceEvent: " + deviceInfo.getEventType());
        if (deviceInfo.getEventType() == DeviceEvent.DEVICE_PROPERTY_CHANGED
                && deviceInfo.getDeviceName().equalsIgnoreCase("DoorbellService")
                && deviceInfo.getModel().equalsIgnoreCase("Ring")) {
            if (view != null){
                view.onDoorbellEvent(deviceInfo);
            }
        }
    }

    /**
     * A deleted linked account triggers a reload of secondary accounts; other user events are
     * ignored.
     */
    @Override
    public void processUserEvent(SingleIdEvent event) {
        logger.debug("processGatewayEvent: " + event.getEventType());
        if(event.getEventType() == UserEvent.LINKED_ACCOUNT_DELETED)
            loadSecondaryAccounts();
    }

    /**
     * A gateway list change has three cases. An active gateway no longer in the list is
     * disconnected and the view told. No active gateway only tells the view. An active gateway
     * still listed needs nothing.
     */
    @Override
    public void processGatewayEvent2(ResultEvent gatewayEvent) {
        logger.debug("processGatewayEvent: " + gatewayEvent.getEventType());

        if(gatewayEvent.getEventType() == GatewayState.GW_LIST_CHANGED) {
            Gateway activeGateway = DeviceCacheManager.getInstance().getActiveGateway();
            if (activeGateway != null && !(DeviceCacheManager.getInstance().getGatewayList().contains(activeGateway))) {
                disconnectActiveGateway();
                if (view != null) {
                    view.onGatewayDisconnected();
                }
            } else if (activeGateway == null)
                if (view != null) {
                    view.onGatewayDisconnected();
                }
        }
    }
}
