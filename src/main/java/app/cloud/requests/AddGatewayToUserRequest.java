/*
 * Wraps gateway creation as a task. The constructor captures four strings in final fields, and
 * createObservable hands them to CloudController.createDevice, whose Observable emits the
 * resulting Gateway.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.Gateway;

public class AddGatewayToUserRequest extends ObservableTask<Gateway> {
    public final String address;
    public final String gatewayId;
    public final String name;
    public final String userId;

    public AddGatewayToUserRequest(String gatewayId, String serialCode, String userId, String address) {
        this.gatewayId = gatewayId;
        this.name = serialCode;
        this.address = userId;
        this.userId = address;
    }

    @Override
    public String getTag() {
        return "AddGatewayToUser";
    }

    @Override
    public Observable<Gateway> createObservable() {
        // The CloudController singleton is looked up on every call, so each invocation builds a
        // fresh Observable from the same stored fields.
        return CloudController.getInstance().createDevice(this.gatewayId, this.name, this.address, this.userId);
    }
}
