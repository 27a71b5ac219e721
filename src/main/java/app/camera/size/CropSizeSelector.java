package app.camera.size;

import android.graphics.Rect;
import android.util.Log;

import app.camera.model.CameraSize;

/**
 * Scores preview sizes by scaling them to cover the viewfinder, so the whole view is filled and
 * the excess is cropped out.
 */
public class CropSizeSelector extends PreviewSizeSelector {

    // Generic tag for this class.
    public static final String CROP_TAG = "n";

    @Override
    public float scoreSize(CameraSize previewSize, CameraSize surfaceSize) {
        // Non-positive dimensions score zero, which also keeps the width division below from
        // dividing by zero.
        if (previewSize.width <= 0 || previewSize.height <= 0) {
            return 0.0f;
        }
        CameraSize scalePreviewToCoverSurface = previewSize.scaleToCover(surfaceSize);
        // Example: a 1920-wide preview scaled to 960 gives 0.5; scaled to 3840 it gives 2.0, which
        // the next step turns into about 0.47.
        float ratioPreviewVsCover = scalePreviewToCoverSurface.width * 1.0f / previewSize.width;
        // Upscaled previews are penalized.
        if (ratioPreviewVsCover > 1.0f) {
            ratioPreviewVsCover = (float) Math.pow(1.0f / ratioPreviewVsCover, 1.1);
        }
        // Product of the scaled-preview-to-surface ratios on both axes, 1.0 when the two sizes
        // match exactly.
        float zoomRatio = scalePreviewToCoverSurface.width * 1.0f
                / surfaceSize.width
                * (scalePreviewToCoverSurface.height * 1.0f / surfaceSize.height);
        return ratioPreviewVsCover * (1.0f / zoomRatio / zoomRatio / zoomRatio);
    }

    @Override
    public Rect getFramingRect(CameraSize previewResolution, CameraSize surfaceResolution) {
        CameraSize scaledPreview = previewResolution.scaleToCover(surfaceResolution);
        Log.i(CROP_TAG,
                "Preview: " + previewResolution + "; Scaled: " + scaledPreview + "; Want: "
                        + surfaceResolution);
        // Half the overflow on each axis, and odd overflow rounds toward zero. Example: scaled
        // width 1280 over surface 1080 gives dx 100 and a rect from -100 to 1180.
        int dx = (scaledPreview.width - surfaceResolution.width) / 2;
        int dy = (scaledPreview.height - surfaceResolution.height) / 2;
        // Center the scaled preview over the surface.
        return new Rect(-dx, -dy, scaledPreview.width - dx, scaledPreview.height - dy);
    }
}
