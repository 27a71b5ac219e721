/*
 * Item decoration that gives a two-column grid full outer margins and evenly split inner gaps. The
 * first and last rows get the full spacing on top or bottom; the other vertical edges get half, so
 * two neighbouring halves make one full gap. Left and right offsets depend only on whether the
 * adapter position is even or odd.
 */
package app.ui.device;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Holds the view's adapter position, not a count: 0 for the first cell.
        final int itemCount = parent.getChildAdapterPosition(view);
        setTopSpacing(outRect, itemCount, spanCount);
        setBottomSpacing(outRect, itemCount, spanCount);

        setLeftSpacing(outRect, itemCount, spanCount);
        setRightSpacing(outRect, itemCount, spanCount);
    }

    /**
     * Positions 0 and 1 make up the first row and get the full top gap. With spacing 16, every
     * later item gets 8, which meets the 8 of bottom gap on the row above.
     */
    public final void setTopSpacing(Rect outRect, int itemCount, int spanCount) {
        if (itemCount == 0 || itemCount == 1) {
            outRect.top = spacing;
        } else {
            outRect.top = spacing / 2;
        }
    }

    /**
     * spanCount is the item count of a two-column grid: the last row gets the full bottom gap
     * and the rows above it half.
     */
    public final void setBottomSpacing(Rect outRect, int itemCount, int spanCount) {
        // With spanCount 6, positions 4 and 5 get the full bottom gap. With 5, only position 4
        // does, because it sits alone in the last row.
        if (spanCount % 2 == 0) {
            if (itemCount == spanCount - 1 || itemCount == spanCount - 2) {
                outRect.bottom = spacing;
            } else {
                outRect.bottom = spacing / 2;
            }
        } else {
            if (itemCount == spanCount - 1) {
                outRect.bottom = spacing;
            } else {
                outRect.bottom = spacing / 2;
            }
        }
    }

    /**
     * Even positions form the left column. With spacing 16, they get left 16 and right 8, odd
     * positions get left 8 and right 16, and the middle gap is 8 + 8. An odd spacing such as 15
     * halves to 7, which makes that gap 14.
     */
    public final void setLeftSpacing(Rect outRect, int itemCount, int spanCount) {
        if (itemCount % 2 == 0) {
            outRect.left = spacing;
        } else {
            outRect.left = spacing / 2;
        }
    }

    public final void setRightSpacing(Rect outRect, int itemCount, int spanCount) {
        if (itemCount % 2 == 0) {
            outRect.right = spacing / 2;
        } else {
            outRect.right = spacing;
        }
    }
}
