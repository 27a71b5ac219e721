/*
 * Stores five strings at construction. On each createObservable call it packs them into a new
 * GatewaySnapshot and submits that through CloudController.sendIntegrationSubmitRequest, exposing
 * the Observable<Boolean> result.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.GatewaySnapshot;

public class CreateBackupRequest extends ObservableTask<Boolean> {
    public final String description;
    public final String gatewayId;
    public final String location;
    public final String name;
    public final String userId;

    /**
     * The constructor only assigns fields and validates nothing, so null values reach the snapshot
     * setters unchanged.
     */
    public CreateBackupRequest(String gatewayId, String description, String name, String userId, String location) {
        this.gatewayId = gatewayId;
        this.name = description;
        this.description = name;
        this.location = userId;
        this.userId = location;
    }

    @Override
    public String getTag() {
        return "create_new_backup";
    }

    @Override
    public Observable<Boolean> createObservable() {
        // A new GatewaySnapshot is built per call, so repeated createObservable calls never share
        // or mutate one snapshot object.
        GatewaySnapshot backup = new GatewaySnapshot();
        backup.setSerialNumber(this.userId);
        backup.setFirmwareVersion(this.location);
        backup.setType(this.description);
        backup.setUserId(this.name);
        backup.setSnapshotName(this.gatewayId);
        return CloudController.getInstance().sendIntegrationSubmitRequest(backup);
    }
}
