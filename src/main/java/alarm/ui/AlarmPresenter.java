/*
 * Connects the alarm event screen to the event streams and device commands of BasePresenter. start
 * subscribes to alarm smart events and device events, and stop cancels both by request type name.
 * Incoming events become calls on the attached AlarmListView, each guarded by a null check because
 * destroy clears the view. attachView must receive an AlarmListView, since it casts.
 */
package alarm.ui;

import android.content.Context;

import app.events.DeviceInfo2;
import app.events.SensorStateEvent;
import app.json.PrimitiveValue;
import app.model2.ObloDevice;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

public class AlarmPresenter extends BasePresenter {

    public static final String TAG = "h";
    public Logger2 logger = null;
    public AlarmListView view;
    public ObloDevice currentZone;

    public AlarmPresenter(Context context) {
        super(context, TAG);
        logger = Logger2.forClass(AlarmPresenter.class);
    }

    @Override
    public void resume() {
        refreshView();
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        view = null;
        logger.debug("-->destroy: ");
        logger.debug("<--destroy: ");
    }

    @Override
    public void attachView(PresenterView view) {
        this.view = (AlarmListView) view;
    }


    @Override
    public void handleError(final Throwable throwable) {

    }

    public void requestAlarmEvents(Integer zoneControllerId, String serviceName) {
        getAlarmSmartEvents(zoneControllerId, serviceName);
    }

    public void loadZone(Integer zoneControllerId, boolean isFromUpdate) {
        // The zone is stored even when no view is attached; isFromUpdate picks updateZone over
        // showZone.
        currentZone = getGatewayById(zoneControllerId);
        if (currentZone != null && view != null) {
            if (isFromUpdate) {
                view.updateZone(currentZone);
            } else {
                view.showZone(currentZone);
            }
        }
    }

    public void refreshView() {
        if (view != null) {
            view.refresh();
        }
    }

    public void sendCommand(int zoneControllerId, String model, String name, boolean value) {
        // Wraps the boolean in a PrimitiveValue for updateDeviceSettings; the fragment passes true
        // for its Reset commands.
        PrimitiveValue val = new PrimitiveValue(value);
        updateDeviceSettings(zoneControllerId, model, name, val);
    }

    @Override
    public void start() {
        subscribeToAlarmSmartEvents();
        subscribeToDeviceEvents();
    }

    @Override
    public void stop() {
        cancelRequestsByType("SubscribeToAlarmSmartEvents");
        cancelRequestsByType("SubscribeToDeviceEvents");

    }

    @Override
    public void processAlarmSmartEvent(SensorStateEvent event) {
        logger.debug("processAlarmSmartEvent: " + event.getEventType());
        if (view != null) {
            // Each obtained event type maps to one show method, and other types are ignored. The
            // views read the fetched events from DeviceCacheManager themselves.
            switch (event.getEventType()) {
                case SECURITY_ALARM_EVENTS_OBTAINED:
                    view.showSecurityEvents();
                    break;
                case SAFETY_ALARM_EVENTS_OBTAINED:
                    view.showSafetyEvents();
                    break;
                case MALFUNCTION_ALARM_EVENTS_OBTAINED:
                    view.showMalfunctionEvents();
                    break;
            }
        }
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 deviceInfo2) {
        logger.debug("processDeviceEvent: " + deviceInfo2.getEventType());
        if (view != null) {
            switch (deviceInfo2.getEventType()) {
                case DEVICE_PROPERTY_CHANGED:
                    // Only property changes are forwarded. The event's type is passed as the
                    // controller id, its device name and model as the two strings, and its address
                    // as the value.
                    view.onDevicePropertyChanged(deviceInfo2.getType(), deviceInfo2.getDeviceName(), deviceInfo2.getModel(), deviceInfo2.getAddress());
                    break;

            }
        }
    }

}
