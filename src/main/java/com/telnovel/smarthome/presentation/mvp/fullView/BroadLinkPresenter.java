/*
 * Presents one device's full view. loadDevice resolves the device and its current service, and
 * start subscribes to learning-mode and device events; when the device's class name is "Not
 * supported" it also builds the preset list. Incoming device events are filtered by device id,
 * then routed either to preset updates or to name and learn-mode changes on the attached view.
 * Writes go through setPropertyValue, which sends a ChangePropertyCommand on the preset path and
 * calls updateDeviceSettings otherwise. loadDevice must run before start, since isNotSupported and
 * the event handlers read device.
 */
package com.telnovel.smarthome.presentation.mvp.fullView;

import app.DeviceCacheManager;

import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;

import app.async.ResultObserver;

import app.cloud.requests.ChangePropertyCommand;

import app.core.ValueListener;

import app.events.DeviceInfo2;
import app.events.NamedEvent;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.presenter2.BasePresenter;

import app.util2.CommonUtils;

import android.content.Context;
import android.os.Handler;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.Preset;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BroadLinkPresenter extends BasePresenter {

    /**
     * Passed to the base presenter constructor as its tag.
     */
    public static final String TAG = "h";

    public final Logger2 logger = Logger2.forClass(BroadLinkPresenter.class);

    /**
     * Set by loadDevice, and null until then or when getGateway finds no device.
     */
    public ObloDevice device = null;
    /**
     * The service at index statusCode among the services for the selected mode title, after
     * sorting by name; it keeps its previous value when that list is null or empty.
     */
    public Service2 service;
    /**
     * Attached view, nulled by destroy; checked before most view callbacks so late events are
     * dropped.
     */
    public FullViewView view;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the presenter;
     * command results are posted back to that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Reassigned wholesale from loadPresets; the update methods edit its entries in place.
     */
    public List<Preset> presets = new ArrayList();


    public BroadLinkPresenter(Context context) {
        super(context, TAG);


    }

    public void forwardAction(String selectedModeTitle) {
        setDeviceName(device.getDeviceId(), selectedModeTitle);
    }

    @Override
    public void destroy() {
        // Only drops the view reference, so callbacks that check view turn into no-ops afterwards.
        view = null;
    }

    @Override
    public void handleError(Throwable e) {
        logger.error("processError: " + e.getMessage());
    }

    public List<Preset> getPresets() {
        return presets;
    }

    public List<Preset> loadPresets() {

        // Passes statusCode plus one as the count argument, for example 3 when the status code is
        // 2.
        return CommonUtils.buildPresetList(context, getDevice(),
                getDevice().getStatusCode() + 1);
    }


    public final void updatePresetConfig(String serviceName, String propertyName, ServiceValue value) {

        // Every preset whose service name matches gets its configuration overwritten from the
        // parsed string and gets the named property's value set; the view is notified once
        // afterwards, even if nothing matched.
        for (Preset preset : presets) {
            if (preset.getPresetServiceName().equals(serviceName)) {
                preset.getConfiguration().updatePreset(CommonUtils.parsePresetConfiguration(value.asString()));
                preset.getService().getPropertyMap().get(propertyName).setValue(value);
            }
        }

        if (view != null) {
            view.onPresetChanged(serviceName);
        }

    }

    public final void updatePresetName(String serviceName, ServiceValue value) {

        // Sets the Name property on each preset whose service name matches; the view is notified
        // once, even if none matched.
        for (Preset preset : presets) {
            if (preset.getService().getName().equals(serviceName)) {
                preset.getService().getPropertyMap().get(Preset.PROP_NAME).setValue(value);
            }
        }

        if (view != null) {
            view.onPresetUpdated(serviceName);
        }
    }

    // Copies the IR blaster's selected mode and labels of this device into the cached device.
    public final void syncIrBlaster() {
        List<Service2> serviceList = DeviceCacheManager.getInstance().getDeviceByIdOrNull(device.getDeviceId()).findServices("IRBlasterService");
        Service2 service = serviceList.get(0);

        // Sorts the property list in place so the statusCode index below reads a fixed order; the
        // properties must be Comparable for this to work.
        Collections.sort(service.getProperties());
        final DeviceProperty statusCode = service.getProperties().get(device.getStatusCode());
        // The title is the option at the property's current value index; for example, value index
        // 1 picks the second option's string.
        String selectedModeTitle = statusCode.getOptions().get(statusCode.getValue().asIndex()).asString();
        DeviceCacheManager.getInstance().getDeviceByIdOrNull(device.getDeviceId()).setSelectedMode(selectedModeTitle);
        DeviceCacheManager.getInstance().getDeviceByIdOrNull(device.getDeviceId()).setStatusCode(device.getStatusCode());
        DeviceCacheManager.getInstance().getDeviceByIdOrNull(device.getDeviceId()).setSelectedModeTitle(device.getSelectedModeTitle());
        DeviceCacheManager.getInstance().getDeviceByIdOrNull(device.getDeviceId()).setSecondaryLabel(device.getSecondaryLabel());
    }
    @Override
    public void start() {

        // Both subscriptions happen on every start, and presets load only on the preset path,
        // which needs device to be set already.
        subscribeLearningModeEvents();
        subscribeToDeviceEvents();
        if (isNotSupported()) {
            presets = loadPresets();
        }
    }

    @Override
    public void attachView(PresenterView view) {
        this.view = (FullViewView) view;
    }


    public Service2 getService() {
        return this.service;
    }

    public void loadDevice(Integer deviceID) {
        this.device = getGateway(deviceID);
        if (device != null) {
            // Example: with a status code of 1, the service picked below is the second one after
            // sorting by name.
            List<Service2> services = CommonUtils.sortPresetsByName(device.findServices(device.getSelectedModeTitle()));
            if (services != null && !services.isEmpty()) {
                this.service = services.get(device.getStatusCode());
            }
        }
    }

    public ObloDevice getDevice() {
        return this.device;
    }

    public boolean isNotSupported() {
        // This exact class-name match is the flag that selects the preset path in start, event
        // handling and setPropertyValue.
        return device != null && device.getClassName().equals("Not supported");
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 event) {


        // Events are ignored when no view is attached or when the event's type differs from this
        // device's id.
        if (view == null || event.getType() != getDevice().getDeviceId()) {
            return;
        }

        switch (event.getEventType()) {

            case DEVICE_PROPERTY_CHANGED:

                if (isNotSupported()) {
                    handleUnsupportedChange(event);
                }
                else {
                    handlePropertyChange(event);
                }
                break;

            case DEVICE_UPDATED:

                // Copies IR-blaster state into the cache, then reloads device and service through
                // loadDevice before refreshing; the refresh is skipped on the preset path.
                syncIrBlaster();
                loadDevice(getDevice().getDeviceId());
                if (!isNotSupported())
                    view.refreshView();
                break;
            case DEVICE_SERVICES_CHANGED:

                // Service changes rebuild the preset list on the preset path only, then refresh
                // the presets and the whole view.
                if (isNotSupported()) {
                    presets = loadPresets();
                    view.refreshPresets();
                    view.refreshView();
                }
                break;
        }
    }

    public final void handleUnsupportedChange(DeviceInfo2 event) {

        // Here the event's device name carries the preset service name and its address carries the
        // new value; other property names are ignored.
        switch (event.getPropertyName()) {

            case Preset.PROP_NAME:
                updatePresetName(event.getDeviceName(), event.getAddress());
                break;

            case Preset.PROP_CONFIG:
                updatePresetConfig(event.getDeviceName(), event.getPropertyName(), event.getAddress());
                break;
        }
    }

    public final void handlePropertyChange(DeviceInfo2 event) {
        // On the normal path only Name and LearnMode changes reach the view; the address carries
        // the new value.
        switch (event.getPropertyName()) {

            case "Name":
                view.showDeviceName(event.getAddress().asString());
                break;

            case "LearnMode":
                view.setLearnModeChecked(event.getAddress().asBoolean());
                break;
        }
    }

    public boolean isLearnModeOn() {

        DeviceProperty learnModeProperty = null;

        // Yields false when the current service has no LearnMode property; service must already be
        // set by loadDevice.
        if (getService().getPropertyMap().containsKey("LearnMode")) {
            learnModeProperty = getService().getPropertyMap().get("LearnMode");
        }

        return (learnModeProperty != null) && learnModeProperty.getValue().asBoolean();
    }

    public final void subscribeLearningModeEvents() {
        // Each learning-mode event's type and name are forwarded to the view while one is
        // attached.
        subscribeToEvent("SubsribeToIRBLearningModeEvents", new ResultObserver<NamedEvent>(this) {
            @Override
            public void onResult(NamedEvent event) {
                if (view != null) {
                    view.learningModeStatusChanged(event.getEventType(), event.getName());
                }
            }
        });
    }

    public void setPropertyValue(final String serviceName, final String propertyName, PrimitiveValue value) {

        // The preset path sends a command and, once the listener reports an added value, updates
        // the name locally only for the Name property; other properties get no local update here.
        // The other path delegates to updateDeviceSettings.
        if (isNotSupported()) {

            ChangePropertyCommand cmd = new ChangePropertyCommand(device.getDeviceId(), serviceName,
                    propertyName, value);

            cmd.sendWithListener(new ValueListener<Integer>() {

                @Override
                public void onRemoved(Integer previous) {  }

                @Override
                public void onAdded(Integer added) {

                    if (propertyName.equals(Preset.PROP_NAME)) {
                        // Posted to the handler so the preset list and view change on the thread
                        // that created the presenter.
                        handler.post(() -> updatePresetName(serviceName, value));
                    }
                }
            });

        } else {
            updateDeviceSettings(device.getDeviceId(), serviceName, propertyName, value);
        }
    }
}
