package app.conditions;

import com.telnovel.smarthome.presentation.framework.ProgressView;

/**
 * Interface which the client class must implement. The presenter notifies the client for user
 * interface modification.
 */
public interface ConditionsView extends ProgressView {

    void showConditionsSuccess();

    void showError(String message);

    /**
     * Called after a forced logout, unless the logout was requested as silent.
     */
    void onForceLogout();

    void onBackPressed();

}
