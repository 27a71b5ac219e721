package app.camera.size;

import android.graphics.Rect;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.camera.model.CameraSize;

/**
 * A class which deals with finding the "best" match for the preview resolution.
 */
public abstract class PreviewSizeSelector {
    // Generic tag for this class.
    public static final String TAG = "q";

    /**
     * Returns the sort order of all the sizes in order of preference.
     */
    public List<CameraSize> sortByPreference(
            List<CameraSize> supportedPreviewSizes, CameraSize viewFinderSize) {
        // With no viewfinder size there is nothing to score against, so the list comes back in its
        // given order.
        if (viewFinderSize == null) {
            return supportedPreviewSizes;
        }
        // Sorts the caller's list in place, and the returned list is that same object.
        Collections.sort(
                supportedPreviewSizes,
                new Comparator<CameraSize>() {
                    @Override
                    public int compare(CameraSize x, CameraSize y) {
                        // Scores are recomputed on every comparison, so scoreSize must give the
                        // same value for the same inputs or the sort order is inconsistent.
                        float scoreX = scoreSize(x, viewFinderSize);
                        float scoreY = scoreSize(y, viewFinderSize);
                        return Float.compare(scoreY, scoreX);// Higher scores first
                    }
                }
        );
        return supportedPreviewSizes;
    }

    /**
     * Sorts the sizes in order of preference, logs them and returns the most preferred one.
     */
    public CameraSize selectBestSize(
            List<CameraSize> supportedPreviewSizes, CameraSize viewFinderSize) {
        List<CameraSize> sortedSizes = sortByPreference(supportedPreviewSizes, viewFinderSize);
        Log.i(TAG, "Viewfinder size: " + viewFinderSize);
        Log.i(TAG, "Preview in order of preference: " + sortedSizes);
        // An empty list makes get(0) throw IndexOutOfBoundsException.
        return sortedSizes.get(0);
    }

    /**
     * Returns a score indicating how good the given preview size is - the higher the score, the
     * better. The surface size is where we want to place the output preview frame, and is not
     * necessarily the size of the preview frame itself.
     */
    public abstract float scoreSize(CameraSize previewSize, CameraSize surfaceSize);

    /**
     * Returns the portion of the preview which is shown on screen.
     */
    public abstract Rect getFramingRect(CameraSize previewSize, CameraSize surfaceSize);
}
