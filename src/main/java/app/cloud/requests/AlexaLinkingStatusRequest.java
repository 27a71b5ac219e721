/*
 * Passes the serial number, user id and skill name, in that order, to
 * CloudController.updateDeviceInfo. The task emits that call's String answer under the tag
 * get_alexa_linking_status.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Reads the Alexa account-link status of the gateway and user.
 */
public class AlexaLinkingStatusRequest extends ObservableTask<String> {
    /**
     * These fields are read only when createObservable runs, so null values reach the controller
     * call unchanged.
     */
    public final String serialNumber;
    public final String userId;
    public final String skillName;

    public AlexaLinkingStatusRequest(String serialNumber, String userId, String skillName) {
        this.serialNumber = serialNumber;
        this.userId = userId;
        this.skillName = skillName;
    }

    @Override
    public String getTag() {
        return "get_alexa_linking_status";
    }

    @Override
    public Observable<String> createObservable() {
        return CloudController.getInstance().updateDeviceInfo(serialNumber, userId, skillName);
    }
}
