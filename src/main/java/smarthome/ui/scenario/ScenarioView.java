package smarthome.ui.scenario;

import app.automation.CollectionStatus;
import app.events.DeviceInfo2;
import app.events.ProfileEvent;

import com.telnovel.smarthome.presentation.framework.PresenterView;

/**
 @see ScenarioPresenter
 */
public interface ScenarioView extends PresenterView {
    /**
     * Called when a device event arrives
     * @param data is the device event data
     */
    void showScenarioAction(DeviceInfo2 data);

    /**
     * Called when a scenario is removed
     * @param event is the event holding data for the changed scenario
     */
    void showScenarioDeleted(ProfileEvent event);

    /**
     * Called when a new scenario is added
     * @param event is the event holding data for the changed scenario
     */
    void showScenarioCreated(ProfileEvent event);

    /**
     * Notify the change of the status's state
     * @param status is the status object holding data of the changed status
     */
    void showStatusChanged(CollectionStatus status);
}
