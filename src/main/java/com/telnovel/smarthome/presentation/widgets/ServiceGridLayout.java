package com.telnovel.smarthome.presentation.widgets;

import app.res.ColorIds;
import app.res.StyleableIds;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import app.core.BindingKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Custom Layout View that divides available space (View dimension) into table (pre-defined number of
 * columns and rows)
 */
public class ServiceGridLayout extends ViewGroup {

    /**
     * A cell's position and span in grid units, plus its pixel bounds as computed during
     * measuring. The spans default to 1.
     */
    public static class GridItem implements Cloneable {

        int mStartRow = 0;
        int mStartColumn = 0;
        int mHorizontalSpan = 1;
        int mVerticalSpan = 1;

        // dimension of access area to this particular cell
        private Rect mCellBounds = null;
        // cell's content placement. Computed depending on cell's content view (mView)
        private Rect mContentBounds = null;

        // content view; mContentBounds is computed depending on this view's size
        private View mView = null;

        /**
         * Defines which edges of particular grid cell have to have line stroking.
         */
        private BindingKey.ConfigMarker mBorders = null;

        public GridItem(View view, int startRow, int startColumn, int horizontalSpan, int verticalSpan) {
            // Runs the no-arg constructor first, so every cell starts with all four borders on.
            this();

            mView = view;
            mStartRow = startRow;
            mStartColumn = startColumn;
            mHorizontalSpan = horizontalSpan;
            mVerticalSpan = verticalSpan;
        }

        public GridItem(View view, GridSpec gridSpec) {
            this(view, gridSpec.getStartRow(), gridSpec.getStartColumn(),
                    gridSpec.getHorizontalSpan(), gridSpec.getVerticalSpan());
        }

        public GridItem() {
            mBorders = new Borders();
        }

        /**
         * A null argument is ignored and the current borders are kept.
         */
        public void setBorders(BindingKey.ConfigMarker borders) {
            if(borders != null) {
                mBorders = borders;
            }
        }

        @Override
        public String toString() {
            return "ViewHolder{" +
                    "\nmStartRow=" + mStartRow +
                    ", mStartColumn=" + mStartColumn +
                    "\n, mHorizontalSpan=" + mHorizontalSpan +
                    ", mVerticalSpan=" + mVerticalSpan +
                    "\n}";
        }

        /**
         * The copy is shallow: the bounds rects, the view and the borders are shared with the
         * original. The catch cannot run, because this class implements Cloneable.
         */
        @Override
        public GridItem clone() {
            GridItem clone = null;
            try {
                clone = (GridItem)super.clone();
            } catch ( CloneNotSupportedException ignored ) { }

            return clone;
        }

        /**
         * Centres the measured view in its cell. On an axis where the view is larger than the
         * cell, it is aligned to the cell's left or top edge instead. With a cell 300 wide and a
         * view 100 wide, x_offset is 150 - 50 = 100. Needs the cell bounds and a measured view.
         */
        private void computeContentBounds() {

            int x_offset;
            if(mView.getMeasuredWidth() > mCellBounds.width()) {
                x_offset = 0;
            } else {
                x_offset = (mCellBounds.width() / 2) - (mView.getMeasuredWidth() / 2);
            }
            int y_offset;
            if(mView.getMeasuredHeight() > mCellBounds.height()) {
                y_offset = 0;
            } else {
                y_offset = (mCellBounds.height() / 2) - (mView.getMeasuredHeight() / 2);
            }
            mContentBounds = new Rect(mCellBounds.left + x_offset,
                    mCellBounds.top  + y_offset,
                    mCellBounds.left + mView.getMeasuredWidth() + x_offset,
                    mCellBounds.top  + mView.getMeasuredHeight() + y_offset);

        }

