package app.camera.size;

import android.graphics.Rect;

import app.camera.model.CameraSize;

/**
 * Scores preview sizes by how closely they match the viewfinder in size and aspect ratio. The
 * framing rectangle is the whole surface.
 */
public class FitSizeSelector extends PreviewSizeSelector {
    // Returns the ratio or its inverse, whichever is at least 1.0f.
    public static float normalizeRatio(float ratio) {
        // Makes 2x and 0.5x count the same: 0.5 becomes 2.0.
        if (ratio < 1.0f) {
            return 1.0f / ratio;
        }
        return ratio;
    }

    @Override
    public float scoreSize(CameraSize previewResolution, CameraSize surfaceResolution) {
        if (previewResolution.width <= 0 || previewResolution.height <= 0) {
            return 0.0f;
        }
        // Penalize any scaling, up or down, on each axis.
        float score = 1.0f
                / normalizeRatio((previewResolution.width * 1.0f) / surfaceResolution.width)
                / normalizeRatio((previewResolution.height * 1.0f) / surfaceResolution.height);
        // Penalize an aspect ratio mismatch more strongly.
        float aspectRatio = (previewResolution.width * 1.0f / previewResolution.height)
                / (surfaceResolution.width * 1.0f
                / surfaceResolution.height);
        // Example: 1280x720 on 1920x1080 gives axis factors 1.5 and 1.5, so the score is 1/2.25,
        // about 0.44. The aspect ratios match, so it stays 0.44.
        aspectRatio = normalizeRatio(aspectRatio);
        score *= 1.0f / aspectRatio / aspectRatio / aspectRatio;
        return score;
    }

    @Override
    public Rect getFramingRect(CameraSize previewResolution, CameraSize surfaceResolution) {
        // The preview fills the whole surface with no offset, so only the surface size matters.
        return new Rect(0, 0, surfaceResolution.width, surfaceResolution.height);
    }
}
