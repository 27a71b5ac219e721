/*
 * Relays zone, device and scenario events for one zone controller screen to the attached
 * ZoneControllerView, and sends setting changes back to the gateway. start opens three event
 * subscriptions, and destroy cancels them by the same names; pause, resume and stop do nothing.
 * loadZone looks the controller up by id, keeps it in zoneController and hands it to the view's
 * bindZone. Every call into the view first checks that view is set, because attachView may not
 * have run yet and destroy clears it.
 */
package velbezo;

import android.content.Context;

import app.async.ResultObserver;
import app.events.DeviceInfo2;
import app.events.ProfileEvent;
import app.events.ZoneEvent;
import app.gateway2.GatewayController;
import app.json.PrimitiveValue;
import app.model2.ObloDevice;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.telnovel.smarthome.presentation.oblo.DeviceViewFactory;

import java.util.Map;

import logging.Logger2;

public class DeviceListPresenter extends BasePresenter {

    public Logger2 logger = null;
    public ZoneControllerView view;
    public DeviceViewFactory zoneStore;
    public ObloDevice zoneController;

    public DeviceListPresenter(Context context) {
        super(context, DeviceListPresenter.class.getSimpleName());
        logger = Logger2.forClass(DeviceListPresenter.class);
        zoneStore = new DeviceViewFactory(context);
    }


    @Override
    public void processZoneEvent(ZoneEvent event) {
        logger.debug("processZoneEvent: " + event.getEventType());
        switch (event.getEventType()) {
            case ZONE_CONTROLLER_UPDATED:
                // zoneStore is refreshed even when no view is attached. Zone event types other
                // than ZONE_CONTROLLER_UPDATED are ignored.
                zoneStore.refresh();
                if (view != null) {
                    // The reload happens only when the update names the zone already bound here,
                    // and it runs before refreshView so the view repaints with the new details.
                    if (zoneController != null && zoneController.getDeviceId() == event.getZoneControllerId()) loadZone(event.getZoneControllerId()); // its new details
                    view.refreshView();
                }
                break;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Clearing the reference stops later events from reaching a destroyed view. stop keeps the
        // three subscriptions of start (events come while another screen covers this one), so they
        // end here.
        view = null;
        cancelRequestsByType("SubscribeToDeviceEvents");
        cancelRequestsByType("SubscribeToZoneEvents");
        cancelRequestsByType("SubscribeToScenarioEvents");
    }

    @Override
    public void attachView(PresenterView view) {
        this.view = (ZoneControllerView) view;
    }

    @Override
    public void pause() {

    }

    @Override
    public void handleError(Throwable error) {
        logger.error("processError: ", error);
    }


    /**
     * Loads the zone data and binds it to the view.
     *
     * @param zoneId - zone identifier
     */
    public void loadZone(Integer zoneId) {

        // The field is overwritten even when the lookup returns null, and in that case nothing is
        // bound to the view.
        zoneController = getGatewayById(zoneId);

        if (zoneController != null && view != null) {
            velbezo.ui.ZoneControllerPresenter.bindConfigureServices(zoneController);
            view.bindZone(zoneController);
        }
    }


    /**
     * Updates the given property of the given service through updateDeviceSettings of the parent class.
     */
    public void setCondition(int deviceId, String serviceName, String propertyName, String value) {
        // The string is wrapped as a PrimitiveValue. The fragment's applyConditions passes the
        // JSON text of its outlet payload here under the Conditions property.
        updateDeviceSettings(deviceId, serviceName, propertyName, new PrimitiveValue(value));
    }

    public final void subscribeScenarioEvents() {
        logger.verbose("subscribeToScenarioEvents: ");
        // Only STATUS_CREATED and STATUS_DELETED scenario events act. Either one makes the view
        // reload its services, which in the fragment copies the cached action sets again.
        subscribeToEvent("SubscribeToScenarioEvents", new ResultObserver<ProfileEvent>(this) {
            @Override
            public void onSuccess(ProfileEvent event) {

                logger.debug("processScenarioEvent: " + event.getEventType());
                switch (event.getEventType()) {
                    case STATUS_CREATED:
                    case STATUS_DELETED:
                        refreshView();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public final void refreshView() {
        if (view != null) {
            view.reloadServices();
        }
    }

    /**
     * If it is light zone, with this method we are going to update outlet property which is placed in capabilities map on zone.
     *
     */
    public void saveOutlets(int gatewayId, Map<String, Boolean> capabilities) {

        // This goes straight to the GatewayController singleton, not through the parent class, and
        // sends the whole map.
        GatewayController.getInstance().setDeviceFlags(gatewayId, capabilities);

    }

    @Override
    public void start() {
        // These names must match the names destroy cancels, so any subscription added here needs a
        // matching cancel there.
        subscribeToDeviceEvents();
        subscribeToZoneEvents();
        subscribeScenarioEvents();
    }

    @Override
    public void stop() {

    }

    @Override
    public void processDeviceEvent(DeviceInfo2 event) {
        logger.debug("propertyChangedProcess: " + event.getEventType());
        // The device name is passed on so the view can find the row whose service has that name.
        switch (event.getEventType()) {
            case DEVICE_PROPERTY_CHANGED:
                if (view != null) {
                    view.onPropertyChanged(event.getDeviceName());
                }
                break;
        }
    }
}