        /**
         * Computes and sets scale of view depending on cell bounds in grid
         */
        private void computeScale() {
            // Shrinks the view uniformly by the smaller ratio so that it fits the cell; it is
            // never enlarged. With a 200x100 cell and a 400x100 view, scaleX is 0.5 and scaleY is
            // 1, so the scale is 0.5, pivotX is 0 and pivotY is 50.
            float cellWidth = mCellBounds.width();
            float cellHeight = mCellBounds.height();
            float scaleX = 1f;
            float scaleY = 1f;
            if(mView.getMeasuredWidth() > mCellBounds.width()) {
                scaleX = cellWidth / mView.getMeasuredWidth();
            }
            if(mView.getMeasuredHeight() > mCellBounds.height()) {
                scaleY = cellHeight / mView.getMeasuredHeight();
            }

            if(scaleX < 1f || scaleY < 1f) {
                float scale = scaleX < scaleY ? scaleX : scaleY;

                // On an axis that overflows, the pivot is at 0, so the view shrinks toward the
                // cell edge that computeContentBounds aligned it to. On an axis that fits, the
                // pivot is the centre, computed with integer division.
                mView.setPivotX(scaleX < 1f && scaleY < 1f && scaleX > scaleY ?
                        scale * mView.getMeasuredWidth() : scaleX < 1f ? 0f : mView.getMeasuredWidth() / 2);
                mView.setPivotY(scaleX < 1f && scaleY < 1f && scaleY > scaleX ?
                        scale * mView.getMeasuredHeight() : scaleY < 1f ? 0f : mView.getMeasuredHeight() / 2);

                mView.setScaleX(scale);
                mView.setScaleY(scale);
            } else {
                // A view that fits is shown at full size again, also after an earlier measure
                // shrank it.
                mView.setScaleX(1f);
                mView.setScaleY(1f);
            }
        }

        public int getStartRow() {
            return mStartRow;
        }

        public int getStartColumn() {
            return mStartColumn;
        }

        public int getHorizontalSpan() {
            return mHorizontalSpan;
        }

        public int getVerticalSpan() {
            return mVerticalSpan;
        }

        public View getView() {
            return mView;
        }

        public Rect getCellBounds() {
            return mCellBounds;
        }

        public Rect getContentBounds() {
            return mContentBounds;
        }

        public void setCellBounds(Rect cellBounds) {
            mCellBounds = cellBounds;
        }

        public void setHorizontalSpan(int horizontalSpan) {
            mHorizontalSpan = horizontalSpan;
        }

        public void setStartColumn(int startColumn) {
            mStartColumn = startColumn;
        }

        public void setStartRow(int startRow) {
            mStartRow = startRow;
        }

        public void setVerticalSpan(int verticalSpan) {
            mVerticalSpan = verticalSpan;
        }
    }

    /**
     * Holds a cell's start position and spans. It has no setters.
     */
    public static class GridSpec {

        private int mStartRow;
        private int mStartColumn;
        private int mHorizontalSpan;
        private int mVerticalSpan;

        public GridSpec(int startRow, int startColumn, int horizontalSpan, int verticalSpan) {

            mStartRow = startRow;
            mStartColumn = startColumn;
            mHorizontalSpan = horizontalSpan;
            mVerticalSpan = verticalSpan;
        }

        public int getHorizontalSpan() {
            return mHorizontalSpan;
        }

        public int getStartColumn() {
            return mStartColumn;
        }

        public int getStartRow() {
            return mStartRow;
        }

        public int getVerticalSpan() {
            return mVerticalSpan;
        }
    }

    /**
     * The no-arg constructor turns all four edges on.
     */
    public static class Borders implements BindingKey.ConfigMarker {
        private boolean mLeft;
        private boolean mTop;
        private boolean mRight;
        private boolean mBottom;

        public Borders() {
            mLeft = mTop = mRight = mBottom = true;
        }

        public Borders(boolean left, boolean top, boolean right, boolean bottom) {
            mLeft = left;
            mTop = top;
            mRight = right;
            mBottom = bottom;
        }

