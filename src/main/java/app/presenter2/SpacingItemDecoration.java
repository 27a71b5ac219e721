/*
 * Gives every RecyclerView item the same fixed offsets on each side, chosen once when the object
 * is built.
 */
package app.presenter2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/*
    Wrapper for defining separation between RecyclerView items
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int left;
    public int right;
    public int top;
    public int bottom;

    /**
     * Equal left, right and bottom offsets with no top; for example, 8 gives 8, 8, 0, 8.
     */
    public SpacingItemDecoration(int size) {
        this(size, size, 0, size);
    }

    /**
     * sizeH applies to top and bottom; for example, (4, 10) gives 4, 4, 10, 10.
     */
    public SpacingItemDecoration(int size, int sizeH) {
        this(size, size, sizeH, sizeH);
    }

    public SpacingItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // All four sides overwrite whatever the super call set, so the first and last items get
        // the same offsets too.
        super.getItemOffsets(outRect, view, parent, state);

        outRect.left = left;
        outRect.right = right;
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
