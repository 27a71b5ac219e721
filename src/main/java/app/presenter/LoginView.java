/*
 * Callbacks LoginPresenter uses to report login, error, URL-change and password-reset outcomes, on
 * top of progress control.
 */
package app.presenter;

import com.telnovel.smarthome.presentation.framework.ProgressView;

public interface LoginView extends ProgressView {

    void onLoginSuccess();

    void showError(String errorMessage);

    void onUrlChanged(boolean isSaved);

    void onPasswordResetResult(boolean wasSuccessful);
}