        @Override
        public String toString() {
            return "Borders{" +
                    "mLeft=" + mLeft +
                    ", mTop=" + mTop +
                    ", mRight=" + mRight +
                    ", mBottom=" + mBottom +
                    '}';
        }
    }

    // Applies the given comparators in order until one of them tells the cells apart
    public class ComparatorChain implements Comparator<GridItem> {
        private List<Comparator<GridItem>> mComparators = null;

        /**
         * Comparators are applied in the given order. The chain returns 0 only when every one of
         * them ties, so an empty chain treats all cells as equal.
         */
        public ComparatorChain(Comparator<GridItem>... comparators) {
            mComparators = Arrays.asList(comparators);
        }

        @Override
        public int compare(GridItem first, GridItem second) {
            for (Comparator<GridItem> comparator : mComparators) {
                int result = comparator.compare(first, second);
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        }
    }

    // Orders cells by their start row
    public class RowComparator implements Comparator<GridItem> {
        @Override
        public int compare(GridItem first, GridItem second) {
            // Ascending by start row.
            return Integer.valueOf(first.getStartRow()).compareTo(Integer.valueOf(second.getStartRow()));
        }
    }

    // Orders cells by their start column
    public class ColumnComparator implements Comparator<GridItem> {
        @Override
        public int compare(GridItem first, GridItem second) {
            return Integer.valueOf(first.getStartColumn()).compareTo(Integer.valueOf(second.getStartColumn()));
        }
    }

    // Paint used to draw the grid lines and cell bounds
    private Paint mBorderPaint = null;
    // Secondary stroke paint
    private Paint mInnerPaint = null;
    // Bitmap paint used to display the image behind the grid
    private Paint mBitmapPaint = null;
    // Paint used to highlight selected cell when grid is in edit mode
    private Paint mSelectionPaint = null;

    // Default value of alpha for the image background
    private static final float DEFAULT_ALPHA = .25f;
    // Draws the grid lines when enabled
    private boolean mDrawGrid = false;
    // Draws cell bound rectangles when enabled
    private boolean mDrawCellBounds = false;
    // Represents a path object containing coordinates of inner lines of grid cells
    private Path mGridPath = null;

    // List of ViewHolder objects providing data about grid layout of view/service
    private ArrayList<GridItem> mCells = null;

    // image placed in the background of the grid
    private Bitmap mImage = null;

    // determines how the cells will be occupying layout area
    private boolean mAreCellsDynamic = false;
    // edit mode - touched cells are highlighted
    private boolean mEditMode = false;

    // measured width and height of this View ({@link ServiceGridLayout}) content area
    private int mWidth = 0;
    private int mHeight = 0;
    // number of columns and rows contained in this grid (layout)
    private int mRowCount = 1;
    private int mColumnCount = 1;
    // selected grid position index in edit mode
    private int mSelectedIndex = -1;
    // size of image (bitmap) placed in the background of grid items (services)
    private int mImageSize = 0;

    public ServiceGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This also creates the cell list and the paints, so it must run before addCell or any
        // drawing.
        readAttributes(context, attrs);
    }

    /**
     * Adds content views that have been set earlier if they are not already added to the hierarchy
     */
    private void addCellViews() {
        for(GridItem item : mCells) {
            // Cells without a view are skipped, as are views that already have a parent.
            if(null != item.getView() && null == item.getView().getParent()) {
                // addViewInLayout does not request a new layout pass, which matters because this
                // is called from onLayout.
                addViewInLayout(item.getView(), getChildCount(), item.getView().getLayoutParams(), true);
            }
        }
    }

    public void addCell(GridItem cell) {
        mCells.add(cell);
        // Sorting on every add keeps mCells in row-major order. computeGridSize, packCells and
        // hitTestCell rely on cells of one row being adjacent. The sort is stable, so cells with
        // the same row and column keep their insertion order.
        Collections.sort(mCells, new ComparatorChain(new RowComparator(), new ColumnComparator()));
        requestLayout();
    }

