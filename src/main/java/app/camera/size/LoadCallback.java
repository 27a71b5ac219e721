/*
 * Receives either a CameraResponse on success or the Exception on failure.
 */
package app.camera.size;

import app.camera.model.CameraResponse;

public interface LoadCallback {

    void onSuccess(CameraResponse response);

    void onError(Exception exception);
}
