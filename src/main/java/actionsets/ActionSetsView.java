/*
 * Callbacks that ActionSetsPresenter makes on the action sets screen. ActionSetsFragment
 * implements them by opening dialogs or screens, and by redrawing its list after device and rule
 * events.
 */
package actionsets;

import app.automation.ActionSet;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface ActionSetsView extends PresenterView {
  void showActionSetPicker(Integer actionSetId);
  
  void showDeviceChooser(ActionSet actionSet);
  
  void showNameDialog(Integer actionSetId, String actionType);
  
  void showRenameDialog(Object notification, Integer actionSetId);
  
  /**
   * Called for an action set device update, to redraw one device row of the given set.
   */
  void updateDeviceAction(Integer actionSetId, Integer deviceId);
  
  void addNewActionSet();
  
  void showError();
  
  void notifyDataChanged();
  
  void onDeviceStatusChanged(int deviceRef);
  
  void openTriggerScreen(Integer actionSetId, boolean isController);
}
