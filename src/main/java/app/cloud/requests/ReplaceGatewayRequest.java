/*
 * Packs six caller values into a GatewayReplacement and hands it to
 * CloudController.registerDevice, emitting that call's Boolean as a Single under the tag
 * replace_gateway. The request object is built inside createObservable, so each call fills a fresh
 * one from the final fields.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Single;
import app.async.SubscribableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.GatewayReplacement;

/**
 * Asks the cloud to replace a failed gateway by a new one, restoring the given backup.
 */
public class ReplaceGatewayRequest extends SubscribableTask<Boolean> {
    public final String failedSerialNumber;
    public final String newSerialNumber;
    public final String restorePointId;
    public final String userId;
    /**
     * These flags are boxed Booleans, so a null is passed to the replacement's setter unchanged
     * rather than turned into false.
     */
    public final Boolean automaticFactoryReset;
    public final Boolean userStartedReplace;

    public ReplaceGatewayRequest(String failedSerialNumber, String newSerialNumber, String restorePointId, String userId,
                                 Boolean automaticFactoryReset, Boolean userStartedReplace) {
        this.failedSerialNumber = failedSerialNumber;
        this.newSerialNumber = newSerialNumber;
        this.restorePointId = restorePointId;
        this.userId = userId;
        this.automaticFactoryReset = automaticFactoryReset;
        this.userStartedReplace = userStartedReplace;
    }

    @Override
    public String getTag() {
        return "replace_gateway";
    }

    @Override
    public Single<Boolean> createObservable() {
        // The replacement is built per call rather than in the constructor, so two
        // createObservable calls never share one mutable GatewayReplacement.
        GatewayReplacement replacement = new GatewayReplacement();
        replacement.setFailedSerialNumber(failedSerialNumber);
        replacement.setNewSerialNumber(newSerialNumber);
        replacement.setRestorePointId(restorePointId);
        replacement.setUserId(userId);
        replacement.setAutomaticFactoryReset(automaticFactoryReset);
        replacement.setUserStartedReplace(userStartedReplace);
        // All six setters run before the hand-off, so the controller receives the object only
        // after every field has been assigned.
        return CloudController.getInstance().registerDevice(replacement);
    }
}
