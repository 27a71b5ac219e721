/*
 * Completable task that has GatewayManager.loadActiveGatewayData run with a user id and a boolean
 * flag.
 */
package app.cloud.requests;

import app.async.CompletableTask;
import app.database.GatewayManager;
import io.reactivex.rxjava3.core.Completable;

/**
 * Sets a user flag
 */
public class SetUserFlag extends CompletableTask {

    public final String userId;
    public final boolean enabled;

    public SetUserFlag(final String userId, final boolean enabled) {
        // Passes 0 to the CompletableTask constructor.
        super(0);
        this.userId = userId;
        this.enabled = enabled;
    }

    @Override
    public String getTag() {
        return "set_user_flag";
    }

    @Override
    public Completable createCompletable() {
        // A Completable carries no value; callers only learn of success or an error.
        return GatewayManager.getInstance().loadActiveGatewayData(userId, enabled);
    }

}
