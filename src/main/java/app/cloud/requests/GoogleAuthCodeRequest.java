/*
 * Collects five strings (client id, redirect URI, scope, state and gateway id) and forwards them
 * in that same order to CloudController.fetchDeviceInfoDetail, returning its
 * Observable<GoogleResponse>.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.GoogleResponse;

public class GoogleAuthCodeRequest extends ObservableTask<GoogleResponse> {
    /**
     * These fields are public and not final, and createObservable reads them at call time, so any
     * change made after construction is what gets sent.
     */
    public String clientId;
    public String gatewayId;
    public String redirectUri;
    public String scope;
    public String state;

    public GoogleAuthCodeRequest(String clientId, String redirectUri, String scope, String state, String gatewayId) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.scope = scope;
        this.state = state;
        this.gatewayId = gatewayId;
    }

    @Override
    public String getTag() {
        return "get_google_auth_code";
    }

    @Override
    public Observable<GoogleResponse> createObservable() {
        return CloudController.getInstance().fetchDeviceInfoDetail(this.clientId, this.redirectUri, this.scope, this.state, this.gatewayId);
    }
}
