/*
 * Passes a camera id and an app id to CloudController.fetchMarkers and emits the CameraInformation
 * it yields, under the tag get_camera_session_id.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.CameraInformation;

/**
 * Gets an access token (session) for a cloud camera.
 */
public class CameraSessionRequest extends ObservableTask<CameraInformation> {
    /**
     * The id is kept boxed and forwarded as held, so a null id is not rejected at this point.
     */
    public final Integer cameraId;
    public final String appId;

    public CameraSessionRequest(Integer cameraId, String appId) {
        this.cameraId = cameraId;
        this.appId = appId;
    }

    @Override
    public String getTag() {
        return "get_camera_session_id";
    }

    @Override
    public Observable<CameraInformation> createObservable() {
        return CloudController.getInstance().fetchMarkers(cameraId, appId);
    }
}
