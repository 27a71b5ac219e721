/*
 * Captures a user id, gateway id and serial number and passes them to
 * CloudController.fetchTimedInfo, exposing the LicenseInfo stream it returns.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.LicenseInfo;

public class GetUserLicenceKey extends ObservableTask<LicenseInfo> {

    public final String userId;
    public final String gatewayId;
    public final String serialNumber;

    public GetUserLicenceKey(String userId, String gatewayId, String serialNumber) {
        this.userId = userId;
        this.gatewayId = gatewayId;
        this.serialNumber = serialNumber;
    }

    @Override
    public String getTag() {
        return "get_user_licence_key";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<LicenseInfo> createObservable() {
        // The order of the arguments must stay userId, gatewayId, serialNumber, because all three
        // are Strings and the compiler cannot catch a swap.
        return CloudController.getInstance().fetchTimedInfo(userId, gatewayId, serialNumber);
    }

}
