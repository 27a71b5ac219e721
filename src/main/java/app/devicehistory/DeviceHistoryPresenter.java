/*
 * Starts named history use cases and, when a result arrives, tells the attached view which service
 * was loaded. start subscribes to device events, which processDeviceEvent routes to the view by
 * event type. The view is null until attachView runs, so every callback checks it first.
 * attachView casts its argument, so the root must implement DeviceHistoryView.
 */
package app.devicehistory;

import android.content.Context;

import app.async.ResultObserver;
import app.devices.ui.ServiceCatalog.ServiceDefinition;
import app.events.DeviceInfo2;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

/**
 * Presenter for the device history screen: runs the history use cases and
 * forwards device events to the {@link DeviceHistoryView}.
 */
public class DeviceHistoryPresenter extends BasePresenter {
    public static final String moduleName = "l";


    public DeviceHistoryView view;
    public Logger2 log = null;


    public DeviceHistoryPresenter(Context context) {
        super(context, moduleName);
        this.log = Logger2.forClass(DeviceHistoryPresenter.class);
    }


    @Override
    public void attachView(PresenterView root) {
        this.view = (DeviceHistoryView) root;
    }

    @Override
    public void handleError(Throwable e) {
        log.error("processError: ", e);
    }

    /**
     * The use case receives the channel, plug id, interface name, characteristic name and service
     * name, in that order. onNext carries no data, so the view learns only which service finished.
     */
    public void getDeviceHistory(int channelId, String devicePlugId, String characteristicName, ServiceDefinition service) {
        startUseCase("get_device_history", new ResultObserver() {
            @Override
            public void onNext() {
                log.debug("getDeviceHistory --> onNext(): " );
                if (view !=null) {
                    view.onDeviceHistoryLoaded(service);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to the base observer.
                super.onError(e);
            }
        }, channelId, devicePlugId, service.getInterfaceName(), characteristicName, service.getServiceName());
    }

    /**
     * Only the channel, plug id and interface name reach the use case; service is kept only for
     * the completion callback.
     */
    public void getDeviceStatusHistory(int channelId, String devicePlugId, String interfaceName, ServiceDefinition service) {
        startUseCase("get_device_status_history", new ResultObserver() {
            @Override
            public void onNext() {
                log.debug("getDeviceStatusHistory --> onNext(): " );
                if (view !=null) {
                    view.onDeviceHistoryLoaded(service);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, channelId, devicePlugId, interfaceName);
    }

    @Override
    public void start() {
        subscribeToDeviceEvents();
    }

    /**
     * Status changes are forwarded as they arrive. A property change is forwarded only when the
     * catalog has an entry for the event's device name and model, and it is always marked as not
     * user-invoked. All other event types are ignored.
     */
    @Override
    public void processDeviceEvent(DeviceInfo2 event) {
        log.debug("processDeviceEvent: " + event.getEventType());
        switch (event.getEventType()) {
            case DEVICE_STATUS_CHANGED:
                if (view !=null) {
                    view.onDeviceStatusChanged(event.getType(), event.getDescription(), event.getFirmwareVersion());
                }
                break;
            case DEVICE_PROPERTY_CHANGED:
                ServiceDefinition lookupEntry = DeviceHistoryUtils.findLookupEntry(event.getDeviceName(), event.getModel());
                if (view !=null && lookupEntry != null) {
                    // this associates the dynamic property event with the static lookup table
                    view.onDevicePropertyChanged(event.getType(), lookupEntry,
                            event.getAddress(), event.getFirmwareVersion(), false);
                }
                break;
            default:
                break;
        }
    }
}
