/*
 * Callbacks the privacy settings presenter uses to report deletion, export and logout outcomes,
 * each as a success flag.
 */
package privacy;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface PrivacySettingsView extends PresenterView {
  void showAccountDeleted(boolean deleted);

  void showExportUserDataResult(boolean success);

  void showExportUserDataStatus(boolean success);

  void showDeleteAccountResult(boolean success);
}
