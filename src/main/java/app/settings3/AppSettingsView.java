/*
 * Callbacks the settings presenter calls on its view to report cloud URL, user detail and email
 * notification results.
 */
package app.settings3;

import app.model2.User;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface AppSettingsView extends PresenterView {

    void showUserDetailsError();
    void showEmailNotificationError();
    void showCloudUrlChangeResult(boolean success);
    void showUserDetails(User result);
    void onEmailNotificationsEnabled();
}
