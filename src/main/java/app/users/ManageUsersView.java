package app.users;

import app.model2.MultipleAccountsUser;

import com.telnovel.smarthome.presentation.framework.ProgressView;

import java.util.List;

public interface ManageUsersView extends ProgressView {

    void showOtpSent();

    void showResendError();

    void showDeleted();

    void showVerified();

    /**
     * The raw throwable is passed on, so the view chooses the text to show.
     */
    void showVerifyError(Throwable throwable);

    void showDeleteError(Throwable throwable);

	/**
     * Notifies the view when there is a list of logged in users received
     */
    void showManageAccounts(List<MultipleAccountsUser> accounts);

    /**
     * Notifies the view when there is a list of accounts received.
     * The accounts can be of type parent or secondary.
     */
    void showAccounts(List<MultipleAccountsUser> accounts);
}