    /**
     * Computes layout dimensions (number of columns/rows) based on their spans and positions
     */
    private void computeGridSize() {

        // The column count is the largest sum of horizontal spans in one row. The row count is the
        // sum of the vertical spans of each row's first cell. Example: row 0 holds spans 1x1 and
        // 2x1, and row 1 holds 3x2, which gives 3 columns and 1 + 2 = 3 rows. An empty list leaves
        // both at 1.
        mColumnCount = mRowCount = 1;
        int currentRowSpan = 0;
        int currentColumnSpan = 0;

        for(int i = mCells.size() - 1; i >= 0; i--) {
            GridItem cell = mCells.get(i);
            currentColumnSpan += cell.getHorizontalSpan();
            mColumnCount = Math.max(mColumnCount, currentColumnSpan);
            if (i == 0 || mCells.get(i - 1 >= 0 ? i - 1 : 0).getStartRow() < cell.getStartRow()) {
                currentRowSpan += cell.getVerticalSpan();
                mRowCount = Math.max(mRowCount, currentRowSpan);
                currentColumnSpan = 0;
            }
            // A row or column left empty (its services hidden or absent) still counts, so the cells past it stay inside.
            mRowCount = Math.max(mRowCount, cell.getStartRow() + cell.getVerticalSpan());
            mColumnCount = Math.max(mColumnCount, cell.getStartColumn() + cell.getHorizontalSpan());
        }
    }

