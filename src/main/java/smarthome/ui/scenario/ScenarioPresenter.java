package smarthome.ui.scenario;

import android.content.Context;

import app.async.ResultObserver;
import app.automation.CollectionStatus;
import app.events.DeviceInfo2;
import app.events.ProfileEvent;
import app.json.ServiceValue;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

import ui.rulestatus.StatusListPresenter;

/**
 @see BasePresenter
 @see ScenarioView
 */
public class ScenarioPresenter extends BasePresenter {
    private Logger2 logger = null;

    private ScenarioView view = null;

    private static final String TAG = "f";

    /**
     * Static helpers used from the anonymous observer; they delegate to the instance and add no
     * logic.
     */
    public static Logger2 getLogger(ScenarioPresenter presenter) {
        return presenter.logger;
    }

    public static void onScenarioCreated(ScenarioPresenter presenter, ProfileEvent event) {
        presenter.notifyScenarioCreated(event);
    }

    public static void onScenarioDeleted(ScenarioPresenter presenter, ProfileEvent event) {
        presenter.notifyScenarioDeleted(event);
    }


    /**
     * Constructor
     * @param context is the view context
     */
    public ScenarioPresenter(Context context) {
        super(context, TAG);

        logger = Logger2.forClass(StatusListPresenter.class);
    }


    /**
     * Notifies the view about the new scenario added
     * @param event is the event object holding data about the scenario
     */
    private void notifyScenarioCreated(ProfileEvent event) {
        // The view is null before attachView and after destroy, and events are then dropped.
        if (null != view) view.showScenarioCreated(event);
    }

    /**
     * Notifies the view about the removed scenario
     * @param event is the event object holding data about the scenario
     */
    private void notifyScenarioDeleted(ProfileEvent event) {
        if (null != view) view.showScenarioDeleted(event);
    }

    /**
     * Subscribes to scenario events and notifies the view about created and deleted scenarios
     */
    private void subscribeToScenarioEvents() {
        logger.verbose("subscribeToScenarioEvents: ");
        // Only STATUS_CREATED and STATUS_DELETED are forwarded; any other event type is logged and
        // dropped.
        subscribeToEvent("SubscribeToScenarioEvents", new ResultObserver<ProfileEvent>(this) {
            @Override
            public void onResult(ProfileEvent result) {
                getLogger(ScenarioPresenter.this).debug("processScenarioEvent: " + result.getType());
                switch (result.getType()) {
                    case STATUS_CREATED:
                        onScenarioCreated(ScenarioPresenter.this, result);
                        break;
                    case STATUS_DELETED:
                        onScenarioDeleted(ScenarioPresenter.this, result);
                        break;
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Clearing the view turns later events and notifications into no-ops.
        this.view = null;
    }

    @Override
    public void attachView(PresenterView view) {
        // Throws ClassCastException unless the view implements ScenarioView.
        this.view = (ScenarioView) view;
    }

    @Override
    public void handleError(Throwable error) {
        logger.error("processError: " + error);
    }

    /**
     * Passes the request data to updateDeviceSettings
     * @param deviceId is the device id
     * @param obloId is the oblo id
     * @param serviceId is the service id
     * @param actionVal is the ServiceValue action data
     */
    public void runRequest(int deviceId, String obloId, String serviceId, ServiceValue actionVal) {
        // Only delegates; the arguments reach updateDeviceSettings unchanged.
        updateDeviceSettings(deviceId, obloId, serviceId, actionVal);
    }

    /**
     * Calls the view's method to notify the status's state is changed
     * @param status is the status object holding data of the changed status
     */
    public void notifyStatusChanged(CollectionStatus status) {
        if (null != view) view.showStatusChanged(status);
    }


    /**
     * Subscribes to scenario events
     */
    @Override
    public void start() {
        // Only scenario events are subscribed here; nothing else is started.
        subscribeToScenarioEvents();
    }

    /**
     * Calls subscribeToDeviceEvents
     */
    public void unsubscribe() {
        subscribeToDeviceEvents();
    }

    @Override
    public void processDeviceEvent(DeviceInfo2 devInfo) {
        // Device events are forwarded as they are and dropped while no view is attached.
        if (null != view) view.showScenarioAction(devInfo);
    }
}
