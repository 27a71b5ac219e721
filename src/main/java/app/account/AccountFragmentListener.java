/*
 * Callbacks the account pages use on their host activity: account access, loading state,
 * navigation and saving.
 */
package app.account;

import app.model2.User;

public interface AccountFragmentListener {
    void setLoading(boolean show);

    User getAccount();

    User getAccountForEdit();

    void navigateBack();

    void goToNextPage();

    void savePassword(String oldPass, String newPass, String confirmPass);

    void setSavePending(boolean savePending);
}
