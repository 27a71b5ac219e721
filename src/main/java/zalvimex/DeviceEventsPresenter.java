/*
 * Presents device property changes. start calls subscribeToDeviceEvents, stop cancels requests of
 * that type by name, and processDeviceEvent forwards each property-changed event's device name and
 * model to the attached view. sendDeviceRequest wraps an integer in a PrimitiveValue and executes
 * a ChangePropertyCommand for one device property. attachView sets the view and destroy clears it,
 * after which events reach no view.
 */
package zalvimex;

import android.content.Context;

import app.cloud.requests.ChangePropertyCommand;
import app.events.DeviceInfo2;
import app.json.PrimitiveValue;
import app.presenter2.BasePresenter;
import logging.Logger2;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public class DeviceEventsPresenter extends BasePresenter {
    public static final String TAG = "b";
    public DevicePropertyView view;

    public Logger2 logger = null;

    public DeviceEventsPresenter(Context context) {
        super(context, TAG);

        logger = Logger2.forClass(DeviceEventsPresenter.class);
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void attachView(PresenterView presenterView) {
        // The view must implement DevicePropertyView, or this cast throws ClassCastException.
        view = (DevicePropertyView)presenterView;
    }

    @Override
    public void handleError(Throwable error) {

    }

    /**
     * Called in order to change some property of the desired device.
     */
    public void sendDeviceRequest(int transactionId, String deviceId, String property, int value) {
        PrimitiveValue ps = new PrimitiveValue(value);
        ChangePropertyCommand aux =
                new ChangePropertyCommand(transactionId, deviceId, property, ps);
        aux.execute();
    }

    @Override
    public void start() {
        subscribeToDeviceEvents();
    }

    @Override
    public void stop() {
        // The type string must match the one used by subscribeToDeviceEvents for the cancel to
        // find that request.
        cancelRequestsByType("SubscribeToDeviceEvents");
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 deviceEvent) {
        // Logs every incoming event's type before filtering.
        logger.debug("propertyChangedProcess: " + String.valueOf(deviceEvent.getEventType()));

        switch (deviceEvent.getEventType()) {
            case DEVICE_PROPERTY_CHANGED:
                // Only property-changed events reach the view, and only while one is attached;
                // other types fall to the empty default.
                if (view != null)
                    view.onDevicePropertyChanged(deviceEvent.getDeviceName(), deviceEvent.getModel());
            default:
                break;
        }
    }
}
