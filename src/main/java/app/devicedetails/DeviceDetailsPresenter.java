/*
 * Keeps the device or controller shown on the details screen and forwards matching device and zone
 * events to the attached DeviceDetailsView. A load request stores its result through
 * onControllerLoaded. After that, events are filtered by the stored controller's id and turned
 * into view callbacks. destroy detaches the view, and every callback checks for a null view, so
 * late results and events are ignored or only stored.
 */
package app.devicedetails;

import app.events.DeviceInfo2;
import app.events.ZoneEvent;
import app.model2.ObloDevice;
import app.presenter2.BasePresenter;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

public class DeviceDetailsPresenter extends BasePresenter
{
    public static final String presenterKey = "n";
    public ObloDevice controller;
    public DeviceDetailsView view;
    public Logger2 logger = null;


    public DeviceDetailsPresenter(Context context)
    {
        super(context, presenterKey);
        this.logger = Logger2.forClass(DeviceDetailsPresenter.class);
    }

    @Override
    public void attachView(PresenterView presentable)
    {
        // The presentable must implement DeviceDetailsView, or the cast throws.
        this.view = (DeviceDetailsView) presentable;
    }

    @Override
    public void start()
    {
        subscribeToZoneEvents();
        subscribeToDeviceEvents();
    }

    @Override
    public void destroy()
    {
        this.view = null;
    }

    public final void onControllerLoaded(ObloDevice deviceResponse)
    {
        // The controller is stored even when no view is attached, so later events and renames can
        // use it.
        this.controller = deviceResponse;
        if(view != null)
        {
            view.onControllerLoaded(deviceResponse);
        }
    }

    public void renameController(String name)
    {
        // Needs a loaded controller. Both rename methods target its id and differ only in the
        // request helper they call.
        setDeviceName(controller.getDeviceId(), name);
    }

    public void renameSmartDevice(String name)
    {
        setChannelName(controller.getDeviceId(), name);
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 event)
    {
        logger.debug("onNext:  " + event.getAction() + "  deviceId = " + event.getType());

        // event.getType() carries the numeric device id and is compared with the controller's id.
        // Events that arrive before a controller is loaded are dropped.
        if(view == null || controller == null || event.getType() != controller.getDeviceId())
        {
            return;
        }

        switch (event.getAction())
        {
            case SERVICE_TIMESTAMP_UPDATED:
                view.onTimestampUpdated(event.getType(), event.getDeviceName());
                break;
            case DEVICE_PROPERTY_CHANGED:
                // The event's device name, model and address are passed as the view's deviceId,
                // propertyName and value. The adapter matches these against the service name and
                // property name.
                view.onPropertyChanged(event.getDeviceName(), event.getModel(), event.getAddress());
                break;
            case DEVICE_REMOVED:
                view.onDeviceRemoved(String.valueOf(event.getType()));
                break;
            case DEVICE_UPDATED:
                // Uses the cached controller rather than data carried by the event.
                view.onNameChanged(controller.getDeviceName());
                view.onControllerUpdated(controller);
                break;
        }
    }

    @Override
    public void processZoneEvent(ZoneEvent event)
    {
        if(view == null || controller == null || event.getControllerId() != controller.getDeviceId())
        {
            return;
        }

        switch (event.getAction())
        {
            case ZONE_CONTROLLER_NAME_CHANGED:
                view.onNameChanged(controller.getDeviceName());
                break;
            case ZONE_CONTROLLER_UPDATED:
                view.onControllerUpdated(controller);
                break;
        }
    }

    @Override
    public void handleError(Throwable error)
    {
        logger.error("processError: ", error);
    }

    @Override
    public void processLogoutResponse(Boolean isVisible, Boolean isLogout)
    {
        if(view != null)
        {
            // The visibility flag drives the busy indicator; isLogout is not read here.
            view.setBusy(isVisible);
        }
    }

    public void loadObloDevice(int deviceId)
    {
        // Both loads deliver to onControllerLoaded. They differ in the request name, the kind of
        // id passed and which error handler logs a failure.
        executeRequest("GetObloDevice", this::onControllerLoaded, this::onObloDeviceError, deviceId);
    }

    public void loadController(int zoneId)
    {
        executeRequest("GetController", this::onControllerLoaded, this::onControllerError, zoneId);
    }

    public final void onControllerError(Throwable error) throws Throwable
    {
        logRequestFailure("GetController", error);
    }

    public final void onObloDeviceError(Throwable error) throws Throwable
    {
        logRequestFailure("GetObloDevice", error);
    }

}
