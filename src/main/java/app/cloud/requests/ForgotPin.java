/*
 * Asks CloudController.changePassword for a Boolean stream, using the serial number of the gateway
 * currently marked active in DeviceCacheManager together with the stored user id.
 */
package app.cloud.requests;

import app.DeviceCacheManager;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.Gateway;

/**
 * Requests a PIN reset for the active gateway
 */
public class ForgotPin extends ObservableTask<Boolean> {

    public final String userId;

    public ForgotPin(String userId) {
        this.userId = userId;
    }

    @Override
    public String getTag() {
        return "forgot_pin";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<Boolean> createObservable() {
        // The active gateway is read when the observable is created, not at construction. If
        // getActiveGateway returns null, the next line throws NullPointerException.
        Gateway gateway = DeviceCacheManager.getInstance().getActiveGateway();
        // The serial number comes first and the user id second.
        return CloudController.getInstance().changePassword(gateway.getSerialNumber(), userId);
    }
}