    /**
     * See {@link View#dispatchDraw(Canvas)}
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        // draw background image
        if (mImage != null) {
            // Drawn before the children, so the image sits behind them. Its top-left corner is at
            // 64% of the width and 38% of the height: for 1000x500 that is (640, 190).
            canvas.drawBitmap(mImage, mWidth * .64f, mHeight * .38f, mBitmapPaint);
        }
        super.dispatchDraw(canvas);

        // Cell bounds, grid lines and the selection are drawn after the children, on top of them.
        // The bounds are set in onMeasure.
        if (mDrawCellBounds) {
            for(GridItem item : mCells) {
                canvas.drawRect(item.getCellBounds(), mBorderPaint);
            }
        }

        if (mDrawGrid) {
            canvas.drawPath(mGridPath, mBorderPaint);
        }
        if (mSelectedIndex > -1 && mEditMode) {
            // mSelectedIndex indexes mCells as it was at the last hit test.
            canvas.drawRect(mCells.get(mSelectedIndex).getCellBounds(), mSelectionPaint);
        }
    }

    // Loads an image from resources given imageResId, either from a bitmap drawable
    // or from a vector drawable. In the case of a vector, it is drawn into a new bitmap.

    private Bitmap loadBitmapResource(int imageResId) {
        Bitmap destBitmap = null;
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(getContext(), imageResId);
            if (drawable instanceof BitmapDrawable) {
                // A bitmap resource is decoded again from its id. Any drawable that is neither a
                // bitmap nor a vector gives null.
                destBitmap = BitmapFactory.decodeResource(getResources(), imageResId);
            } else if (drawable instanceof VectorDrawable) {
                destBitmap = vectorToBitmap((VectorDrawable) drawable);
            }

        return destBitmap;
    }

    // Converts a vector drawable to a bitmap

    private Bitmap vectorToBitmap(VectorDrawable vectorDrawable) {
        // The bitmap has the vector's intrinsic size. createBitmap throws if either dimension is
        // not positive.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    //  Reads the attributes passed into this View

    private void readAttributes(Context context, AttributeSet attrs) {

        // initialize class lists and objects
        mCells = new ArrayList<GridItem>();

        initPaints();

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableIds.serviceGridLayout);
        try {
            // Each attribute falls back to the current paint value, so initPaints must run first.
            mBorderPaint.setColor(styledAttrs.getColor(StyleableIds.serviceGridLayoutBorderColor, mBorderPaint.getColor()));

            // Alpha is set to the default alpha value (0.25).
            int alpha = (int) (DEFAULT_ALPHA * 255);
            // The alpha passed here is 63, because 0.25 x 255 = 63.75 is truncated.
            mInnerPaint.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(styledAttrs.getColor(
                    StyleableIds.serviceGridLayoutInnerColor,
                    getResources().getColor(android.R.color.white)
            ), alpha));

            // 150 of 255, the same value that animateSelection ends at.
            alpha = 150;
            mSelectionPaint.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(styledAttrs.getColor(
                    StyleableIds.serviceGridLayoutSelectionColor,
                    getResources().getColor(ColorIds.gridBorder, null)
            ), alpha));

            // getDimensionPixelOffset returns an int, and the default is cast to int. If the
            // attribute is absent, a default of 0.5dp at density 3 (1.5px) becomes 1px.
            mBorderPaint.setStrokeWidth(styledAttrs.getDimensionPixelOffset(StyleableIds.serviceGridLayoutBorderWidth,
                    (int) mBorderPaint.getStrokeWidth()));
            mInnerPaint.setStrokeWidth(styledAttrs.getDimensionPixelOffset(StyleableIds.serviceGridLayoutInnerWidth,
                    (int) mInnerPaint.getStrokeWidth()));

            // The attribute overrides the 125dp default set in initPaints.
            mImageSize = styledAttrs.getDimensionPixelOffset(StyleableIds.serviceGridLayoutImageSize, mImageSize);

        } finally {
            // Recycled in finally so the TypedArray is released even if reading throws.
            styledAttrs.recycle();
        }
    }

    private void initPaints() {

        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setAlpha((int) (DEFAULT_ALPHA * 255));

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Half a dp: at density 2 this is 1px.
        mBorderPaint.setStrokeWidth(.5f *
                getResources().getDisplayMetrics().density);
        mBorderPaint.setColor(getResources().getColor(ColorIds.gridBorder, null));

        mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerPaint.setStyle(Paint.Style.STROKE);
        mInnerPaint.setStrokeWidth(.5f * getResources().getDisplayMetrics().density);
        mInnerPaint.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(getResources().getColor(android.R.color.white),
                (int)(DEFAULT_ALPHA * 255)));

        mSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectionPaint.setStyle(Paint.Style.FILL);
        mSelectionPaint.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(getResources().getColor(android.R.color.holo_blue_light), 150));

        // At density 2, 125dp is 250px. setImageResId scales the image to a square of this size.
        mImageSize = (int) (125f * getResources().getDisplayMetrics().density);
    }

    private void updateSelectionAlpha(ValueAnimator animator) {
        // The animator is built with ofInt, so the value is an Integer. invalidate redraws with
        // the new alpha.
        int alpha = (int) animator.getAnimatedValue();
        mSelectionPaint.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(getResources().getColor(android.R.color.holo_blue_light), alpha));
        invalidate();
    }

    private void layoutCell(GridItem gridItem) {
        // Cells without a view keep their cell bounds but get no content bounds.
        if(null == gridItem.getView()) {
            return;
        }
        // The cell view must be a LinearLayout with at least one child; otherwise the cast or
        // getLayoutParams fails. The first child's layout params decide how the cell view is
        // measured.
        ViewGroup.LayoutParams layoutParams = (((LinearLayout)gridItem.getView()).getChildAt(0)).getLayoutParams();
        gridItem.getView().setLayoutParams(layoutParams);
        int childWidth;
        int childHeight;

        // WRAP_CONTENT is measured without constraint, so the view can overflow the cell;
        // computeScale then shrinks it. Any other value, including MATCH_PARENT, is forced to the
        // exact cell size.
        if (layoutParams.width == LayoutParams.WRAP_CONTENT) {
            childWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else childWidth = MeasureSpec.makeMeasureSpec(
                gridItem.getCellBounds().width(), MeasureSpec.EXACTLY);
        if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
            childHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else childHeight = MeasureSpec.makeMeasureSpec(
                gridItem.getCellBounds().height(), MeasureSpec.EXACTLY);
        // The order matters: content bounds need the measured size, layout needs the content
        // bounds, and the scale pivots use the measured size.
        gridItem.getView().measure(childWidth, childHeight);
        gridItem.computeContentBounds();
        gridItem.getView().layout(gridItem.getContentBounds().left, gridItem.getContentBounds().top,
                gridItem.getContentBounds().right, gridItem.getContentBounds().bottom);
        gridItem.computeScale();
    }

    /**
     * In edit mode, determines if a given cell has been touched and returns that information
     */
    private boolean hitTestCell(int x, int y) {

        // Stops at the first cell that contains the point, so among overlapping cells the earliest
        // in row-major order wins. On a miss, the index is left at -1.
        for (int i = 0; i < mCells.size(); i++) {
            mSelectedIndex = mCells.get(i).getCellBounds().contains(x, y) ? i : -1;
            if(mSelectedIndex > -1) return true;
        }
        return false;
    }

