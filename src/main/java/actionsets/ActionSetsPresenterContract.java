/*
 * Requests an action sets view makes of its presenter. ActionSetsPresenter forwards each to the
 * attached view, and getActionSets supplies the entries for the action picker.
 */
package actionsets;

import app.automation.ActionSet;
import app.automation.LocalizedNotification;

import java.util.List;

public interface ActionSetsPresenterContract {
    void pickActionSet(Integer actionSetId);

    void requestNewActionSet();

    void requestDeviceChooser(ActionSet actionSet);

    void requestNameDialog(Integer actionSetId, String name);

    void requestRenameDialog(Object o, Integer actionSetId);

    List<LocalizedNotification> getActionSets();

    void requestTriggerScreen(Integer actionSetId, boolean isController);

}
