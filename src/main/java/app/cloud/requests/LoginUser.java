/*
 * Opens a login as a Single of the model User. The constructor used decides which CloudController
 * call runs: credentials alone lead to loginWithRetry, and credentials plus a PIN and session
 * token lead to loginWithToken.
 */
package app.cloud.requests;

import app.async.SubscribableTask;
import app.cloud.CloudController;
import app.model2.User;

/**
 * Attempts to open connection to server
 */
public class LoginUser extends SubscribableTask<User> {

    public final String userName;
    public final String password;
    public final String pin;
    public final String sessionToken;
    public final boolean rememberMe;

    /**
     * Leaves pin and sessionToken null, so createObservable always takes the loginWithRetry
     * branch.
     */
    public LoginUser(final String userName, final String password, final boolean rememberMe) {
        this.userName = userName;
        this.password = password;
        this.pin = null;
        this.sessionToken = null;
        this.rememberMe = rememberMe;
    }

    /**
     * Forces rememberMe to false. If pin or sessionToken is null, the retry path is still taken;
     * for example ("a", "b", "1234", null) calls loginWithRetry with rememberMe false.
     */
    public LoginUser(final String userName, final String password, final String pin, final String sessionToken) {
        this.userName = userName;
        this.password = password;
        this.pin = pin;
        this.sessionToken = sessionToken;
        this.rememberMe = false;
    }

    @Override
    public String getTag() {
        return "login";
    }

    @Override
    public io.reactivex.rxjava3.core.Single<User> createObservable() {
        // Both values must be non-null for the token path; a single null is enough to fall back.
        if (pin == null || sessionToken == null) {
            return CloudController.getInstance().loginWithRetry(userName, password, null, false, rememberMe);
        } else {
            return CloudController.getInstance().loginWithToken(userName, password, pin, sessionToken, rememberMe);
        }
    }
}
