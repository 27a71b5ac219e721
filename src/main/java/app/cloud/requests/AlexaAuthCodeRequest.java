/*
 * Holds an auth code, a gateway serial number, a user id and a skill name. All four are passed, in
 * that order, to CloudController.fetchRemoteRegistration, and the task emits that call's String
 * result under the tag get_alexa_auth_code.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Exchanges the Amazon authorization code for the gateway and user; answers the cloud's status text.
 */
public class AlexaAuthCodeRequest extends ObservableTask<String> {
    /**
     * The constructor sets these public final fields once. createObservable reads them each time
     * it runs and passes them on without any null check.
     */
    public final String authCode;
    public final String serialNumber;
    public final String userId;
    public final String skillName;

    public AlexaAuthCodeRequest(String authCode, String serialNumber, String userId, String skillName) {
        this.authCode = authCode;
        this.serialNumber = serialNumber;
        this.userId = userId;
        this.skillName = skillName;
    }

    @Override
    public String getTag() {
        return "get_alexa_auth_code";
    }

    @Override
    public Observable<String> createObservable() {
        return CloudController.getInstance().fetchRemoteRegistration(authCode, serialNumber, userId, skillName);
    }
}