    /**
     * Method to compute cells dimensions. Based on the number of columns and rows in the grid, cell
     * dimensions will be different depending on w/h of the View.
     */
    private void computeCellRects() {
        // Compute cell dimensions (w/h)
        int cellWidth = mWidth / mColumnCount;
        // Both sizes use integer division, and the remainder is left unused at the right and
        // bottom. For a width of 1000 with 3 columns, cells are 333px wide and 1px is uncovered.
        // computeGridSize keeps both counts at least 1.
        int cellHeight = mHeight / mRowCount;

        // Computing cell's starting position
        // pack cells - mark position of a cell in the grid
        if(mAreCellsDynamic) {
            // Packing must come before the bounds are computed, because it rewrites start
            // positions and spans. It uses the counts from computeGridSize.
            packCells();
        }

        for(GridItem cell : mCells) {
            // Pixel bounds are the grid position times the cell size. A cell at column 1 spanning
            // 2 columns, with cells 300px wide, covers 300 to 900.
            cell.setCellBounds(new Rect(cell.getStartColumn()*cellWidth,
                    cell.getStartRow()*cellHeight,
                    (cell.getStartColumn()*cellWidth) + (cell.getHorizontalSpan()*cellWidth),
                    (cell.getStartRow()*cellHeight) + (cell.getVerticalSpan()*cellHeight)));
        }
    }

    private void buildGridPath() {
        // The integer division happens before the widening to float, so the lines fall on the same
        // pixel positions as the cell bounds.
        float cellWidth = mWidth / mColumnCount;
        float cellHeight = mHeight / mRowCount;
        mGridPath = new Path();

        // Using <= draws count + 1 lines, which includes both outer edges.
        for (int i = 0; i <= mRowCount; i++) {
            mGridPath.moveTo(0, i * cellHeight);
            mGridPath.lineTo(mWidth, i * cellHeight);
        }
        for (int i = 0; i <= mColumnCount; i++) {
            mGridPath.moveTo(i * cellWidth, 0);
            mGridPath.lineTo(i * cellWidth, mHeight);
        }
        mGridPath.close();
    }

