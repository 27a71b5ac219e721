/*
 * View contract for the account screen: progress display plus callbacks for loaded account data,
 * errors, loading state, save results and password changes.
 */
package app.account;

import app.model2.User;

import com.telnovel.smarthome.presentation.framework.ProgressView;

public interface AccountView extends ProgressView {
    void showAccountData(User account);

    void showAccountError(String message, boolean isLoading);

    void setLoadingState(boolean loading);

    void onSaveResult(Boolean savedDone);

    void onPasswordChanged();
}
