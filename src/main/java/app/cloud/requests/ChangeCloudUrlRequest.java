/*
 * Snapshots five settings at construction (an enable flag, a URL, a country code, a gateway id and
 * a region) and replays them to CloudController.updateServerUrls whenever createObservable runs.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

public class ChangeCloudUrlRequest extends ObservableTask<Boolean> {
    public final String countryCode;
    public final boolean enabled;
    public final String gatewayId;
    public final String region;
    public final String url;

    public ChangeCloudUrlRequest(boolean enabled, String url, String countryCode, String gatewayId, String region) {
        this.enabled = enabled;
        this.url = url;
        this.countryCode = countryCode;
        this.gatewayId = gatewayId;
        this.region = region;
    }

    @Override
    public String getTag() {
        return "change_cloud_url";
    }

    @Override
    public Observable<Boolean> createObservable() {
        // Arguments go in the same order as the constructor's parameters, so keep both lists
        // aligned when adding or removing a field.
        return CloudController.getInstance().updateServerUrls(this.enabled, this.url, this.countryCode, this.gatewayId, this.region);
    }
}
