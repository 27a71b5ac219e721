/*
 * Sends a token, a second token and a user id to CloudController.changeSecret and exposes its
 * String stream.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;

public class UnlinkAlexa extends ObservableTask<String>{
    public String alexaToken;
    public String alexaUserId;

    /**
     * The oAuthToken parameter is stored in alexaUserId and reaches changeSecret as its second
     * argument.
     */
    public UnlinkAlexa(final String alexaToken, final String oAuthToken, final String userId) {
        this.userId = userId;
        this.alexaToken = alexaToken;
        this.alexaUserId = oAuthToken;
    }

    @Override
    public String getTag() {
        return "unlink_alexa";
    }

    /**
     * Like the other two fields, this one is public and not final, so it can be changed until
     * createObservable reads it.
     */
    public String userId;

    @Override
    public io.reactivex.rxjava3.core.Observable<String> createObservable() {
        return CloudController.getInstance().changeSecret(alexaToken, alexaUserId, userId);
    }
}
