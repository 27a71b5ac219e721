/*
 * Wraps the favorites JsonPayloadBuilder in a UdsObject that carries the fixed key user_data, the
 * user id, and the gateway id as serial number. That object is passed to
 * CloudController.updateUserLocationOnServer, and the task emits the Boolean result under the tag
 * set_dashboard_data.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.json.JsonPayloadBuilder;
import com.smarthome.stratus.rest.entity.UdsObject;

/**
 * Stores the dashboard favorites of the user and gateway in the cloud, as the "user_data" entry
 * that get_dashboard_data reads back.
 */
public class SetDashboardDataRequest extends ObservableTask<Boolean> {
    public final String gatewayId;
    public final String userId;
    public final JsonPayloadBuilder favorites;

    public SetDashboardDataRequest(String gatewayId, String userId, JsonPayloadBuilder favorites) {
        this.gatewayId = gatewayId;
        this.userId = userId;
        this.favorites = favorites;
    }

    @Override
    public String getTag() {
        return "set_dashboard_data";
    }

    @Override
    public Observable<Boolean> createObservable() {
        // The gateway id fills the serial-number slot. The key is constant, so every save for a
        // given user and gateway uses the same key, user_data.
        UdsObject data = new UdsObject();
        data.setUserId(userId);
        data.setKey("user_data");
        data.setSerialNumber(gatewayId);
        data.setValue(favorites);
        return CloudController.getInstance().updateUserLocationOnServer(data);
    }
}