    /**
     * Rewrites the cells' positions in place to close column gaps, stretch the last cell of each
     * row across the free columns, and renumber rows from 0. Relies on row-major order. A single
     * cell is made to cover the whole grid.
     */
    private void packCells() {

        // temp array containing copies of GridItems contained in mCells
        ArrayList<GridItem> tempCellsData = new ArrayList<GridItem>();
        int currentRowSpan = 0;
        int onRowSpan = 0;
        if(mCells.size() == 1) {
            mCells.get(0).setStartColumn(0);
            mCells.get(0).setStartRow(0);
            mCells.get(0).setHorizontalSpan(mColumnCount);
            mCells.get(0).setVerticalSpan(mRowCount);
        } else {

            for (int i = 0; i < mCells.size(); i++) {
                GridItem cell = mCells.get(i);
                // This sums the horizontal spans of the cells seen so far in the current row.
                currentRowSpan += cell.getHorizontalSpan();

                // If cell is first on the row, set startColumn to 0; otherwise close the gap after the previous cell.
                if ((i == 0 || mCells.get(i - 1).getStartRow() < cell.getStartRow()) && cell.getStartColumn() > 0) {
                    mCells.get(i).setStartColumn(0);
                    cell.setStartColumn(0);
                } else if (i > 0 && mCells.get(i - 1).getStartColumn() + mCells.get(i - 1).getHorizontalSpan() < cell.getStartColumn()) {
                    mCells.get(i).setStartColumn(mCells.get(i - 1).getStartColumn() + mCells.get(i - 1).getHorizontalSpan());
                    cell.setStartColumn(mCells.get(i - 1).getStartColumn() + mCells.get(i - 1).getHorizontalSpan());
                }

                // Last cell on the row: stretch it over the remaining columns
                if (i == mCells.size() - 1 || mCells.get(i + 1).getStartRow() > cell.getStartRow()) {
                    // Stretch the cell when the row's spans leave free columns and the cell is the
                    // first cell overall, shares a row with the previous cell, or starts right
                    // where the previous cell's vertical span ends. With 3 columns and one span-1
                    // cell in the row, its span becomes 3.
                    if ((mColumnCount > currentRowSpan && (i == 0 || mCells.get(i - 1).getStartRow() == cell.getStartRow() ||
                            (mCells.get(i - 1).getStartRow() + mCells.get(i - 1).getVerticalSpan())
                                    == cell.getStartRow()))) {
                        mCells.get(i).setHorizontalSpan(mColumnCount - cell.getStartColumn());
                    } else if (i > 0 && mCells.get(i - 1).getStartRow() < cell.getStartRow() && ((mCells.get(i - 1).getStartRow() + mCells.get(i - 1).getVerticalSpan()) > cell.getStartRow())) {
                        mCells.get(i).setHorizontalSpan(mColumnCount - mCells.get(i - 1).getHorizontalSpan());
                    }
                    currentRowSpan = 0;
                }

                // Copy cells to temp list
                tempCellsData.add(mCells.get(i).clone());
            }

            // Compute start rows from temp list
            for (int i = 0; i < tempCellsData.size(); i++) {
                // Cells from the same original row get the same new start row. onRowSpan advances
                // only at a row boundary.
                mCells.get(i).setStartRow(onRowSpan);

                if (i < tempCellsData.size() - 1 && tempCellsData.get(i).getStartRow()
                        < tempCellsData.get(i + 1).getStartRow()) {
                    int occupiedRow = mCells.get(i).getStartRow();

                    // Advance by this cell's vertical span if the next cell's span is not smaller,
                    // or if both cells start in the same column. Otherwise advance by the next
                    // cell's span. With a 2-tall cell at column 0 followed by a 1-tall cell at
                    // column 1, the row advances by 1, so the next cell sits beside the tall one.
                    occupiedRow += (tempCellsData.get(i).getVerticalSpan()
                            <= tempCellsData.get(i + 1).getVerticalSpan()
                            || tempCellsData.get(i).getStartColumn()
                            == tempCellsData.get(i + 1).getStartColumn())
                            ? tempCellsData.get(i).getVerticalSpan()
                            : tempCellsData.get(i + 1).getVerticalSpan();
                    onRowSpan = occupiedRow;
                }
            }
        }
    }

