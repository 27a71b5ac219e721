/*
 * Mediates between SmartEventListFragment and the device layer through BasePresenter helpers.
 * start subscribes to smart-event and device streams, and stop cancels them by the same type
 * names. Incoming events are forwarded to the attached ActivityZoneView only while one is
 * attached; destroy detaches it, so later events are dropped. The view's requests go out through
 * readProperty, loadZoneController and setDeviceProperty.
 */
package app.activityzone;

import app.presenter2.BasePresenter;

import app.events.DeviceStateEvent;
import app.events.DeviceInfo2;

import app.model2.ObloDevice;

import app.json.PrimitiveValue;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

public class SmartEventPresenter extends BasePresenter {

    public static final String TAG = "i";
    public Logger2 LOG2 = null;

    public ActivityZoneView view;
    public ObloDevice zoneController;

    public SmartEventPresenter(Context context) {
        super(context, TAG);
        LOG2 = Logger2.forClass(SmartEventPresenter.class);
    }

    public void readProperty(final Integer deviceId, String serviceName, String propertyName) {
        getActivitySmartEvents(deviceId, serviceName, propertyName);
    }

    /**
     * The view is told only when the gateway is found and a view is attached; otherwise nothing is
     * reported.
     */
    public void loadZoneController(Integer zoneControllerId) {
        zoneController = getGatewayById(zoneControllerId);
        if (zoneController != null) {
            if (view != null) {
                view.setZoneController(zoneController);
            }
        }
    }

    public void setDeviceProperty(int deviceId, String serviceName, String propertyName, boolean propertyValue) {
        // The boolean is wrapped in a PrimitiveValue for updateDeviceSettings.
        updateDeviceSettings(deviceId, serviceName, propertyName, new PrimitiveValue(propertyValue));
    }

    @Override
    public void handleError(Throwable t) {
    }

    public void onReady() {

    }

    @Override
    public void resume() {
        onReady();
    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        view = null;
        LOG2.debug("-->destroy: ");
        LOG2.debug("<--destroy: ");
    }

    @Override
    public void attachView(final PresenterView view) {
        // The cast requires the attached view to implement ActivityZoneView.
        this.view = (ActivityZoneView) view;
    }


    /**
     * propagates event that activity smart events are obtained
     */
    @Override
    public void processActivitySmartEvent(DeviceStateEvent event) {
        LOG2.debug("processActivitySmartEvent: " + event.getEventType());
        if (view == null) {
            return;
        }

        // Only the list-obtained type reaches the view; other smart-event types are ignored.
        switch (event.getEventType()) {
            case ACTIVITY_SMART_EVENT_LIST_OBTAINED: {
                view.onSmartEventListObtained();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void start() {
        subscribeToActivitySmartEvents();
        subscribeToDeviceEvents();
    }

    @Override
    public void stop() {
        cancelRequestsByType("SubscribeToActivitySmartEvents");
        cancelRequestsByType("SubscribeToDeviceEvents");
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 deviceInfo) {
        LOG2.debug("processDeviceEvent: " + deviceInfo.getEventType());
        if (view == null) {
            return;
        }

        // For property changes, DeviceInfo2's type, device name, model and address fill the id,
        // service, property and value parameters in that order.
        switch (deviceInfo.getEventType()) {
            case DEVICE_PROPERTY_CHANGED: {
                view.devicePropertyChanged2(deviceInfo.getType(), deviceInfo.getDeviceName(),
                        deviceInfo.getModel(), deviceInfo.getAddress());
                break;
            }
            default: {
                break;
            }
        }
    }
}
