package app.cloud.requests;

import app.async.CompletableTask;
import app.database.GatewayManager;
import io.reactivex.rxjava3.core.Completable;

/**
 * Stores the active gateway's synchronized data in the local cache (the counterpart of
 * SetUserFlag, which loads it).
 */
public class StoreGatewayCache extends CompletableTask {

    public final boolean useRuleStatuses;

    public StoreGatewayCache(final boolean useRuleStatuses) {
        super(0);
        this.useRuleStatuses = useRuleStatuses;
    }

    @Override
    public String getTag() {
        return "store_gtw_cache_to_db";
    }

    /**
     * Delegates to GatewayManager.storeActiveGatewayData; completes without a value.
     */
    @Override
    public Completable createCompletable() {
        return GatewayManager.getInstance().storeActiveGatewayData(useRuleStatuses);
    }
}
