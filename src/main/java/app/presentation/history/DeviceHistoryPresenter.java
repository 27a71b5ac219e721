/*
 * Connects a DeviceHistoryView to device, user and gateway events and to history use cases. start
 * subscribes to the three event streams, and their handlers route selected event types to the
 * view. The history methods start named use cases whose success callbacks either read cached data
 * or simply tell the view which range finished loading. getActivePowerHistory builds chart data
 * from the first cached history entry, or falls back to emitPowerValue to send the device's
 * current reading. Every view call is skipped while no view is attached, so attachView must run
 * before results arrive for them to be shown.
 */
package app.presentation.history;

import android.content.Context;

import app.DeviceCacheManager;

import app.async.ResultObserver;

import app.devicehistory.DeviceHistoryUtils;
import app.devicehistory.HistoryChartData;

import app.devices.ui.ServiceCatalog.ServiceDefinition;

import app.events.DeviceInfo2;
import app.events.ResultEvent;
import app.events.SingleIdEvent;

import app.gateway.model.UserEvent;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.model2.DeviceProperty;
import app.model2.Gateway;
import app.model2.ObloDevice;
import app.model2.ObloDeviceHistory;
import app.model2.Service2;

import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class DeviceHistoryPresenter extends BasePresenter {
    public static final String TAG = "c";
    /**
     * Null until attachView runs; every path that calls the view checks it first, so results that
     * arrive earlier are dropped.
     */
    public DeviceHistoryView view;
    public Logger2 logger = null;

    public DeviceHistoryPresenter(Context context) {
        super(context, TAG);
        logger = Logger2.forClass(DeviceHistoryPresenter.class);

    }

    @Override
    public void handleError(Throwable throwable) {

    }

    @Override
    public void processDeviceEvent(DeviceInfo2 event) {
        // Only DEVICE_PROPERTY_CHANGED reaches the view; every other type is logged and ignored.
        logger.debug("processDeviceEvent: " + event.getEventType());

        switch (event.getEventType()) {
            case DEVICE_PROPERTY_CHANGED:
                // The descriptor comes from the event's device name and model; with no match, the
                // change is not sent. Here the view gets false as the last argument, where
                // emitPowerValue passes true.
                ServiceDefinition descriptor  = DeviceHistoryUtils.findLookupEntry(event.getDeviceName(), event.getModel());
                if (view != null && descriptor != null) {
                    view.onDevicePropertyValue(event.getType(), descriptor, event.getAddress(), event.getFirmwareVersion(), false);
                }
                break;
        }

    }

    @Override
    public void processUserEvent(SingleIdEvent event) {
        logger.debug("processUserEvent: " + event.getEventType());

        // Only a deleted linked account triggers a reload; other user events are only logged.
        if (event.getEventType() == UserEvent.LINKED_ACCOUNT_DELETED) {
            loadSecondaryAccounts();
        }
    }


    @Override
    public void processGatewayEvent2(ResultEvent event) {
        logger.debug("processGatewayEvent: " + event.getEventType());
        switch (event.getEventType()) {
            case PRIVILEGED_MODE_ACTIVATED:
                if (view != null)
                    view.onPrivilegedModeActivated();
                break;
            case GW_LIST_CHANGED:
                Gateway defaultGateway = DeviceCacheManager.getInstance().getActiveGateway();
                // With an active gateway that is still in the list, nothing happens. If it has
                // left the list, disconnectActiveGateway runs before the view is told. With no active
                // gateway, the view is told directly.
                if (defaultGateway != null) {
                    // contains uses Gateway equality, so whether the active gateway counts as
                    // still listed depends on how Gateway defines equals.
                    if (!DeviceCacheManager.getInstance().getGatewayList().contains(defaultGateway)) {
                        disconnectActiveGateway();
                        if(view != null)
                            view.onGatewayListChanged();
                    }
                } else {
                    if(view != null)
                        view.onGatewayListChanged();
                }
                break;
            // Both disconnect kinds fall through to the same notification, without the membership
            // check that GW_LIST_CHANGED makes.
            case DISCONNECTED:
            case CONNECTION_LOST:
                if(view != null)
                    view.onGatewayListChanged();
                break;
        }
    }

    @Override
    public void attachView(PresenterView view) {
        // The cast is unchecked, so attaching any other PresenterView throws ClassCastException.
        this.view = (DeviceHistoryView) view;
    }

    public void emitPowerValue(HistoryChartData powerData) {

        // The service name and device name serve both for the descriptor lookup and, below, for
        // finding the service and property on the cached device. The channel id must resolve to a
        // cached device, because device is used without a null check.
        ServiceDefinition descriptor = DeviceHistoryUtils.findLookupEntry(powerData.getServiceName(), powerData.getDeviceName());

        ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(powerData.getChannelId());
        Service2 service = device.getServices().get(powerData.getServiceName());

        // Three outcomes: with a known service and descriptor, the current stored property value
        // is sent; otherwise, for "DeviceStatus", the status is scaled and sent; any other case
        // sends nothing.
        if (service != null && descriptor != null) {
            DeviceProperty property = service.getPropertyMap().get(powerData.getDeviceName());
            // The property must exist in the service's map, since it is dereferenced directly.
            ServiceValue value = property.getValue();

            if(view != null)
                view.onDevicePropertyValue(powerData.getChannelId(), descriptor, value, String.valueOf(System.currentTimeMillis()), true);
        } else if (powerData.getServiceName().equals("DeviceStatus")) {
            if(descriptor == null)
                descriptor = new ServiceDefinition.ServiceDefinitionBuilder("DeviceStatus").build();
            ServiceValue value = new PrimitiveValue(Float.valueOf(DeviceHistoryUtils.getStateScale(device.getStatusType().getValue())));
            // The same scaled status is also appended to the chart as a point at x = 0, so the
            // chart data gains an entry as well as the view receiving the value.
            powerData.getEntries().add(new Entry(0, DeviceHistoryUtils.getStateScale(device.getStatusType().getValue())));
            if(view != null)
                view.onDevicePropertyValue(powerData.getChannelId(), descriptor, value, String.valueOf(System.currentTimeMillis()), true);
        }
    }

    public void getActivePowerHistory(int channelId, final String castCollectionName, String collectionName,  final ServiceDefinition descriptor) {

        // onNext does not read the use case's result; it reads history for this channel, interface
        // name and service name from DeviceHistoryUtils.
        startUseCase("get_device_history", new ResultObserver() {
            @Override
            public void onNext() {
                logger.debug("getActivePowerHistory --> onNext(): ");

                if (view != null) {
                    List<ObloDeviceHistory> entriesByNames = DeviceHistoryUtils.getEntriesByNames(channelId, descriptor.getInterfaceName(), descriptor.getServiceName());
                    HistoryChartData data = new HistoryChartData();

                    ArrayList<Entry> entries = new ArrayList<>();
                    ArrayList<String> labels = new ArrayList<>();

                    if (!entriesByNames.isEmpty()) {
                        // Only the first matching history entry is charted; any others are
                        // ignored.
                        ObloDeviceHistory historyEntry = entriesByNames.get(0);

                        data.setChannelId(channelId);
                        data.setServiceName(descriptor.getServiceName());
                        data.setDeviceName(descriptor.getPropertyName());
                        data.setCharacteristicName(historyEntry.getCollectionName());
                        data.setHistoryMode(false);
                        DeviceHistoryUtils.fillEntries(entries,labels,historyEntry.getValues(), false);
                        data.setLabels(labels);
                        data.setEntries(entries);

                        // A single point is passed to extendHistory together with the current
                        // time; two or more points are used as filled.
                        if (data.getEntries().size() == 1) {
                            DeviceHistoryUtils.extendHistory(data, System.currentTimeMillis(), false);
                        }
                    } else {
                        // No history available: fall back to the current active power value
                        data.setChannelId(channelId);
                        data.setServiceName("PowerConsumptionService");
                        data.setDeviceName("ActivePower");
                        // The names set just above lead emitPowerValue to look up
                        // "PowerConsumptionService" and "ActivePower", so its DeviceStatus branch
                        // is never taken here and the chart gets no entries from it.
                        emitPowerValue(data);
                    }

                    // Called in both branches, so the view receives chart data even when only the
                    // current value was available.
                    view.onActivePowerHistory(data);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        }, channelId, castCollectionName, descriptor.getInterfaceName(), collectionName, descriptor.getServiceName());
    }

    public void getCustomDeviceHistory(int channelId, String type, long startTime, long endTime, final ServiceDefinition descriptor) {
        // The result is not read; on success the view is told that a "custom" range from startTime
        // to endTime is ready.
        executeRequestWithErrorHandler("get_custom_device_history",  result -> {
            logger.debug("getCustomDeviceHistory --> onSuccess(): ");
            if (view != null) {
                view.onCustomDeviceStatusHistory("custom", startTime, endTime);
            }
        }, channelId, type, descriptor.getInterfaceName(), startTime, endTime, descriptor.getServiceName());
    }

    public void getCustomDeviceStatusHistory(String serviceName, int channelId, long startTime, long endTime) {

        // As with the other range requests, onNext only reports the requested start and end back
        // to the view and passes no data.
        startUseCase("get_custom_device_status_history", new ResultObserver() {
            @Override
            public void onNext() {
                logger.debug("getCustomDeviceStatusHistory --> onNext(): ");
                if (view != null)
                    view.onCustomDeviceStatusHistory("custom", startTime, endTime);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        }, serviceName, channelId, startTime, endTime);
    }

    public void getCustomGatewayStatusHistory(final String gatewaySn, long start, long end) {

        startUseCase("get_custom_gateway_status_history", new ResultObserver() {
            @Override
            public void onNext() {
                logger.debug("getCustomGatewayStatusHistory --> onNext(): ");
                if (view != null)
                    view.onGatewayStatusHistory(gatewaySn, start, end);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        }, gatewaySn, start, end);
    }

    /**
     * This path passes -1 for both times, where getCustomGatewayStatusHistory passes its start and
     * end.
     */
    public void getGatewayStatusHistory(final String gatewaySn, String category ) {
        startUseCase("get_gateway_status_history", new ResultObserver() {
            @Override
            public void onNext() {
                logger.debug("getGatewayStatusHistory --> onNext(): " + gatewaySn);
                if (view != null)
                    view.onGatewayStatusHistory(gatewaySn, -1, -1);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        }, gatewaySn, category);
    }

    @Override
    public void start() {
        // Subscribes to device, user and gateway events in that order; the handlers above fire
        // only after these subscriptions exist.
        subscribeToDeviceEvents();
        subscribeToUserEvents();
        subscribeToGatewayEvents();
    }
}