    private void animateSelection(boolean closing) {
        // true fades the selection alpha from 0 to 150, linearly over 500 ms. false only redraws.
        if(closing) {
            ValueAnimator animator = ValueAnimator.ofInt(0, 150);
            animator.addUpdateListener(animation -> updateSelectionAlpha(animation));
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(500);
            animator.start();
        } else {
            invalidate();
        }
    }

    /**
     * Called from layout when this view should assign a size and position to each of its children.
     * See {@link View#onLayout(boolean, int, int, int, int)}
     * @param changed This is a new size or position for this view
     * @param left Left position, relative to parent
     * @param top Top position, relative to parent
     * @param right Right position
     * @param bottom Bottom position
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are detached and re-added only when the size or position changes; a cell added
        // since the last layout is attached on any layout. They are measured and positioned in
        // onMeasure, not here.
        if(changed) {

            // get all child views and detach them
            if(getChildCount() > 0) {
                removeAllViewsInLayout();
            }

            // Keeps buildGridPath from dividing by zero.
            mRowCount = mRowCount > 0 ? mRowCount : 1;
            mColumnCount = mColumnCount > 0 ? mColumnCount : 1;
            buildGridPath();
        }
        addCellViews();
    }

    /**
     * Called when the measure phase of the layout process should be performed. This is where
     * mWidth and mHeight class members are set, cell bounds are computed and children are measured
     * and placed in their cells.
     * See {@link View#onMeasure(int, int)}
     * @param widthMeasureSpec horizontal space requirements imposed by the parent.
     * @param heightMeasureSpec vertical space requirements imposed by the parent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // compute number of rows and columns
        computeGridSize();

        // If heightMode is MeasureSpec.EXACTLY and there are more than 4 rows, the grid height
        // is expanded (x1.8).
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        float calcHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With 5 rows and an exact height of 600, the height becomes 1080.
        int height = (int) (heightMode == MeasureSpec.EXACTLY && mRowCount > 4 ? calcHeight * 1.8f : calcHeight);

        // The width is taken from the spec whatever its mode. Under UNSPECIFIED it can be 0, which
        // makes every cell 0 wide.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = height;

        computeCellRects();

        for(int i = 0; i < mCells.size(); i++) {
            layoutCell(mCells.get(i));
        }

        // The possibly enlarged height is passed on with the original mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, heightMode));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(mEditMode) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The hit test sets mSelectedIndex. The fade starts on every down event in
                    // edit mode, including a miss, where nothing is highlighted. A hit consumes
                    // the event.
                    boolean isTouchOnItem = hitTestCell((int) event.getX(), (int) event.getY());
                    animateSelection(true);
                    return isTouchOnItem ? true : super.onTouchEvent(event);
            }
        }

        return super.onTouchEvent(event);
    }

    public void setAreCellsDynamic(boolean areCellsDynamic) {
        // Takes effect at the next measure.
        mAreCellsDynamic = areCellsDynamic;
    }

    /**
     * Takes a resource id, not a colour value. No redraw is requested.
     */
    public void setBorderColor(int iResId) {
        mBorderPaint.setColor(getResources().getColor(iResId));
    }

    public void setBorderWidth(int iResId) {
        mBorderPaint.setStrokeWidth(getResources().getDimensionPixelSize(iResId));
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        // Clears the selection so that an old index is not drawn.
        mSelectedIndex = -1;
        invalidate();
    }

    /**
     * Sets the image resId as the background of this grid layout view.
     * @param imageResId ID of the image to set
     */
    public void setImageResId(int imageResId) {
        // A negative id clears the image. The bitmap is scaled to an mImageSize square without
        // keeping its aspect ratio, and no redraw is requested.
        if(imageResId > -1) {
            mImage = loadBitmapResource(imageResId);
            if(mImage != null) {
                mImage = Bitmap.createScaledBitmap(mImage, mImageSize, mImageSize, false);
            }
        } else {
            mImage = null;
        }
    }
}
