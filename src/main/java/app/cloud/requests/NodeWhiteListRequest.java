/*
 * Pairs a gateway id with a node id and passes both, gateway first, to
 * CloudController.fetchAccountInfo, returning the Observable<AuthStatus> from that call without
 * changes.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.AuthStatus;

public class NodeWhiteListRequest extends ObservableTask<AuthStatus> {

    public final String gatewayId;
    public final String nodeId;

    public NodeWhiteListRequest(String gatewayId, String nodeId) {
        this.gatewayId = gatewayId;
        this.nodeId = nodeId;
    }

    @Override
    public String getTag() {
        return "get_is_node_in_white_list";
    }

    @Override
    public Observable<AuthStatus> createObservable() {
        return CloudController.getInstance().fetchAccountInfo(this.gatewayId, this.nodeId);
    }
}
