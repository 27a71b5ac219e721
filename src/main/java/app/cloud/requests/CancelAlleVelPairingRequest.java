/*
 * Carries one device id: createObservable passes it to CloudController.checkCredential and returns
 * the resulting Observable<Boolean> without any mapping in this class.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

public class CancelAlleVelPairingRequest extends ObservableTask<Boolean> {
    public final String deviceId;

    public CancelAlleVelPairingRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getTag() {
        return "cancel_wise_device_pairing";
    }

    @Override
    public Observable<Boolean> createObservable() {
        return CloudController.getInstance().checkCredential(this.deviceId);
    }
}
