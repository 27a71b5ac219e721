/*
 * Callbacks the presenter uses to report a creation result and show errors.
 */
package app.gateway.validate;

import com.telnovel.smarthome.presentation.framework.ProgressView;

public interface LorneFenValidateView extends ProgressView {
    void onValidated(boolean success, String secureId, String serialNumber);

    void showErrorDialog(String string);
}
