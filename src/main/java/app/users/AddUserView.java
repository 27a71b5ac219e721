/*
 * Callbacks the add-user presenter uses to report an error message or success.
 */
package app.users;

import com.telnovel.smarthome.presentation.framework.PresenterView;

/**
 * Interface for AddUser view.
 */
public interface AddUserView extends PresenterView {
    void showMessage(String errorMessage);

    void closeScreen();
}
