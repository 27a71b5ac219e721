package app.cloud.requests;

import app.async.CompletableTask;
import app.database.GatewayManager;
import io.reactivex.Completable;

/**
 * Sets a user flag
 */
public class SetUserFlag extends CompletableTask {

    public final String userId;
    public final boolean enabled;

    public SetUserFlag(final String userId, final boolean enabled) {
        super(0);
        this.userId = userId;
        this.enabled = enabled;
    }

    /**
     * Delegates to GatewayManager.loadActiveGatewayData with userId and enabled; completes without
     * a value.
     */
    @Override
    public Completable createCompletable() {
        return GatewayManager.getInstance().loadActiveGatewayData(userId, enabled);
    }

}
