/*
 * Passes the user id and gateway id to CloudController.fetchCustomers and emits the List of
 * Favorite it yields, under the tag get_dashboard_data.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import java.util.List;
import com.smarthome.stratus.rest.entity.Favorite;

/**
 * Loads the dashboard favorites stored in the cloud for the user and gateway.
 */
public class DashboardDataRequest extends ObservableTask<List<Favorite>> {
    public final String userId;
    public final String gatewayId;

    public DashboardDataRequest(String userId, String gatewayId) {
        this.userId = userId;
        this.gatewayId = gatewayId;
    }

    @Override
    public String getTag() {
        return "get_dashboard_data";
    }

    @Override
    public Observable<List<Favorite>> createObservable() {
        // The user id goes first here, while SetDashboardDataRequest takes the gateway id first in
        // its constructor. Both are Strings, so a swap would still compile.
        return CloudController.getInstance().fetchCustomers(userId, gatewayId);
    }
}
