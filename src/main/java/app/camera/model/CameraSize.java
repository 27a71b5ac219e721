package app.camera.model;

/**
 * A width and height in pixels, of a camera preview or of the surface it is shown on.
 */
public class CameraSize {

    public final int width;
    public final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Scales this size, keeping its aspect ratio, to the smallest size that covers the given one
     * on both axes. For example, 1280x720 scaled to cover 1000x1000 gives 1777x1000.
     */
    public CameraSize scaleToCover(CameraSize target) {
        if (width * target.height >= target.width * height) {
            return new CameraSize(width * target.height / height, target.height);
        }
        return new CameraSize(target.width, height * target.width / width);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
