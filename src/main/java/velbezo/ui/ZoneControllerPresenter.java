package velbezo.ui;

import app.core.BindingKey;
import app.model2.ObloDevice;
import app.model2.Service2;

import app.events.DeviceInfo2;

import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.telnovel.smarthome.presentation.oblo.CellConfig;
import com.telnovel.smarthome.presentation.oblo.DeviceViewFactory;

import android.content.Context;

import java.util.List;

import logging.Logger2;

public class ZoneControllerPresenter extends BasePresenter {
    public static final String presenterName;
    public ObloDevice zoneController;
    public ZoneControllerView view;
    public Logger2 log = null;

    static {
        presenterName = "f";
    }

    public ZoneControllerPresenter(Context context) {
        super(context, presenterName);
        this.log = Logger2.forClass(ZoneControllerPresenter.class);
    }

    @Override
    public void resume() {
        this.refreshView();
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // Clearing the view stops later events and loads from calling into a destroyed fragment.
        this.view = null;
        this.log.debug("-->destroy: ");
        this.log.debug("<--destroy: ");
    }

    @Override
    public void attachView(PresenterView view) {
        this.view = (ZoneControllerView)view;
    }

    @Override
    public void start() {
        this.subscribeToDeviceEvents();
    }

    @Override
    public void stop() {
        // Cancels the subscription start opened; start subscribes again, and resume refreshes the view.
        this.cancelRequestsByType("SubscribeToDeviceEvents");
    }

    @Override
    public void handleError(Throwable throwable) {
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 deviceInfo) {
        this.log.debug("onNext: property of device " + deviceInfo.getDeviceId() + "is changed");
        this.handlePropertyChanged(deviceInfo);
    }

    public final void handlePropertyChanged(DeviceInfo2 event) {
        this.log.debug("propertyChangedProcess: " + String.valueOf(event.getEventType()));
        // Events are ignored until loadZone has set zoneController. Only events for this zone's device are
        // considered, and only DEVICE_PROPERTY_CHANGED is forwarded.
        if (this.view != null && this.zoneController != null && event.getDeviceId() == this.zoneController.getDeviceId().intValue()) {
            switch(event.getEventType()) {
                case DEVICE_PROPERTY_CHANGED:
                    this.view.onPropertyChanged(event.getDeviceId());
                    break;
                default:
                    return;
            }
        }

    }

    public void loadZone(Integer zoneId, boolean isRefresh) {
        ObloDevice zoneController = this.getGatewayById(zoneId);
        // The cached zone is overwritten even when the lookup returns null.
        this.zoneController = zoneController;
        if (zoneController != null) {
            bindSeeMoreServices(zoneController);
        }
        if (zoneController != null && this.view != null) {
            // A refresh updates the existing views, while a first load rebuilds them.
            if (isRefresh) {
                this.view.onZoneUpdated(zoneController);
            } else {
                this.view.showDevices(zoneController);
            }

        }
    }

    /**
     * The controller's "see more" services are the ones its device view lists for that screen
     * (addSmartSeeMoreService), each bound to the controller's service it stands for; the view
     * shows them as the controller's scheduled commands.
     */
    public static void bindSeeMoreServices(ObloDevice zoneController) {
        bindServices(zoneController, DeviceViewFactory.getDeviceServices(zoneController).getPriorityServicesForSeeMore(), zoneController.getScheduledCommands());
    }

    /**
     * The controller's configure services (addSmartConfigureService), bound as above, as its
     * deferred commands: the list the configure screen shows.
     */
    public static void bindConfigureServices(ObloDevice zoneController) {
        bindServices(zoneController, DeviceViewFactory.getDeviceServices(zoneController).getPriorityServicesForConfigure(), zoneController.getDeferredCommands());
    }

    /** Puts into the list, emptied first, each listed service bound to the controller's service it stands for. */
    @SuppressWarnings("unchecked")
    private static void bindServices(ObloDevice zoneController, List<CellConfig> configs, List<BindingKey> bound) {
        bound.clear();
        for (CellConfig config : configs) {
            Service2 service = DeviceViewFactory.findService(zoneController, config.serviceClass);
            if (service != null) {
                bound.add(new BindingKey((Class<Object>) (Class<?>) config.serviceClass, service, null, false, true, null));
            }
        }
    }

    public void refreshView() {
        if (this.view != null) {
            this.view.refresh();
        }

    }
}
