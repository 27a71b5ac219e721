package app.camera.model;

/**
 * The result handed to a LoadCallback when a camera load succeeds.
 */
public class CameraResponse {
}
